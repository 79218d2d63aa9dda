/*
 * Builds combobox search fields from PelveRiaSearchFieldCombobox annotations and stores them in a
 * shared map under ids made unique by createId. The annotations can sit on declared fields, on the
 * class or on the package, directly or inside PelveRiaSearchTab. For each annotation the entity
 * class is instantiated, and the getter named by fieldItems supplies the items. The target Field
 * supplies the attribute name and the value type. Scanning runs fields, then class, then package,
 * so earlier sources keep the plain id. Failures to load the items are thrown as SearchException
 * and leave createFieldSearch.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.annotation.PelveRiaSearchTab;
import br.com.pelveria.exception.SearchException;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;

final class ComboBoxFieldSearchFactory extends BaseFieldSearchFactory {

    void createFieldSearch(Class<?> classEntityOrController, Map<String, FieldSearch> mapFieldSearch) {
        createFromFields(classEntityOrController, mapFieldSearch);
        createFromClass(classEntityOrController, mapFieldSearch);
        createFromPackage(classEntityOrController, mapFieldSearch);
    }

    private void createFromPackage(Class<?> classControllerOrEntity, Map<String, FieldSearch> mapFieldSearch) {
        // A controller resolves to the entity named by its first generic argument, and package
        // annotations are matched against that entity rather than against the controller.
        Class<?> classEntity = getClassEntityFrom(classControllerOrEntity);
        createFromArray(null, classEntity,
                classControllerOrEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldCombobox.class),
                mapFieldSearch);
        PelveRiaSearchTab[] searchTabs = classControllerOrEntity.getPackage()
                .getAnnotationsByType(PelveRiaSearchTab.class);
        for (PelveRiaSearchTab searchTab : searchTabs) {
            createFromArray(searchTab, classEntity, searchTab.searchFieldComboboxes(),
                    mapFieldSearch);
        }
        // The entity's package is read only when the entity is a different class in a different
        // package, so a shared package is not scanned twice.
        if (!classEntity.equals(classControllerOrEntity)
                && !classEntity.getPackage().equals(classControllerOrEntity.getPackage())) {
            createFromArray(null, classEntity,
                    classEntity.getPackage().getAnnotationsByType(PelveRiaSearchFieldCombobox.class),
                    mapFieldSearch);
            searchTabs = classEntity.getPackage().getAnnotationsByType(PelveRiaSearchTab.class);
            for (PelveRiaSearchTab searchTab : searchTabs) {
                createFromArray(searchTab, classEntity, searchTab.searchFieldComboboxes(),
                        mapFieldSearch);
            }
        }
    }

    private void createFromClass(Class<?> classActionEntity, Map<String, FieldSearch> mapFieldSearch) {
        // Class annotations are matched against the resolved entity too. On a controller they must
        // name its entity, or sit in a tab that names it.
        Class<?> classEntity = getClassEntityFrom(classActionEntity);
        createFromArray(null, classEntity,
                classActionEntity.getAnnotationsByType(PelveRiaSearchFieldCombobox.class), mapFieldSearch);
        for (PelveRiaSearchTab searchTab : classActionEntity.getAnnotationsByType(PelveRiaSearchTab.class)) {
            createFromArray(searchTab, classEntity, searchTab.searchFieldComboboxes(), mapFieldSearch);
        }
    }

    private void createFromFields(Class<?> classActionEntity, Map<String, FieldSearch> mapFieldSearch) {
        // Only this class's own declared fields are scanned. The annotated Field is passed
        // directly, so no lookup by name is needed.
        for(Field field : classActionEntity.getDeclaredFields()){
            PelveRiaSearchFieldCombobox[] searchFieldComboboxes = field.getAnnotationsByType(PelveRiaSearchFieldCombobox.class);
            for (PelveRiaSearchFieldCombobox searchFieldCombobox : searchFieldComboboxes) {
                addSearchFieldCombobox(null, classActionEntity, searchFieldCombobox, field, mapFieldSearch);
            }
            PelveRiaSearchTab[] searchTabs = field.getAnnotationsByType(PelveRiaSearchTab.class);
            for (PelveRiaSearchTab searchTab : searchTabs) {
                for (PelveRiaSearchFieldCombobox searchFieldCombobox : searchTab.searchFieldComboboxes()) {
                    addSearchFieldCombobox(searchTab, classActionEntity, searchFieldCombobox, field, mapFieldSearch);
                }
            }
        }
    }

    private void createFromArray(PelveRiaSearchTab searchTab, Class<?> classActionEntity,
                                 PelveRiaSearchFieldCombobox[] searchFieldComboboxes, Map<String, FieldSearch> mapFieldSearch) {
        Arrays.stream(searchFieldComboboxes)
                .filter(a -> a.classEntity() == classActionEntity || (searchTab != null && searchTab.classEntity() == classActionEntity))
                .forEach(a -> {
                    // The Field is looked up on the entity by field(). Its name and type later
                    // become the attribute and its value class.
                    Field field = ReflectionUtils.getField(classActionEntity, a.field(), true);
                    addSearchFieldCombobox(searchTab, classActionEntity, a, field, mapFieldSearch);
                });
    }

    private void addSearchFieldCombobox(PelveRiaSearchTab searchTab, Class<?> classActionEntity,
                                        PelveRiaSearchFieldCombobox searchFieldCombobox, Field field, Map<String, FieldSearch> mapFieldSearch) {
        try {
            // Only an explicit FALSE from the enable supplier skips the combobox. A supplier that
            // cannot be built or called is printed, and the combobox is still added.
            Supplier<Boolean> supplier = searchFieldCombobox.enable().getDeclaredConstructor().newInstance();
            if (Boolean.FALSE.equals(supplier.get())) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Class<?> classEntity;
        // Without a tab class, a controller class resolves to its entity here. A tab class is used
        // as given.
        if ((searchTab == null) || (searchTab.classEntity() == void.class)) {
            classEntity = getClassEntityFrom(classActionEntity);
        } else {
            classEntity = searchTab.classEntity();
        }
        String fieldNameItems = searchFieldCombobox.fieldItems(); // campo com a lista de itens do combobox
        // necessário criar a classe para usar o get para carregar a lista de itens
        Object entidadeParcial;
        try {
            // getConstructor finds only public constructors, so the entity needs a public
            // no-argument one. Any failure is rethrown as SearchException, which ends the
            // remaining scan.
            entidadeParcial = classEntity.getConstructor().newInstance();
        } catch (Exception ex) {
            throw new SearchException(
                    "Erro ao instanciar " + classEntity.getSimpleName() + " para recuperar o atributo " + fieldNameItems);
        }
        Method campoItems = ReflectionUtils.getGetter(entidadeParcial, fieldNameItems);
        if (campoItems == null) {
            throw new SearchException("Não localizado o atributo " + fieldNameItems + " em "
                    + entidadeParcial.getClass().getSimpleName());
        }
        Collection<?> itemsCombobox;
        try {
            // The getter's result is cast to Collection. A non-collection return value throws
            // ClassCastException, which this catch does not convert.
            itemsCombobox = (Collection<?>) campoItems.invoke(entidadeParcial);
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw new SearchException("Erro ao carregar lista de itens do atributo " + fieldNameItems + " em "
                    + entidadeParcial.getClass().getSimpleName());
        }
        // The label is passed to the bundle as written. There is no derived "label." key as with
        // checkboxes.
        String descricao = BundleUtils.messageBundle(searchFieldCombobox.label());
        String fieldName = searchFieldCombobox.field();
        // An empty field() falls back to the Java field's name. For example, field status with an
        // empty field() gives attribute "status", and with no explicit id the id becomes "status",
        // or "status1" if that is taken.
        String atributo = fieldName.isEmpty() ? field.getName() : fieldName;
        String id = createId(classActionEntity, searchFieldCombobox.id(), atributo, mapFieldSearch);
        // clearValueByButton is the inverse of hide. labelFirstItem goes through the bundle like
        // the label.
        FieldSearch fieldSearch = FieldSearch.createInstance()
                .annotation(PelveRiaSearchFieldCombobox.class)
                .id(id)
                .clearValueByButton(!searchFieldCombobox.hide())
                .classAttribute(field.getType())
                .converterJsf(searchFieldCombobox.converterJsf())
                .type(FieldType.TYPE)
                .attribute(atributo)
                .description(descricao)
                .condition(ConditionSearchType.EQUAL)
                .visibleCondition(searchFieldCombobox.visibleCondition())
                .itemsCombobox(itemsCombobox)
                .fieldShowCombobox(searchFieldCombobox.fieldShow())
                .row(searchFieldCombobox.row())
                .column(searchFieldCombobox.column())
                .span(searchFieldCombobox.span())
                .tabName(searchTab == null ? "label.main" : searchTab.name())
                .tabOrder(searchTab == null ? 0 : searchTab.order())
                .labelFirstItem(BundleUtils.messageBundle(searchFieldCombobox.labelFirstItem()))
                .visibleFirstItem(searchFieldCombobox.visibleFirstItem());

        if (searchFieldCombobox.hide()) {
            fieldSearch.hide();
        }
        // createId avoided existing keys, so this put adds a new entry rather than replacing one.
        mapFieldSearch.put(id, fieldSearch);
    }

}
