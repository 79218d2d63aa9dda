package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Campo de pesquisa do tipo combobox com comando JPA
 *
 */
@Repeatable(PelveRiaSearchFieldComboboxCommandJpa.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PACKAGE)
public @interface PelveRiaSearchFieldComboboxCommandJpa {

    /**
     * id, label, attributeItems, attributeShow and attributeCommandJpa have no defaults, so every
     * use must set them.
     */
    long[] tenant() default {};

    /**
     * Identificador do campo
     *
     * @return
     */
    String id();

    /**
     * void.class means no entity class was given, since Class members cannot default to null.
     */
    Class<?> clazzEntity() default void.class;

    /**
     * Label a ser exibidas
     *
     * @return
     */
    String label();

    /**
     * Indica o atributo que fornece a lista de itens
     *
     * @return
     */
    String attributeItems();

    /**
     * Indica o atributo que sera usado para mostrar o item
     *
     * @return
     */
    String attributeShow();

    /**
     * Indica o atributo usado no comando JPA
     *
     * @return
     */
    String attributeCommandJpa();

    boolean hide() default false;

    /**
     * Entende-se por linha e coluna a posição que o field vai ficar no form da pesquisa <br/>
     *
     * @return
     */
    int row() default 0;

    /**
     * see {@link #row()} </br>
     *
     * @return
     */
    int column() default 0;

    /**
     * Quantidade de colunas ocupadas pelo campo </br>
     *
     * @return
     */
    int span() default 0;

    /**
     * Tab em que este field vai ser inserido
     *
     * @return
     */
    String tab() default "label.principal";

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PACKAGE)
    @interface List {

        /**
         * @return the array of {@link PelveRiaSearchFieldComboboxCommandJpa}
         */
        PelveRiaSearchFieldComboboxCommandJpa[] value();
    }

}
