/*
 * Bean Validation check for a value that may be a CPF or a CNPJ; the whole decision, null and
 * empty input included, rests with CpfCnpjUtils.isValidAndNotRequired.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCpfCnpj;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CpfCnpjConstraint implements ConstraintValidator<PelveRiaValidCpfCnpj, String>, Serializable {

    @Override
    public boolean isValid(String cpfCnpj, ConstraintValidatorContext constraintValidatorContext) {
        return CpfCnpjUtils.isValidAndNotRequired(cpfCnpj);
    }
}
