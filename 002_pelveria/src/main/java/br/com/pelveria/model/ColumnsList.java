/*
 * Builds the column list for an entity's data table by collecting PelveRiaColumnDataTable
 * annotations from several sources and turning each into a ColumnList. The sources are the entity
 * class, its fields, package annotations of the entity, master entity and controller, stored
 * dynamic fields, and the controller class. Columns are appended in that order; they are not
 * sorted here, and duplicates across sources are kept. A PelveRiaListController flag on the
 * controller can limit the sources to the entity class, the controller package and dynamic fields.
 * In the default path, PelveRiaColumnDataTableShow and attributeShowDataTable then keep only the
 * fields they name.
 */
package br.com.pelveria.model;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.annotation.PelveRiaColumnDataTableShow;
import br.com.pelveria.annotation.PelveRiaColumnsDataTable;
import br.com.pelveria.annotation.PelveRiaListController;
import br.com.pelveria.crud.dynamic.FieldDynamicEntity;
import br.com.pelveria.crud.dynamic.FieldDynamicJpqlBuilder;
import br.com.pelveria.crud.dynamic.IDynamicColumn;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ReflectionUtils;
import br.com.pelveria.util.type.AlignType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * 
 * <h1>Estrutura da variável montada para listar as colunas da lista
 * (dataTable).</h1>
 * <p>
 * Observações com geração desta variável:
 * </p>
 * <ul>
 * <li>A propiedade deve está anotada com
 * {@link PelveRiaColumnDataTable}.</li>
 * </ul>
 * 
 */
public final class ColumnsList extends ArrayList<IColumnList> {

	/**
	 * Instances are created only inside this class, by create and its helpers.
	 */
	private ColumnsList() {

	}

	public static ColumnsList create(Class<?> clazzEntity) {
		return create(clazzEntity, null, null);
	}

	public static ColumnsList create(Class<?> clazzEntity, Class<?> clazzAction) {
		return create(clazzEntity, clazzAction, null);
	}

	/**
	 * clazzController and clazzEntityMaster may be null; they then add no sources and no
	 * filtering.
	 */
	public static ColumnsList create(final Class<?> clazzEntity, Class<?> clazzController, Class<?> clazzEntityMaster) {

		boolean onlyColumnsController = false;
		PelveRiaListController listControllerAnnotation = null;
		if (clazzController != null) {
			listControllerAnnotation = clazzController.getAnnotation(PelveRiaListController.class);
			onlyColumnsController = listControllerAnnotation != null
					&& listControllerAnnotation.onlyColumnDataTableThisClassOrPackageInfo();
		}

		ColumnsList columnsList = new ColumnsList();

		// This branch skips field annotations, the entity and master packages, controller class
		// annotations and both name filters.
		if (onlyColumnsController) {
			columnsList.addAll(createColumnsFromClassEntity(clazzEntity));
			columnsList.addAll(createColumnsFromPackage(clazzController.getPackage(), clazzEntity));
			columnsList.addAll(createColumnFromDynamic(clazzEntity));
		} else {
			columnsList.addAll(createColumnsFromClassEntity(clazzEntity));
			columnsList.addAll(createColumnsFromFieldsEntity(clazzEntity));
			// A package equal to the entity's is not read again, which avoids adding its columns
			// twice; the controller package follows the same rule.
			if (clazzEntityMaster != null && !clazzEntityMaster.getPackage().equals(clazzEntity.getPackage())) {
				columnsList.addAll(createColumnsFromPackage(clazzEntityMaster.getPackage(), clazzEntity));
			}
			columnsList.addAll(createColumnsFromPackage(clazzEntity.getPackage(), clazzEntity));
			if (clazzController != null && !clazzController.getPackage().equals(clazzEntity.getPackage())) {
				columnsList.addAll(createColumnsFromPackage(clazzController.getPackage(), clazzEntity));
			}
			columnsList.addAll(createColumnFromDynamic(clazzEntity));
			// The filters run after all sources are added, so they affect every column; when both
			// are present, a column must be named in both lists to stay.
			if (clazzController != null) {
				columnsList.addAll(createColumnsFromAction(clazzEntity, clazzController));
				removeColumnsNotColumnDataTableShow(clazzController, columnsList);
				removeColumnsNotColumnListActionConfiguration(listControllerAnnotation, columnsList);
			}
		}

		return columnsList;
	}

