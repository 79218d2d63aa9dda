/*
 * Hibernate Envers revision listener that stores the current user's id on each new revision entity
 * implementing IAudited. The user comes from the UserInformation singleton. Any failure, including
 * a missing user, is caught and logged as a warning, so the revision is still written, without a
 * user id.
 */
package br.com.pelveria.crud.listener;

import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.model.IAudited;
import br.com.pelveria.model.IUser;
import br.com.pelveria.model.UserInformation;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;

import org.hibernate.envers.RevisionListener;

public class AuditedListener implements RevisionListener {

    @Override
    public void newRevision(Object auditEntity) {

        try {
            if (IAudited.class.isAssignableFrom(auditEntity.getClass())) {

                IUser usuario = UserInformation.getInstance().get();

                IAudited revision = (IAudited) auditEntity;
                // The exception thrown here is caught below, so a missing user only produces a
                // warning.
                if (usuario == null) {
                    throw new ValidationException(BundleUtils.messageBundle("message.usuarioNaoLocalizadoSessao"));
                }
                revision.setUser(usuario.getId());
            }
        } catch (Exception e) {
            LogUtils.warning("NAO FOI POSSIVEL GRAVAR USUARIO ID NA ENTIDADE: "
                    + auditEntity.getClass().getName() + " ERRO ORIGINAL: " + e.getMessage());
        }
    }
}
