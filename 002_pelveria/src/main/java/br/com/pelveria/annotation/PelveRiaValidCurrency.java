/*
 * Runtime field constraint; CurrencyConstraint receives the field's value whenever the owning bean
 * is validated.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.CurrencyConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar se o texto informado é uma moeda
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = CurrencyConstraint.class)
public @interface PelveRiaValidCurrency {

	/**
	 * A key in braces, interpolated from the validation bundle.
	 */
	String message() default "{message.validCurrency}";

	Class<?>[] groups() default {};

	/**
	 * payload carries optional metadata classes that clients of the validation result may read.
	 */
	Class<? extends Payload>[] payload() default {};

}
