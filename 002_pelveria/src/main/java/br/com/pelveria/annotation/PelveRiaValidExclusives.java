package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Predicate;

/**
 * Annotation para realizar a validação de campo exclusivo, validando se já existe outro registro
 * com o mesmo valor
 */
@Repeatable(PelveRiaValidExclusives.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PelveRiaValidExclusives {

    /**
     * lista de campos
     *
     * @return
     */
    String[] fields() default {};

    /**
     * Define a mensagem base que vai ser exibida e ela segue o padrão [Campo] já existe [enter]
     * [Registro específico selecionado]
     * <p>
     * Para definir uma mensagem customizada deve sobrescrever a labelList,message e custom utiliza
     * aqui a label eu vou montar o messageCustom com label, e para mensagem customizada utilize o
     * campo message.
     *
     * @return
     */
    String message() default "message.validExclusives";

    /**
     * Define se deve ser case sensitive ou não será a comparação
     *
     * @return
     */
    boolean caseSensitive() default true;

    /**
     * Define se o valor nulo deve ser ignorado ou não
     *
     * @return
     */
    boolean ignoreNull() default true;

    /**
     * Define uma função para habilitar ou não a validação.
     *
     * @return
     */
    Class<? extends Predicate> enable() default Predicate.class;

    /**
     * Não processar ao validar ele vai ignorar a interface
     *
     * @return
     */
    boolean ignoreProcessor() default false;

    /**
     * Utilizado para agrupar as validacoes exclusiva
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Inherited
    @interface List {

        PelveRiaValidExclusives[] value();
    }
}
