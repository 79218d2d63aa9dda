/*
 * Bean Validation check that a String field holds a code strictly between 9 and 1000. Null or
 * empty text passes; any other text must parse as an int.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidDdd;
import br.com.pelveria.util.LogUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para verificar se o DDD é valido
 *
 */
public class DddConstraint implements ConstraintValidator<PelveRiaValidDdd, String>, Serializable {

    public static final int NUMBER_NINE = 9;
    public static final int NUMBER_THOUSAND = 1000;

    @Override
    public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
        if (value != null && !value.isEmpty()) {
            try {
                // The valid range is 10 to 999, so "11" passes while "9" and "1000" fail; text
                // that does not parse, such as "1a", throws and returns false.
                return Integer.parseInt(value) > NUMBER_NINE && Integer.parseInt(value) < NUMBER_THOUSAND;
            } catch (NumberFormatException ex) {
                LogUtils.generate(ex);
                return false;
            }
        }
        return true;
    }

}
