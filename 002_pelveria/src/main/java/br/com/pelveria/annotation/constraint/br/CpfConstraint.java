/*
 * Bean Validation check for a CPF string that passes non-empty values to CpfCnpjUtils.validaCpf.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCpf;
import br.com.pelveria.util.br.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CpfConstraint implements ConstraintValidator<PelveRiaValidCpf, String>, Serializable {

    @Override
    public boolean isValid(String cpf, ConstraintValidatorContext constraintValidatorContext) {

        // Null or empty counts as valid here, so the helper only receives a value with at least
        // one character.
        if (cpf == null || cpf.isEmpty()) {
            return true;
        }

        return CpfCnpjUtils.validaCpf(cpf);
    }
}