	private static List<IColumnList> createColumnsFromAction(Class<?> classEntity, Class<?> classAction) {
		ColumnsList listaColunaLista = new ColumnsList();
		PelveRiaColumnDataTable[] archColumnDataTables = classAction
				.getAnnotationsByType(PelveRiaColumnDataTable.class);
		addColumnDataTable(classEntity, listaColunaLista, archColumnDataTables);
		return listaColunaLista;
	}

	private static ColumnsList createColumnsFromClassEntity(Class<?> clazzEntity) {
		ColumnsList result = new ColumnsList();
		addColumnDataTable(clazzEntity, result, clazzEntity.getAnnotationsByType(PelveRiaColumnDataTable.class));
		return result;
	}

	private static ColumnsList createColumnsFromPackage(final Package packageSource, Class<?> classTarget) {
		ColumnsList result = new ColumnsList();
		addColumnDataTable(classTarget, result, packageSource.getAnnotationsByType(PelveRiaColumnDataTable.class));
		// Grouped PelveRiaColumnsDataTable entries apply only when classEntity is exactly the
		// target class, not a subclass.
		Arrays.stream(packageSource.getAnnotationsByType(PelveRiaColumnsDataTable.class)) //
				.filter(c -> c.classEntity().equals(classTarget)) //
				.forEach(c -> addColumnDataTable(classTarget, result, c.columns()));
		return result;
	}

	private static ColumnsList createColumnsFromFieldsEntity(Class<?> clazzEntity) {
		ColumnsList result = new ColumnsList();
		for (Field field : clazzEntity.getDeclaredFields()) {
			// Fields named versao are left out; every other field passes its own name, so its
			// column binds to that field even when the annotation's field is empty.
			if (!field.getClass().isInstance(IIdentity.class) && !field.getName().equals("versao")) {
				addColumnDataTable(clazzEntity, result, //
						field.getAnnotationsByType(PelveRiaColumnDataTable.class), //
						field.getName());
			}
		}
		return result;
	}

	private static ColumnsList createColumnFromDynamic(Class<?> classEntity) {
		ColumnsList result = new ColumnsList();
		if (IDynamicColumn.class.isAssignableFrom(classEntity)) {
			// Only IDynamicColumn entities query stored fields, matched by simple name with
			// datatable set and sorted by row, then column; that sort sets their order in the
			// list.
			List<FieldDynamicEntity> listFieldsDynamic = FieldDynamicJpqlBuilder.newInstance()//
					.orderBy(FieldOrder.asc("row"), FieldOrder.asc("column"))//
					.where() //
					.equalsTo("nameEntity", classEntity.getSimpleName()).and() //
					.equalsTo("datatable", true) //
					.collect().list();
			for (FieldDynamicEntity fieldDynamic : listFieldsDynamic) {
				addColumnDataTable(classEntity, result, fieldDynamic);
			}
		}

		return result;
	}

	private static void addColumnDataTable(Class<?> clazzEntity, ColumnsList columnsList,
			PelveRiaColumnDataTable[] columnDataTables) {
		addColumnDataTable(clazzEntity, columnsList, columnDataTables, null);
	}

