/*
 * Declares a CDI interceptor binding that can mark classes only.
 */
package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

/**
 * The target is TYPE alone, so putting this annotation on a method does not compile.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Inherited
@InterceptorBinding
public @interface PelveRiaCrudListActionInterceptor {

}
