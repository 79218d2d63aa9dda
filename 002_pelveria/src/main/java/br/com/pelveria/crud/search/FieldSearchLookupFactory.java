/*
 * Scans a class for lookup annotations, which are fields that pick a related entity. It follows
 * the same three passes as the plain field factory: fields, then class, then packages. Every
 * result is built in addFieldSearch with type ENTITY and condition EQUAL. The class attribute is
 * the annotation's classEntity rather than the reflected field type. All passes write into the one
 * map the caller passes.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchFieldLookup;
import br.com.pelveria.annotation.PelveRiaSearchTab;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Same scan as FieldSearchFactory, applied to PelveRiaSearchFieldLookup annotations. Every entry
 * becomes an ENTITY field filtered by EQUAL.
 */
final class FieldSearchLookupFactory extends BaseFieldSearchFactory {

    /**
     * Same order as the plain factory: fields, class, then packages. A put with a repeated id
     * replaces the earlier entry.
     */
    void createFieldSearch(final Class<?> classEntityOrController, final Map<String, FieldSearch> mapFieldSearch) {
        createFromFields(classEntityOrController, mapFieldSearch);
        createFromClass(classEntityOrController, mapFieldSearch);
        createFromPackage(classEntityOrController, mapFieldSearch);
    }

    private void createFromFields(final Class<?> classActionEntity, final Map<String, FieldSearch> mapFieldSearch) {
        for (Field field : ReflectionUtils.getArrayFields(classActionEntity, true, true)) {
            Arrays.stream(field.getAnnotationsByType(PelveRiaSearchFieldLookup.class))
                    .forEach(searchFieldLookup -> addFieldSearch(null, classActionEntity, searchFieldLookup, field, mapFieldSearch));
            // Unlike the plain factory, tabs on a field pass the scanned class. addFieldSearch
            // still switches to the tab's classEntity when that is not void.class.
            for (PelveRiaSearchTab searchTab : field.getAnnotationsByType(PelveRiaSearchTab.class)) {
                Arrays.stream(searchTab.searchFieldLookups())
                        .forEach(searchFieldLookup -> addFieldSearch(searchTab, classActionEntity, searchFieldLookup, field, mapFieldSearch));
            }
        }
    }

    private void createFromPackage(final Class<?> classControllerOrEntity, final Map<String, FieldSearch> mapFieldSearch) {
        final Class<?> classEntity = getClassEntityFrom(classControllerOrEntity);

        createFromSearchTab(null, classEntity, classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldLookup.class), mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromSearchTab(searchTab, classEntity, searchTab.searchFieldLookups(), mapFieldSearch);
        }

        // Skipped when the entity is the scanned class or shares its package, so the same package
        // annotations are not read twice.
        if (classEntity.equals(classControllerOrEntity) || classEntity.getPackage().equals(classControllerOrEntity.getPackage())) {
            return;
        }

