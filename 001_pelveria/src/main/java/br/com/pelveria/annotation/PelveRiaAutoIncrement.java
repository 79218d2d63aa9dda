package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotation responsable for auto incremente a number field for database
 */
@Repeatable(PelveRiaAutoIncrement.List.class)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface PelveRiaAutoIncrement {

	/**
	 * The field group collection to increment
	 * @return String array collection
	 */
	String[] fieldGroups() default {};

	/**
	 * Size increment of number, given by the size() of the class named here; only for a String field
	 * @return default AutoIncrementSize is 0 (not using configurate), for a Number field
	 */
	Class<? extends IAutoIncrementSize> size() default AutoIncrementSize.class;

	/**
	 * Enable condition of field increment
	 * @return
	 */
	Class<? extends IAutoIncrementEnabled> condition() default AutoIncrementEnabled.class;

	/**
	 * Start number of field increment
	 * @return
	 */
	Class<? extends IAutoIncrementStart> start() default AutoIncrementStart.class;

	/**
	 * Priority field increment to execute
	 */
	int priority() default 0;

	// Container for repeated PelveRiaAutoIncrement; it must stay @Inherited and RUNTIME like the
	// repeated annotation, or @Repeatable fails to compile.
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	@Inherited
	public @interface List {

		PelveRiaAutoIncrement[] value();
	}

}
