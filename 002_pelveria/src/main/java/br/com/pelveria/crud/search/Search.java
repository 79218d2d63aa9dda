/*
 * Keeps a map of search filters for an entity type, built from the entity's annotations by a fixed
 * chain of factories, along with paging state, sort order and extra query parameters. Callers
 * change filters by key or id, and then generateClauseWhere turns the active filters into JPQL
 * WHERE text. After the query is built from that text, addValueFilterAndParam binds the values for
 * the same filters to it, so both methods must see the same filter state. generateClauseOrderBy
 * renders the sort list. saveLastSearch and restoreLastSearch copy the filters, the start offset
 * and the total to GlobalInformation under keys derived from a class name.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaEventSearchConfig;
import br.com.pelveria.annotation.PelveRiaOrderBy;
import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa;
import br.com.pelveria.annotation.PelveRiaSearchFieldShow;
import br.com.pelveria.annotation.PelveRiaSearchWhereJpa;
import br.com.pelveria.cdi.GlobalInformation;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.ColumnsList;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.DataBaseUtils;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.enterprise.event.Event;
import javax.inject.Inject;
import javax.persistence.Query;
import javax.persistence.metamodel.Attribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Class that implements research filters to search the database
 *
 * @param <E> entity type
 */
@JsonIgnoreProperties(value = "removeDescriptionJqpl", allowGetters = true)
public abstract class Search<E> implements ISearch<E>, Serializable {

    /**
     * Used as both the map key and the id of the hidden lookup filter that setCodeLookup creates
     * and removeFilterLookup drops.
     */
    private static final String CODE_LOOKUP = "codeLookup";
    /**
     * Total grid width that columns() divides among the fields of one row.
     */
    private static final int COLUMNS_DATATABLE = 12;
    /**
     * Together with the class name and one of the suffixes below, this forms a GlobalInformation
     * key, e.g. "session." + "a.b.Foo" + ".lastFilter".
     */
    private static final String SESSION_DOT = "session.";
    private static final String DOT_RECNO_START = ".recnoStart";
    private static final String DOT_LAST_FILTER = ".lastFilter";
    private static final String DOT_RECNO_TOTAL = ".recnoTotal";

    /**
     * Fired once from init with this instance, so observers can adjust the filters after
     * injection.
     */
    @SuppressWarnings("unused")
    @Inject
    @PelveRiaEventSearchConfig
    private Event<ISearch<E>> eventSearchConfig;

    /**
     * Offset of the first record of the current page; savePageDataTable sets it to page times
     * maxResults.
     */
    private long first;
    /**
     * Page size; it defaults to 10 and is also the multiplier used by savePageDataTable.
     */
    private int maxResults = 10;
    private long total;
    private long totalManipulated;
    /**
     * Stays empty until setColumnsList is called.
     */
    private transient Optional<ColumnsList> columnsList = Optional.empty();
    /**
     * Source of every WHERE fragment and bound value. Keys are field names or ids depending on how
     * the entry was created, while the setters below match on getId().
     */
    private transient Map<String, FieldSearch> filters = new HashMap<>();
    /**
     * Extra named parameters; addValueFilterAndParam binds them only when the query declares a
     * parameter of that name.
     */
    private transient Map<String, Object> params = new HashMap<>();
    /**
     * Kept free of duplicates by addFieldOrder, and replaced by the entity's PelveRiaOrderBy
     * fields when createFields runs.
     */
    private transient List<FieldOrder> listFieldOrder = new ArrayList<>();
    /**
     * Starts as the entity class; setClassReturn can change it.
     */
    private Class<?> classReturn;
    /**
     * Null is exposed as an empty Optional by getLogicFrom.
     */
    private String logicFrom;

    /**
     * Constructor.
     */
    protected Search() {
        // Runs in the base constructor, so getClassEntity must already resolve from the runtime
        // subclass's generic argument; a subclass that leaves E unbound cannot supply it.
        createFields(getClassEntity());
        this.classReturn = getClassEntity();
    }

    /**
     * Injection has completed by the time this runs, so eventSearchConfig is set here, unlike in
     * the constructor.
     */
    @PostConstruct
    @SuppressWarnings("unused")
    private void init() {
        eventSearchConfig.fire(this);
    }

