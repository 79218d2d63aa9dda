package br.com.pelveria.annotation;

import br.com.pelveria.util.type.MomentType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando um registro está para ser inserido
 * 
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
@Documented
public @interface PelveRiaEventInsert {

	/**
	 * Momento da chamada do método no ciclo de vida.<br>
	 * 
	 * @return {@link MomentType}
	 */
	MomentType momentPersist() default MomentType.BEFORE;

}
