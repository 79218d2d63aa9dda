package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Exemplo de uso:
 *
 * <pre>
 * &#64;PelveRiaOrderBy(fields = {
 *        &#64;PelveRiaOrderByField(value = "id")
 * })
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface PelveRiaOrderBy {

    /***
     * Campos usados na ordenação
     *
     * @return
     */
    PelveRiaOrderByField[] fields();

    /**
     * Caso este campo seja true o processador de anotacoes ignora esta anotacao
     *
     * @return
     */
    boolean ignoreProcessor() default false;

}
