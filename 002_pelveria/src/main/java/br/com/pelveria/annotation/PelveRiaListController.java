package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controller da lista (dataTable) de uma entidade.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
public @interface PelveRiaListController {

	/**
	 * true takes only the columns declared in this class or in the package-info of its package
	 */
	boolean onlyColumnDataTableThisClassOrPackageInfo() default false;

	/**
	 * The attributes of the columns shown, empty shows every column
	 */
	String[] attributeShowDataTable() default {};
}
