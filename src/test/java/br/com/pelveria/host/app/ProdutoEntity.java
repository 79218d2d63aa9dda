/*
 * Maps a tenant's product to tb_produto; Envers audits it and it is marked for logical deletion. A
 * product has one main category, which is fetched with it, and a set of further categories
 * (secoes) linked through tb_produtosecao. Ids come from sequence sq_idproduto one value at a
 * time.
 */
package br.com.pelveria.host.app;

import br.com.pelveria.annotation.PelveRiaExclusionLogic;
import br.com.pelveria.annotation.PelveRiaJoinFetch;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Filter;
import org.hibernate.envers.Audited;

/**
 * Test application's entity: a product of a tenant, deleted logically (dh_exclusao), read with its
 * category (join fetch), shown in other sections (categories).
 */
@Audited
@Entity(name = "produto")
@Table(name = "tb_produto")
@SequenceGenerator(name = "ProdutoIdSequence", sequenceName = "sq_idproduto", allocationSize = 1)
@PelveRiaExclusionLogic
public class ProdutoEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "ProdutoIdSequence")
	@Column(name = "id_produto")
	private Long id;

	@Column(name = "nm_produto", length = 100, nullable = false)
	private String nome;

	@Column(name = "qt_produto")
	private Integer quantidade;

	@Column(name = "ds_produto", length = 200)
	private String descricao;

	@ManyToOne
	@JoinColumn(name = "id_categoria")
	@PelveRiaJoinFetch
	private CategoriaEntity categoria;

	/**
	 * The join table pairs id_produto with id_categoria. When the Hibernate filter named tenant is
	 * enabled on the session, it restricts which categories this collection loads. The set starts
	 * empty, so a newly built product never has null sections.
	 */
	@ManyToMany
	@JoinTable(name = "tb_produtosecao", joinColumns = @JoinColumn(name = "id_produto"),
			inverseJoinColumns = @JoinColumn(name = "id_categoria"))
	@Filter(name = "tenant")
	private Set<CategoriaEntity> secoes = new HashSet<>();

	public ProdutoEntity() {
		// JPA
	}

	public ProdutoEntity(String nome, Integer quantidade, String descricao, CategoriaEntity categoria,
			CategoriaEntity... secoes) {
		this.nome = nome;
		this.quantidade = quantidade;
		this.descricao = descricao;
		this.categoria = categoria;
		// Set.of throws on a duplicate or null argument, so each section must be given once and be
		// non-null. Passing no sections leaves the set empty.
		this.secoes.addAll(Set.of(secoes));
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

	public Integer getQuantidade() {
		return quantidade;
	}

	public CategoriaEntity getCategoria() {
		return categoria;
	}

	/**
	 * Returns the entity's own set, not a copy, so ProdutoDao and other callers see and can change
	 * the live sections.
	 */
	public Set<CategoriaEntity> getSecoes() {
		return secoes;
	}
}
