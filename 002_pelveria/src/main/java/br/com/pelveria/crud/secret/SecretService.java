package br.com.pelveria.crud.secret;

import br.com.pelveria.model.IBaseEntity;
import br.com.pelveria.model.UserInformation;
import br.com.pelveria.model.type.ActionCrudType;

import java.util.Date;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Event;
import javax.enterprise.inject.spi.CDI;
import javax.inject.Inject;

/**
 * Registro dos acessos às entidades confidenciais (PelveRiaConfidential): cada inclusão,
 * alteração, exclusão e consulta vira um {@link DataConfidential}, com o usuário corrente e a
 * data e hora, entregue aos observadores da aplicação, que o guardam onde quiserem.
 * <p>
 * O registro é disparado de dentro dos callbacks do JPA (ConfidentialJpaListener): um
 * observador que grave no banco de dados deve usar a sua própria transação (REQUIRES_NEW).
 * </p>
 */
@ApplicationScoped
public class SecretService {

	@Inject
	private Event<DataConfidential> event;

	/**
	 * @return O serviço, pelo container CDI.
	 */
	public static SecretService getInstance() {
		return CDI.current().select(SecretService.class).get();
	}

	/**
	 * Registra o acesso à entidade confidencial.
	 *
	 * @param entity Entidade acessada.
	 * @param action Ação sobre a entidade.
	 */
	public void saveDataConfidential(IBaseEntity entity, ActionCrudType action) {
		event.fire(new DataConfidential(entity, action, UserInformation.getInstance().get(), new Date()));
	}
}
