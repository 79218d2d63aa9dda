package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.inject.Stereotype;
import javax.inject.Singleton;

/**
 * Esta anotação é aplicado em um bean. Quando isto é feito, o bean se torna um
 * único item global de singleton. Um Facade também é um entityProxy na Mementos
 * de persistÊncia.
 * 
 * Esta anotação também se tornar um stereotype. Isso significa que as de outros
 * stereotypes podem ser omitidas.
 * 
 * Exemplo:
 * 
 * @PelveRiaFacade - public class HelloBean { public String sayHello(){ return
 *              “Hello!”; } }
 */
@Stereotype
@Singleton
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PelveRiaFacade {}
