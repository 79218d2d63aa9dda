package br.com.pelveria.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

/**
 * Annotation para realizar a validação de campo exclusivo, validando se já existe outro registro
 * com o mesmo valor
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PelveRiaValidExclusive {

    /**
     * Define a label que vai ser exibida para descrever o campo que está sendo validado, ele pode
     * informar um literal informado direto no atributo, ou uma chave que existe no arquivo de
     * properties
     *
     * @return
     */
    String label() default "";

    /**
     * Define a mensagem base que vai ser exibida e ela segue o padrão [Campo] já existe [enter]
     * [Registro específico selecionado] Para definir uma mensagem customizada deve sobrescrever a
     * labelList,message e custom utiliza aqui a label eu vou montar o messageCustom com label, e
     * para mensagem customizada utilize o campo message.
     *
     * @return
     */
    String message() default "message.validExclusive";

    /**
     * Define se deve ser case sensitive ou não será a comparação
     */
    boolean caseSensitive() default true;

    /**
     * Define se o valor nulo deve ser ignorado ou não
     */
    boolean ignoreNull() default true;

    /**
     * Define uma função para habilitar ou não a validação.
     */
    Class<? extends Predicate> enable() default Predicate.class;
}