	private static void addColumnDataTable(Class<?> clazzEntity, ColumnsList columnsList,
			PelveRiaColumnDataTable[] columnDataTables, String pFieldName) {
		for (PelveRiaColumnDataTable columnDataTable : columnDataTables) {
			// An annotation applies when classEntity is left as Void.TYPE, which matches any
			// entity, or names this exact class.
			if (columnDataTable.classEntity() == Void.TYPE || columnDataTable.classEntity() == clazzEntity) {
				try {
					// The enable class is created through its no-argument constructor on each
					// call; only an explicit FALSE drops the column, while null or a creation
					// failure keeps it.
					Supplier<Boolean> enable = (Supplier<Boolean>) columnDataTable.enable().getDeclaredConstructor()
							.newInstance();
					if (Boolean.FALSE.equals(enable.get())) {
						continue;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				String fieldName = columnDataTable.field();
				try {
					Field field = null;
					try {
						// A name passed by the caller overrides the annotation's field. A failed
						// lookup leaves field null, which is harmless when the annotation names a
						// field, because configDataTable reads the Field only when that name is
						// empty.
						field = ReflectionUtils.getField(clazzEntity,
								pFieldName != null && !pFieldName.isEmpty() ? pFieldName : fieldName, true);
					} catch (Exception e) {

					}
					IColumnList colunaLista = configDataTable(field, columnDataTable);
					colunaLista.subQuery(columnDataTable.subQuery());
					columnsList.add(colunaLista);
				} catch (Exception ex) {
					// Any failure while building a column logs a warning and skips only that
					// column.
					LogUtils.warning("PELVERIA ERROR: Problema na identificação da coluna "
							+ fieldName + " da classe "
							+ clazzEntity.getSimpleName());
				}
			}
		}
	}

	private static void addColumnDataTable(Class<?> clazzEntity, ColumnsList columnsList,
			FieldDynamicEntity fieldDynamic) {
		String fieldName = fieldDynamic.getIdJsf();
		try {
			IColumnList colunaLista = configDataTable(fieldDynamic);
			columnsList.add(colunaLista);
		} catch (Exception ex) {
			LogUtils.warning("PELVERIA ERROR: Problema na identificação da coluna "
					+ fieldName + " da classe " + clazzEntity.getSimpleName());
		}
	}

	private static IColumnList configDataTable(Field field, PelveRiaColumnDataTable columnDataTable) {
		String fieldName = columnDataTable.field();
		// The title is a bundle key resolved now, and the annotation's field name wins over the
		// Java field's name.
		IColumnList columnList = new ColumnList(BundleUtils.messageBundle(columnDataTable.title()),
				fieldName.isEmpty() ? field.getName() : fieldName, columnDataTable.type()) //
						.position(columnDataTable.position()) //
						.width(columnDataTable.width());
		columnList = columnDataTable.order() ? columnList.order() : columnList.noOrder();
		columnList = columnDataTable.visible() ? columnList.visible() : columnList.hide();
		columnList = columnList.totalize(columnDataTable.totalize());
		String styleAlign = null;
		// With NONE the type's default alignment style is used; otherwise the lowercased constant
		// name becomes the text-align value.
		if (columnDataTable.align() == AlignType.NONE) {
			styleAlign = columnDataTable.type().getStyleAlignText();
		} else {
			styleAlign = "text-align: " + (columnDataTable.align().name().toLowerCase());
		}
		String styleWidth = null;
		// Width 0 takes the type's default; width 120 gives width: 120px, and the final style
		// joins the two parts with a semicolon and a space.
		if (columnDataTable.width() == 0) {
			styleWidth = columnDataTable.type().getStyleWidth();
		} else {
			styleWidth = "width: " + (columnDataTable.width()) + "px";
		}
		columnList.style(styleAlign + "; " + styleWidth);
		return columnList;
	}
	
	private static IColumnList configDataTable(FieldDynamicEntity fieldDynamic) {
		// Dynamic columns are always visible, unsortable and totalized; position comes from the
		// stored column number and width from the field type.
		String fieldName = "dynamicColumn." + fieldDynamic.getColumnName();
		IColumnList columnList = new ColumnList(fieldDynamic.getLabel(),
				fieldName, fieldDynamic.getField()) //
						.position(fieldDynamic.getColumnDatatable()) //
						.width(fieldDynamic.getType().getWidthXhtml());
		columnList = columnList.noOrder();
		columnList = columnList.visible();
		columnList = columnList.totalize(true);
		String styleAlign = fieldDynamic.getField().getStyleAlignText();
		String styleWidth = fieldDynamic.getField().getStyleWidth();
		// The two style parts are joined with a bare semicolon, unlike annotation columns.
		columnList = columnList.style(styleAlign.concat(";").concat(styleWidth));
		return columnList;
	}

	private static void removeColumnsNotColumnDataTableShow(Class<?> clazzAction, ColumnsList listReturn) {
		PelveRiaColumnDataTableShow columnDataTableShow = clazzAction.getAnnotation(PelveRiaColumnDataTableShow.class);
		if (columnDataTableShow != null) {
			// Keeps only columns whose field equals one of fieldOrId; an empty fieldOrId removes
			// every column.
			listReturn.removeIf(c -> Arrays.stream(columnDataTableShow.fieldOrId()) //
					.noneMatch(a -> a.equals(c.getField())));
		}
	}

	private static void removeColumnsNotColumnListActionConfiguration(PelveRiaListController listControllerAnnotation,
			ColumnsList listaColunaLista) {
		// An empty attributeShowDataTable means no filtering, unlike an empty fieldOrId in
		// removeColumnsNotColumnDataTableShow.
		if (listControllerAnnotation == null || listControllerAnnotation.attributeShowDataTable().length == 0) {
			return;
		}
		listaColunaLista
				.removeIf(c -> Arrays.stream(listControllerAnnotation.attributeShowDataTable())//
						.noneMatch(a -> c.getField().equals(a)));
	}
}
