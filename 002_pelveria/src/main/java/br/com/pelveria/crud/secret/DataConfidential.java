package br.com.pelveria.crud.secret;

import br.com.pelveria.model.IBaseEntity;
import br.com.pelveria.model.IUser;
import br.com.pelveria.model.type.ActionCrudType;

import java.util.Date;

/**
 * Um acesso a uma entidade confidencial, registrado pelo {@link SecretService}.
 */
public class DataConfidential {

	private final IBaseEntity entity;

	private final ActionCrudType action;

	private final IUser user;

	private final Date dateHour;

	public DataConfidential(IBaseEntity entity, ActionCrudType action, IUser user, Date dateHour) {
		this.entity = entity;
		this.action = action;
		this.user = user;
		this.dateHour = dateHour;
	}

	/**
	 * @return Entidade acessada.
	 */
	public IBaseEntity getEntity() {
		return entity;
	}

	/**
	 * @return Ação sobre a entidade.
	 */
	public ActionCrudType getAction() {
		return action;
	}

	/**
	 * @return Usuário corrente, null quando não definido.
	 */
	public IUser getUser() {
		return user;
	}

	/**
	 * @return Data e hora do acesso.
	 */
	public Date getDateHour() {
		return dateHour;
	}
}
