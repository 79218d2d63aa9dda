package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.RequiredConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar se o atributo foi preenchido
 *
 * Exemplo:
 *
 * <code>@PelveRiaValidRequired("label.nome") private String nome;</code>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = RequiredConstraint.class)
public @interface PelveRiaValidRequired {

	/**
	 * Chave do bundle com a label do campo, utilizada na mensagem, deve iniciar com
	 * "label.", "message." ou "required."
	 *
	 * @return {@link String}
	 */
	String value() default "";

	String message() default "{message.required}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
