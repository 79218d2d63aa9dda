package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.RequiredOneOfManyFieldConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar se ao menos um dos atributos informados foi preenchido
 *
 * Exemplo:
 *
 * <code>@PelveRiaValidRequiredOneOfManyField(fields = {"telefone", "email"})</code>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Constraint(validatedBy = RequiredOneOfManyFieldConstraint.class)
public @interface PelveRiaValidRequiredOneOfManyField {

	/**
	 * Atributos da classe, ao menos um deve ser preenchido
	 *
	 * @return {@link String}[]
	 */
	String[] fields();

	String message() default "{message.required}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
