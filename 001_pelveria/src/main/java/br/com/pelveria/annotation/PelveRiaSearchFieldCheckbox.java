package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

/**
 * Campo de pesquisa do tipo checkbox
 *
 * @see PelveRiaSearchField
 */
@Repeatable(PelveRiaSearchFieldCheckbox.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.PACKAGE,
        ElementType.TYPE,
        ElementType.FIELD
})
public @interface PelveRiaSearchFieldCheckbox {

    long[] tenant() default {};

    /**
     * void.class means no entity class was given, since annotation members cannot be null.
     */
    Class<?> classEntity() default void.class;

    String id() default "";

    /**
     * Propriedade usada para formar a query.<br/>
     */
    String field() default "";

    /**
     * Label a ser exibido
     *
     * @return
     */
    String label();


    /**
     * Campo que tem o código passado diretamente para o JPA
     *
     * @return
     */
    String whereJpa() default "";

    boolean hide() default false;


    /**
     * see {@link PelveRiaSearchField#row()} </br>
     * @return
     */
    int row() default 0;

    /**
     * see {@link PelveRiaSearchField#row()} </br>
     * @return
     */
    int column() default 0;

    /**
     * see {@link PelveRiaSearchField#row()} </br>
     * @return
     */
    int span() default 0;

    /**
     * Habilita ou não o campo: um Supplier de Boolean criado pelo construtor sem argumentos
     *
     * @return
     */
    Class<? extends Supplier> enable() default AlwaysEnabled.class;


    @Retention(RetentionPolicy.RUNTIME)
    @Target({
            ElementType.PACKAGE,
            ElementType.TYPE,
            ElementType.FIELD})
    @interface List {

        /**
         * @return the array of {@link PelveRiaSearchFieldCheckbox}
         */
        PelveRiaSearchFieldCheckbox[] value();
    }

}
