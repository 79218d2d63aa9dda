package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando houver uma validação em uma lista dinâmica....
 * entityProxy.delete<br>
 * 
 * Neste evento a entidade já está sincronizada com o entityManager, sendo
 * possível realizar find/load
 * 
 * Exemplo:
 * 
 * EJB
 * 
 * @Transacional public void delete(@Observes @PelveRiaEventValidDynamic("login-list") Teste
 *               teste) throws Exception{ }
 * 
 *
 */
@Documented
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventValidDynamic {

	/**
	 * Identificação da tabela dinâmica <BR>
	 * 
	 * Exemplo: login-list <br>
	 * 
	 * @return {@link String}
	 */
	String value();

}
