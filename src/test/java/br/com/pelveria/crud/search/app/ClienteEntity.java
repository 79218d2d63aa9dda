/*
 * Maps a customer of a tenant to tb_cliente, with a name and a map of dynamic field values stored
 * as rows of tb_clientedinamico joined by id_cliente. It implements IDynamicColumn through
 * getDynamicColumn and setDynamicColumn, which hand out and replace the whole map. Only nome is
 * marked as a grid column.
 */
package br.com.pelveria.crud.search.app;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.crud.dynamic.IDynamicColumn;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Test application's entity: a customer of a tenant, with the values of its dynamic fields by
 * column name.
 */
@Entity(name = "cliente")
@Table(name = "tb_cliente")
@SequenceGenerator(name = "ClienteIdSequence", sequenceName = "sq_idcliente", allocationSize = 1)
public class ClienteEntity extends CrudMultiTenantEntity implements IDynamicColumn {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "ClienteIdSequence")
	@Column(name = "id_cliente")
	private Long id;

	@Column(name = "nm_cliente", length = 100, nullable = false)
	@PelveRiaColumnDataTable(title = "label.nome")
	private String nome;

	/**
	 * Each entry becomes one row keyed by nm_coluna with its value in ds_valor; the map starts
	 * empty, so a new customer has one to fill.
	 */
	@ElementCollection
	@CollectionTable(name = "tb_clientedinamico", joinColumns = @JoinColumn(name = "id_cliente"))
	@MapKeyColumn(name = "nm_coluna")
	@Column(name = "ds_valor")
	private Map<String, String> dynamicColumn = new HashMap<>();

	/**
	 * JPA needs this no-argument constructor to build entities from loaded rows.
	 */
	public ClienteEntity() {
		// JPA
	}

	/**
	 * Copies the entries into the entity's own map, so later changes to the caller's map don't
	 * reach it; a null map throws.
	 */
	public ClienteEntity(String nome, Map<String, String> dynamicColumn) {
		this.nome = nome;
		this.dynamicColumn.putAll(dynamicColumn);
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	@Override
	public Map<String, String> getDynamicColumn() {
		return dynamicColumn;
	}

	/**
	 * Keeps the given map itself, so unlike the constructor the entity then shares the caller's
	 * map.
	 */
	@Override
	public void setDynamicColumn(Map<String, String> valuesDynamic) {
		this.dynamicColumn = valuesDynamic;
	}
}
