package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It is annotation to show column to master list
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
public @interface PelveRiaColumnDataTableShow {

	/**
	 * The attributes to search separate by point Ex.: "attribute1.attribute2.attribute3". The standard
	 * format is attribute1, the programer can user obly the place right columns to return a entity in the JPA
	 * request
	 */
	String[] fieldOrId();

}
