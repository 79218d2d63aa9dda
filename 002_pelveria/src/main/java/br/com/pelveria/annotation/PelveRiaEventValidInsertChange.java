package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando houver uma validação em um insert ou change em um
 * entityProxy.insert ou entityProxy.merge<br>
 * 
 * Use {@link PelveRiaEventValidChange} para validação de merge
 * 
 * Exemplo:
 * 
 * @Transacional public void persist(@Observes @PelveRiaEventValidInsertChange
 *               Teste teste) throws Exception{ }
 * 
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
@Documented
public @interface PelveRiaEventValidInsertChange {

	/**
	 * Define se a valicação está sendo feita em uma tabula dinâmica<br>
	 * 
	 * @return
	 */
	boolean dynamic() default false;

}
