package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.BooleanSupplier;

/**
 * Campo de pesquisa do tipo lookup
 *
 */
@Repeatable(PelveRiaSearchFieldLookup.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.PACKAGE,
        ElementType.TYPE,
        ElementType.FIELD
})
@Inherited
public @interface PelveRiaSearchFieldLookup {

    long[] tenant() default {};

    // void.class means no entity class was given, since annotation members cannot be null.
    Class<?> classEntity() default void.class;

    String id() default "";

    String field() default "";

    String label();

    /**
     * Caso queira esconder a pesquisa
     *
     * @return
     */
    boolean hide() default false;

    /**
     * Oculta o código e exibe apenas a descrição da lookup
     *
     * @return
     */
    boolean hideCode() default false;

    /**
     * see {@link PelveRiaSearchField#row()} </br>
     *
     * @return
     */
    int row() default 0;

    /**
     * see {@link PelveRiaSearchField#row()} </br>
     *
     * @return
     */
    int column() default 0;

    /**
     * see {@link PelveRiaSearchField#row()} </br>
     *
     * @return
     */
    int span() default 0;

    String toolTip() default "";

    String whereJpa() default "";

    // Required: unlike classEntity it has no default, so every lookup field must name its lookup
    // entity class.
    Class<?> classEntityLookup();

    /**
     * Controller da seleção (filter select) da lookup
     *
     * @return
     */
    Class<?> classFilterSelectController() default void.class;

    /**
     * Outros atributos da lookup
     *
     * @return
     */
    String[] others() default {};

    /**
     * Habilita ou não o campo: um BooleanSupplier criado pelo construtor sem argumentos
     *
     * @return
     */
    Class<? extends BooleanSupplier> enable() default AlwaysEnabled.class;

    // The container must also carry @Inherited because the outer annotation does; otherwise
    // @Repeatable fails to compile.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({
            ElementType.PACKAGE,
            ElementType.TYPE,
            ElementType.FIELD})
    @Inherited
    @interface List {
        PelveRiaSearchFieldLookup[] value();
    }

}
