package br.com.pelveria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Agrupa os campos de pesquisa em uma tab
 */
@Repeatable(PelveRiaSearchTab.List.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.PACKAGE,
        ElementType.TYPE,
        ElementType.FIELD
})
@Inherited
public @interface PelveRiaSearchTab {

    /**
     * Label da tab
     *
     * @return
     */
    String name() default "label.principal";

    /**
     * Quando tenho mais de um tab o framework vai usar isto para definir qual é o primeiro
     *
     * @return
     */
    int order() default 0;

    /**
     * Entidade dos campos da tab
     *
     * @return
     */
    Class<?> classEntity() default void.class;

    /**
     * Each field group defaults to an empty array, so a tab may declare any mix of field kinds, or
     * none.
     */
    PelveRiaSearchField[] searchFields() default {};

    PelveRiaSearchFieldLookup[] searchFieldLookups() default {};

    PelveRiaSearchFieldCheckbox[] searchFieldCheckboxes() default {};

    PelveRiaSearchFieldCombobox[] searchFieldComboboxes() default {};

    PelveRiaSearchFieldComboboxCommandJpa[] searchFieldComboboxCommandJpas() default {};

    @Retention(RetentionPolicy.RUNTIME)
    @Target({
            ElementType.PACKAGE,
            ElementType.TYPE,
            ElementType.FIELD})
    @Inherited
    @interface List {
        PelveRiaSearchTab[] value();
    }

}
