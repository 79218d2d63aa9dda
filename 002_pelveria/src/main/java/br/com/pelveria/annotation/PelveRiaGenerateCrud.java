package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * Annotation usada para gerar o CRUD mestre / detalhe / sub-detalhe.
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PACKAGE)
@Repeatable(PelveRiaGenerateCrud.List.class)
public @interface PelveRiaGenerateCrud {

	boolean created() default false;

	/**
	 * Configura o nome do sub pacote onde a estrutura sera gerada
	 *
	 * @return nome do subpacote
	 */
	String nameSubPackage();

	boolean secret() default false;

	boolean exclusionLogic() default false;

	boolean entity() default true;

	boolean repository() default true;

	boolean dao() default true;

	boolean service() default true;

	boolean observer() default true;

	boolean rest() default true;

	boolean packageInfo() default true;

	boolean updateBundle() default true;

	boolean controller() default true;

	boolean xhtml() default true;

	boolean systemTest() default true;

	boolean allowInsert() default true;

	boolean allowClone() default true;

	boolean allowChange() default true;

	boolean allowDelete() default true;

	/**
	 * Dados da entidade mestre, com seus detalhes
	 *
	 * @return
	 */
	PelveRiaGenerateMaster master();

	/**
	 * Anotacao que possui os dados da entidade detalhe
	 */
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PACKAGE)
	@interface Detail {

		String name();

		String tableName();

		PelveRiaGenerateField[] fields();

		SubDetail[] subDetails() default {};
	}

	/**
	 * Anotacao que possui os dados da entidade sub-detalhe
	 */
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PACKAGE)
	@interface SubDetail {

		String name();

		String tableName();

		PelveRiaGenerateField[] fields();
	}

	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PACKAGE)
	@interface List {

		PelveRiaGenerateCrud[] value();
	}

}
