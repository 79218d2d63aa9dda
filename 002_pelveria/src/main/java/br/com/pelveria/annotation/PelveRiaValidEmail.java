/*
 * Field constraint read at runtime; EmailConstraint performs the check on the field's value.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.EmailConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar o email
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = EmailConstraint.class)
public @interface PelveRiaValidEmail {

	/**
	 * Braced key, resolved through the message bundle when validation fails.
	 */
	String message() default "{message.validEmail}";

	/**
	 * An empty groups array means the Default group.
	 */
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
