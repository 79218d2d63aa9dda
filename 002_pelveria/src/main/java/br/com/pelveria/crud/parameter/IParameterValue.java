/*
 * Typed value slots shared by stored parameter entities and parameter beans, one getter and setter
 * pair per storage kind. BaseParameterService copies every pair between bean and entity in both
 * directions, so a new slot must be added to both copies.
 */
package br.com.pelveria.crud.parameter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;

/**
 * Interface que define as molduras de valores para um
 * tipo de dados primitivos.
 *
 */
public interface IParameterValue extends Serializable {

  BigInteger getValueInteger();

  void setValueInteger(BigInteger valueInteger);

  BigDecimal getValueDecimal();

  void setValueDecimal(BigDecimal valueDecimal);

  LocalDateTime getValueDateTime();

  void setValueDateTime(LocalDateTime valueDateTime);

  String getValueString();

  void setValueString(String valueString);

  String getValueMemo();

  void setValueMemo(String valueMemo);

  byte[] getValueBinary();

  void setValueBinary(byte[] valueBinary);

  String getValueOtherInformation();

  void setValueOtherInformation(String valueOtherInformation);
}
