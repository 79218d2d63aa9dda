package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Valida que o valor do atributo seja exclusivo
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD
})
public @interface PelveRiaValidExclusive {

    // Comparison is case-sensitive unless set to false; message and label are optional.
    boolean caseSensitive() default true;

    /**
     * Chave da mensagem de validação
     *
     * @return
     */
    String message() default "message.validacaoExclusivo";

    String label() default "";

}
