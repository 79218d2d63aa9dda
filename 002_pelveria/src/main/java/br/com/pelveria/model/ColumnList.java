/*
 * Holds the settings of one data table column: title, bound field, type, sub-query, style,
 * position, width and flags for ordering, visibility and totals. The constructor sets title, field
 * and type, and fluent setters return the same instance so calls can be chained. Unset values keep
 * Java defaults: position 0, width null, and ordering, visibility and totalizing all false. A new
 * column therefore stays hidden until visible() or visible(true) is called.
 */
package br.com.pelveria.model;

import br.com.pelveria.util.type.FieldType;

/**
 * 
 * <h1>Implementação da classe {@link IColumnList}.</h1>
 *  
 */
public class ColumnList implements IColumnList {

	private String title;
	private String field;
	private String subQuery;
	private String style;
	private int position;
	private boolean order;
	private Integer width;
	private FieldType type;
	private boolean visible;
	private boolean totalize;
	
	public ColumnList(String title, String field, FieldType type) {
		super();
		this.title = title;
		this.field = field;
		this.type = type;		
	}	

	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public ColumnList title(String title) {
		this.title = title;
		return this;
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public ColumnList field(String field) {
		this.field = field;
		return this;
	}
	
	@Override
	public String getSubQuery() {
		return subQuery;
	}

	@Override
	public ColumnList subQuery(String subQuery) {
		this.subQuery = subQuery;
		return this;
	}

	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public ColumnList style(String style) {
		this.style = style;
		return this;
	}

	@Override
	public FieldType getType() {
		return type;
	}
	
	@Override
	public ColumnList type(FieldType type) {
		this.type = type;
		return this;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public ColumnList position(int position) {
		this.position = position;
		return this;
	}

	@Override
	public boolean isOrder() {
		return order;
	}

	@Override
	public ColumnList order() {
		this.order = true;
		return this;
	}

	@Override
	public ColumnList noOrder() {
		this.order = false;
		return this;
	}

	@Override
	public boolean isCheckbox() {
		// A column counts as a checkbox only when its type is BOOLEAN.
		return this.type == FieldType.BOOLEAN;
	}

	@Override
	public boolean isNumber() {
		// This needs a non-null type; the constructor and type() both accept null.
		return this.type.isNumber();
	}

	@Override
	public Integer getWidth() {
		return this.width;
	}

	@Override
	public ColumnList width(Integer width) {
		this.width = width;
		return this;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public IColumnList hide() {
		this.visible = false;
		return this;
	}

	@Override
	public IColumnList hide(boolean hide) {
		// hide(true) hides and hide(false) shows, the inverse of visible(boolean).
		this.visible = !hide;
		return this;
	}

	@Override
	public IColumnList visible() {
		this.visible = true;
		return this;
	}

	@Override
	public IColumnList visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	@Override
	public IColumnList totalize(boolean totalize) {
		this.totalize = totalize;
		return this;
	}

	@Override
	public boolean isTotalize() {
		return this.totalize;
	}

	@Override
	public boolean isDynamicColumn() {
		// Matches the dynamicColumn. prefix that ColumnsList gives to dynamic fields; a null field
		// throws NullPointerException.
		return field.startsWith("dynamicColumn");		
	}

}
