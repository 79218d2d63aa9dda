package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Campo de pesquisa do tipo checkbox
 *
 * @see PelveRiaSearchField
 */
@Repeatable(PelveRiaSearchFieldCheckbox.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PACKAGE)
public @interface PelveRiaSearchFieldCheckbox {

    /**
     * Package-only annotation, unlike PelveRiaSearchField, which also fits types and fields.
     */
    long[] tenant() default {};

    /**
     * void.class means no entity class was given, since annotation members cannot be null.
     */
    Class<?> clazzEntity() default void.class;

    String id() default "";

    /**
     * Propriedade usada para formar a query.<br/>
     */
    String attribute() default "";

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


    @Retention(RetentionPolicy.RUNTIME)
    @Target({
            ElementType.PACKAGE})
    @interface List {

        /**
         * @return the array of {@link PelveRiaSearchFieldCheckbox}
         */
        PelveRiaSearchFieldCheckbox[] value();
    }

}
