/*
 * Maps one configurable form field, audited by Envers and stored in tb_dynamicfield, and carries
 * the value entered for it at runtime in transient fields that are never stored. The persisted
 * part records the page, entity, table, label, derived column name, row/column positions,
 * datatable and search placement, and the FieldType. The IFieldType predicates answer from that
 * FieldType. The runtime value is a single formatted string, and the typed getters and setters
 * convert it with fixed patterns, so all typed accessors read and write that same string. Setting
 * the label always rewrites columnName.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaValidRequired;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;
import br.com.pelveria.jpa.converter.br.BooleanSNJpaConverter;
import br.com.pelveria.model.IFieldType;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.NumberUtils;
import br.com.pelveria.util.type.FieldType;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.envers.Audited;

/**
 * Envers keeps a revision history of this table; allocationSize 1 makes each insert draw a single
 * value from sq_iddynamicfield rather than a cached block of ids.
 */
@Audited
@Entity(name = "fieldDynamic")
@SequenceGenerator(name = "FieldDynamicIdSequence", sequenceName = "sq_iddynamicfield", allocationSize = 1)
@Table(name = "tb_dynamicfield", indexes = {
    @Index(name = "dx_dynamicfieldnmpag", columnList = "nm_page"),
    @Index(name = "dx_dynamicfieldnmlab", columnList = "nm_label"),
    @Index(name = "dx_dynamicfieldtpfie", columnList = "tp_field")})
public class FieldDynamicEntity extends CrudMultiTenantEntity implements IFieldType {

