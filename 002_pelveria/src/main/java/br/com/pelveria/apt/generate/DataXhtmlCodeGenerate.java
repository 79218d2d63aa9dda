/*
 * Generates the page once per CRUD. The constructor derives from the master name every name the
 * page needs and makes sure the target folder exists. create builds the whole document in one
 * StringBuilder and then saves it in a single call. addFields lays out one section at a time, for
 * the master, each detail and each sub-detail, and uses getXhtml as the sort key for rows and
 * columns. Nesting depth is carried only by the indentation string each call receives.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.form.XhtmlFieldForm;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.lang.model.element.Element;

/**
 * Writes the data XHTML page of one CRUD, beside the list page. The master fields come first,
 * then one tab per detail holding its fields and a tab per sub-detail. Every field is the tag of
 * its FieldType, placed by its xhtml row and column; fields without an xhtml position close the
 * section. Like the list page it manages its own file instead of extending BaseCodeGenerate.
 */
public final class DataXhtmlCodeGenerate {

	/**
	 * The processed package element: it locates the page folder and is the target of the note
	 * message after saving.
	 */
	private Element element;
	private PelveRiaGenerateCrud generateCrud;
	private File fileDataXhtml;
	private String nomeSemCaracterEspecial;
	private String nomeSemCaracterEspecialMinusculo;
	/**
	 * Built as the lowercase master name plus DataController, so pessoa gives
	 * pessoaDataController; every field tag receives it.
	 */
	private String nomeController;

	public DataXhtmlCodeGenerate(Element element, PelveRiaGenerateCrud generateCrud) {
		this.element = element;
		this.generateCrud = generateCrud;
		this.nomeSemCaracterEspecial = ProcessorUtils.getNameWithoutCharEspecialCapitalize(generateCrud.master().name());
		this.nomeSemCaracterEspecialMinusculo = ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(generateCrud.master().name());
		this.nomeController = nomeSemCaracterEspecialMinusculo + "DataController";
		// The folder is created here, so it exists even when create later skips writing.
		File folder = new File(ProcessorUtils.getPathPage(element, generateCrud.nameSubPackage()));
		if (!folder.exists()) {
			folder.mkdirs();
		}
		this.fileDataXhtml = new File(folder, nomeSemCaracterEspecialMinusculo + "Data.xhtml");
	}

	public void create() {
		// When this check returns true, the method ends before building anything.
		if (ProcessorUtils.isFileExistsClientOrWebOrWs(fileDataXhtml)) {
			return;
		}

		StringBuilder dataXhtml = new StringBuilder();
		ProcessorUtils.addCode(dataXhtml, "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		ProcessorUtils.addCode(dataXhtml, "<html xml:lang=\"pt-BR\" xmlns=\"http://www.w3.org/1999/xhtml\"");
		ProcessorUtils.addCode(dataXhtml, "	xmlns:h=\"http://xmlns.jcp.org/jsf/html\"");
		ProcessorUtils.addCode(dataXhtml, "	xmlns:f=\"http://xmlns.jcp.org/jsf/core\"");
		ProcessorUtils.addCode(dataXhtml, "	xmlns:ui=\"http://xmlns.jcp.org/jsf/facelets\"");
		ProcessorUtils.addCode(dataXhtml, "	xmlns:a=\"http://primefaces.org/ui\"");
		ProcessorUtils.addCode(dataXhtml, "	xmlns:e=\"http://pelveria.com.br/ui/extension\">");
		ProcessorUtils.addCode(dataXhtml, "	<h:head>");
		ProcessorUtils.addCode(dataXhtml, "		<title/>");
		ProcessorUtils.addCode(dataXhtml, "	</h:head>");
		ProcessorUtils.addCode(dataXhtml, "<ui:composition template=\"/paginas/templates/templateDadosV2.xhtml\">");
		ProcessorUtils.addCode(dataXhtml, "	<ui:define name=\"panelBodyTemplateDados\">");
		ProcessorUtils.addCode(dataXhtml, "		<e:form>");
		ProcessorUtils.addCode(dataXhtml, "			<e:divTitle");
		ProcessorUtils.addCode(dataXhtml, "				title=\"#{e:bundle('label.dados')} - #{e:bundle('label." + nomeSemCaracterEspecialMinusculo + "')}\"");
		ProcessorUtils.addCode(dataXhtml, "				description=\"#{e:bundle('label.manter')} #{e:bundle('label." + nomeSemCaracterEspecialMinusculo + "')}\"/>");
		// Master fields are bound straight to entity; passing null as the detail name works
		// because addFields reads it only for non-master sections.
		addFields(dataXhtml, "\t\t\t", ProcessorUtils.getListFieldForm(generateCrud.master().fields()), true, null);
		// The tab view is emitted only when there is at least one detail, so a master-only CRUD
		// gets a flat form.
		if (generateCrud.master().details().length > 0) {
			ProcessorUtils.addCode(dataXhtml, "			<a:tabView id=\"tabView" + nomeSemCaracterEspecial + "\">");
			for (PelveRiaGenerateCrud.Detail detail : generateCrud.master().details()) {
				addTabOpen(dataXhtml, "\t\t\t\t", detail.name());
				addFields(dataXhtml, "\t\t\t\t\t", ProcessorUtils.getListFieldForm(detail.fields()), false, detail.name());
				if (detail.subDetails().length > 0) {
					// A sub-detail tab view sits inside its detail's tab and must close before
					// that tab does, or the markup would be unbalanced.
					ProcessorUtils.addCode(dataXhtml, "					<a:tabView id=\"tabView" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(detail.name()) + "\">");
					for (PelveRiaGenerateCrud.SubDetail subDetail : detail.subDetails()) {
						addTabOpen(dataXhtml, "\t\t\t\t\t\t", subDetail.name());
						addFields(dataXhtml, "\t\t\t\t\t\t\t", ProcessorUtils.getListFieldForm(subDetail.fields()), false, subDetail.name());
						ProcessorUtils.addCode(dataXhtml, "						</a:tab>");
					}
					ProcessorUtils.addCode(dataXhtml, "					</a:tabView>");
				}
				ProcessorUtils.addCode(dataXhtml, "				</a:tab>");
			}
			ProcessorUtils.addCode(dataXhtml, "			</a:tabView>");
		}
		ProcessorUtils.addCode(dataXhtml, "		</e:form>");
		ProcessorUtils.addCode(dataXhtml, "	</ui:define>");
		ProcessorUtils.addCode(dataXhtml, "</ui:composition>");
		ProcessorUtils.addCode(dataXhtml, "</html>");

		// A failed save is only logged: the exception is not rethrown, so processing goes on and
		// the Created note is not shown.
		try {
			FileUtils.save(fileDataXhtml, dataXhtml.toString());
			ProcessorUtils.messageNote("PELVERIA Created ==> " + fileDataXhtml.getAbsoluteFile(), element);
		} catch (IOException e) {
			LogUtils.generate(e);
		}
	}