    /**
     * Create the search fields based on the entity field.
     *
     * @param clazzTarget entity class
     */
    @Override
    public final void createFields(Class<?> clazzTarget) {
        // Clearing first lets a repeated call rebuild the filters for another class instead of
        // adding to the old ones.
        filters.clear();
        // Every factory writes into the same map in this order, so a later factory sees the
        // entries added by earlier ones.
        new FieldSearchFactory().createFieldSearch(clazzTarget, filters);
        new FieldSearchLookupFactory().createFieldSearch(clazzTarget, filters);
        new CheckBoxFieldSearchFactory().createFieldSearch(clazzTarget, filters);
        new ComboBoxFieldSearchFactory().createFieldSearch(clazzTarget, filters);
        new ComboBoxCommandJpaFieldSearchFactory().createFieldSearch(clazzTarget, filters);
        new SearchWhereJpaFactory().createFieldSearch(clazzTarget, filters);
        new DynamicFieldSearchFactory().createFieldSearch(clazzTarget, filters);

        // This leaves the current order untouched when the entity has no PelveRiaOrderBy
        // annotation.
        addOrderbyFromEntity();
        // Must come after all factories have run, because it hides visible filters that the
        // class's PelveRiaSearchFieldShow does not list.
        removeNotSearchFieldShow(clazzTarget);
    }

    @Override
    public long getFirst() {
        return this.first;
    }

    @Override
    public void setFirst(long first) {
        this.first = first;
    }

    @Override
    public int getMaxResults() {
        return maxResults;
    }

    @Override
    public void setMaxResults(int quantity) {
        this.maxResults = quantity;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public long getTotalManipulated() {
        return totalManipulated;
    }

    @Override
    public void setTotalManipulated(long totalManipulated) {
        this.totalManipulated = totalManipulated;
    }

    @Override
    public void addFieldOrder(FieldOrder fieldOrder) {
        // Duplicates are detected through FieldOrder.equals; a repeated order is ignored and not
        // moved.
        if (listFieldOrder.contains(fieldOrder)) {
            return;
        }
        this.listFieldOrder.add(fieldOrder);
    }

    @Override
    @XmlTransient
    @JsonIgnore
    public final List<FieldOrder> getListFieldOrder() {
        // Returns a read-only view, so the list can change only through addFieldOrder and
        // clearFieldOrder.
        return Collections.unmodifiableList(this.listFieldOrder);
    }

    @Override
    public final void clearFieldOrder() {
        this.listFieldOrder.clear();
    }

    @Override
    public final void setCodeLookup(String field, Object codeLookup) {
        // On the first call a hidden EQUAL filter on the given attribute is created. Later calls
        // only replace its value, so a different field argument has no effect until
        // removeFilterLookup drops the filter.
        FieldSearch fieldSearch = filters.get(CODE_LOOKUP);
        if (fieldSearch == null) {
            newSearchLookup(CODE_LOOKUP, field, codeLookup).attribute(field).setId(CODE_LOOKUP);
        } else {
            fieldSearch.setValue(codeLookup);
        }
    }

    @Override
    public final void removeFilterLookup() {
        this.filters.remove(CODE_LOOKUP);
    }

    @Override
    public final FieldSearch newSearchLookup(String id, String field, Object value) {
        // The attribute class is resolved in one of three ways. An entity field gives its declared
        // type. A name equal to the entity alias, with no such field, gives the entity class
        // itself. Anything else gives Object.
        final Field fieldAttribute = ReflectionUtils.getField(getClassEntity(), field, false);
        Class<?> clazzAttribute = Object.class;
        if (fieldAttribute == null && JpaUtils.aliasEntity(getClassEntity()).equals(field)) {
            clazzAttribute = getClassEntity();
        } else if (fieldAttribute != null) {
            clazzAttribute = fieldAttribute.getType();
        }
        final Class<?> clazzAttributeFinal = clazzAttribute;
        // computeIfAbsent keeps an existing filter's configuration for a repeated id; only the
        // value below is replaced.
        final FieldSearch fieldSearch = this.filters.computeIfAbsent(id, f -> FieldSearch.createInstance()
                .annotation(PelveRiaSearchField.class)
                .id(id)
                .classAttribute(clazzAttributeFinal)
                .attribute(field)
                .hide()
                .noClearValueByButton()
                .visibleCondition(false)
                .condition(ConditionSearchType.EQUAL));
        fieldSearch.value(value);
        return fieldSearch;
    }

    @Override
    public final FieldSearch newSearchField(FieldType fieldType, String field, Object value) {
        // Resolves the attribute class in the same way as newSearchLookup, but the entry is keyed
        // and identified by the field name instead of a separate id.
        Field fieldAttribute = ReflectionUtils.getField(getClassEntity(), field, false);
        Class<?> clazzAttribute = Object.class;
        if (fieldAttribute == null && JpaUtils.aliasEntity(getClassEntity()).equals(field)) {
            clazzAttribute = getClassEntity();
        } else if (fieldAttribute != null) {
            clazzAttribute = fieldAttribute.getType();
        }
        final Class<?> clazzAttributeFinal = clazzAttribute;
        // Created hidden and excluded from clearFilter, so a filter added from code survives the
        // user clearing the search form.
        final FieldSearch fieldSearch = this.filters.computeIfAbsent(field, f -> FieldSearch.createInstance()
                .annotation(PelveRiaSearchField.class)
                .classAttribute(clazzAttributeFinal)
                .attribute(field)
                .id(field)
                .hide()
                .noClearValueByButton()
                .visibleCondition(false)
                .condition(ConditionSearchType.EQUAL));
        // Type and value are applied on every call, including when the filter already existed.
        fieldSearch.type(fieldType).value(value);
        filters.put(field, fieldSearch);
        return fieldSearch;
    }

    @Override
    public final <T> FieldSearch newSearchField(FieldType fieldType, Attribute<?, T> field, T value) {
        // Delegates using the metamodel attribute's name as the field name.
        return newSearchField(fieldType, field.getName(), value);
    }

    @Override
    public final void setValue(String fieldOrId, Object value) {
        // The key must exist in the map. The value then goes to every filter whose id equals the
        // argument, which may sit under a different key.
        if (notExistsFilter(fieldOrId)) {
            return;
        }
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(fieldOrId))
                .forEach(c -> c.getValue().value(value));
    }

