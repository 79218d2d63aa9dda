package br.com.pelveria.annotation;

import br.com.pelveria.util.type.MomentType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Aplica somente no Stream de persist ou merge
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
@Documented
public @interface PelveRiaEventInsertChange {

	/**
	 * Momento da chamada do método no ciclo de vida.<br>
	 * 
	 * @return {@link MomentType}
	 */
	MomentType momentPersistMerge() default MomentType.BEFORE;

}
