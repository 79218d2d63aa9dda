/*
 * Declares a class-level annotation for a data action that requires an id, menu and button labels,
 * and the name of the data-action method. It also carries confirmation texts, a style class, and
 * render and disable conditions. It is @Inherited, so subclasses of an annotated class report it
 * too, and repeated uses are grouped into PelveRiaDynamicShowDataActions.
 */
package br.com.pelveria.annotation;

import br.com.pelveria.util.type.StyleClassMasterType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

/**
 *
 * @category action dynamic show object data edition and return after investment
 *           in object captured in class
 * @category str
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(PelveRiaDynamicShowDataActions.class)
@Inherited
public @interface PelveRiaDynamicShowDataAction {

	int order() default 0;

	String id();

	boolean blockedMaster() default false;

	String labelMenu();

	String labelButton();

	/**
	 * Defaults to an empty string; it is the only label member here that may be left out.
	 */
	String labelButtonDontEndTask() default "";

	/**
	 * Confirmation is off by default here, unlike PelveRiaDynamicDirectAction.
	 */
	boolean confirmation() default false;

	String headerConfirmation() default "message.headerConfirmation";

	String messageConfirmation() default "message.messageConfirmation";

	String nameMethodDataAction();

	String elRendered() default "#{(() -> true)()}";

	String elDisabled() default "#{(() -> false)()}";

	Class<? extends Predicate> evaluateRendered() default Predicate.class;

	Class<? extends Predicate> evaluateDisabled() default Predicate.class;

	String icon() default "fa fa-sign-in";

	StyleClassMasterType styleClass() default StyleClassMasterType.SUCCESS;

}
