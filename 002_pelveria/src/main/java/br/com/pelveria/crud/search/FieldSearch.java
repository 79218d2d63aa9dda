package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.convert.Converter;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Um filtro da pesquisa (ISearch), guardado com a pesquisa na sessão.
 * <p>
 * Criado pelas fábricas de filtros com createInstance() e os métodos encadeados; a anotação de
 * origem (getAnnotation) diz o tipo do filtro. O valor informado entra na query pelo parâmetro
 * getParameterJpql(), já preparado para a condição (getValueReadyFilter).
 * </p>
 */
@JsonIgnoreProperties(value = {"addedValue", "checkbox", "collection", "combobox", "comboboxCommandJpa", "entity", "formattedValue", "parameterJpql", "parametersBind", "valueReadyFilter", "visible"}, allowGetters = true)
public class FieldSearch implements Serializable {

    private static final long serialVersionUID = 1L;

    private Class<? extends Annotation> annotation;
    private String id;
    private String attribute;
    private String description;
    private ConditionSearchType condition;
    private FieldType type;
    private Class<?> classAttribute;
    private String mask;
    private String whereJpa = "";
    private Object value;
    private final HashMap<String, Object> valueWhereJpa = new HashMap<>();
    private boolean active = true;
    private boolean clearValueByButton = true;
    private boolean hide;
    private boolean visibleCondition = true;
    private boolean disabledCondition;
    private Integer row;
    private Integer column;
    private int span;
    private boolean zeroLeft;
    private int quantityZeroLeft;
    private String tooltip;
    private String tabName;
    private int tabOrder;
    private Class<?> classEnum;
    private Class<? extends Converter> converterJsf;
    private Collection<?> itemsCombobox;
    private String fieldShowCombobox;
    private String fieldValueCombobox;
    private String labelFirstItem;
    private boolean visibleFirstItem = true;
    private Class<?> classEntityLookup;
    private Class<?> classFilterSelectController;
    private boolean hideCode;
    private String[] others = {};

    private FieldSearch() {
    }

    /**
     * @return Filtro novo, ativo, visível e limpo pelo botão de limpar.
     */
    public static FieldSearch createInstance() {
        return new FieldSearch();
    }

    public FieldSearch annotation(Class<? extends Annotation> annotation) {
        this.annotation = annotation;
        return this;
    }

    public FieldSearch id(String id) {
        this.id = id;
        return this;
    }

    /**
     * @param attribute Atributo da entidade, ex.: "nome", "pessoa.nome" ou o alias da entidade.
     */
    public FieldSearch attribute(String attribute) {
        this.attribute = attribute;
        return this;
    }

    public FieldSearch description(String description) {
        this.description = description;
        return this;
    }

    public FieldSearch condition(ConditionSearchType condition) {
        this.condition = condition;
        return this;
    }

    public FieldSearch type(FieldType type) {
        this.type = type;
        return this;
    }

    public FieldSearch classAttribute(Class<?> classAttribute) {
        this.classAttribute = classAttribute;
        return this;
    }

    public FieldSearch mask(String mask) {
        this.mask = mask;
        return this;
    }

    /**
     * @param whereJpa Condição JPQL usada no lugar da condição do atributo; null é vazia.
     */
    public FieldSearch where(String whereJpa) {
        this.whereJpa = whereJpa == null ? "" : whereJpa;
        return this;
    }

    public FieldSearch value(Object value) {
        this.value = value;
        return this;
    }

    public FieldSearch clearValueByButton(boolean clearValueByButton) {
        this.clearValueByButton = clearValueByButton;
        return this;
    }

    public FieldSearch noClearValueByButton() {
        return clearValueByButton(false);
    }

    public FieldSearch hide() {
        return hide(true);
    }

    public FieldSearch hide(boolean hide) {
        this.hide = hide;
        return this;
    }

    public FieldSearch visibleCondition(boolean visibleCondition) {
        this.visibleCondition = visibleCondition;
        return this;
    }

    public FieldSearch disabledCondition(boolean disabledCondition) {
        this.disabledCondition = disabledCondition;
        return this;
    }

