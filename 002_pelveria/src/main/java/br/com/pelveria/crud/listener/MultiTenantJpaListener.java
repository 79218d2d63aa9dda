/*
 * Before insert, fills a tenant id left at 0 from the MultiTenant singleton and refuses the insert
 * when no tenant is set.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.exception.MultiTenantException;
import br.com.pelveria.model.ICrudMultiTenantEntity;
import br.com.pelveria.model.MultiTenant;
import br.com.pelveria.util.BundleUtils;

import javax.persistence.PrePersist;

public class MultiTenantJpaListener {

    @PrePersist
    public void prePersist(ICrudMultiTenantEntity entity) {
        // A nonzero id is kept, so callers can persist into a chosen tenant explicitly.
        if (entity.getMultiTenantId() == 0) {
            MultiTenant multiTenant = MultiTenant.getInstance();
            if (!multiTenant.exists()) {
                throw new MultiTenantException(BundleUtils.messageBundle("message.multiTenantIdNaoAdicionadoSessao"));
            }
            entity.setMultiTenantId(multiTenant.get());
        }
    }
}
