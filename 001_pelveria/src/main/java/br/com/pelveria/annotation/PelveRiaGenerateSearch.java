package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Posicionamento (linha, coluna e span) usado na geracao da pesquisa
 * 
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
public @interface PelveRiaGenerateSearch {

	/**
	 * Read only at compile time (SOURCE retention), and no member has a default.
	 */
	int row();

	int column();

	int span();

}