	/**
	 * The tab id "tab" + detail name is what the generated system test page looks for.
	 */
	private void addTabOpen(StringBuilder dataXhtml, String tabs, String name) {
		ProcessorUtils.addCode(dataXhtml, tabs + "<a:tab id=\"tab" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(name)
				+ "\" title=\"#{e:bundle('label." + ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(name) + "')}\">");
	}

	/**
	 * One grid row per xhtml row, each field spanning its type's span of the 12 grid columns (the
	 * whole row for the types without one). Detail fields are bound through the controller's
	 * dataDetail of that detail.
	 */
	private void addFields(StringBuilder dataXhtml, String tabs, List<FieldForm> fieldForms, boolean master, String nameDetail) {
		// For a detail whose capitalized name is Endereco this gives dataDetailEndereco, and the
		// entity path becomes dataDetailEndereco.entity.
		String nomeDetail = master ? "" : "dataDetail" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(nameDetail);
		String nomeEntidade = master ? "entity" : nomeDetail + ".entity";
		// TreeMap keeps rows in ascending row number; fields without a position get
		// Integer.MAX_VALUE and so form one final row.
		Map<Integer, List<FieldForm>> rows = fieldForms.stream()
				.collect(Collectors.groupingBy(f -> getXhtml(f, XhtmlFieldForm::getRow), TreeMap::new, Collectors.toList()));
		for (List<FieldForm> row : rows.values()) {
			ProcessorUtils.addCode(dataXhtml, tabs + "<div class=\"ui-g\">");
			// Fields are sorted by column, and the sort is stable, so fields with equal columns
			// keep their order in the list.
			for (FieldForm fieldForm : row.stream().sorted(Comparator.comparing(f -> getXhtml(f, XhtmlFieldForm::getColumn))).collect(Collectors.toList())) {
				// A span of 4 gives ui-md-4, which fits three fields across a medium screen; 0
				// means the type sets no span, so the field takes all 12 columns.
				int span = fieldForm.getTipo().getSpan() == 0 ? 12 : fieldForm.getTipo().getSpan();
				ProcessorUtils.addCode(dataXhtml, tabs + "\t<div class=\"ui-g-12 ui-md-" + span + "\">");
				// The tag text is appended raw after the indent; the deeper indent is passed so
				// the type can indent its own further lines.
				dataXhtml.append(tabs).append("\t\t").append(fieldForm.getTipo().getTagXhtml(master, nomeController, nomeSemCaracterEspecial, nomeDetail,
						nomeEntidade, fieldForm.getAtributo(), fieldForm.isObrigatorio(), tabs + "\t\t"));
				ProcessorUtils.addCode(dataXhtml, tabs + "\t</div>");
			}
			ProcessorUtils.addCode(dataXhtml, tabs + "</div>");
		}
	}

	/**
	 * Row or column of the field's first xhtml position; fields without one go last.
	 */
	private int getXhtml(FieldForm fieldForm, ToIntFunction<XhtmlFieldForm> position) {
		// Only the first xhtml entry counts, and rows are compared before columns, so a field at
		// row 1 column 3 sorts before one at row 2 column 1.
		return fieldForm.getXhtml().isEmpty() ? Integer.MAX_VALUE : position.applyAsInt(fieldForm.getXhtml().get(0));
	}
}
