/*
 * JPA callbacks registered on BaseParameterEntity that run before each insert and each update, and
 * both route into one shared method so the two paths get the same adjustments.
 */
package br.com.pelveria.crud.parameter;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Listener de base de parâmetro.
 */
public class BaseParameterJpaListener {

  @PrePersist
  public void ajustaValoresInclusao(BaseParameterEntity entity) {
    configura(entity);
  }

  @PreUpdate
  public void ajustaValoresAtualizacao(BaseParameterEntity entity) {
    configura(entity);
  }

  private void configura(BaseParameterEntity entity) {
  }
}
