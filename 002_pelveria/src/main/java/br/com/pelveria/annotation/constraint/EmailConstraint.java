/*
 * Bean Validation check for e-mail fields of any type. Null or the empty string passes; any other
 * value is converted with toString and judged by ValidEmailUtils.isValidAndNotRequired.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidEmail;
import br.com.pelveria.util.ValidEmailUtils;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para validar o email
 *
 */
public class EmailConstraint implements ConstraintValidator<PelveRiaValidEmail, Object> {

    @Override
    public boolean isValid(Object valueEmail,
                           ConstraintValidatorContext constraintValidatorContext) {
        if (valueEmail == null || "".equals(valueEmail)) {
            return true;
        }
        return ValidEmailUtils.isValidAndNotRequired(valueEmail.toString());
    }

}
