/*
 * Contract for objects that expose their dynamic column values as a string-to-string map.
 */
package br.com.pelveria.crud.dynamic;

import java.util.Map;

public interface IDynamicColumn {

  Map<String, String> getDynamicColumn();

  void setDynamicColumn(Map<String, String> valuesDynamic);

}
