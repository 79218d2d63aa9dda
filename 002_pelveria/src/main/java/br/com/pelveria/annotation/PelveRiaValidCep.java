/*
 * Bean Validation constraint for fields, kept at runtime so the validator can find it and hand the
 * field's value to CepConstraint.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.br.CepConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar o cep (8 dígitos, com ou sem hífen)
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = CepConstraint.class)
public @interface PelveRiaValidCep {

	/**
	 * Braces mark a bundle key, which is resolved when the message is built.
	 */
	String message() default "{message.validCep}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
