package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Aplicada depois de executar a pesquisa
 * 
 * Exemplo:
 * 
 * public void afterSearch(@Observes @PelveRiaEventSearchAfter ISearch&lt;Teste&gt;
 * search){ }
 *
 */
@Documented
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventSearchAfter {}
