package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.PasswordConstraint;
import br.com.pelveria.util.type.LevelPasswordType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar a senha de acordo com o nível informado
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Constraint(validatedBy = PasswordConstraint.class)
public @interface PelveRiaValidPassword {

	/**
	 * Nível exigido para a senha
	 *
	 * @return {@link LevelPasswordType}
	 */
	LevelPasswordType level();

	String message() default "{message.validPassword}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
