/*
 * Maps a tenant's book to table tb_livro and uses annotations to declare how a search screen
 * filters and lists it. Titulo, two page-count bounds, a genre combobox and an availability
 * checkbox form a two-row search form. A JPA condition on ano, bound by :anoMinimo, is offered as
 * an extra filter. The result grid shows titulo, paginas and genero, and titulo is named as the
 * ordering field. Ids come from sequence sq_idlivro one value at a time.
 */
package br.com.pelveria.crud.search.app;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.annotation.PelveRiaOrderBy;
import br.com.pelveria.annotation.PelveRiaOrderByField;
import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.annotation.PelveRiaSearchWhereJpa;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import java.util.Arrays;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Test application's entity: a book of a tenant, with its search form and grid declared by
 * annotations.
 */
@Entity(name = "livro")
@Table(name = "tb_livro")
@SequenceGenerator(name = "LivroIdSequence", sequenceName = "sq_idlivro", allocationSize = 1)
@PelveRiaOrderBy(fields = @PelveRiaOrderByField("titulo"))
@PelveRiaSearchWhereJpa(id = "publicadoDesde", conditionWhereJpa = "livro.ano >= :anoMinimo", description = "label.publicadoDesde")
@PelveRiaColumnDataTable(field = "genero", title = "label.genero", type = FieldType.TYPE, position = 3)
public class LivroEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "LivroIdSequence")
	@Column(name = "id_livro")
	private Long id;

	@Column(name = "nm_titulo", length = 100, nullable = false)
	@PelveRiaSearchField(label = "label.titulo", type = FieldType.DESCRIPTION, row = 1, column = 1)
	@PelveRiaColumnDataTable(title = "label.titulo", position = 1)
	private String titulo;

	/**
	 * Two search fields on one attribute make a range, through their LARGER_EQUAL and LESS_EQUAL
	 * conditions; for example, entering 100 and 300 asks for books of 100 to 300 pages.
	 */
	@Column(name = "qt_paginas")
	@PelveRiaSearchField(label = "label.paginas", type = FieldType.INTEGER, condition = ConditionSearchType.LARGER_EQUAL, row = 1, column = 2)
	@PelveRiaSearchField(label = "label.paginas", type = FieldType.INTEGER, condition = ConditionSearchType.LESS_EQUAL, row = 1, column = 3)
	@PelveRiaColumnDataTable(title = "label.paginas", type = FieldType.INTEGER, position = 2, order = true)
	private Integer paginas;

	/**
	 * The constant's name is stored, so renaming a GeneroType constant would stop existing rows
	 * from mapping. The combobox takes its items from getGeneros and shows each item's name.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_genero", length = 10)
	@PelveRiaSearchFieldCombobox(label = "label.genero", fieldItems = "generos", fieldShow = "name", row = 2, column = 1)
	private GeneroType genero;

	@Column(name = "sn_disponivel")
	@PelveRiaSearchFieldCheckbox(label = "label.disponivel", row = 2, column = 2)
	private Boolean disponivel;

	/**
	 * ano has no search field of its own; in this class it appears only in the class-level
	 * condition livro.ano >= :anoMinimo.
	 */
	@Column(name = "nr_ano")
	private Integer ano;

	public LivroEntity() {
		// JPA
	}

	/**
	 * id is left null so that persist takes it from the sequence.
	 */
	public LivroEntity(String titulo, Integer paginas, GeneroType genero, Boolean disponivel, Integer ano) {
		this.titulo = titulo;
		this.paginas = paginas;
		this.genero = genero;
		this.disponivel = disponivel;
		this.ano = ano;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getTitulo() {
		return titulo;
	}

	/**
	 * @return Items of the genre's combobox.
	 */
	public Collection<GeneroType> getGeneros() {
		// A new list of every GeneroType constant, in declaration order, which the genre combobox
		// names through fieldItems.
		return Arrays.asList(GeneroType.values());
	}
}
