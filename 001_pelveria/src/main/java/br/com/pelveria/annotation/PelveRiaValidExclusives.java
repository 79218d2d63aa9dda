package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Valida que a combinação dos atributos seja exclusiva
 *
 */
@Repeatable(PelveRiaValidExclusives.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PelveRiaValidExclusives {

    /**
     * Atributos que compõem a validação
     *
     * @return
     */
    String[] attributes();

    /**
     * As in PelveRiaValidExclusive, comparison is case-sensitive unless set to false.
     */
    boolean caseSensitive() default true;

    /**
     * Chave da mensagem de validação
     *
     * @return
     */
    String message() default "message.validacaoExclusivos";

    /**
     * Caso este campo seja true o processador de anotacoes ignora esta anotacao
     *
     * @return
     */
    boolean ignoreProcessor() default false;

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    @Inherited
    @interface List {
        PelveRiaValidExclusives[] value();
    }

}
