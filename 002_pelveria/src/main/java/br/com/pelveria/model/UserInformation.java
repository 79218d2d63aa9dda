package br.com.pelveria.model;

import br.com.pelveria.cdi.GlobalInformation;

/**
 * 
 * <h1>Usuário corrente.</h1>
 * <p>
 * Guardado no {@link GlobalInformation} com a chave {@link Constant#PELVERIA_USERINFORMATION}; a
 * aplicação o define no login.
 * </p>
 * 
 */
public final class UserInformation {

	private static final UserInformation INSTANCE = new UserInformation();

	private UserInformation() {
	}

	/**
	 * @return Instância das informações do usuário.
	 */
	public static UserInformation getInstance() {
		return INSTANCE;
	}

	/**
	 * @return Usuário corrente, null quando não definido.
	 */
	public IUser get() {
		return (IUser) GlobalInformation.getInstance().get(Constant.PELVERIA_USERINFORMATION);
	}

	/**
	 * Define o usuário corrente.
	 * 
	 * @param user Usuário, null remove o usuário.
	 */
	public void set(IUser user) {
		GlobalInformation.getInstance().set(Constant.PELVERIA_USERINFORMATION, user);
	}

}
