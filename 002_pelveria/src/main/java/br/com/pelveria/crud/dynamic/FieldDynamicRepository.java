/*
 * CRUD repository contract for FieldDynamicEntity, implemented by FieldDynamicDao; getInstance
 * looks the bean up through CDI for code without injection.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.CrudRepository;

import javax.enterprise.inject.spi.CDI;

@PelveRiaRepository
public interface FieldDynamicRepository extends CrudRepository<FieldDynamicEntity> {

  static FieldDynamicRepository getInstance() {
    return CDI.current().select(FieldDynamicRepository.class).get();
  }

}
