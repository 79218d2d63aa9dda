/*
 * Bean Validation check that a String field holds an int. Null or empty text passes; any other
 * text must be accepted by Integer.valueOf, and a parse failure goes to LogUtils.generate and
 * returns false.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidInteger;
import br.com.pelveria.util.LogUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para validar se o texto informado é um inteiro
 *
 */
public class IntegerConstraint implements ConstraintValidator<PelveRiaValidInteger, String>,
        Serializable {

    @Override
    public boolean isValid(String value,
                           ConstraintValidatorContext constraintValidatorContext) {
        try {
            if (value != null && !value.isEmpty()) {
                // Values outside the int range, such as "2147483648", throw NumberFormatException
                // and so fail, as do decimals like "1.5".
                Integer.valueOf(value);
            }
            return true;
        } catch (NumberFormatException ex) {
            LogUtils.generate(ex);
            return false;
        }
    }

}
