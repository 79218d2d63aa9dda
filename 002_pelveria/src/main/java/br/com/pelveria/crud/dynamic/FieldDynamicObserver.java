/*
 * CDI observer for FieldDynamicEntity events. When an event qualified with PelveRiaEventLoadCrud
 * fires, it passes the entity to InitializeUtils.initializeCollectionLazy. Private observer
 * methods still receive events because the container invokes them.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaEventCreateEntity;
import br.com.pelveria.annotation.PelveRiaEventLoadCrud;
import br.com.pelveria.crud.util.InitializeUtils;

import javax.enterprise.event.Observes;

public class FieldDynamicObserver {

  private void loadCrud(@PelveRiaEventLoadCrud @Observes FieldDynamicEntity entity) {
    InitializeUtils.initializeCollectionLazy(entity);
  }

  private void createEntity(@PelveRiaEventCreateEntity @Observes FieldDynamicEntity fieldDynamic) {

  }

}
