/*
 * Writes the XHTML list page for a CRUD entry straight to disk, without going through the
 * BaseCodeGenerate pipeline. The constructor derives two name forms and makes sure the page folder
 * exists. It then fixes two candidate file names: "<lower>List.xhtml" and
 * "lista<Capitalized>.xhtml". create() writes the first file, and only when neither file exists
 * yet. An existing page is never overwritten.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;

import java.io.File;
import java.io.IOException;

import javax.lang.model.element.Element;

public final class ListXhtmlCodeGenerate {

	/**
	 * Only used as the target of the "Created" compiler note.
	 */
	private Element element;
	/**
	 * The file that create() writes.
	 */
	private File fileListXhtml;
	/**
	 * Never written; it only acts as a guard, so a page under this other naming scheme also stops
	 * generation.
	 */
	private File fileListaXhtml;
	/**
	 * Capitalised name without special characters; used in the alternate file name and in the
	 * datatable id.
	 */
	private String nomeSemCaracterEspecial;
	/**
	 * Lower-first name without special characters; used in the main file name, in the bundle keys
	 * label.<name> and in the #{<name>ListController} expressions.
	 */
	private String nomeSemCaracterEspecialMinusculo;

	public ListXhtmlCodeGenerate(Element element, String name, String nameSubPackage){
		this.element = element;
		this.nomeSemCaracterEspecial = ProcessorUtils.getNameWithoutCharEspecialCapitalize(name);
		this.nomeSemCaracterEspecialMinusculo = ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(name);
		File folder = new File(ProcessorUtils.getPathPage(element, nameSubPackage));
		if (!folder.exists()) {
			// mkdir creates only the last directory level, and its result is not checked.
			folder.mkdir();
		}
		this.fileListXhtml = new File(ProcessorUtils.getPathPage(element, nameSubPackage) + nomeSemCaracterEspecialMinusculo + "List.xhtml");
		this.fileListaXhtml = new File(ProcessorUtils.getPathPage(element, nameSubPackage) + "lista" + nomeSemCaracterEspecial + ".xhtml");
	}
	
	public void create(boolean allowInsert, boolean allowClone, boolean allowChange, boolean allowDelete){
		// Either existing file stops generation, so developer edits to a page survive later
		// compilations.
		if (ProcessorUtils.isFileExistsClientOrWebOrWs(fileListXhtml) || ProcessorUtils.isFileExistsClientOrWebOrWs(fileListaXhtml)) {
			return;
		}

		StringBuilder listXhtml = new StringBuilder();
		ProcessorUtils.addCode(listXhtml, "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		ProcessorUtils.addCode(listXhtml, "<html xml:lang=\"pt-BR\" xmlns=\"http://www.w3.org/1999/xhtml\"");
		ProcessorUtils.addCode(listXhtml, "	xmlns:h=\"http://xmlns.jcp.org/jsf/html\"");
		ProcessorUtils.addCode(listXhtml, "	xmlns:ui=\"http://xmlns.jcp.org/jsf/facelets\"");
		ProcessorUtils.addCode(listXhtml, "	xmlns:e=\"http://pelveria.com.br/ui/extension\">");
		ProcessorUtils.addCode(listXhtml, "	<h:head>");
		ProcessorUtils.addCode(listXhtml, "		<title/>");
		ProcessorUtils.addCode(listXhtml, "	</h:head>");
		ProcessorUtils.addCode(listXhtml, "<ui:composition template=\"/paginas/templates/templateListaV2.xhtml\">");
		ProcessorUtils.addCode(listXhtml, "	<ui:define name=\"panelBodyTemplateLista\">");
		ProcessorUtils.addCode(listXhtml, "		<e:form>");
		ProcessorUtils.addCode(listXhtml, "			<e:divTitle");
		ProcessorUtils.addCode(listXhtml, "				title=\"#{e:bundle('label.lista')} - #{e:bundle('label." + nomeSemCaracterEspecialMinusculo + "')}\"");
		ProcessorUtils.addCode(listXhtml, "				description=\"#{e:bundle('label.manter')} #{e:bundle('label." + nomeSemCaracterEspecialMinusculo + "')}\"/>");
		ProcessorUtils.addCode(listXhtml, "			<e:divListFilter");
		ProcessorUtils.addCode(listXhtml, "				title=\"#{e:bundle('label.filtro')} - #{e:bundle('label." + nomeSemCaracterEspecialMinusculo + "')}\"");
		ProcessorUtils.addCode(listXhtml, "				actionList=\"#{" + nomeSemCaracterEspecialMinusculo + "ListController}\"");
		ProcessorUtils.addCode(listXhtml, "				update=\"@(.list-datatable)\"/>");
		ProcessorUtils.addCode(listXhtml, "			<e:divListDatatable id=\"listEntityDataTable" + nomeSemCaracterEspecial + "\"");
		ProcessorUtils.addCode(listXhtml, "				title=\"#{e:bundle('label.lista')} - #{e:bundle('label." + nomeSemCaracterEspecialMinusculo + "')}\"");
		// Each false flag adds one hide attribute; with only allowDelete false, the tag ends with
		// hideDelete="true" />, and with all four true, no hide attribute is added.
		ProcessorUtils.addCode(listXhtml, "				actionList=\"#{" + nomeSemCaracterEspecialMinusculo + "ListController}\" " +
				(allowInsert ? "" : "hideInsert=\"true\" ") +
				(allowClone ? "" : "hideClone=\"true\" ") +
				(allowChange ? "" : "hideChange=\"true\" ") +
				(allowDelete ? "" : "hideDelete=\"true\" ") +
				"/>");
		ProcessorUtils.addCode(listXhtml, "		</e:form>");
		ProcessorUtils.addCode(listXhtml, "	</ui:define>");
		ProcessorUtils.addCode(listXhtml, "</ui:composition>");
		ProcessorUtils.addCode(listXhtml, "</html>");

		try {
			FileUtils.save(fileListXhtml, listXhtml.toString());
			ProcessorUtils.messageNote("PELVERIA Created ==> " + fileListXhtml.getAbsoluteFile(), element);
		} catch (IOException e) {
			LogUtils.generate(e);
		}

	}
	
}
