/*
 * Strips formatting masks from an entity's field values in place, using reflection.
 * removeMaskAllFields walks the fields declared on the entity's runtime class and passes each
 * field to every check in turn. Each check tests an annotation or a type and, on a match, calls
 * removeMasks. removeMasks overwrites a non-null String value with CharacterUtils.onlyNumber of
 * that value. Collections of ICrudEntity and fields marked Embedded are handled by calling
 * removeMaskAllFields again on each nested object, so the whole reachable graph is processed.
 */
package br.com.pelveria.crud.util;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaValidCep;
import br.com.pelveria.annotation.PelveRiaValidCnpj;
import br.com.pelveria.annotation.PelveRiaValidCnpjBase;
import br.com.pelveria.annotation.PelveRiaValidCpf;
import br.com.pelveria.annotation.PelveRiaValidCpfCnpj;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.FieldType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import javax.persistence.Embedded;

public final class RemoveMasksUtils {

    /**
     * A null entity returns at once, which also ends the recursion for null embedded objects.
     * getDeclaredFields covers only fields declared on the entity's own class, not inherited ones.
     * The checks are independent, so a field with several matching annotations goes through
     * removeMasks once per match.
     */
    public static void removeMaskAllFields(final Object entity) {
        if (entity == null) {
            return;
        }

        for (final Field field : entity.getClass().getDeclaredFields()) {
            removeMaskCollection(entity, field);
            removeMaskCep(entity, field);
            removeMaskCpf(entity, field);
            removeMaskCpfCnpjBase(entity, field);
            removeMaskCnpj(entity, field);
            removeMaskCpfCnpj(entity, field);
            removeMaskColumnDataTable(entity, field);
            removeMaskFieldSearch(entity, field);
            removeMaskEmbeddable(entity, field);
        }
    }

    /**
     * Recurses into the embedded object's own fields; a null embedded value stops at the null
     * check in removeMaskAllFields.
     */
    private static void removeMaskEmbeddable(final Object entidade, final Field field) {
        if (!field.isAnnotationPresent(Embedded.class)) {
            return;
        }
        removeMaskAllFields(ReflectionUtils.getValueByField(entidade, field));
    }

    private static void removeMaskCnpj(final Object entidade, final Field field) {
        if (!field.isAnnotationPresent(PelveRiaValidCnpj.class)) {
            return;
        }
        removeMasks(entidade, field);
    }

    private static void removeMaskCpfCnpj(final Object entidade, final Field field) {
        if (!field.isAnnotationPresent(PelveRiaValidCpfCnpj.class)) {
            return;
        }
        removeMasks(entidade, field);
    }

    /**
     * Acts on fields annotated PelveRiaValidCnpjBase.
     */
    private static void removeMaskCpfCnpjBase(final Object entidade, final Field field) {
        if (!field.isAnnotationPresent(PelveRiaValidCnpjBase.class)) {
            return;
        }

        removeMasks(entidade, field);
    }

    /**
     * Matches when any PelveRiaColumnDataTable annotation on the field has a masked type. findAny
     * stops at the first match, so removeMasks runs at most once here.
     */
    private static void removeMaskColumnDataTable(final Object entidade, final Field field) {
        Arrays.stream(field.getAnnotationsByType(PelveRiaColumnDataTable.class)).
                filter(c -> haveMask(c.type())).findAny().
                ifPresent(c -> removeMasks(entidade, field));
    }

    private static void removeMaskCpf(final Object entidade, final Field field) {
        if (!field.isAnnotationPresent(PelveRiaValidCpf.class)) {
            return;
        }
        removeMasks(entidade, field);
    }

    private static void removeMaskCep(final Object entidade, final Field field) {
        if (!field.isAnnotationPresent(PelveRiaValidCep.class)) {
            return;
        }

        removeMasks(entidade, field);
    }

    /**
     * Reads only collections whose first generic type argument implements ICrudEntity and that
     * InitializeUtils reports as initialized. Each element then gets a full recursive pass, and a
     * null collection is skipped.
     */
    private static void removeMaskCollection(final Object entidade, final Field field) {
        if (!ReflectionUtils.isCollection(field)) {
            return;
        }

        final Class<?> classeGenericoColletion = ReflectionUtils.getGenericClass(field, 0);
        if (!ICrudEntity.class.isAssignableFrom(classeGenericoColletion) ||
                !InitializeUtils.isObjectInitialize(entidade, field)) {
            return;
        }
        final Collection<ICrudEntity> listaEntidades = (Collection) ReflectionUtils.getValueByField(entidade, field);
        if (listaEntidades == null) {
            return;
        }
        listaEntidades.stream().forEach(RemoveMasksUtils::removeMaskAllFields);
    }

    private static void removeMaskFieldSearch(final Object entidade, final Field field) {
        Arrays.stream(field.getAnnotationsByType(PelveRiaSearchField.class)).
                filter(c -> haveMask(c.type())).findAny().
                ifPresent(c -> removeMasks(entidade, field));
    }

    /**
     * CPF, CNPJ, CNPJ_BASE and CEP count as masked. For example, a search field of type CPF is
     * cleaned, while any other FieldType leaves the field untouched.
     */
    private static boolean haveMask(FieldType tipo) {
        return tipo == FieldType.CPF || tipo == FieldType.CNPJ || tipo == FieldType.CNPJ_BASE ||
                tipo == FieldType.CEP;
    }

    /**
     * Annotated fields that are not Strings are ignored, and a null value stays null. Otherwise
     * the value is passed through CharacterUtils.onlyNumber and written back to the same field.
     */
    private static void removeMasks(final Object entidade, final Field field) {
        if (field.getType() != String.class) {
            return;
        }

        final Object conteudo = ReflectionUtils.getValueByField(entidade, field);
        if (conteudo == null) {
            return;
        }

        final String conteudoString = CharacterUtils.onlyNumber((String) conteudo);
        ReflectionUtils.setValue(field, entidade, conteudoString);
    }
}
