/*
 * Bean Validation check for password fields that keeps the annotation from initialize and hands
 * each value to the validate method of the annotation's level, so the password rules come from
 * that level.
 */
package br.com.pelveria.annotation.constraint;

import br.com.pelveria.annotation.PelveRiaValidPassword;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validador para validar se o valor informado é uma senha
 *
 */
public class PasswordConstraint implements ConstraintValidator<PelveRiaValidPassword, Object> {

    private PelveRiaValidPassword annotation;

    public PasswordConstraint() {
    }

    @Override
    public void initialize(PelveRiaValidPassword value) {
        // isValid dereferences this field, so initialize must run before any call to isValid, as
        // the validation provider does.
        this.annotation = value;
    }

    @Override
    public boolean isValid(Object password,
                           ConstraintValidatorContext constraintValidatorContext) {
        return this.annotation.level().validate(password);
    }

}
