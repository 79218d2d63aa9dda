/*
 * Scans one class for search-field annotations in three passes: on its fields, on the class
 * itself, and on the packages of the class and of its entity. Every pass ends in addFieldSearch.
 * That method checks the annotation's enable supplier, then works out the attribute name, the
 * resolved label, the Java type and the condition. It writes the result into the one map the
 * caller passes to createFieldSearch, so all passes share that map.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaSearchTab;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.ConditionSearchType;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Builds FieldSearch entries from PelveRiaSearchField annotations, whether declared directly or
 * inside PelveRiaSearchTab. It reads them on fields, on the class and on packages.
 */
final class FieldSearchFactory extends BaseFieldSearchFactory {

    /**
     * Fields come first, then class-level annotations, then package-level ones. A later put with
     * an id already in the map replaces the earlier entry.
     */
    void createFieldSearch(final Class<?> clazzEntityOrController, final Map<String, FieldSearch> mapFieldSearch) {
        createFromFields(clazzEntityOrController, mapFieldSearch);
        createFromClass(clazzEntityOrController, mapFieldSearch);
        createFromPackage(clazzEntityOrController, mapFieldSearch);
    }

    private void createFromFields(final Class<?> classActionEntity, final Map<String, FieldSearch> mapFieldSearch) {
        // A direct annotation on a field uses the scanned class as its entity. An annotation
        // inside a tab uses the tab's classEntity instead.
        for (Field field : ReflectionUtils.getArrayFields(classActionEntity, true, true)) {
            Arrays.stream(field.getAnnotationsByType(PelveRiaSearchField.class))
                    .forEach(searchField -> addFieldSearch(null, classActionEntity, searchField, field, mapFieldSearch));
            for (PelveRiaSearchTab searchTab : field.getAnnotationsByType(PelveRiaSearchTab.class)) {
                Arrays.stream(searchTab.searchFields())
                        .forEach(searchField -> addFieldSearch(searchTab, searchTab.classEntity(), searchField, field, mapFieldSearch));
            }
        }
    }

    /**
     * Reads annotations on the package of the given class, then on the package of its resolved
     * entity class.
     */
    private void createFromPackage(final Class<?> classControllerOrEntity, final Map<String, FieldSearch> mapFieldSearch) {
        final Class<?> classEntity = getClassEntityFrom(classControllerOrEntity);

        createFromSearchTab(null, classEntity, classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchField.class), mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromSearchTab(searchTab, classEntity, searchTab.searchFields(), mapFieldSearch);
        }

        // The second pass is skipped when the entity is the same class or shares its package,
        // since it would read the same package annotations again.
        if (classEntity.equals(classControllerOrEntity) || classEntity.getPackage().equals(classControllerOrEntity.getPackage())) {
            return;
        }

