package br.com.pelveria.annotation;

import br.com.pelveria.util.type.LoadCrudType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Aplicada ao carregar um CRUD.
 * 
 * Exemplo:
 * 
 * public void startCrud(@Observes @PelveRiaEventLoadCrud final Teste object){ }
 *
 */
@Documented
@Target({ ElementType.PARAMETER, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventLoadCrud {

	// Qualifier member compared during CDI resolution; ANY applies when an observer or event
	// leaves it out.
	LoadCrudType value() default LoadCrudType.ANY;

}
