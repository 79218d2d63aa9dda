/*
 * Maps a supplier to tb_fornecedor and annotates its fields, so the framework can derive the REST
 * search model, the grid columns and the default order from them. nome is both a search field and
 * a column, segmento and limite are search fields only, and cidade and prazo are columns only.
 * Rows are ordered by nome, and tenant handling comes from CrudMultiTenantEntity.
 */
package br.com.pelveria.crud.rest.app;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.annotation.PelveRiaOrderBy;
import br.com.pelveria.annotation.PelveRiaOrderByField;
import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;
import br.com.pelveria.util.type.ConditionSearchType;
import br.com.pelveria.util.type.FieldType;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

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
 * Test application's entity: a supplier of a tenant, with its search field and grid columns, served
 * by {@link FornecedorRest}; JSON sets its fields.
 */
@Entity(name = "fornecedor")
@Table(name = "tb_fornecedor")
@SequenceGenerator(name = "FornecedorIdSequence", sequenceName = "sq_idfornecedor", allocationSize = 1)
@PelveRiaOrderBy(fields = @PelveRiaOrderByField("nome"))
public class FornecedorEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids come from sq_idfornecedor one per insert, since allocationSize is 1.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "FornecedorIdSequence")
	@Column(name = "id_fornecedor")
	private Long id;

	/**
	 * Labels are message keys; the REST test sees label.nome resolved to Nome in both the filter
	 * and the column title.
	 */
	@Column(name = "nm_fornecedor", length = 100, nullable = false)
	@PelveRiaSearchField(label = "label.nome", type = FieldType.DESCRIPTION, row = 1, column = 1)
	@PelveRiaColumnDataTable(title = "label.nome", position = 1)
	private String nome;

	@Column(name = "nm_cidade", length = 50)
	@PelveRiaColumnDataTable(title = "label.cidade", position = 2)
	private String cidade;

	/**
	 * position orders the grid as nome, cidade, prazo, which the column list and every report
	 * follow.
	 */
	@Column(name = "qt_prazo")
	@PelveRiaColumnDataTable(title = "label.prazo", type = FieldType.INTEGER, position = 3)
	private Integer prazo;

	/**
	 * Stored by enum name, which must fit 10 characters; the combobox takes its items from the
	 * segmentos property and shows each item's name.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_segmento", length = 10)
	@PelveRiaSearchFieldCombobox(label = "label.segmento", fieldItems = "segmentos", fieldShow = "name", row = 1, column = 2)
	private SegmentoType segmento;

	/**
	 * The filter id limiteMinimo differs from the field name, so clients send the value under
	 * limiteMinimo; LARGER_EQUAL keeps rows whose limite is at least that value.
	 */
	@Column(name = "vl_limite", precision = 19, scale = 2)
	@PelveRiaSearchField(id = "limiteMinimo", label = "label.limite", type = FieldType.MONEY, condition = ConditionSearchType.LARGER_EQUAL, row = 1, column = 3)
	private BigDecimal limite;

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

	public String getCidade() {
		return cidade;
	}

	public Integer getPrazo() {
		return prazo;
	}

	public SegmentoType getSegmento() {
		return segmento;
	}

	public BigDecimal getLimite() {
		return limite;
	}

	/**
	 * @return Items of the segment's combobox; not in the entity's JSON.
	 */
	@JsonIgnore
	public List<SegmentoType> getSegmentos() {
		// Each call returns a new list of both segments in declaration order.
		return Arrays.asList(SegmentoType.values());
	}
}
