package br.com.pelveria.annotation;

import br.com.pelveria.util.type.AlignType;
import br.com.pelveria.util.type.FieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

/**
 * title is the only required element; every other element has a default.
 */
@Repeatable(PelveRiaColumnDataTable.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE, ElementType.PACKAGE })
@Inherited
public @interface PelveRiaColumnDataTable {

	/**
	 * The length size for tenant used in notation
	 */
	long[] tenant() default {};

	/**
	 * The class of field to entity class
	 */
	Class<?> classEntity() default void.class;

	/**
	 * The attribute class in the entity class
	 */
	String field() default "";

	/**
	 * Enable condition of column: a Supplier of Boolean built through its no-arg constructor
	 */
	Class<? extends Supplier> enable() default AlwaysEnabled.class;

	/**
	 * The sub query of class field Master
	 */
	String subQuery() default "";

	/**
	 * The title of column in the screen
	 */
	String title();

	/**
	 * The width of column in the screen
	 * size limit in this pattern CSS "XX"px
	 */
	int width() default 0;

	/**
	 * The field type for filter screen
	 */
	FieldType type() default FieldType.DESCRIPTION;

	/**
	 * The align of column in the screen, NONE takes the align of type
	 */
	AlignType align() default AlignType.NONE;

	/**
	 * The position of column in the screen
	 */
	int position() default 0;

	/**
	 * The field allow order in the screen
	 */
	boolean order() default false;

	/**
	 * The column it's visible by default
	 */
	boolean visible() default true;

	/**
	 * Show this column in tatalizer totalize footer of column size in table
	 */
	boolean totalize() default true;

	// Container for repeated uses; its targets may not exceed PelveRiaColumnDataTable's, and it must
	// keep @Inherited and RUNTIME for @Repeatable to compile.
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.FIELD, ElementType.PACKAGE, ElementType.TYPE })
	@Inherited
	public @interface List {

		PelveRiaColumnDataTable[] value();
	}

}
