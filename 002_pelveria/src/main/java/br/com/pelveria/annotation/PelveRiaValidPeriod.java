package br.com.pelveria.annotation;

import br.com.pelveria.annotation.constraint.PeriodConstraint;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Constraint para validar o período entre dois atributos (Date, LocalDate ou
 * YearMonth), o início deve ser anterior ao fim
 *
 * Exemplo:
 *
 * <code>@PelveRiaValidPeriod(fieldBegin = "dataInicio", fieldEnd = "dataFim")</code>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Constraint(validatedBy = PeriodConstraint.class)
@Repeatable(PelveRiaValidPeriod.List.class)
public @interface PelveRiaValidPeriod {

	/**
	 * Atributo com o início do período
	 *
	 * @return {@link String}
	 */
	String fieldBegin();

	/**
	 * Atributo com o fim do período
	 *
	 * @return {@link String}
	 */
	String fieldEnd();

	String message() default "{message.validPeriod}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	/**
	 * Permite informar mais de um @PelveRiaValidPeriod na mesma classe
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	@interface List {

		PelveRiaValidPeriod[] value();

	}

}
