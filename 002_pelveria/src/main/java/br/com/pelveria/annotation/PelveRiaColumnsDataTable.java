package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Agrupa no package-info as colunas do grid de uma entidade
 *
 * Exemplo:
 *
 * <code>@PelveRiaColumnsDataTable(classEntity = PessoaEntity.class, columns = @PelveRiaColumnDataTable(field = "nome", title = "label.nome"))</code>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PACKAGE)
@Repeatable(PelveRiaColumnsDataTable.List.class)
public @interface PelveRiaColumnsDataTable {

	/**
	 * Entidade das colunas
	 *
	 * @return
	 */
	Class<?> classEntity();

	/**
	 * Colunas do grid da entidade
	 *
	 * @return
	 */
	PelveRiaColumnDataTable[] columns() default {};

	/**
	 * Permite informar um grupo de colunas para cada entidade no mesmo pacote
	 */
	@Documented
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PACKAGE)
	@interface List {

		PelveRiaColumnsDataTable[] value();

	}

}
