/*
 * Maps an order to tb_crud_pedido for the CRUD and listener tests. An order links to a customer,
 * and its number is assigned per customer. The tests expect deletion to set an exclusion date
 * instead of removing the row, and expect each insert and load of an order to raise a
 * DataConfidential event.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.annotation.PelveRiaAutoIncrement;
import br.com.pelveria.annotation.PelveRiaConfidential;
import br.com.pelveria.annotation.PelveRiaExclusionLogic;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.Audited;

/**
 * Test application's entity: an order of a customer, numbered per customer, deleted logically,
 * whose accesses are recorded.
 */
@Audited
@Entity(name = "crudPedido")
@Table(name = "tb_crud_pedido")
@SequenceGenerator(name = "CrudPedidoIdSequence", sequenceName = "sq_idcrudpedido", allocationSize = 1)
@PelveRiaExclusionLogic
@PelveRiaConfidential
public class PedidoEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "CrudPedidoIdSequence")
	@Column(name = "id_pedido")
	private Long id;

	/**
	 * Grouped by customer: Ana's two orders get 1 and 2 and Bia's gets 1. Deleting number 2 does
	 * not free it, because the next order for Ana gets 3.
	 */
	@PelveRiaAutoIncrement(fieldGroups = "cliente")
	@Column(name = "nr_pedido")
	private Integer numero;

	/**
	 * May be null, as in an insert with no customer. Because of this link, the tests expect
	 * deleting a customer that has orders to fail with DeleteException.
	 */
	@ManyToOne
	@JoinColumn(name = "id_cliente")
	private ClienteEntity cliente;

	public PedidoEntity() {
		// JPA
	}

	public PedidoEntity(ClienteEntity cliente) {
		this.cliente = cliente;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getNumero() {
		return numero;
	}

	public ClienteEntity getCliente() {
		return cliente;
	}
}
