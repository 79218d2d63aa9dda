/*
 * Marks a field for Bean Validation; when the object is validated, the provider runs
 * CnpjConstraint on the field's value.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.br.CnpjConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar o cnpj
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = CnpjConstraint.class)
public @interface PelveRiaValidCnpj {

	/**
	 * The default is a key in braces, looked up in the message bundle instead of being shown as
	 * is.
	 */
	String message() default "{message.validCnpj}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
