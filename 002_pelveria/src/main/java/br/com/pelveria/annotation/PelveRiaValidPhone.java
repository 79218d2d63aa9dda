/*
 * Bean Validation constraint for fields only, enforced by PhoneConstraint at runtime.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.PhoneConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar o número de telefone (8 a 11 dígitos)
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = PhoneConstraint.class)
public @interface PelveRiaValidPhone {

	/**
	 * Key in braces, replaced with the bundle text when a phone value is rejected.
	 */
	String message() default "{message.validPhone}";

	/**
	 * groups and payload are required members of any constraint annotation.
	 */
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
