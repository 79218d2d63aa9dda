/*
 * Maps a tenant's product category, which holds only a required name, to tb_categoria, and
 * Hibernate Envers keeps its change history (@Audited). Ids come from sequence sq_idcategoria one
 * value at a time.
 */
package br.com.pelveria.host.app;

import br.com.pelveria.crud.entity.CrudMultiTenantEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.Audited;

/**
 * Test application's entity: a product category of a tenant.
 */
@Audited
@Entity(name = "categoria")
@Table(name = "tb_categoria")
@SequenceGenerator(name = "CategoriaIdSequence", sequenceName = "sq_idcategoria", allocationSize = 1)
public class CategoriaEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "CategoriaIdSequence")
	@Column(name = "id_categoria")
	private Long id;

	@Column(name = "nm_categoria", length = 100, nullable = false)
	private String nome;

	public CategoriaEntity() {
		// JPA
	}

	/**
	 * id stays null until persist draws it from the sequence; ProdutoDao relies on that null to
	 * tell which categories are new.
	 */
	public CategoriaEntity(String nome) {
		this.nome = nome;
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
}
