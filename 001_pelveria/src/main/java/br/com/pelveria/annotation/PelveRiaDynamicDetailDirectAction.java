/*
 * Declares a repeatable field annotation kept at run time that describes an action. It requires an
 * id, a menu label and a method name, and adds an order, an icon string, and render and disable
 * conditions given either as EL strings or as Predicate classes.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(PelveRiaDynamicDetailDirectAction.List.class)
public @interface PelveRiaDynamicDetailDirectAction {

	int order() default 0;

	String id();

	String labelMenu();

	String methodName();

	String elRendered() default "#{(() -> true)()}";

	String elDisabled() default "#{(() -> false)()}";

	/**
	 * The default is the Predicate interface itself, not an implementation.
	 */
	Class<? extends Predicate> evaluateRendered() default Predicate.class;

	Class<? extends Predicate> evaluateDisabled() default Predicate.class;

	String icon() default "fa fa-sign-out";

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface List {

		PelveRiaDynamicDetailDirectAction[] value();
	}
}