        createFromSearchTab(null, classEntity, classEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldLookup.class), mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromSearchTab(searchTab, classEntity, searchTab.searchFieldLookups(), mapFieldSearch);
        }
    }

    private void createFromSearchTab(final PelveRiaSearchTab searchTab, final Class<?> classEntity, final PelveRiaSearchFieldLookup[] searchFields, final Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchFieldLookup searchFieldLookup : searchFields) {
            // A lookup naming another entity is skipped, and so is a tab whose classEntity
            // differs, including a tab left at void.class.
            if ((searchFieldLookup.classEntity() != void.class && searchFieldLookup.classEntity() != classEntity)
                    || (searchTab != null && searchTab.classEntity() != classEntity)) {
                continue;
            }

            final Field field;
            final String fieldName = searchFieldLookup.field();
            if (searchFieldLookup.classEntity() != void.class) {
                field = ReflectionUtils.getField(searchFieldLookup.classEntity(), fieldName, true);
            } else {
                field = ReflectionUtils.getField(classEntity, fieldName, true);
            }

            addFieldSearch(searchTab, classEntity, searchFieldLookup, field, mapFieldSearch);
        }
    }

    private void createFromClass(final Class<?> classActionEntity, final Map<String, FieldSearch> mapFieldSearch) {
        createFromClass(null, classActionEntity, classActionEntity.getAnnotationsByType(PelveRiaSearchFieldLookup.class), mapFieldSearch);

        for (PelveRiaSearchTab searchTab : classActionEntity.getAnnotationsByType(PelveRiaSearchTab.class)) {
            // Class-level tabs keep the scanned class here, whereas the plain factory passes the
            // tab's classEntity.
            createFromClass(searchTab, classActionEntity, searchTab.searchFieldLookups(), mapFieldSearch);
        }
    }

    private void createFromClass(final PelveRiaSearchTab searchTab, final Class<?> classActionEntity, final PelveRiaSearchFieldLookup[] searchFields, final Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchFieldLookup searchFieldLookup : searchFields) {
            final Class<?> classEntity;
            // The entity is resolved inline: a class implementing IIdentity is its own entity.
            // Otherwise its first generic type argument is used, for example E in a controller
            // typed over E.
            if (IIdentity.class.isAssignableFrom(classActionEntity)) {
                classEntity = classActionEntity;
            } else {
                classEntity = ReflectionUtils.getGenericClass(classActionEntity, 0);
            }
            final Field field;
            final String fieldName = searchFieldLookup.field();
            // With void.class the field is looked up on the resolved entity; otherwise it is
            // looked up on the class the annotation names.
            if (searchFieldLookup.classEntity() == void.class) {
                field = ReflectionUtils.getField(classEntity, fieldName, false);
            } else {
                field = ReflectionUtils.getField(searchFieldLookup.classEntity(), fieldName, false);
            }

            addFieldSearch(searchTab, classActionEntity, searchFieldLookup, field, mapFieldSearch);
        }
    }

    private void addFieldSearch(final PelveRiaSearchTab searchTab, final Class<?> classEntity, final PelveRiaSearchFieldLookup searchFieldLookup, final Field field, final Map<String, FieldSearch> mapFieldSearch) {
        try {
            // enable() is instantiated through its no-argument constructor and cast to
            // BooleanSupplier, and the primitive result is boxed for the FALSE check. Exceptions
            // are printed to standard error and the lookup is still added.
            if (Boolean.FALSE.equals(((BooleanSupplier) searchFieldLookup.enable().getDeclaredConstructor().newInstance()).getAsBoolean())) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final Class<?> classEntityLocal = searchTab != null && searchTab.classEntity() != void.class ? searchTab.classEntity() : classEntity;
        final String fieldName = searchFieldLookup.field();
        // Same naming fallback as the plain factory: an empty field() takes the reflected field's
        // name, and an unset label becomes "label." plus the attribute before bundle lookup.
        final String atributo = (fieldName.isEmpty() && field != null) ? field.getName() : fieldName;
        String descricao = searchFieldLookup.label() == null || searchFieldLookup.label().isEmpty() ? "label.".concat(atributo) : searchFieldLookup.label();
        descricao = BundleUtils.messageBundle(descricao);
        final String id = createId(classEntityLocal, searchFieldLookup.id(), atributo, mapFieldSearch);
        // classAttribute takes the annotation's classEntity directly, so it stays void.class when
        // none is named. The condition is always EQUAL and the type is always ENTITY.
        final FieldSearch fieldSearch = FieldSearch.createInstance()
                .annotation(PelveRiaSearchFieldLookup.class)
                .id(id)
                .clearValueByButton(!searchFieldLookup.hide())
                .classAttribute(searchFieldLookup.classEntity())
                .attribute(atributo)
                .description(descricao)
                .type(FieldType.ENTITY)
                .condition(ConditionSearchType.EQUAL)
                .row(searchFieldLookup.row())
                .column(searchFieldLookup.column())
                .span(searchFieldLookup.span())
                .where(searchFieldLookup.whereJpa())
                .tooltip(searchFieldLookup.toolTip().isEmpty() ? "" : BundleUtils.messageBundle(searchFieldLookup.toolTip()))
                .classEntityLookup(searchFieldLookup.classEntityLookup())
                .classFilterSelectController(searchFieldLookup.classFilterSelectController())
                .tabName(searchTab == null ? "label.main" : searchTab.name())
                .tabOrder(searchTab == null ? 0 : searchTab.order())
                .hideCode(searchFieldLookup.hideCode())
                .hide(searchFieldLookup.hide())
                .others(searchFieldLookup.others());

        mapFieldSearch.put(id, fieldSearch);
    }

}