    @Override
    public final void setDescriptionValueForId(String id, String description, Object value) {
        // Uses the same lookup rule as setValue, and sets both the value and the description shown
        // by getDescriptionFilter.
        if (notExistsFilter(id)) {
            return;
        }
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().value(value).description(description));
    }

    @Override
    public final void addParamWhereJpa(String id, String namedParameter, Object valueParameter) {
        if (notExistsFilter(id)) {
            return;
        }
        // Wraps the single name and value in a map so that the map overload does the assignment.
        Map<String, Object> mapValues = new HashMap<>();
        mapValues.put(namedParameter, valueParameter);
        addParamWhereJpa(id, mapValues);
    }

    @Override
    public final void addParamWhereJpa(String id, Map<String, Object> values) {
        if (notExistsFilter(id)) {
            return;
        }
        // For PelveRiaSearchWhereJpa filters this map becomes the value, and
        // addValueFilterAndParam binds its entries as named parameters.
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().value(values));
    }

    @Override
    public final void activeAndAddParamWhereJpa(String id, String nameParam, Object valueParam) {
        // Activates first so the parameters land on a filter that is then included in both the
        // WHERE text and the binding.
        activeWhereJpa(id);
        addParamWhereJpa(id, nameParam, valueParam);
    }

    @Override
    public final void activeAndAddParamsWhereJpa(String id, Map<String, Object> paramsFilter) {
        activeWhereJpa(id);
        addParamWhereJpa(id, paramsFilter);
    }

    @Override
    public final void activeWhereJpa(String id) {
        if (notExistsFilter(id)) {
            return;
        }
        // Only active filters take part in generateClauseWhere and addValueFilterAndParam.
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().active());
    }

    @Override
    public final void deactiveWhereJpa(String id) {
        if (notExistsFilter(id)) {
            return;
        }
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().inactive());
    }

    @Override
    public final void changeCondition(String id, ConditionSearchType condicao) {
        if (notExistsFilter(id)) {
            return;
        }
        // Changes the operator that generateClauseWhere writes for plain attribute filters; the
        // operator also decides whether LOWER() wraps the attribute.
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().condition(condicao));
    }

    @Override
    public final void removeFilter(String fieldOrId) {
        // Removes by map key only, unlike the setters above, which match on id.
        this.filters.remove(fieldOrId);
    }

    @Override
    public final Map<String, FieldSearch> getFilters() {
        return Collections.unmodifiableMap(this.filters);
    }

    @Override
    public final List<FieldSearch> orderedRowColumn(String tab, Integer row) {
        // Visible filters of one tab and row, left to right by column, for laying out one form
        // row.
        return this.filtersVisible().values().stream()
                .filter(f -> f.getTabName().equals(tab) && f.getRow().equals(row))
                .sorted(Comparator.comparing(FieldSearch::getColumn))
                .collect(Collectors.toList());
    }

    @Override
    public final List<FieldSearch> fieldSearchs() {
        // All visible filters, ordered by tab name, then row, then column.
        return this.filtersVisible()
                .values()
                .stream()
                .sorted(Comparator.comparing(FieldSearch::getTabName).thenComparing(FieldSearch::getRow).thenComparing(FieldSearch::getColumn))
                .collect(Collectors.toList());
    }

    @Override
    public final void clearFilter() {
        // Filters created by newSearchField and newSearchLookup are marked noClearValueByButton,
        // so they keep their values here.
        this.filters.entrySet().stream().filter(f -> f.getValue().isClearValueByButton())
                .forEach(f -> f.getValue().value(null));
    }

    @Override
    public final Integer columns(String tabName, Integer row) {
        // A missing or zero row takes the full width of 12.
        if (row == null || row == 0) {
            return COLUMNS_DATATABLE;
        }
        // Counts the row's visible fields plus one, and integer division gives each field's share.
        // For example, 2 fields give 12 / 3 = 4 and 5 fields give 12 / 6 = 2.
        Long quantityFieldsTabRow = this.filtersVisible().values().stream().filter(f -> f.getTabName().equals(tabName) && f
                .getRow().equals(row)).count() + 1;
        return COLUMNS_DATATABLE / quantityFieldsTabRow.intValue();
    }

    @Override
    public final Integer maxRow(String tabName) {
        // Returns 0 when the tab has no visible filter with a row.
        return this.filtersVisible().values().stream()
                .filter(fieldSearch -> fieldSearch.getRow() != null)
                .filter(fieldSearch -> fieldSearch.getTabName().equals(tabName))
                .mapToInt(FieldSearch::getRow).max().orElse(0);
    }

    @Override
    public final List<String> tabs() {
        // Sorts by tabOrder before distinct, so each tab name appears once at the position of its
        // lowest tabOrder.
        return filtersVisible().entrySet().stream()
                .sorted(Comparator.comparingInt(f -> f.getValue().getTabOrder()))
                .map(c -> c.getValue().getTabName()).distinct().collect(Collectors.toList());
    }

    @Override
    @XmlTransient
    @JsonIgnore
    @SuppressWarnings("unchecked")
    public final Class<E> getClassEntity() {
        // Reads generic argument 0 of the runtime class through ReflectionUtils, so a concrete
        // subclass must bind E.
        Class<?> retorno = ReflectionUtils.getGenericClass(getClass(), 0);
        return (Class<E>) retorno;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addValueFilterAndParam(Query query) {
        // Must skip exactly the filters that generateClauseWhere left out, or would otherwise try
        // to bind names that the query does not declare.
        for (String atributo : filters.keySet()) {
            FieldSearch fieldSearch = filters.get(atributo);
            if (notAddValueFilterAndParam(query, fieldSearch)) {
                continue;
            }
            // A where-JPA filter with a map value binds each entry by name. Names listed in
            // parametersBind are skipped, because generateClauseWhere has already written their
            // values into the query text.
            if (fieldSearch.isAddedValue() && fieldSearch.getAnnotation() == PelveRiaSearchWhereJpa.class && Map.class.isAssignableFrom(fieldSearch.getValue().getClass())) {
                Map<String, Object> parametros = (Map<String, Object>) fieldSearch.getValue();
                for (String nameParametro : parametros.keySet()) {
                    if (Arrays.stream(fieldSearch.getParametersBind()).anyMatch(s -> s.equals(nameParametro))) {
                        continue;
                    }
                    query.setParameter(nameParametro, parametros.get(nameParametro));
                }
                continue;
            }
            fieldSearch.getValueWhereJpa().forEach(query::setParameter);
            // JPA rejects a parameter name that the query does not declare, so the main parameter
            // is bound only when present, for example when an entity filter has no value and so no
            // clause.
            if (query.getParameters().stream().noneMatch(p -> p.getName().equals(fieldSearch.getParameterJpql()))) {
                continue;
            }
            query.setParameter(fieldSearch.getParameterJpql(), fieldSearch.getValueReadyFilter());
        }
        // Extra params are bound only when the query declares them, so unused entries are ignored.
        getParams().entrySet().stream().filter(p1 -> query.getParameters().stream().anyMatch(p2 -> p2.getName().equals(p1.getKey())))
                .forEach(param -> query.setParameter(param.getKey(), param.getValue()));
    }

    private boolean notAddValueFilterAndParam(Query query, FieldSearch fieldSearch) {
        // && binds tighter than ||, so the checkbox rule applies only when the checkbox has its
        // own where text and its value is not TRUE. An unticked checkbox of that kind adds
        // nothing.
        return fieldSearch == null || !fieldSearch.isActive() || fieldSearch.getAnnotation() == PelveRiaSearchFieldCheckbox.class && !fieldSearch.getWhereJpa().isEmpty()
                && !Boolean.TRUE.equals(fieldSearch.getValue());
    }

    @Override
    public void addParamValueWhereJpaId(String id, String nameParam, Object valueParam) {
        if (notExistsFilter(id)) {
            return;
        }
        // Adds one named value to the where-JPA parameters of every filter with this id; these are
        // bound through getValueWhereJpa.
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().addParamValueWhereJpa(nameParam, valueParam));
    }

    @Override
    public void removeParamValueWhereJpaId(String id, String nameParam) {
        if (notExistsFilter(id)) {
            return;
        }
        this.filters.entrySet().stream()
                .filter(p -> p.getValue().getId().equals(id))
                .forEach(c -> c.getValue().removeParamValueWhereJpa(nameParam));
    }

    @Override
    public String generateClauseWhere() {
        // Every fragment starts with "AND " and ends with a space; the first "AND " is replaced at
        // the end.
        StringBuilder whereJpa = new StringBuilder();
        // Parameter names mapped to the text that will replace ":name" in the finished clause.
        Map<String, String> whereFromToParameterUnbind = new HashMap<>();
        for (FieldSearch fieldSearch : filters.values().stream().filter(Objects::nonNull).collect(Collectors.toList())) {
            if (notCreateWhereJpa(fieldSearch)) {
                continue;
            }
            // This path runs when a combobox command filter has a non-empty value. The value is
            // matched to a combobox item by toString. That item, or the enum constant of the same
            // name, gives a field or getter value, and that value is appended as raw JPQL.
            if (fieldSearch.getAnnotation() == PelveRiaSearchFieldComboboxCommandJpa.class && fieldSearch.getValue() != null
                    && !fieldSearch.getValue().toString().isEmpty()) {
                Optional<?> typeOptional = fieldSearch.getItemsCombobox().stream().filter(t -> t.toString().equals(fieldSearch.getValue().toString()))
                        .findAny();
                if (typeOptional.isPresent()) {
                    Object valueEnum;
                    if (Enum.class.isAssignableFrom(typeOptional.get().getClass())) {
                        valueEnum = typeOptional.get();
                    } else {
                        // Used when the item found is not itself an enum; the constant whose
                        // name() equals the filter value is taken from classEnum.
                        valueEnum = Arrays.stream((Enum<?>[]) fieldSearch.getClassEnum().getEnumConstants())
                                .filter(l -> l.name().equals(fieldSearch.getValue().toString()))
                                .findAny().orElse(null);
                    }
                    Object commandJpa = "";
                    // A field named by fieldValueCombobox is read directly; if there is none, a
                    // getter of that name is tried.
                    Field fieldValue = ReflectionUtils.getField(fieldSearch.getClassEnum(), fieldSearch.getFieldValueCombobox(), false);
                    if (fieldValue == null) {
                        Method getter = ReflectionUtils
                                .getGetter(fieldSearch.getClassEnum(), fieldSearch.getFieldValueCombobox(), false);
                        if (getter != null) {
                            try {
                                commandJpa = getter.invoke(valueEnum);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        commandJpa = ReflectionUtils.getValueByField(valueEnum, fieldValue);
                    }
                    whereJpa.append("AND ").append(commandJpa.toString().concat(" "));
                } else {
                    // An unmatched value adds no clause, and the filter is still skipped by the
                    // continue below.
                    LogUtils.warning("###### FILTER: " + fieldSearch.getId() + " VALUE NOT FOUND IN ITEMS ######");
                }
                continue;
            }
            // Custom where text is used verbatim, and any of its parameters are bound later by
            // addValueFilterAndParam.
            if (!fieldSearch.getWhereJpa().isEmpty()) {
                whereJpa.append("AND ").append(fieldSearch.getWhereJpa().concat(" "));
            } else if (fieldSearch.isCollection()) {
                // A collection value becomes IN, or NOT IN when the condition is DIFFERENT, with
                // the list bound as a single parameter.
                String condicaoStr = fieldSearch.getCondition().equals(ConditionSearchType.DIFFERENT) ? "NOT IN" : "IN";
                whereJpa.append("AND ").append(fieldSearch.getAttributeJpql(getClassEntity())).append(" ")
                        .append(condicaoStr).append(" (:").append(fieldSearch.getParameterJpql()).append(") ");
            } else if (fieldSearch.isEntity()) {
                whereJpa.append("AND ").append(fieldSearch.getAttributeJpql(getClassEntity())).append(" = :")
                        .append(fieldSearch.getParameterJpql()).append(" ");
            } else if (fieldSearch.isComboboxCommandJpa()) {
                // The filter's value itself is appended as the JPQL condition text.
                whereJpa.append("AND ").append(fieldSearch.getValue()).append(" ");
            } else {
                // The four pattern conditions compare against LOWER() of the attribute, e.g. "AND
                // LOWER(e.name) <jpql> :param ".
                if (fieldSearch.getCondition().equals(ConditionSearchType.CONTAINS)
                        || fieldSearch.getCondition().equals(ConditionSearchType.NOT_CONTAINS)
                        || fieldSearch.getCondition().equals(ConditionSearchType.STARTS_WITH)
                        || fieldSearch.getCondition().equals(ConditionSearchType.ENDS_WITH)
                ) {
                    whereJpa.append("AND LOWER(").append(fieldSearch.getAttributeJpql(getClassEntity())).append(")");
                } else {
                    whereJpa.append("AND ").append(fieldSearch.getAttributeJpql(getClassEntity()));
                }
                whereJpa.append(" ".concat(fieldSearch.getCondition().getJpql()).concat(" :")
                        .concat(fieldSearch.getParameterJpql())
                        .concat(" "));
            }
            // For each bound name, the value is the filter's own value when the name equals its
            // id, and otherwise the entry of that name in its map value. Only non-null values are
            // recorded for inlining.
            if (fieldSearch.getParametersBind().length > 0) {
                for (String parameterBind : fieldSearch.getParametersBind()) {
                    Object value;
                    if (fieldSearch.getId().equals(parameterBind)) {
                        value = fieldSearch.getValue();
                    } else {
                        // Looks up the map by the filter's id, so this branch expects the key and
                        // the id to be the same.
                        @SuppressWarnings("unchecked") Map<String, Object> mapValue = (Map<String, Object>) filters.get(fieldSearch.getId()).getValue();
                        value = mapValue.get(parameterBind);
                    }
                    if (value != null) {
                        whereFromToParameterUnbind.put(parameterBind, value.toString());
                    }
                }
            }
        }
        if (whereJpa.length() > 0) {
            // substring(4) drops the leading "AND ". For example, "AND a = :p AND b = :q " becomes
            // "WHERE a = :p AND b = :q ". With no filters the result is "".
            whereJpa = new StringBuilder("WHERE " + whereJpa.substring(4));
        }
        String whereJpaResult = whereJpa.toString();
        for (String key : whereFromToParameterUnbind.keySet()) {
            String value = whereFromToParameterUnbind.get(key);
            // Every ":name" occurrence is replaced by the value's toString, so that value becomes
            // part of the query text instead of a bound parameter.
            whereJpaResult = whereJpaResult.replace(":" + key, value);
        }
        return whereJpaResult;
    }

    private boolean notCreateWhereJpa(FieldSearch fieldSearch) {
        // A filter without a value still produces its where text when that text has no ':'
        // parameter marker. Where text with a marker waits until a value is added. Checkboxes and
        // comboboxes with a null value are skipped.
        return fieldSearch == null || !fieldSearch.isActive() || (!fieldSearch.isAddedValue() && (fieldSearch.getWhereJpa().isEmpty()
                || fieldSearch.getWhereJpa().contains(":"))) || fieldSearch.isCheckbox() && fieldSearch.getValue() == null ||
                (fieldSearch.isCombobox() && fieldSearch.getValue() == null) || fieldSearch.getAnnotation() == PelveRiaSearchFieldCheckbox.class
                && !fieldSearch.getWhereJpa().isEmpty() && !Boolean.TRUE.equals(fieldSearch.getValue());
    }

    @Override
    public String generateClauseOrderBy() {
        // Ordering is rendered from the entity class and the current FieldOrder list, in insertion
        // order.
        return DataBaseUtils.orderBy(getClassEntity(), this.listFieldOrder);
    }

    @Override
    public void savePageDataTable(int page) {
        // Treats page as zero-based; for example, page 3 with 10 results gives first = 30.
        this.first = (long) page * this.maxResults;
    }

    @Override
    public final void saveLastSearch(Class<?> classe) {
        // The three keys share the same prefix built from the given class's name, which
        // restoreLastSearch must reuse to find them.
        GlobalInformation.getInstance().set(SESSION_DOT + classe.getName() + DOT_LAST_FILTER, (Serializable) this.filters);
        GlobalInformation.getInstance().set(SESSION_DOT + classe.getName() + DOT_RECNO_START, this.first);
        GlobalInformation.getInstance().set(SESSION_DOT + classe.getName() + DOT_RECNO_TOTAL, this.total);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void restoreLastSearch(Class<?> classe) {
        Map<String, FieldSearch> filtroSalvo = (Map<String, FieldSearch>) GlobalInformation.getInstance().get(
                SESSION_DOT + classe.getName() + DOT_LAST_FILTER);
        if (filtroSalvo != null) {
            // putAll merges the saved filters over the current ones, so keys absent from the saved
            // map keep their present entries.
            this.filters.putAll(filtroSalvo);
        }
        // Each of the three values is restored independently, and the current value stays when
        // nothing was saved under that key.
        Long recnoFirst = (Long) GlobalInformation.getInstance().get(SESSION_DOT + classe.getName() + DOT_RECNO_START);
        if (recnoFirst != null) {
            this.first = recnoFirst;
        }
        Long totalRecno = (Long) GlobalInformation.getInstance().get(SESSION_DOT + classe.getName() + DOT_RECNO_TOTAL);
        if (totalRecno != null) {
            this.total = totalRecno;
        }
    }

    @Override
    public boolean isNullValue(String fieldOrId) {
        // True for an unknown key as well as for a filter that has no value added.
        return filters.get(fieldOrId) == null || !filters.get(fieldOrId).isAddedValue();
    }

    @Override
    public boolean isNotNullValue(String fieldOrId) {
        return !isNullValue(fieldOrId);
    }

    @Override
    public Object getValue(String fieldOrId) {
        return filters.get(fieldOrId).getValue();
    }

    @Override
    public Optional<FieldSearch> getFieldSearch(String fieldOrId) {
        // Matches on the map key only, and is empty when the key is absent.
        return filters.entrySet().stream().filter(es -> es.getKey().equals(fieldOrId)).map(Map.Entry::getValue).findAny();
    }

    private void addOrderbyFromEntity() {
        PelveRiaOrderBy archOrderBy = getClassEntity().getAnnotation(PelveRiaOrderBy.class);
        if(archOrderBy == null) {
            return;
        }
        this.listFieldOrder.clear();
        // When the annotation is present, its fields replace any earlier order, with each entry
        // ascending unless desc() is set.
        Arrays.stream(archOrderBy.fields()).map(f -> f.desc() ? FieldOrder.desc(f.value()) : FieldOrder.asc(f.value())).forEach(this::addFieldOrder);
    }

    private Map<String, FieldSearch> filtersVisible() {
        // Builds a new map, so callers can change filter visibility while holding the result.
        return this.filters.entrySet().stream().filter(p -> p.getValue().isVisible()).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private void removeNotSearchFieldShow(Class<?> classAction) {
        if (classAction == null) {
            return;
        }
        PelveRiaSearchFieldShow archSearchFieldShow = classAction.getAnnotation(PelveRiaSearchFieldShow.class);
        if (archSearchFieldShow == null) {
            return;
        }
        List<String> listaRemover = new ArrayList<>();
        for (String atributo : filtersVisible().keySet()) {
            boolean mostra = false;
            for (String campoTela : archSearchFieldShow.attributeOrId()) {
                // A visible filter stays shown when its key equals a listed name or that name
                // followed by "1" or "2", e.g. "date" keeps "date1" and "date2".
                if (!atributo.equals(campoTela) && !atributo.equals(campoTela + "1") && !atributo.equals(campoTela + "2")) {
                    continue;
                }
                mostra = true;
                break;
            }
            if (!mostra) {
                listaRemover.add(atributo);
            }
        }
        // Unlisted filters are hidden, not removed, so they can still carry values into the WHERE
        // clause.
        listaRemover.forEach(a -> this.filters.entrySet().stream()
                .filter(m -> m.getKey().equals(a))
                .forEach(f -> f.getValue().hide()));
    }

    @Override
    @XmlTransient
    @JsonIgnore
    public String getDescriptionFilter() {
        // Only active filters that have a value, ordered by row and then column, with nulls first.
        List<FieldSearch> lista = this.getFilters().values()
                .stream()
                .filter(FieldSearch::isActive)
                .filter(FieldSearch::isAddedValue)
                .sorted(
                        Comparator.comparing(FieldSearch::getRow, Comparator.nullsFirst(Comparator.naturalOrder()))
                                .thenComparing(FieldSearch::getColumn, Comparator.nullsFirst(Comparator.naturalOrder()))
                )
                .collect(Collectors.toList());
        // EQUAL renders as "Name: value", any other condition as "Name <condition description>
        // value", and the parts are joined with ", ".
        String filter = lista.stream()
                .map(f -> (f.getDescription() == null ? "" : f.getDescription())
                        + (f.getCondition() == null ? "" : f.getCondition() == ConditionSearchType.EQUAL ? ":" : (" " + f.getCondition()
                        .getDescription()))
                        + " " + f.getFormattedValue())
                .collect(Collectors.joining(", "));
        // An empty result gives the "label.nenhumFiltro" message; otherwise the text follows the
        // "label.filtros" message and a colon.
        return filter.isEmpty() ? BundleUtils.messageBundle("label.nenhumFiltro") : (BundleUtils.messageBundle("label.filtros") + ": " + filter);
    }

    @Override
    public Optional<ColumnsList> getColumnsList() {
        return columnsList;
    }

    @Override
    public void setColumnsList(ColumnsList columnsList) {
        // Optional.of throws NullPointerException for a null argument.
        this.columnsList = Optional.of(columnsList);
    }

    @Override
    public Class<?> getClassReturn() {
        return classReturn;
    }

    @Override
    public void setClassReturn(Class<?> classReturn) {
        this.classReturn = classReturn;
    }

    @Override
    public void addParam(String param, Object value) {
        params.put(param, value);
    }

    @Override
    public void removeParam(String param) {
        params.remove(param);
    }

    @Override
    public final Map<String, Object> getParams() {
        // Read-only view; entries change only through addParam and removeParam.
        return Collections.unmodifiableMap(params);
    }

    @Override
    public Optional<String> getLogicFrom() {
        return logicFrom == null ? Optional.empty() : Optional.of(logicFrom);
    }

    @Override
    public void setLogicFrom(String logicFrom) {
        this.logicFrom = logicFrom;
    }

    @Override
    @XmlTransient
    @JsonIgnore
    public List<String> getParamsConstructorClassReturn() {
        // The base class returns an empty immutable list; subclasses override this together with
        // the setter below.
        return List.of();
    }

    @Override
    public void setParamsConstructorClassReturn(List<String> paramsConstructorClassReturn) {
        // to override
    }

    private boolean notExistsFilter(String fieldOrId) {
        // The key is looked up directly. A missing key logs a warning, and true is returned so
        // that callers stop.
        boolean find = this.filters.get(fieldOrId) != null;
        if (!find) {
            LogUtils.warning("###### FILTER: " + fieldOrId + " NOT FOUND ######");
        }
        return !find;
    }

}
