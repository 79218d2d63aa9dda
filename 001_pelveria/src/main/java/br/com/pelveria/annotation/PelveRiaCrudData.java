package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

/**
 *
 * @category StyletypeCrud
 *
 *           This anotation describes objects master this configured in cdi
 *           beanManager for correct context of screen a is primordial using or
 *           this stacktrace this notation.
 * @category str
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
@Inherited
@InterceptorBinding
public @interface PelveRiaCrudData {

}
