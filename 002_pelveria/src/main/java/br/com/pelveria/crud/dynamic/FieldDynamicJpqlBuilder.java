/*
 * JPQL builder bound to FieldDynamicEntity; the private constructor leaves newInstance as the only
 * way to get one, and each call returns a fresh builder.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.jpa.api.ClientJpql;

public class FieldDynamicJpqlBuilder extends ClientJpql<FieldDynamicEntity> {

  private FieldDynamicJpqlBuilder(){
    super(FieldDynamicEntity.class);
  }

  public static FieldDynamicJpqlBuilder newInstance() {
    return new FieldDynamicJpqlBuilder();
  }

}
