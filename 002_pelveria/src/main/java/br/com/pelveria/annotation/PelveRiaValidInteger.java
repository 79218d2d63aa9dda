/*
 * Declares a field-only constraint that the Bean Validation provider enforces through
 * IntegerConstraint.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.IntegerConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar se o texto informado é um inteiro
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = IntegerConstraint.class)
public @interface PelveRiaValidInteger {

	/**
	 * The braces make this a bundle key; plain text here would be shown unchanged.
	 */
	String message() default "{message.validInteger}";

	Class<?>[] groups() default {};

	/**
	 * Required by the constraint contract, along with groups.
	 */
	Class<? extends Payload>[] payload() default {};

}
