package br.com.pelveria.crud.parameter;

import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.FieldType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Collections;

import javax.enterprise.inject.spi.CDI;

/**
 * Parâmetro da aplicação: uma classe por parâmetro, com construtor público sem argumentos, que diz
 * o sistema, a chave, a descrição, a explicação, se é obrigatório e como se valida. O valor fica na
 * moldura do seu tipo (texto ou memo, número inteiro, decimal, data e hora, binário), a mesma
 * coluna em que o serviço o grava.
 *
 * @param <T> Tipo do valor do parâmetro.
 * @param <X> Serviço de parâmetros da aplicação, que lê e grava o parâmetro.
 */
public abstract class Parameter<T, X extends BaseParameterService<?, ?>> implements IParameter<T> {

  private static final long serialVersionUID = 1L;

  private Long id;

  private BigInteger valueInteger;

  private BigDecimal valueDecimal;

  private LocalDateTime valueDateTime;

  private String valueString;

  private String valueMemo;

  private byte[] valueBinary;

  private String valueOtherInformation;

  private String idJsf;

  /**
   * O valor é lido da moldura do tipo do parâmetro: String (memo quando o tipo é memo), Long,
   * Integer, BigInteger, BigDecimal, LocalDateTime ou byte[].
   */
  @Override
  @SuppressWarnings("unchecked")
  public T getValue() {
    final Class<?> classValue = getClassValue();
    if (classValue == String.class) {
      return (T) (isMemoSimple() || isMemoRich() ? valueMemo : valueString);
    } else if (classValue == Long.class) {
      return (T) (valueInteger == null ? null : valueInteger.longValue());
    } else if (classValue == Integer.class) {
      return (T) (valueInteger == null ? null : valueInteger.intValue());
    } else if (classValue == BigInteger.class) {
      return (T) valueInteger;
    } else if (classValue == BigDecimal.class) {
      return (T) valueDecimal;
    } else if (classValue == LocalDateTime.class) {
      return (T) valueDateTime;
    }
    return (T) valueBinary;
  }

  @Override
  public void setValue(T value) {
    final Class<?> classValue = getClassValue();
    if (classValue == String.class && (isMemoSimple() || isMemoRich())) {
      valueMemo = (String) value;
    } else if (classValue == String.class) {
      valueString = (String) value;
    } else if (classValue == Long.class || classValue == Integer.class) {
      valueInteger = value == null ? null : BigInteger.valueOf(((Number) value).longValue());
    } else if (classValue == BigInteger.class) {
      valueInteger = (BigInteger) value;
    } else if (classValue == BigDecimal.class) {
      valueDecimal = (BigDecimal) value;
    } else if (classValue == LocalDateTime.class) {
      valueDateTime = (LocalDateTime) value;
    } else {
      valueBinary = (byte[]) value;
    }
  }

  /**
   * @return Classe do valor: o primeiro argumento de tipo da classe do parâmetro.
   */
  private Class<?> getClassValue() {
    return ReflectionUtils.getGenericClass(getClass(), 0);
  }

  /**
   * @return Serviço de parâmetros da aplicação: o segundo argumento de tipo da classe do parâmetro.
   */
  private X getService() {
    return CDI.current().select(ReflectionUtils.<X>getGenericClass(getClass(), 1)).get();
  }

  /**
   * Grava o parâmetro pelo seu serviço.
   */
  @Override
  public void save() {
    getService().save(this);
  }

  /**
   * Lê de novo o valor gravado do parâmetro.
   */
  @Override
  public void reload() {
    getService().configBeanFromEntity(this);
  }

  /**
   * Um parâmetro de valor único não tem lista; o parâmetro coleção devolve aqui os seus valores.
   */
  @Override
  public Collection<?> getList() {
    return Collections.emptyList();
  }

  /**
   * Monta o id do componente JSF do parâmetro com o id, o sistema e a chave.
   */
  public void createIdJsf() {
    idJsf = "idComponentParameter" + (id == null ? "" : id) + CharacterUtils.onlyNumberOrLetter(system() + key());
  }

  @Override
  public String getIdJsf() {
    return idJsf;
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public BigInteger getValueInteger() {
    return valueInteger;
  }

  @Override
  public void setValueInteger(BigInteger valueInteger) {
    this.valueInteger = valueInteger;
  }

  @Override
  public BigDecimal getValueDecimal() {
    return valueDecimal;
  }

  @Override
  public void setValueDecimal(BigDecimal valueDecimal) {
    this.valueDecimal = valueDecimal;
  }

  @Override
  public LocalDateTime getValueDateTime() {
    return valueDateTime;
  }

  @Override
  public void setValueDateTime(LocalDateTime valueDateTime) {
    this.valueDateTime = valueDateTime;
  }

  @Override
  public String getValueString() {
    return valueString;
  }

  @Override
  public void setValueString(String valueString) {
    this.valueString = valueString;
  }

  @Override
  public String getValueMemo() {
    return valueMemo;
  }

  @Override
  public void setValueMemo(String valueMemo) {
    this.valueMemo = valueMemo;
  }

  @Override
  public byte[] getValueBinary() {
    return valueBinary;
  }

  @Override
  public void setValueBinary(byte[] valueBinary) {
    this.valueBinary = valueBinary;
  }

  @Override
  public String getValueOtherInformation() {
    return valueOtherInformation;
  }

  @Override
  public void setValueOtherInformation(String valueOtherInformation) {
    this.valueOtherInformation = valueOtherInformation;
  }

  @Override
  public boolean isCollection() {
    return false;
  }

  @Override
  public boolean isArray() {
    return false;
  }

  /**
   * @return Tipo do campo na tela; null quando o parâmetro não o define.
   */
  @Override
  public FieldType getType() {
    return null;
  }

  @Override
  public boolean isLocalDate() {
    return false;
  }

  @Override
  public boolean isLocalDateTime() {
    return getClassValue() == LocalDateTime.class;
  }
}
