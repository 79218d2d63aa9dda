/*
 * Checks a postal-code string for Bean Validation: hyphens are stripped and what is left must be
 * exactly eight ASCII digits.
 */
package br.com.pelveria.annotation.constraint.br;

import br.com.pelveria.annotation.PelveRiaValidCep;

import java.io.Serializable;
import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CepConstraint implements ConstraintValidator<PelveRiaValidCep, String>, Serializable {

    @Override
    public boolean isValid(String cep, ConstraintValidatorContext constraintValidatorContext) {

        // Null or empty passes, so a missing value is accepted by this check.
        if (cep == null || cep.isEmpty()) {
            return true;
        }

        // Every hyphen is removed first, so "01310-100" becomes "01310100" and matches, while nine
        // digits or any letter fail.
        return Pattern.compile("^\\d{5}\\d{3}$").matcher(cep.replace("-", "")).find();
    }
}
