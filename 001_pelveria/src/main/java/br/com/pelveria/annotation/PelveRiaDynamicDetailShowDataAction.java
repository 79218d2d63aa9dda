/*
 * Declares a repeatable field annotation for an action that needs an id, a menu label, a method
 * name and also a button label. It adds a blockedDetail flag, a style class, a success-message
 * switch, and the usual EL or Predicate-class conditions for rendering and disabling.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.util.type.StyleClassDataDetailType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(PelveRiaDynamicDetailShowDataAction.List.class)
public @interface PelveRiaDynamicDetailShowDataAction {

	int order() default 0;

	String id();

	boolean blockedDetail() default false;

	String labelMenu();

	String labelButton();

	String methodName();

	/**
	 * The default EL strings evaluate an inline lambda, so the action is rendered and enabled
	 * unless these are overridden.
	 */
	String elRendered() default "#{(() -> true)()}";

	String elDisabled() default "#{(() -> false)()}";

	Class<? extends Predicate> evaluateRendered() default Predicate.class;

	Class<? extends Predicate> evaluateDisabled() default Predicate.class;

	String icon() default "fa fa-sign-in";

	StyleClassDataDetailType styleClass() default StyleClassDataDetailType.SUCCESS;

	boolean showMessageSuccess() default true;

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface List {

		PelveRiaDynamicDetailShowDataAction[] value();
	}
}
