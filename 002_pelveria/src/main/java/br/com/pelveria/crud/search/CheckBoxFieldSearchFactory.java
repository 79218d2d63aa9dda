/*
 * Builds boolean checkbox search fields from PelveRiaSearchFieldCheckbox annotations and stores
 * them in a shared map keyed by generated id. The annotations can be placed directly or nested
 * inside PelveRiaSearchTab. createFieldSearch scans the class's fields first, then the class
 * itself, then the package of the class and, when it is a different package, the entity's package.
 * Each path resolves a reflective Field and passes it to addSearchFieldCheckBox. createId appends
 * a counter to ids already in the map, so the scan order decides which annotation keeps the plain
 * id and which gets a numbered one.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.annotation.PelveRiaSearchTab;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Supplier;

final class CheckBoxFieldSearchFactory extends BaseFieldSearchFactory {

    void createFieldSearch(Class<?> classEntityOrController, Map<String, FieldSearch> mapFieldSearch) {
        createFromFields(classEntityOrController, mapFieldSearch);
        createFromClass(classEntityOrController, mapFieldSearch);
        createFromPackage(classEntityOrController, mapFieldSearch);
    }

    private void createFromFields(Class<?> classEntity, Map<String, FieldSearch> mapFieldSearch) {
        // Each field contributes twice: its own checkbox annotations go on the main tab, and the
        // checkbox arrays of its tab annotations go on those tabs. The Field is passed along so
        // that an empty field() can fall back to the Java field name.
        Arrays.stream(ReflectionUtils.getArrayFields(classEntity, true, true)).forEach(field ->{
            Arrays.stream(field.getAnnotationsByType(PelveRiaSearchFieldCheckbox.class))
                    .forEach(s -> addSearchFieldCheckBox(null, classEntity, s, field, mapFieldSearch));
            Arrays.stream(field.getAnnotationsByType(PelveRiaSearchTab.class)).forEach(searchTab ->
                Arrays.stream(searchTab.searchFieldCheckboxes())
                        .forEach(searchFieldCheckbox -> addSearchFieldCheckBox(searchTab, classEntity, searchFieldCheckbox, field, mapFieldSearch))
            );
        });
    }

    private void createFromClass(Class<?> classActionEntity, Map<String, FieldSearch> mapFieldSearch) {
        // Class-level checkboxes outside a tab are resolved against the annotated class. For tabs,
        // the tab's classEntity is passed instead, as the class whose field is looked up.
        createFromClass(null, classActionEntity.getAnnotationsByType(PelveRiaSearchFieldCheckbox.class),
                classActionEntity, mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classActionEntity.getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromClass(searchTab, searchTab.searchFieldCheckboxes(), searchTab.classEntity(),
                    mapFieldSearch);
        }
    }

    private void createFromClass(PelveRiaSearchTab searchTab, PelveRiaSearchFieldCheckbox[] searchFields,
            Class<?> classActionEntity, Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchFieldCheckbox searchField : searchFields) {
            // getClassEntityFrom keeps entities and task beans as they are and otherwise takes the
            // first generic argument, so a controller annotated here looks its field up on the
            // entity it manages.
            Class<?> classEntity = getClassEntityFrom(classActionEntity);
            String fieldName = searchField.field();
            Field field;
            // An explicit classEntity on the annotation wins over the resolved class.
            // addSearchFieldCheckBox reads the Field's name only when field() is empty.
            if (searchField.classEntity() != void.class) {
                field = ReflectionUtils.getField(searchField.classEntity(), fieldName, false);
            } else {
                field = ReflectionUtils.getField(classEntity, fieldName, false);
            }
            addSearchFieldCheckBox(searchTab, classActionEntity, searchField, field, mapFieldSearch);
        }
    }

    private void createFromPackage(Class<?> classControllerOrEntity, Map<String, FieldSearch> mapFieldSearch) {
        Class<?> classEntity = getClassEntityFrom(classControllerOrEntity);
        createFromSearchTab(null, classEntity,
                classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldCheckbox.class),
                mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classControllerOrEntity.getPackage()
                .getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromSearchTab(searchTab, classEntity, searchTab.searchFieldCheckboxes(), mapFieldSearch);
        }
        // The entity's own package is scanned only when the entity is a separate class in another
        // package, so annotations on a shared package are not added twice.
        if (!classEntity.equals(classControllerOrEntity)
                && !classEntity.getPackage().equals(classControllerOrEntity.getPackage())) {
            createFromSearchTab(null, classEntity,
                    classEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldCheckbox.class), mapFieldSearch);
            for (PelveRiaSearchTab searchTab : classEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
                createFromSearchTab(searchTab, classEntity, searchTab.searchFieldCheckboxes(), mapFieldSearch);
            }
        }
    }

    private void createFromSearchTab(PelveRiaSearchTab searchTab, Class<?> classEntity,
            PelveRiaSearchFieldCheckbox[] searchFields, Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchFieldCheckbox searchField : searchFields) {
            // A package-level annotation is kept only when it targets this entity or names no
            // class. A tab must also name exactly this entity, so a package tab naming any other
            // class is skipped.
            if (searchField.classEntity() == void.class || searchField.classEntity() == classEntity) {
                if (searchTab == null || searchTab.classEntity() == classEntity) {
                    String fieldName = searchField.field();
                    Field field;
                    if (searchField.classEntity() != void.class) {
                        field = ReflectionUtils.getField(searchField.classEntity(), fieldName, true);
                    } else {
                        field = ReflectionUtils.getField(classEntity, fieldName, true);
                    }
                    addSearchFieldCheckBox(searchTab, classEntity, searchField, field, mapFieldSearch);
                }
            }
        }
    }

    private void addSearchFieldCheckBox(PelveRiaSearchTab searchTab, Class<?> classEntity,
            PelveRiaSearchFieldCheckbox searchField, Field field, Map<String, FieldSearch> mapFieldSearch) {
        try{
            // enable() names a Supplier class, created through its no-argument constructor. Only
            // an explicit FALSE skips the checkbox; a TRUE or null result still adds it, and so
            // does any failure to build or call the supplier, which is printed.
            Supplier<Boolean> supplier = searchField.enable().getDeclaredConstructor().newInstance();
            if (Boolean.FALSE.equals(supplier.get())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tab naming a class overrides the passed class. That class only feeds the fallback id
        // in createId: class Pedido with no id and an empty attribute yields "id_pedido".
        classEntity = (searchTab == null || searchTab.classEntity() == void.class) ? classEntity
                : searchTab.classEntity();
        String fieldName = searchField.field();
        // An empty field() with a known Field falls back to the Java field name for the label key,
        // the id and the attribute.
        String atributo = fieldName.isEmpty() && field != null ? field.getName() : fieldName;
        // With no label, the bundle key is derived from the attribute: attribute "ativo" gives key
        // "label.ativo", which BundleUtils.messageBundle then resolves to display text.
        String descricao = searchField.label() != null && !searchField.label().isEmpty() ? searchField.label()
                : "label." + atributo;
        descricao = BundleUtils.messageBundle(descricao);
        String id = createId(classEntity, searchField.id(), atributo, mapFieldSearch);
        FieldSearch fieldSearch = FieldSearch.createInstance()
                .annotation(PelveRiaSearchFieldCheckbox.class)
                .classAttribute(Boolean.class).type(FieldType.BOOLEAN)
                .id(id)
                .attribute(atributo)
                .description(descricao)
                .condition(ConditionSearchType.EQUAL)
                .where(searchField.whereJpa())
                .row(searchField.row())
                .column(searchField.column())
                .span(searchField.span())
                .tabName(searchTab == null ? "label.main" : searchTab.name())
                .tabOrder(searchTab == null ? 0 : searchTab.order());

        // Hiding a checkbox also turns off clearing its value by button.
        if (searchField.hide()) {
            fieldSearch.hide();
            fieldSearch.clearValueByButton(false);
        }
        // createId returned a key not yet in the map, so this put adds a new checkbox rather than
        // replacing an earlier one.
        mapFieldSearch.put(id, fieldSearch);
    }

}
