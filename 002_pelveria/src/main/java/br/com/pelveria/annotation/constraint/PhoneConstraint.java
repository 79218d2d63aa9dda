/*
 * Bean Validation check for phone numbers. Null or empty text passes; otherwise parentheses,
 * hyphens and spaces are stripped, and what remains must pass NumberUtils.containsOnlyNumber and
 * be 8 to 11 characters long.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidPhone;
import br.com.pelveria.util.NumberUtils;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para verificar se o número está de acordo ou não
 *
 */
public class PhoneConstraint implements ConstraintValidator<PelveRiaValidPhone, String> {

    public static final int SIZE_MIN = 8;
    public static final int SIZE_MAX = 11;

    @Override
    public boolean isValid(String phoneNumber,
                           ConstraintValidatorContext constraintValidatorContext) {
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            // For example, "(12) 3456-7890" becomes "1234567890", which has 10 digits and passes,
            // while "3456-789" becomes 7 digits and fails.
            String numeroTelefoneSemFormatacao = phoneNumber.replace("(", "")
                    .replace(")", "")
                    .replace("-", "")
                    .replace(" ", "");
            return NumberUtils.containsOnlyNumber(numeroTelefoneSemFormatacao)
                    && numeroTelefoneSemFormatacao.length() >= SIZE_MIN
                    && numeroTelefoneSemFormatacao.length() <= SIZE_MAX;
        }
        return true;
    }

}
