/*
 * Describes a search over entity type E, driven entirely through its signatures. Filters are kept
 * as FieldSearch entries keyed by id, alongside sort orders, paging counts and named parameters.
 * It builds JPQL where and order-by clauses as strings and binds the filter values to a
 * javax.persistence Query. Named where fragments can be switched on and off by id, and a last
 * search can be saved and restored per controller class.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.ColumnsList;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.persistence.Query;
import javax.persistence.metamodel.Attribute;
import javax.xml.bind.annotation.XmlTransient;

public interface ISearch<E> extends Serializable {

    void addFieldOrder(final FieldOrder fieldOrder);

    void clearFieldOrder();

    void setCodeLookup(final String attribute, final Object code);

    void removeFilterLookup();

    void setValue(final String id, final Object value);

    void setDescriptionValueForId(String id, String description, Object value);

    void addParamWhereJpa(String id, Map<String, Object> params);

    void activeAndAddParamWhereJpa(String id, String param, Object value);

    void addParamWhereJpa(String id, String param, Object value);

    void activeAndAddParamsWhereJpa(String id, Map<String, Object> params);

    void activeWhereJpa(String id);

    void deactiveWhereJpa(String id);

    void changeCondition(String attribute, ConditionSearchType condition);

    long getFirst();

    void setFirst(long first);

    int getMaxResults();

    void setMaxResults(int maxResults);

    long getTotal();

    void setTotal(long total);

    long getTotalManipulated();

    void setTotalManipulated(long totalManipulated);

    List<FieldSearch> fieldSearchs();

    void clearFilter();

    /**
     * Fills the filters from the search annotations on the given class.
     */
    void createFields(Class<?> classEntityOrController);

    void removeFilter(String id);

    Map<String, FieldSearch> getFilters();

    Integer columns(String tab, Integer row);

    List<FieldSearch> orderedRowColumn(String tab, Integer row);

    Integer maxRow(String tab);

    public List<FieldOrder> getListFieldOrder();

    public List<String> tabs();

    Class<E> getClassEntity();

    /**
     * Binds filter values and parameters to a Query that is presumably built from
     * generateClauseWhere and generateClauseOrderBy.
     */
    void addValueFilterAndParam(Query query);

    void addParamValueWhereJpaId(String id, String param, Object value);

    void removeParamValueWhereJpaId(String id, String param);

    String generateClauseWhere();

    String generateClauseOrderBy();

    void savePageDataTable(int pageSize);

    void saveLastSearch(Class<?> classController);

    void restoreLastSearch(Class<?> classController);

    FieldSearch newSearchLookup(String attribute, String label, Object value);

    FieldSearch newSearchField(FieldType type, String attribute, Object value);

    <T> FieldSearch newSearchField(FieldType type, Attribute<?, T> attribute, T value);

    boolean isNullValue(String attribute);

    boolean isNotNullValue(String attribute);

    Object getValue(String attribute);

    Optional<FieldSearch> getFieldSearch(String id);

    String getDescriptionFilter();

    /**
     * By default there is no column list, and it is marked transient for JAXB binding.
     */
    @XmlTransient
    default Optional<ColumnsList> getColumnsList() {
        return Optional.empty();
    }

    /**
     * The default is a no-op, so the default getter keeps returning empty.
     */
    default void setColumnsList(ColumnsList columnsList) {
    }

    Class<?> getClassReturn();

    void setClassReturn(final Class<?> classReturn);

    /**
     * Returns true unless an implementation overrides it.
     */
    default boolean isRemoveDescriptionJqpl() {
        return true;
    }

    void addParam(String param, Object object);

    void removeParam(String param);

    Map<String, Object> getParams();

    List<String> getParamsConstructorClassReturn();

    void setParamsConstructorClassReturn(List<String> paramsContructorEntity);

    void setLogicFrom(String logicFrom);

    Optional<String> getLogicFrom();
}
