/*
 * JPA listener on multi-tenant entities that, before insert and before update, hands the entity to
 * a VerifyExclusive bean found through CDI for its uniqueness checks. When CDI is unavailable, the
 * IllegalStateException is logged and the save goes ahead without the check.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.model.ICrudMultiTenantEntity;
import br.com.pelveria.util.LogUtils;

import javax.enterprise.inject.spi.CDI;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class ExclusiveJpaListener {

    @PrePersist
    public void prePersist(ICrudMultiTenantEntity entity) {
        verify(entity);
    }

    @PreUpdate
    public void preUpdate(ICrudMultiTenantEntity entity) {
        verify(entity);
    }

    private void verify(ICrudMultiTenantEntity entity) {
        try {
            // If CDI offers no VerifyExclusive instance, findAny is empty and nothing is checked;
            // an ExclusiveException from verify still reaches the caller.
            CDI.current().select(VerifyExclusive.class).stream().findAny().ifPresent(o -> o.verify(entity));
        }  catch (IllegalStateException ex) {
            LogUtils.warning("Não foi possível verificar registro de exclusividade devido ao " + ex.getMessage());
        }
    }
}
