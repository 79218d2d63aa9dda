/*
 * CRUD service for FieldDynamicEntity over FieldDynamicRepository, with all logic from
 * CrudService; getInstance looks the bean up through CDI for callers without injection.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.service.CrudService;

import javax.enterprise.inject.spi.CDI;

@PelveRiaService
public class FieldDynamicService extends CrudService<FieldDynamicEntity, FieldDynamicRepository> {

  public static FieldDynamicService getInstance() {
    return CDI.current().select(FieldDynamicService.class).get();
  }

}
