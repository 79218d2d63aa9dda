package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Anotação aplicada quando houver uma validação em um delete em um
 * entityProxy.delete<br>
 * Neste evento a entidade já está sincronizada com o entityManager
 * 
 * Exemplo:
 * 
 * @Transacional public void delete(@Observes @PelveRiaEventValidDelete Teste
 *               teste) throws Exception{ }
 * 
 *
 */
@Documented
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface PelveRiaEventValidDelete {

	/**
	 * Define se a valicação está sendo feita em uma tabula dinâmica<br>
	 * 
	 * @return
	 */
	boolean dynamic() default false;

}
