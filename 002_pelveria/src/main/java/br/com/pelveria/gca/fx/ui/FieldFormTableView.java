/*
 * Row model for the field-definition table: each cell value lives in a JavaFX property, exposed
 * through an xxxProperty() accessor that PropertyValueFactory and the table cells bind to, plus
 * getters and setters that read and write that same property. Table edits and setter calls
 * therefore act on one shared state per row. The type is kept as a string and turned back into a
 * FieldType only on demand by getTipoCampo.
 */
package br.com.pelveria.gca.fx.ui;

import br.com.pelveria.util.type.FieldType;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class FieldFormTableView {
	private final StringProperty atributo;
	private final StringProperty campoTabela;
	private final StringProperty descricao;
	private final StringProperty tipo;
	/**
	 * Size has no table column; it is filled from the chosen type's width when the type column is
	 * edited.
	 */
	private final IntegerProperty tamanho;
	private final IntegerProperty linha;
	private final IntegerProperty coluna;
	private final BooleanProperty obrigatorio;
	private final BooleanProperty grid;
	private final BooleanProperty pesquisa;
	private final BooleanProperty addView;

	/**
	 * Arguments come in a different order from the fields: addView follows tipo and tamanho
	 * precedes linha. The Integer and Boolean arguments are unboxed by the Simple*Property
	 * constructors, so null for any of them throws NullPointerException, while null strings are
	 * accepted.
	 */
	public FieldFormTableView(String atributo, String campoTabela, String descricao, 
			String tipo, Boolean addView, Integer tamanho, Integer linha, Integer coluna, Boolean obrigatorio, Boolean grid,	
			Boolean pesquisa) {
		this.atributo = new SimpleStringProperty(atributo);
		this.campoTabela = new SimpleStringProperty(campoTabela);
		this.descricao = new SimpleStringProperty(descricao);
		this.tipo = new SimpleStringProperty(tipo);
		this.linha = new SimpleIntegerProperty(linha);
		this.coluna = new SimpleIntegerProperty(coluna);
		this.obrigatorio = new SimpleBooleanProperty(obrigatorio);
		this.grid = new SimpleBooleanProperty(grid);
		this.pesquisa = new SimpleBooleanProperty(pesquisa);
		this.tamanho = new SimpleIntegerProperty(tamanho);
		this.addView = new SimpleBooleanProperty(addView);
	}
	
	public StringProperty atributoProperty() {
		return atributo;
	}

	public StringProperty campoTabelaProperty() {
		return campoTabela;
	}

	public StringProperty descricaoProperty() {
		return descricao;
	}

	public StringProperty tipoProperty() {
		return tipo;
	}
	
	public IntegerProperty tamanhoProperty() {
		return tamanho;
	}
	
	public IntegerProperty linhaProperty() {
		return linha;
	}
	
	public IntegerProperty colunaProperty() {
		return coluna;
	}
	
	public BooleanProperty obrigatorioProperty() {
		return obrigatorio;
	}

	public BooleanProperty gridProperty() {
		return grid;
	}

	public BooleanProperty pesquisaProperty() {
		return pesquisa;
	}
	
	public BooleanProperty addViewProperty() {
		return addView;
	}

	public void setObrigatorio(Boolean obrigatorio) {
		this.obrigatorio.set(obrigatorio);
	}

	public void setGrid(Boolean grid) {
		this.grid.set(grid);
	}

	public void setPesquisa(Boolean pesquisa) {
		this.pesquisa.set(pesquisa);
	}

	public void setAddView(Boolean addView) {
		this.addView.set(addView);
	}

	public String getAtributo() {
		return atributo.get();
	}

	/**
	 * Lowercases only the first character and keeps the rest: "NomeLocal" becomes "nomeLocal" and
	 * "URL" becomes "uRL". Null and empty strings are stored unchanged, which also keeps substring
	 * from failing on them.
	 */
	public void setAtributo(String atributo) {
		if (atributo == null || atributo.isEmpty()) {
			this.atributo.set(atributo);
			return;
		}
		this.atributo.set(atributo.substring(0,1).toLowerCase() + 
				atributo.substring(1));
	}

	public String getCampoTabela() {
		return campoTabela.get();
	}

	public void setCampoTabela(String campoTabela) {
		this.campoTabela.set(campoTabela);
	}
	
	public String getDescricao() {
		return descricao.get();
	}

	public void setDescricao(String descricao) {
		this.descricao.set(descricao);
	}

	public String getTipo() {
		return tipo.get();
	}

	public void setTipo(String tipo) {
		this.tipo.set(tipo);
	}
		
	/**
	 * The property's int is boxed, so the result is never null; a property built from 0 yields 0.
	 */
	public Integer getTamanho() {
		return tamanho.get();
	}

	/**
	 * A null argument throws NullPointerException when unboxed into the int property; the other
	 * Integer and Boolean setters behave the same way.
	 */
	public void setTamanho(Integer tamanho) {
		this.tamanho.set(tamanho);
	}
	
	public Integer getLinha() {
		return linha.get();
	}

	public void setLinha(Integer linha) {
		this.linha.set(linha);
	}

	public Integer getColuna() {
		return coluna.get();
	}

	public void setColuna(Integer coluna) {
		this.coluna.set(coluna);
	}

	public Boolean isObrigatorio() {
		return obrigatorio.get();
	}

	public Boolean isGrid() {
		return grid.get();
	}

	public Boolean isPesquisa() {
		return pesquisa.get();
	}

	public Boolean isAddView() {
		return addView.get();
	}
	
	/**
	 * Works only while tipo holds an exact FieldType constant name: any other string throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public FieldType getTipoCampo() {
		return FieldType.valueOf(tipo.getValue());
	}
}
