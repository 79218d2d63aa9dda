/*
 * Field-level constraint checked by CpfConstraint; runtime retention lets the validator read it by
 * reflection.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.br.CpfConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar o cpf
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = CpfConstraint.class)
public @interface PelveRiaValidCpf {

	/**
	 * Set message to another braced key, or to literal text, to change what the user sees when the
	 * check fails.
	 */
	String message() default "{message.validCpf}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
