package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Campo de ordenação, usado dentro de PelveRiaOrderBy
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface PelveRiaOrderByField {

    /***
     * Atributo usado na ordenação
     *
     * @return
     */
    String value();

    /**
     * Indica se usaremos DESC ou ASC
     *
     * @return
     */
    boolean desc() default false;

    /**
     * Caso este campo seja true o processador de anotacoes ignora esta anotacao
     *
     * @return
     */
    boolean ignoreProcessor() default false;

}
