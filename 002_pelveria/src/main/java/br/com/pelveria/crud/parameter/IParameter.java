package br.com.pelveria.crud.parameter;

import br.com.pelveria.model.IFieldType;
import br.com.pelveria.util.BundleUtils;

import java.util.Collection;

/**
 * Interface para definição de Parâmetros.
 *
 * @param <T> tipo do parâmetro.
 */

public interface IParameter<T> extends IParameterValue, IFieldType {

  Long getId();

  void setId(Long id);

  String system();

  String key();

  /**
   * The default category is the localized text of the bundle key label.geral.
   */
  default String category() {
    return  BundleUtils.messageBundle("label.geral");
  }

  String description();

  String explanation();

  T getValue();

  void setValue(T value);

  /**
   * Defaults to one value per tenant. Return false to share one row across tenants, stored with
   * tenant id 0.
   */
  default boolean isMultiTenant() {
    return true;
  }

  void valid();

  Collection<?> getList();

  void save();

  void reload();

  /**
   * Retorna booleano que determina se é um parâmetro interno do sistema.
   *
   * @return Verdadeiro se é um parâmetro interno.
   */
  default boolean isInternal() {
    return false;
  }

}
