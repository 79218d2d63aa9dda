package br.com.pelveria.crud.util;

/**
 * Numeração automática dos atributos anotados com PelveRiaAutoIncrement, na inclusão e na
 * alteração. EntityManagerProduces reconhece as chamadas vindas desta classe pelo nome.
 */
public final class AutoIncrementUtils {

	private AutoIncrementUtils() {
	}
}
