package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao que possui os dados da entidade sub-detalhe
 * 
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
public @interface PelveRiaGenerateSubDetail {

    /**
	 * Indica o nome da estrutura a ser criada
	 * 
	 * @return
	 */
	String name();

	/**
	 * Indica o nome da tabela no banco de dado
	 * 
	 * @return
	 */
	String tableName();

	/**
	 * Lista de campos do sub-detalhe
	 * 
	 * @return
	 */
	PelveRiaGenerateField[] fields();

}
