/*
 * Declares a field constraint that Bean Validation checks through DddConstraint.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.DddConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar se o DDD informado é válido (10 a 999)
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = DddConstraint.class)
public @interface PelveRiaValidDdd {

	/**
	 * Changing this default changes only the text key; the accepted range is checked in
	 * DddConstraint.
	 */
	String message() default "{message.validDdd}";

	/**
	 * groups and payload are members that every Bean Validation constraint must declare.
	 */
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
