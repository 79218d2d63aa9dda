/*
 * Builds enumerated combobox search fields from PelveRiaSearchFieldComboboxCommandJpa annotations
 * and adds each to a shared map under the annotation's own id. The annotations are found on
 * declared fields, on the class and on the package, either directly or inside PelveRiaSearchTab.
 * The combobox items are read by instantiating the entity class and calling the getter named by
 * fieldItems. The value side comes from fieldCommandJpa. A failure while building one field is
 * logged and that field is omitted, and the remaining annotations are still processed.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa;
import br.com.pelveria.annotation.PelveRiaSearchTab;
import br.com.pelveria.exception.SearchException;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.FieldType;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;

final class ComboBoxCommandJpaFieldSearchFactory extends BaseFieldSearchFactory {

    void createFieldSearch(Class<?> classEntityOrController, Map<String, FieldSearch> mapFieldSearch) {
        createFromFields(classEntityOrController, mapFieldSearch);
        createFromClass(classEntityOrController, mapFieldSearch);
        createFromPackage(classEntityOrController, mapFieldSearch);
    }

    private void createFromFields(Class<?> classActionEntity, Map<String, FieldSearch> mapFieldSearch) {
        // getDeclaredFields covers only fields declared by this class, not inherited ones. The
        // Field itself is not passed on, because these comboboxes take no attribute or type from
        // it.
        Arrays.stream(classActionEntity.getDeclaredFields()).forEach(field ->
            {
                Arrays.stream(field.getAnnotationsByType(PelveRiaSearchFieldComboboxCommandJpa.class)).forEach(searchFieldCombobox ->
                        addSearchFieldComboboxCommandJpa(null, classActionEntity, searchFieldCombobox, mapFieldSearch));

                Arrays.stream(field.getAnnotationsByType(PelveRiaSearchTab.class)).forEach(searchTab ->
                        Arrays.stream(searchTab.searchFieldComboboxCommandJpas()).forEach(searchFieldCombobox ->
                                addSearchFieldComboboxCommandJpa(searchTab, classActionEntity, searchFieldCombobox, mapFieldSearch)));
            }
        );
    }

    private void createFromPackage(Class<?> classControllerOrEntity, Map<String, FieldSearch> mapFieldSearch) {
        Class<?> classEntity = getClassEntityFrom(classControllerOrEntity);
        // The controller's package is scanned first. The entity's package is read afterwards, and
        // only when the entity is a different class in another package, so a shared package is not
        // scanned twice.
        createFromPackage(null, classEntity,
                classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldComboboxCommandJpa.class),
                mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromPackage(searchTab, classEntity, searchTab.searchFieldComboboxCommandJpas(), mapFieldSearch);
        }
        if (!classEntity.equals(classControllerOrEntity)
                && !classEntity.getPackage().equals(classControllerOrEntity.getPackage())) {
            createFromPackage(null, classEntity,
                    classEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldComboboxCommandJpa.class),
                    mapFieldSearch);
            for (PelveRiaSearchTab searchTab : classEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class)) {
                createFromPackage(searchTab, classEntity, searchTab.searchFieldComboboxCommandJpas(), mapFieldSearch);
            }
        }
    }

    private void createFromPackage(PelveRiaSearchTab searchTab, Class<?> classActionEntity,
                                   PelveRiaSearchFieldComboboxCommandJpa[] searchFields,
                                   Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchFieldComboboxCommandJpa searchField : searchFields) {
            // Only the annotation's classEntity is checked here. A tab naming another class is
            // still accepted, and that class then replaces the entity instantiated in
            // addSearchFieldComboboxCommandJpa.
            if (searchField.classEntity() == void.class || searchField.classEntity() == classActionEntity) {
                addSearchFieldComboboxCommandJpa(searchTab, classActionEntity, searchField, mapFieldSearch);
            }
        }
    }

    private void createFromClass(Class<?> classActionEntity, Map<String, FieldSearch> mapFieldSearch) {
        // On the class itself an annotation is used only when its classEntity is exactly this
        // class. One naming no class is ignored here, although the package path would accept it.
        Arrays.stream(classActionEntity.getAnnotationsByType(PelveRiaSearchFieldComboboxCommandJpa.class))
                .filter(a -> a.classEntity() == classActionEntity)
                .forEach(a -> addSearchFieldComboboxCommandJpa(null, classActionEntity, a, mapFieldSearch));

        for (PelveRiaSearchTab searchTab : classActionEntity.getAnnotationsByType(PelveRiaSearchTab.class)) {
            Arrays.stream(searchTab.searchFieldComboboxCommandJpas())
                    .filter(a -> a.classEntity() == classActionEntity)
                    .forEach(a -> addSearchFieldComboboxCommandJpa(searchTab, classActionEntity, a, mapFieldSearch));
        }

    }

    private void addSearchFieldComboboxCommandJpa(PelveRiaSearchTab searchTab, Class<?> classEntity,
                                                  PelveRiaSearchFieldComboboxCommandJpa searchFieldComboboxCommandJpa,
                                                  Map<String, FieldSearch> mapFieldSearch) {
        try{
            // Only an explicit FALSE from the enable supplier skips the combobox. If the supplier
            // cannot be created or called, the error is printed and the combobox is still built.
            Supplier<Boolean> supplier = searchFieldComboboxCommandJpa.enable().getDeclaredConstructor().newInstance();
            if (Boolean.FALSE.equals(supplier.get())) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // When the tab sets a classEntity, it replaces the given class. That class needs a
            // public no-argument constructor, because getConstructor finds only public ones.
            classEntity = (searchTab == null || searchTab.classEntity() == void.class) ? classEntity
                    : searchTab.classEntity();
            Object entity = classEntity.getConstructor().newInstance();
            String fieldNameItems = searchFieldComboboxCommandJpa.fieldItems(); // campo com a lista de itens do
            // combobox
            Method getItems = ReflectionUtils.getGetter(entity, fieldNameItems);
            // A missing getter is raised as SearchException, but the catch below handles it like
            // any other failure, so the combobox is only logged and skipped. The same happens with
            // the ClassCastException if the getter returns something that is not a Collection.
            if (getItems == null) {
                throw new SearchException(
                        "Não localizado o atributo " + fieldNameItems + " em " + entity.getClass().getSimpleName());
            }
            Collection<?> itemsCombobox = (Collection<?>) getItems.invoke(entity);
            // Both classEnum and classAttribute are taken from classEnum, and visibleCondition is
            // turned off for this kind of field.
            FieldSearch fieldSearch = FieldSearch.createInstance()
                    .annotation(PelveRiaSearchFieldComboboxCommandJpa.class)
                    .classEnum(searchFieldComboboxCommandJpa.classEnum())
                    .classAttribute(searchFieldComboboxCommandJpa.classEnum())
                    .clearValueByButton(!searchFieldComboboxCommandJpa.hide())
                    .converterJsf(searchFieldComboboxCommandJpa.converterJsf())
                    .type(FieldType.ENUMERATED)
                    .id(searchFieldComboboxCommandJpa.id())
                    .description(BundleUtils.messageBundle(searchFieldComboboxCommandJpa.label()))
                    .visibleCondition(false)
                    .itemsCombobox(itemsCombobox)
                    .fieldShowCombobox(searchFieldComboboxCommandJpa.fieldShow())
                    .fieldValueCombobox(searchFieldComboboxCommandJpa.fieldCommandJpa())
                    .row(searchFieldComboboxCommandJpa.row())
                    .column(searchFieldComboboxCommandJpa.column())
                    .span(searchFieldComboboxCommandJpa.span())
                    .tabName(searchTab == null ? "label.main" : searchTab.name())
                    .tabOrder(searchTab == null ? 0 : searchTab.order());

            if (searchFieldComboboxCommandJpa.hide()) {
                fieldSearch.hide();
            }
            // The id is used as given, without createId, so two annotations with the same id leave
            // only the later one in the map.
            mapFieldSearch.put(searchFieldComboboxCommandJpa.id(), fieldSearch);

        } catch (Exception ex) {
            // Logging here instead of rethrowing means that a combobox whose entity or items
            // cannot be loaded is left out of the map while scanning continues.
            LogUtils.generate(ex);
        }
    }

}