    public FieldSearch row(int row) {
        this.row = row;
        return this;
    }

    public FieldSearch column(int column) {
        this.column = column;
        return this;
    }

    public FieldSearch span(int span) {
        this.span = span;
        return this;
    }

    public FieldSearch zeroLeft(boolean zeroLeft) {
        this.zeroLeft = zeroLeft;
        return this;
    }

    public FieldSearch quantityZeroLeft(int quantityZeroLeft) {
        this.quantityZeroLeft = quantityZeroLeft;
        return this;
    }

    public FieldSearch tooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public FieldSearch tabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public FieldSearch tabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
        return this;
    }

    public FieldSearch classEnum(Class<?> classEnum) {
        this.classEnum = classEnum;
        return this;
    }

    public FieldSearch converterJsf(Class<? extends Converter> converterJsf) {
        this.converterJsf = converterJsf;
        return this;
    }

    public FieldSearch itemsCombobox(Collection<?> itemsCombobox) {
        this.itemsCombobox = itemsCombobox;
        return this;
    }

    public FieldSearch fieldShowCombobox(String fieldShowCombobox) {
        this.fieldShowCombobox = fieldShowCombobox;
        return this;
    }

    public FieldSearch fieldValueCombobox(String fieldValueCombobox) {
        this.fieldValueCombobox = fieldValueCombobox;
        return this;
    }

    public FieldSearch labelFirstItem(String labelFirstItem) {
        this.labelFirstItem = labelFirstItem;
        return this;
    }

    public FieldSearch visibleFirstItem(boolean visibleFirstItem) {
        this.visibleFirstItem = visibleFirstItem;
        return this;
    }

    public FieldSearch classEntityLookup(Class<?> classEntityLookup) {
        this.classEntityLookup = classEntityLookup;
        return this;
    }

    public FieldSearch classFilterSelectController(Class<?> classFilterSelectController) {
        this.classFilterSelectController = classFilterSelectController;
        return this;
    }

    public FieldSearch hideCode(boolean hideCode) {
        this.hideCode = hideCode;
        return this;
    }

    public FieldSearch others(String[] others) {
        this.others = others;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * O filtro entra na pesquisa.
     */
    public void active() {
        this.active = true;
    }

    /**
     * O filtro fica fora da pesquisa, com o seu valor.
     */
    public void inactive() {
        this.active = false;
    }

    /**
     * Valor de um parâmetro da condição JPQL do filtro (where), ligado à query com o valor do filtro.
     */
    public void addParamValueWhereJpa(String nameParam, Object valueParam) {
        this.valueWhereJpa.put(nameParam, valueParam);
    }

    public void removeParamValueWhereJpa(String nameParam) {
        this.valueWhereJpa.remove(nameParam);
    }

    public String getId() {
        return id;
    }

    public Class<? extends Annotation> getAnnotation() {
        return annotation;
    }

    /**
     * @param classEntity Entidade da pesquisa.
     * @return O atributo com o alias da entidade, ex.: "pessoa.nome"; o próprio alias quando o
     *         atributo é a entidade.
     */
    public String getAttributeJpql(Class<?> classEntity) {
        final String alias = JpaUtils.aliasEntity(classEntity);
        return alias.equals(attribute) ? alias : alias + "." + attribute;
    }

    /**
     * @return Nome do parâmetro do filtro na query: o id sem o que não cabe num nome de parâmetro,
     *         ex.: "pessoa.nome" dá "pessoanome". É o nome usado pelo where do filtro para o seu
     *         valor.
     */
    public String getParameterJpql() {
        return id.replaceAll("\\W", "");
    }

    public Object getValue() {
        return value;
    }

    /**
     * @return O valor pronto para a condição, no tipo do atributo (valueClassAttribute): texto com
     *         zeros à esquerda até quantityZeroLeft quando zeroLeft; em minúsculas e com os curingas (%)
     *         de LIKE nas condições contém, não contém, inicia e termina, pois a condição compara
     *         LOWER(atributo).
     */
    public Object getValueReadyFilter() {
        Object ready = valueClassAttribute();
        if (zeroLeft && ready instanceof String) {
            ready = StringUtils.leftPad((String) ready, quantityZeroLeft, '0');
        }
        if (ready == null || condition == null || isCollection()) {
            return ready;
        }
        final String text = ready.toString().toLowerCase();
        switch (condition) {
        case CONTAINS:
        case NOT_CONTAINS:
            return "%" + text + "%";
        case STARTS_WITH:
            return text + "%";
        case ENDS_WITH:
            return "%" + text;
        default:
            return ready;
        }
    }

    /**
     * @return O valor no tipo do atributo (classAttribute) quando chega noutro, como o JSON o dá: o
     *         texto de um enum dá a constante de mesmo nome ou texto, um número dá a classe numérica
     *         do atributo, o texto ISO de uma data dá LocalDate ou LocalDateTime. Um valor já do tipo
     *         do atributo passa igual.
     */
    private Object valueClassAttribute() {
        final Class<?> classe = ClassUtils.primitiveToWrapper(classAttribute);
        if (value == null || classe == null || classe.isInstance(value) || isCollection()) {
            return value;
        }
        final String text = value.toString();
        if (classe.isEnum()) {
            return Arrays.stream((Object[]) classe.getEnumConstants()).filter(e -> ((Enum<?>) e).name().equals(text) || e.toString().equals(text))
                    .findAny().orElse(value);
        }
        if (classe == LocalDate.class) {
            return LocalDate.parse(text);
        }
        if (classe == LocalDateTime.class) {
            return LocalDateTime.parse(text);
        }
        if (Number.class.isAssignableFrom(classe)) {
            try {
                return classe.getConstructor(String.class).newInstance(text);
            } catch (ReflectiveOperationException e) {
                return value;
            }
        }
        return value;
    }

    /**
     * @return Valores dos parâmetros do where do filtro, por nome.
     */
    public Map<String, Object> getValueWhereJpa() {
        return valueWhereJpa;
    }

    /**
     * @return A condição JPQL do filtro, vazia quando não há.
     */
    public String getWhereJpa() {
        return whereJpa;
    }

    /**
     * @return Parâmetros do where escritos no texto da query em vez de ligados; nenhuma fábrica os
     *         informa, todo parâmetro é ligado à query.
     */
    public String[] getParametersBind() {
        return new String[0];
    }

    public ConditionSearchType getCondition() {
        return condition;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return O valor formatado pelo tipo do campo; sem tipo, o seu texto, ou os valores dos
     *         parâmetros do where separados por vírgula.
     */
    public String getFormattedValue() {
        if (type != null) {
            return type.format(value);
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).values().stream().map(String::valueOf).collect(Collectors.joining(", "));
        }
        return value == null ? "" : value.toString();
    }

    public Class<?> getClassEnum() {
        return classEnum;
    }

    public String getFieldValueCombobox() {
        return fieldValueCombobox;
    }

    public Collection<?> getItemsCombobox() {
        return itemsCombobox;
    }

    public Integer getRow() {
        return row;
    }

    public Integer getColumn() {
        return column;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * @return Há valor: nem null, nem texto vazio, nem coleção ou mapa vazio.
     */
    public boolean isAddedValue() {
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        return value != null;
    }

    public boolean isCheckbox() {
        return annotation == PelveRiaSearchFieldCheckbox.class;
    }

    public boolean isClearValueByButton() {
        return clearValueByButton;
    }

    /**
     * @return O valor é uma coleção: o filtro é IN (ou NOT IN) dela.
     */
    public boolean isCollection() {
        return value instanceof Collection;
    }

    public boolean isCombobox() {
        return annotation == PelveRiaSearchFieldCombobox.class;
    }

    public boolean isComboboxCommandJpa() {
        return annotation == PelveRiaSearchFieldComboboxCommandJpa.class;
    }

    /**
     * @return O filtro compara uma entidade (lookup).
     */
    public boolean isEntity() {
        return type != null && type.isEntity();
    }

    public boolean isVisible() {
        return !hide;
    }

}
