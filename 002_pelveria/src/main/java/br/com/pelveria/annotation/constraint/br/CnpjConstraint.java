/*
 * Bean Validation check for a CNPJ string that passes non-empty values to CpfCnpjUtils.validaCnpj.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCnpj;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CnpjConstraint implements ConstraintValidator<PelveRiaValidCnpj, String>, Serializable {

    @Override
    public boolean isValid(String cnpj, ConstraintValidatorContext constraintValidatorContext) {

        // Null or empty counts as valid here, so the helper only receives a value with at least
        // one character.
        if (cnpj == null || cnpj.isEmpty()) {
            return true;
        }

        return CpfCnpjUtils.validaCnpj(cnpj);
    }
}
