/*
 * Builds search fields from dynamic-column definitions that are stored as records rather than
 * declared in code. createFieldSearch does something only for classes that implement
 * IDynamicColumn. It loads the records whose nameEntity matches the class's simple name and whose
 * search flag is true, ordered by row and then column. It hands each record to addFieldSearch,
 * which builds a FieldSearch and puts it into the map the caller supplied.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.crud.dynamic.FieldDynamicEntity;
import br.com.pelveria.crud.dynamic.FieldDynamicJpqlBuilder;
import br.com.pelveria.crud.dynamic.IDynamicColumn;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.util.type.ConditionSearchType;

import java.math.BigDecimal;
import java.util.Map;

final class DynamicFieldSearchFactory extends BaseFieldSearchFactory {

    void createFieldSearch(final Class<?> classEntity, final Map<String, FieldSearch> mapFieldSearch) {
        // Any other class returns at once and leaves the map untouched.
        if (!IDynamicColumn.class.isAssignableFrom(classEntity)) {
            return;
        }

        // The match uses only the simple name, so the package of classEntity plays no part in
        // which records are found.
        FieldDynamicJpqlBuilder.newInstance()
                .orderBy(FieldOrder.asc("row"),FieldOrder.asc("column"))
                .where()
                .equalsTo("nameEntity", classEntity.getSimpleName())
                .and()
                .equalsTo("search", true)
                .collect()
                .list().forEach(fieldDynamic -> addFieldSearch(classEntity, fieldDynamic, mapFieldSearch));
    }

    private void addFieldSearch(final Class<?> classEntity,
                                final FieldDynamicEntity fieldDynamic,
                                final Map<String, FieldSearch> mapFieldSearch) {
        // The attribute is a map-style path, so column "cpf" becomes dynamicColumn['cpf'].
        final String atributo = "dynamicColumn['" + fieldDynamic.getColumnName() + "']";
        final String descricao = fieldDynamic.getLabel();
        final String id = createId(classEntity, fieldDynamic.getColumnName(), atributo, mapFieldSearch);
        final Class<?> attributeType;
        // Only the decimals flag picks the Java type: BigDecimal when it is set, String otherwise,
        // whatever getType reports.
        if(fieldDynamic.isDecimals()){
            attributeType = BigDecimal.class;
        }else{
            attributeType = String.class;
        }
		// Always EQUAL, even for text columns; the annotation-based factory turns EQUAL into
		// CONTAINS for strings.
		final ConditionSearchType condition = ConditionSearchType.EQUAL;
		final FieldSearch fieldSearch = FieldSearch.createInstance()
                .annotation(PelveRiaSearchField.class)
                .id(id)
                .mask("")
                .clearValueByButton(true)
                .classAttribute(attributeType)
                .type(fieldDynamic.getType())
                .attribute(atributo)
                .description(descricao)
                .condition(condition)
                .visibleCondition(true)
                .disabledCondition(false)
                .row(fieldDynamic.getRowSearch())
                .column(fieldDynamic.getColumnSearch())
                .span(fieldDynamic.getSpanSearch())
                .where("")
                .zeroLeft(false)
                .quantityZeroLeft(0)
                .hide(false)
                .tooltip(fieldDynamic.getLabel())
                .tabName("label.main")
                .tabOrder(0);

        // An entry already stored under the same id is replaced.
        mapFieldSearch.put(id, fieldSearch);
    }

}