  // @Id sits on the field, so JPA uses field access: loading a row fills fields directly and never
  // calls setLabel, which keeps a stored columnName intact.
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO, generator = "FieldDynamicIdSequence")
  @Column(name = "id_dynamicfield")
  private Long id;

  // Each @Size limit equals its column length, so Bean Validation rejects an over-long value
  // before the database is reached.
  @Column(name = "nm_page", nullable = false, length = 500)
  @PelveRiaValidRequired("label.page")
  @Size(max = 500, message = "{message.maxSizeExceeded}")
  private String page;

  @Column(name = "nm_entity", nullable = false, length = 100)
  @PelveRiaValidRequired("label.nameEntity")
  @Size(max = 100, message = "{message.maxSizeExceeded}")
  private String nameEntity;

  @Column(name = "nm_table", nullable = false, length = 100)
  @PelveRiaValidRequired("label.nameTable")
  @Size(max = 100, message = "{message.maxSizeExceeded}")
  private String nameTable;

  @Column(name = "nm_label", nullable = false, length = 50)
  @PelveRiaValidRequired("label.label")
  @Size(max = 50, message = "{message.maxSizeExceeded}")
  private String label;

  @Column(name = "nm_column", nullable = false, length = 50)
  @PelveRiaValidRequired("label.column")
  @Size(max = 50, message = "{message.maxSizeExceeded}")
  private String columnName;

  // Stored as the enum constant's name, so reordering FieldType constants is harmless, but
  // renaming one leaves existing rows holding a name that no longer maps to a constant.
  @Column(name = "tp_field", nullable = false, length = 50)
  @PelveRiaValidRequired("label.field")
  @Enumerated(EnumType.STRING)
  private FieldType field;

  // The Boolean is kept in a one-character column through BooleanSNJpaConverter; datatable and
  // search use the same converter.
  @Column(name = "sn_valuerequired", nullable = false, length = 1)
  @Convert(converter = BooleanSNJpaConverter.class)
  @PelveRiaValidRequired("label.required")
  private Boolean valueRequired;

  // This row, the Integer column below and the datatable and search counterparts are all required
  // non-null integers; this Integer column is separate from the String columnName.
  @Column(name = "sq_row", nullable = false)
  @PelveRiaValidRequired("label.row")
  private Integer row;

  @Column(name = "sq_column", nullable = false)
  @PelveRiaValidRequired("label.column")
  private Integer column;

  @Column(name = "sn_datatable", nullable = false, length = 1)
  @Convert(converter = BooleanSNJpaConverter.class)
  @PelveRiaValidRequired("label.dataTable")
  private Boolean datatable;

  @Column(name = "sq_columndatatable", nullable = false)
  @PelveRiaValidRequired("label.columnDatatable")
  private Integer columnDatatable;

  @Column(name = "sn_search", nullable = false, length = 1)
  @Convert(converter = BooleanSNJpaConverter.class)
  @PelveRiaValidRequired("label.search")
  private Boolean search;

  @Column(name = "sq_rowsearch", nullable = false)
  @PelveRiaValidRequired("label.rowSearch")
  private Integer rowSearch;

  @Column(name = "sq_columnsearch", nullable = false)
  @PelveRiaValidRequired("label.columnSearch")
  private Integer columnSearch;

  @Column(name = "qt_spansearch", nullable = false)
  @PelveRiaValidRequired("label.spanSearch")
  private Integer spanSearch;

  // Marked both @Transient and transient, so JPA never persists it and Java serialization skips
  // it; all typed value accessors below read and write this one string.
  @Transient
  private transient String value;

  // Binary content kept apart from value; like value, it is never persisted or serialized.
  @Transient
  private transient byte[] valueBinary;

  public FieldDynamicEntity() {
  }

  // Assigns label directly instead of calling setLabel, so columnName stays null until setLabel or
  // configLabelFromType runs; nameEntity, nameTable and the position fields also stay null.
  public FieldDynamicEntity(Long id, String page, String label, FieldType field, Boolean valueRequired) {
    super();
    this.id = id;
    this.page = page;
    this.label = label;
    this.field = field;
    this.valueRequired = valueRequired;
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public String getPage() {
    return page;
  }

  public void setPage(String page) {
    this.page = page;
  }

  public String getNameEntity() {
    return nameEntity;
  }

  public void setNameEntity(String nameEntity) {
    this.nameEntity = nameEntity;
  }

  public String getNameTable() {
    return nameTable;
  }

  public void setNameTable(String nameTable) {
    this.nameTable = nameTable;
  }

  public String getLabel() {
    return label;
  }

  // Every call overwrites columnName from the new label, so a custom column name must be set with
  // setColumnName after setLabel, not before.
  public void setLabel(String label) {
    this.label = label;
    this.ajustsColumnName();
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public FieldType getField() {
    return field;
  }

  public void setField(FieldType field) {
    this.field = field;
  }

  public Boolean getValueRequired() {
    return valueRequired;
  }

  public void setValueRequired(Boolean required) {
    this.valueRequired = required;
  }

  public Integer getRow() {
    return row;
  }

  public void setRow(Integer row) {
    this.row = row;
  }

  public Integer getColumn() {
    return column;
  }

  public void setColumn(Integer column) {
    this.column = column;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public Boolean getDatatable() {
    return datatable;
  }

  public void setDatatable(Boolean datatable) {
    this.datatable = datatable;
  }

  public Integer getColumnDatatable() {
    return columnDatatable;
  }

  public void setColumnDatatable(Integer columnDatatable) {
    this.columnDatatable = columnDatatable;
  }

  public Boolean getSearch() {
    return search;
  }

  public void setSearch(Boolean search) {
    this.search = search;
  }

  public Integer getRowSearch() {
    return rowSearch;
  }

  public void setRowSearch(Integer rowSearch) {
    this.rowSearch = rowSearch;
  }

  public Integer getColumnSearch() {
    return columnSearch;
  }

  public void setColumnSearch(Integer columnSearch) {
    this.columnSearch = columnSearch;
  }

  public Integer getSpanSearch() {
    return spanSearch;
  }

  public void setSpanSearch(Integer spanSearch) {
    this.spanSearch = spanSearch;
  }

  // Builds a new list on each call from all FieldType values. It drops the address, entity, enum
  // and generic kinds, sorts the rest by attribute and ignores this instance's state.
  public Collection<FieldType> getFields() {
    return FieldType.getCollection().stream()
        .filter(f -> !f.isAddress())
        .filter(f -> !f.isEntity())
        .filter(f -> !f.isEnum())
        .filter(f -> !f.isGeneric())
        .sorted(Comparator.comparing(FieldType::getAttribute))
        .collect(Collectors.toList());
  }

  // Returns an empty string instead of null when no type is chosen, so callers can print the
  // result directly.
  public String getFieldDescription(){
    return field == null ? "" : field.getDescription();
  }

  // Always false whatever the type, CHIPS included, because its several values travel as one
  // comma-joined string through getValueCollection.
  @Override
  public boolean isCollection() {
    return false;
  }

  @Override
  public boolean isArray() {
    return false;
  }

  @Override
  public String getIdJsf() {
    // Joins the prefix, the id (empty while unsaved), page and label, strips backslash, slash,
    // dot, space and question mark, then applies removeCharEspecial. String.concat throws
    // NullPointerException when page or label is null, and the id changes once the entity is
    // saved. Example: id 5, page "/app/x.xhtml", label "Due date" gives
    // "idComponentDynamic5/app/x.xhtmlDue date", then "idComponentDynamic5appxxhtmlDuedate".
    return CharacterUtils.removeCharEspecial(
        "idComponentDynamic".concat(id == null ? "" : ""+id).concat(this.page).concat(this.label)
            .replace("\\", "")
            .replace("/", "")
            .replace(".", "")
            .replace(" ", "")
            .replace("?", "")
    );
  }

  @Override
  public boolean isRequired() {
    // A null valueRequired counts as not required rather than throwing on unboxing.
    return valueRequired != null && valueRequired;
  }

  @Override
  public FieldType getType() {
    return field;
  }

  @Override
  public String getMask() {
    // Passes through to the IFieldType default; the description, number, decimals, telephone,
    // string, currency and time checks below pass through the same way.
    return IFieldType.super.getMask();
  }

  @Override
  public boolean isCep() {
    // Each type check calls equals on the constant with getType() as argument, so a null field
    // yields false instead of a NullPointerException.
    return FieldType.CEP.equals(getType());
  }

  @Override
  public boolean isChips() {
    return FieldType.CHIPS.equals(getType());
  }

  @Override
  public boolean isCnpj() {
    return FieldType.CNPJ.equals(getType());
  }

  @Override
  public boolean isCnpjBase() {
    return FieldType.CNPJ_BASE.equals(getType());
  }

  @Override
  public boolean isCpfCnpj() {
    return FieldType.CPFCNPJ.equals(getType());
  }

  @Override
  public boolean isCode() {
    return FieldType.CODE.equals(getType());
  }

  @Override
  public boolean isMonthYear() {
    return FieldType.MONTH_YEAR.equals(getType());
  }

  @Override
  public boolean isCpf() {
    return FieldType.CPF.equals(getType());
  }

  @Override
  public boolean isDate() {
    return FieldType.DATE.equals(getType());
  }

  @Override
  public boolean isDateTime() {
    return FieldType.DATE_TIME.equals(getType());
  }

  @Override
  public boolean isLocalDate() {
    // Always false whatever the type; isDate and isDateTime are the checks that follow FieldType.
    return false;
  }

  @Override
  public boolean isLocalDateTime() {
    return false;
  }

  @Override
  public boolean isDescriptionNameGeneric() {
    return IFieldType.super.isDescriptionNameGeneric();
  }

  @Override
  public boolean isDescriptionNameGenericSmall() {
    return IFieldType.super.isDescriptionNameGenericSmall();
  }

  @Override
  public boolean isPassword() {
    return FieldType.PASSWORD.equals(getType());
  }

  @Override
  public boolean isEmail() {
    return FieldType.EMAIL.equals(getType());
  }

  @Override
  public boolean isHour() {
    return FieldType.HOUR.equals(getType());
  }

  @Override
  public boolean isIm() {
    return FieldType.IM.equals(getType());
  }

  @Override
  public boolean isMemoRich() {
    return FieldType.MEMO_RICH.equals(getType());
  }

  @Override
  public boolean isMemoSimple() {
    return FieldType.MEMO_SIMPLE.equals(getType());
  }

  @Override
  public boolean isM2() {
    return FieldType.M2.equals(getType());
  }

  @Override
  public boolean isNumber() {
    return IFieldType.super.isNumber();
  }

  @Override
  public boolean isMoney() {
    return FieldType.MONEY.equals(getType());
  }

  @Override
  public boolean isPercentage() {
    return FieldType.PERCENTAGE.equals(getType());
  }

  @Override
  public boolean isRate() {
    return FieldType.RATE.equals(getType());
  }

  @Override
  public boolean isDecimals() {
    return IFieldType.super.isDecimals();
  }

  @Override
  public boolean isRg() {
    return FieldType.RG.equals(getType());
  }

  @Override
  public boolean isTelephone() {
    return IFieldType.super.isTelephone();
  }

  @Override
  public boolean isBoolean() {
    return FieldType.BOOLEAN.equals(getType());
  }

  @Override
  public boolean isEntity() {
    return FieldType.ENTITY.equals(getType());
  }

  @Override
  public boolean isBinary() {
    return FieldType.BINARY.equals(getType());
  }

  @Override
  public boolean isEnumerated() {
    return FieldType.ENUMERATED.equals(getType());
  }

  @Override
  public boolean isString() {
    return IFieldType.super.isString();
  }

  @Override
  public boolean isCurrency() {
    return IFieldType.super.isCurrency();
  }

  @Override
  public boolean isTime() {
    return IFieldType.super.isTime();
  }

  // Acts only when a type is set and the label is null or blank (isBlank also treats
  // whitespace-only text as blank), then derives columnName; an existing label and columnName are
  // left untouched.
  public void configLabelFromType() {
    if (this.field != null && (this.label == null || this.label.isBlank())) {
      this.label = this.field.getDescription();
      this.ajustsColumnName();
    }
  }

  // Treats every dot as a thousands separator and the comma as the decimal mark: "1.234,56"
  // becomes "1234,56", then "1234.56". A string such as "12.5" therefore reads as 125, and
  // non-numeric text throws NumberFormatException.
  public BigDecimal getValueBigDecimal() {
    if (value == null) {
      return null;
    }

    return new BigDecimal(value.replace(".", "").replace(",", "."));
  }

  public void setValueBigDecimal(BigDecimal valueBigDecimal) {
    // Round-trips with getValueBigDecimal only when NumberUtils.formatMoney yields the
    // dot-grouped, comma-decimal form parsed there; a null argument goes to formatMoney without a
    // check here.
    this.value = NumberUtils.formatMoney(valueBigDecimal);
  }

  public YearMonth getValueYearMonth() {
    if (value == null) {
      return null;
    }

    // Expects a two-digit month, a slash and a four-digit year; any other text throws
    // DateTimeParseException.
    return YearMonth.parse(value, DateTimeFormatter.ofPattern("MM/yyyy"));
  }

  public void setValueYearMonth(YearMonth valueYearMonth) {
    // Unlike setValueCollection, this setter and the date and time setters below reject null,
    // because calling format on a null argument throws NullPointerException.
    this.value = valueYearMonth.format(DateTimeFormatter.ofPattern("MM/yyyy"));
  }

  public LocalDate getValueLocalDate() {
    if (value == null) {
      return null;
    }

    // Day, then month, then year, as dd/MM/yyyy; text written by setValueLocalDate parses back,
    // and other layouts throw DateTimeParseException.
    return LocalDate.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
  }

  public void setValueLocalDate(LocalDate valueLocalDate) {
    this.value = valueLocalDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
  }

  public LocalDateTime getValueLocalDateTime() {
    if (value == null) {
      return null;
    }

    // The pattern has a 24-hour time but no seconds, so setValueLocalDateTime drops the seconds
    // and a round trip keeps minute precision only.
    return LocalDateTime.parse(value, DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
  }

  public void setValueLocalDateTime(LocalDateTime valueLocalDateTime) {
    this.value = valueLocalDateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
  }

  public LocalTime getValueLocalTime() {
    if (value == null) {
      return null;
    }

    // HH:mm is 24-hour with no seconds, so a time set through setValueLocalTime comes back
    // truncated to the minute.
    return LocalTime.parse(value, DateTimeFormatter.ofPattern("HH:mm"));
  }

  public void setValueLocalTime(LocalTime valueLocalTime) {
    this.value = valueLocalTime.format(DateTimeFormatter.ofPattern("HH:mm"));
  }

  public byte[] getValueBinary() {
    return valueBinary;
  }

  public void setValueBinary(byte[] valueBinary) {
    this.valueBinary = valueBinary;
  }

  public Collection<String> getValueCollection(){
    if (this.value == null) {
      return null;
    }

    // String.split keeps inner empty pieces and drops trailing ones: "a,,b" gives a, empty, b,
    // while an empty value yields one empty element. An item that itself contains a comma cannot
    // round-trip.
    return Arrays.stream(value.split(",")).collect(Collectors.toList());
  }

  public void setValueCollection(Collection<String> valueCollection) {
    // Null clears value, so getValueCollection returns null again; an empty collection instead
    // stores an empty string, which reads back as one empty element.
    if(valueCollection == null){
      this.value = null;
      return;
    }
    this.value = valueCollection.stream().collect(Collectors.joining(","));
  }

  // Derives the column name from the label, stripping special characters and separators
  private void ajustsColumnName(){
    // A null label keeps the previous columnName instead of clearing it.
    if(this.label == null){
      return;
    }
    // removeCharEspecial runs first and the replaces after, the opposite order to getIdJsf, so the
    // result never contains a backslash, slash, dot, space or question mark.
    String newColumnName = CharacterUtils.removeCharEspecial(this.label)
      .replace("\\", "")
      .replace("/", "")
      .replace(".", "")
      .replace(" ", "")
      .replace("?", "");

    this.columnName = newColumnName;
  }

}
