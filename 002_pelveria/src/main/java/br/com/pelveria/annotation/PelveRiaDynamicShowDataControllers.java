package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação para permitir adicionar vários botões ao CRUD.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface PelveRiaDynamicShowDataControllers {
	/**
	 * Container Java uses when one type carries several PelveRiaDynamicShowDataController
	 * annotations.
	 */
	PelveRiaDynamicShowDataController[] value();
}
