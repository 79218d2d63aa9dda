package br.com.pelveria.annotation;

import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Supplier;

/**
 * Campo exibido no form da pesquisa
 */
@Repeatable(PelveRiaSearchField.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Allowed on packages, types and fields. The List container below must keep a subset of
        // these targets for @Repeatable to compile.
        ElementType.PACKAGE,
        ElementType.TYPE,
        ElementType.FIELD
})
@Inherited
public @interface PelveRiaSearchField {

    long[] tenant() default {};

    // void.class means no entity class was given, since annotation members cannot default to null.
    Class<?> classEntity() default void.class;

    /**
     * Identificador do campo
     *
     * @return
     */
    String id() default "";

    /**
     * Propriedade usada para formar a query.<br/>
     */
    String field() default "";

    /**
     * Mascara do campo
     *
     * @return
     */
    String mask() default "";

    /**
     * Label a ser exibidas
     *
     * @return
     */
    String label();

    /**
     * Tipo do campo a ser exibido
     *
     * @return
     */
    FieldType type();

    /**
     * Campo que tem o código passado diretamente para o JPA
     *
     * @return
     */
    String whereJpa() default "";

    /**
     * condição usada ao realizar a pesquisa
     *
     * @return
     * @see {@link ConditionSearchType}
     */
    ConditionSearchType condition() default ConditionSearchType.EQUAL;

    /**
     * Enum usado pelo campo
     *
     * @return
     */
    Class<? extends Enum> enumeration() default Enum.class;

    boolean hide() default false;

    boolean visibleCondition() default true;

    boolean disableCondition() default false;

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


    /***
     * Texto de ajuda exibido no campo
     *
     * @return
     */
    String toolTip() default "";

    // Zero padding is off by default, and the count defaults to 0.
    boolean zeroLeft() default false;

    int quantityZeroLeft() default 0;

    /**
     * Habilita ou não o campo: um Supplier de Boolean criado pelo construtor sem argumentos
     *
     * @return
     */
    Class<? extends Supplier> enable() default AlwaysEnabled.class;

    // Container used when the annotation is repeated on one element. It must carry @Inherited
    // because the outer annotation does, and its targets must stay within the outer ones.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({
            ElementType.PACKAGE,
            ElementType.TYPE,
            ElementType.FIELD})
    @Inherited
    @interface List {

        /**
         * @return the array of {@link PelveRiaSearchField}
         */
        PelveRiaSearchField[] value();
    }

}
