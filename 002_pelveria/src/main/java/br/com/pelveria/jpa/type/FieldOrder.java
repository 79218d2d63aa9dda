package br.com.pelveria.jpa.type;

import br.com.pelveria.model.type.OrderType;

import java.io.Serializable;
import java.util.Objects;

/**
 * Ordenação de um atributo da entidade no JPQL. O atributo recebe o alias da entidade, a não ser
 * que já o traga. Dois FieldOrder com o mesmo atributo e a mesma direção são iguais.
 */
public final class FieldOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String field;
	private final OrderType order;

	private FieldOrder(final String field, final OrderType order) {
		this.field = field;
		this.order = order;
	}

	/**
	 * @param field Atributo da entidade, ex.: "nome" ou "pessoa.nome".
	 * @return Ordenação crescente do atributo.
	 */
	public static FieldOrder asc(final String field) {
		return new FieldOrder(field, OrderType.ASC);
	}

	/**
	 * @param field Atributo da entidade, ex.: "nome" ou "pessoa.nome".
	 * @return Ordenação decrescente do atributo.
	 */
	public static FieldOrder desc(final String field) {
		return new FieldOrder(field, OrderType.DESC);
	}

	public String getField() {
		return field;
	}

	public OrderType getOrder() {
		return order;
	}

	/**
	 * @return Sempre true: todo FieldOrder recebe o alias da entidade (ver a descrição da classe).
	 */
	public boolean isAddPrefix() {
		return true;
	}

	public boolean isAsc() {
		return OrderType.ASC.equals(order);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final FieldOrder that = (FieldOrder) o;
		return Objects.equals(field, that.field) && order == that.order;
	}

	@Override
	public int hashCode() {
		return Objects.hash(field, order);
	}
}
