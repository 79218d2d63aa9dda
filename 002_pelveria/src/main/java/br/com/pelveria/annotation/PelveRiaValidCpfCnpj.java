/*
 * Field constraint whose check is done entirely by CpfCnpjConstraint, so one annotation covers
 * both kinds of number.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.br.CpfCnpjConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar um campo que pode ser cpf ou cnpj
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = CpfCnpjConstraint.class)
public @interface PelveRiaValidCpfCnpj {

	/**
	 * Uses its own bundle key, separate from the keys of the cpf and cnpj constraints.
	 */
	String message() default "{message.validCpfCnpj}";

	/**
	 * Empty groups put the constraint in the Default group.
	 */
	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
