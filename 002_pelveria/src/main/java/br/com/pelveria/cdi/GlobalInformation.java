package br.com.pelveria.cdi;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.SessionScoped;
import javax.enterprise.inject.spi.CDI;

/**
 * 
 * <h1>Informações globais do usuário, guardadas por chave.</h1>
 * <p>
 * Com o contexto de sessão do CDI ativo (requisição web) os valores ficam na sessão do usuário.
 * Sem ele (sem container CDI, fora de uma requisição, testes, processos em lote) ficam na thread
 * corrente; nesse caso quem define um valor deve removê-lo ao terminar (set com valor null).
 * </p>
 * 
 */
@SessionScoped
public class GlobalInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final ThreadLocal<GlobalInformation> THREAD_INFORMATION = ThreadLocal.withInitial(GlobalInformation::new);

	private final Map<String, Object> values = new ConcurrentHashMap<>();

	/**
	 * @return Informações da sessão corrente ou, sem sessão ativa, da thread corrente.
	 */
	public static GlobalInformation getInstance() {
		try {
			if (CDI.current().getBeanManager().getContext(SessionScoped.class).isActive()) {
				return CDI.current().select(GlobalInformation.class).get();
			}
		} catch (RuntimeException | LinkageError ex) {
			// sem container CDI ou sem contexto de sessão.
		}
		return THREAD_INFORMATION.get();
	}

	/**
	 * Define o valor da chave.
	 * 
	 * @param key Chave.
	 * @param value Valor, null remove a chave.
	 */
	public void set(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	/**
	 * @param key Chave.
	 * @return Valor da chave, null quando não definido.
	 */
	public Object get(String key) {
		return values.get(key);
	}

}