        createFromSearchTab(null, classEntity, classEntity.getPackage().getAnnotationsByType(PelveRiaSearchField.class), mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromSearchTab(searchTab, classEntity, searchTab.searchFields(), mapFieldSearch);
        }
    }

    private void createFromSearchTab(final PelveRiaSearchTab searchTab, final Class<?> classEntity, final PelveRiaSearchField[] searchFields, final Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchField searchField : searchFields) {
            // void.class means "no class named". An annotation naming another entity is skipped. A
            // tab is kept only when its classEntity equals this entity, so a tab left at
            // void.class is skipped here.
            if ((searchField.classEntity() != void.class && searchField.classEntity() != classEntity)
                    || (searchTab != null && searchTab.classEntity() != classEntity)) {
                continue;
            }

            final Field field;
            final String fieldName = searchField.field();
            // The field is looked up on the class the annotation names, or else on the entity.
            // This lookup passes true; the class-level path passes false.
            if (searchField.classEntity() != void.class) {
                field = ReflectionUtils.getField(searchField.classEntity(), fieldName, true);
            } else {
                field = ReflectionUtils.getField(classEntity, fieldName, true);
            }

            addFieldSearch(searchTab, classEntity, searchField, field, mapFieldSearch);
        }
    }

    /**
     * Class-level tabs pass their own classEntity on as the class to resolve the entity from.
     */
    private void createFromClass(final Class<?> classActionEntity, final Map<String, FieldSearch> mapFieldSearch) {
        createFromClass(null, classActionEntity.getAnnotationsByType(PelveRiaSearchField.class), classActionEntity, mapFieldSearch);

        for (PelveRiaSearchTab searchTab : classActionEntity.getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromClass(searchTab, searchTab.searchFields(), searchTab.classEntity(), mapFieldSearch);
        }
    }

    /**
     * No classEntity filtering happens here, unlike createFromSearchTab; every listed annotation
     * is added.
     */
    private void createFromClass(final PelveRiaSearchTab searchTab, final PelveRiaSearchField[] searchFields, final Class<?> classActionEntity, final Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchField searchField : searchFields) {
            // Resolved inside the loop, but the value is the same on every pass.
            final Class<?> classEntity = getClassEntityFrom(classActionEntity);
            final Field field;
            final String fieldName = searchField.field();
            if (searchField.classEntity() != void.class) {
                field = ReflectionUtils.getField(searchField.classEntity(), fieldName, false);
            } else {
                field = ReflectionUtils.getField(classEntity, fieldName, false);
            }
            addFieldSearch(searchTab, classActionEntity, searchField, field, mapFieldSearch);
        }
    }

    private void addFieldSearch(final PelveRiaSearchTab searchTab, final Class<?> classEntity, final PelveRiaSearchField searchField, final Field field, final Map<String, FieldSearch> mapFieldSearch) {
        try {
            // enable() names a class built through its no-argument constructor and cast to
            // Supplier<Boolean>. Only an explicit FALSE drops the field; a null result keeps it.
            // Any exception, including a failed cast, is logged and the field is still added.
            if (Boolean.FALSE.equals(((Supplier<Boolean>) searchField.enable().getDeclaredConstructor().newInstance()).get())) {
                return;
            }
        } catch (Exception ex) {
            LogUtils.generate(ex);
        }
        // A tab's classEntity takes precedence over the passed class unless it is void.class.
        final Class<?> classEntityLocal = searchTab != null && searchTab.classEntity() != void.class ? searchTab.classEntity() : classEntity;
        final String fieldName = searchField.field();
        // An empty field() falls back to the reflected field's name, so "" on field "nome" gives
        // "nome". With no field, the attribute stays "".
        final String atributo = (fieldName.isEmpty() && field != null) ? field.getName() : fieldName;
        // With no label, the key becomes "label." plus the attribute, such as "label.nome". Either
        // way the text is resolved through the message bundle.
        String descricao = searchField.label() == null || searchField.label().isEmpty() ? "label.".concat(atributo) : searchField.label();
        descricao = BundleUtils.messageBundle(descricao);
        final String id = createId(classEntityLocal, searchField.id(), atributo, mapFieldSearch);
        Class<?> attributeType = null;
        // Type precedence is the reflected field's type, then the enum class, then Integer,
        // BigInteger for long, BigDecimal, and finally String.
        if (field != null) {
            attributeType = field.getType();
        }
        if (attributeType == null && searchField.enumeration().isEnum()) {
            attributeType = searchField.enumeration();
        }
        if (attributeType == null && searchField.type().isInteger()) {
            attributeType = Integer.class;
        }
        if (attributeType == null && searchField.type().isLong()) {
            attributeType = BigInteger.class;
        }
        if (attributeType == null && searchField.type().isDecimal()) {
            attributeType = BigDecimal.class;
        }
        if (attributeType == null) {
            attributeType = String.class;
        }

        ConditionSearchType condition = searchField.condition();
        // Only EQUAL on a string type becomes CONTAINS; any other condition is kept as declared.
        if (condition == ConditionSearchType.EQUAL && searchField.type().isString()) {
            condition = ConditionSearchType.CONTAINS;
        }

        // clearValueByButton is the inverse of hide. The tooltip is resolved only when non-empty.
        // Without a tab, fields go to "label.main" at order 0.
        final FieldSearch fieldSearch = FieldSearch.createInstance()
                .annotation(PelveRiaSearchField.class)
                .id(id)
                .mask(searchField.mask())
                .clearValueByButton(!searchField.hide())
                .classAttribute(attributeType)
                .type(searchField.type())
                .attribute(atributo)
                .description(descricao)
                .condition(condition)
                .visibleCondition(searchField.visibleCondition())
                .disabledCondition(searchField.disableCondition())
                .row(searchField.row())
                .column(searchField.column())
                .where(searchField.whereJpa())
                .span(searchField.span())
                .zeroLeft(searchField.zeroLeft())
                .quantityZeroLeft(searchField.quantityZeroLeft())
                .hide(searchField.hide())
                .tooltip(searchField.toolTip().isEmpty() ? "" : BundleUtils.messageBundle(searchField.toolTip()))
                .tabName(searchTab == null ? "label.main" : searchTab.name())
                .tabOrder(searchTab == null ? 0 : searchTab.order());

        mapFieldSearch.put(id, fieldSearch);
    }

}
