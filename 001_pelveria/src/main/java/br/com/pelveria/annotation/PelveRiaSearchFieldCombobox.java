package br.com.pelveria.annotation;

import br.com.pelveria.util.type.ConditionSearchType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

import javax.faces.convert.Converter;

/**
 * Campo de pesquisa do tipo combobox
 *
 */
@Repeatable(PelveRiaSearchFieldCombobox.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD,
        ElementType.TYPE,
        ElementType.PACKAGE
})
public @interface PelveRiaSearchFieldCombobox {

    // label, fieldShow and fieldItems have no defaults, so every use must set them.
    long[] tenant() default {};

    /**
     * Identificador do campo
     *
     * @return
     */
    String id() default "";

    // void.class means no entity class was given, since annotation members cannot default to null.
    Class<?> classEntity() default void.class;

    /**
     * Propriedade usada para formar a query.<br/>
     *
     * @return
     */
    String field() default "";

    /**
     * Label a ser exibidas
     *
     * @return
     */
    String label();

    /**
     * Indica o atributo que sera usado para mostra o item
     *
     * @return
     */
    String fieldShow();

    /**
     * Indica o atributo que fornece a lista de itens
     *
     * @return
     */
    String fieldItems();

    // Converter.class is the default because a Class member needs a non-null default.
    Class<? extends Converter> converterJsf() default Converter.class;

    /**
     * condição usada ao realizar a pesquisa
     *
     * @return
     * @see {@link ConditionSearchType}
     */
    ConditionSearchType condition() default ConditionSearchType.EQUAL;

    /**
     * Exibe ou não o campo condição
     *
     * @return
     */
    boolean visibleCondition() default true;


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
     * Exibe ou não o primeiro item do combo
     *
     * @return
     */
    boolean visibleFirstItem() default true;

    /**
     * Chave do label do primeiro item
     *
     * @return
     */
    String labelFirstItem() default "label.todos";

    /**
     * Habilita ou não o campo: um Supplier de Boolean criado pelo construtor sem argumentos
     *
     * @return
     */
    Class<? extends Supplier> enable() default AlwaysEnabled.class;

    // Container for repeated comboboxes. Its targets must remain a subset of the outer
    // annotation's, or @Repeatable is rejected at compile time.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({
            ElementType.FIELD,
            ElementType.TYPE,
            ElementType.PACKAGE})
    @interface List {

        /**
         * @return the array of {@link PelveRiaSearchFieldCombobox}
         */
        PelveRiaSearchFieldCombobox[] value();
    }
}
