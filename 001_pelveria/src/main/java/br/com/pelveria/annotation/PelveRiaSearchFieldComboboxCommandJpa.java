package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

import javax.faces.convert.Converter;

/**
 * Campo de pesquisa do tipo combobox com comando JPA
 *
 */
@Repeatable(PelveRiaSearchFieldComboboxCommandJpa.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.PACKAGE,
        ElementType.TYPE,
        ElementType.FIELD
})
public @interface PelveRiaSearchFieldComboboxCommandJpa {

    /**
     * id, label, fieldItems, fieldShow and fieldCommandJpa have no defaults, so every use must
     * set them.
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
    Class<?> classEntity() default void.class;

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
    String fieldItems();

    /**
     * Indica o atributo que sera usado para mostrar o item
     *
     * @return
     */
    String fieldShow();

    /**
     * Indica o atributo usado no comando JPA
     *
     * @return
     */
    String fieldCommandJpa();

    /**
     * Enum dos itens do combobox
     *
     * @return
     */
    Class<? extends Enum> classEnum() default Enum.class;

    // Converter.class is the default because a Class member needs a non-null default.
    Class<? extends Converter> converterJsf() default Converter.class;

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
         * @return the array of {@link PelveRiaSearchFieldComboboxCommandJpa}
         */
        PelveRiaSearchFieldComboboxCommandJpa[] value();
    }

}
