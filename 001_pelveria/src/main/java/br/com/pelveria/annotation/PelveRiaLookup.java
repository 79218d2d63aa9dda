package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Essa annotation define que vamos poder usar essa entidade como lookup em outras
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PelveRiaLookup {

    /**
     * Caso este campo seja true o processador de anotacoes ignora esta anotacao
     *
     * @return
     */
    boolean ignoreProcessor() default false;

    /**
     * Atributo usado como codigo da lookup
     *
     * @return
     */
    String codeAttribute();

    /**
     * Atributo usado como descricao da lookup
     *
     * @return
     */
    String descriptionAttribute();

}
