package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando houver uma validação em um merge em um
 * entityManager.merge<br>
 * 
 * Exemplo:
 * 
 * @Transacional public void merge(@Observes @PelveRiaEventValidChange Teste teste)
 *               throws Exception{ }
 * 
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
@Documented
public @interface PelveRiaEventValidChange {

	/**
	 * Define se a valicação está sendo feita em uma tabula dinâmica<br>
	 * 
	 * @return
	 */
	boolean dynamic() default false;

}
