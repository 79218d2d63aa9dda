/*
 * Bean Validation check that a String field holds a number. Null or empty text passes; any other
 * text must be accepted by Double.valueOf, and a NumberFormatException goes to LogUtils.generate
 * and becomes a failure.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidCurrency;
import br.com.pelveria.util.LogUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para validar se o texto informado é uma moeda
 *
 */
public class CurrencyConstraint implements ConstraintValidator<PelveRiaValidCurrency, String>,
        Serializable {

    @Override
    public boolean isValid(String value,
                           ConstraintValidatorContext constraintValidatorContext) {
        try {
            if (value != null && !value.isEmpty()) {
                // The parsed value is discarded; only whether parsing throws matters.
                Double.valueOf(value);
            }
            return true;
        } catch (NumberFormatException ne) {
            LogUtils.generate(ne);
            return false;
        }
    }
}
