package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Aplicada a partir da configuração de pesquisa
 * 
 * Exemplo:
 * 
 * public void doSearchTreeTable(@Observes @PelveRiaEventSearchConfig PelveRiaConfig
 * config){ }
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventSearchConfig {}
