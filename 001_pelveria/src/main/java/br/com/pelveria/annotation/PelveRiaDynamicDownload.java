package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

/**
 *
 * @category action dynamic download
 *
 *           This anotation describes for dynamic action download and show in
 *           master the configured in class
 * @category str
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface PelveRiaDynamicDownload {

	int order() default 0;

	String id();

	/**
	 * Deprecated; labelMenu also defaults to an empty string.
	 */
	@Deprecated
	String title() default "";

	String labelMenu() default "";

	/**
	 * The default EL calls a lambda that is always true for rendered and always false for
	 * disabled.
	 */
	String elRendered() default "#{(() -> true)()}";

	String elDisabled() default "#{(() -> false)()}";

	/**
	 * The default is the Predicate interface itself, not an implementation.
	 */
	Class<? extends Predicate> evaluateRendered() default Predicate.class;

	Class<? extends Predicate> evaluateDisabled() default Predicate.class;

	String icon() default "fa fa-download";

}
