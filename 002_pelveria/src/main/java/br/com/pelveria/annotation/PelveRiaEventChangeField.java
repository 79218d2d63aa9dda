package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando o campo é alterado na tela
 *
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
@Documented
public @interface PelveRiaEventChangeField {

	/**
	 * Campo no dominio, <br>
	 * quando for uma classe simples entregar apenas o nome do campo, Exemplo:
	 * nome<br>
	 * quando for uma entidade filha entregar o id + nome do campo, Exemplo:
	 * idCidade.nome<br>
	 * 
	 * @return {@link String}
	 */
	String value();

}
