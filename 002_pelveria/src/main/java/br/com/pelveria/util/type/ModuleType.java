package br.com.pelveria.util.type;

import br.com.pelveria.util.ProcessorUtils;

import java.io.File;

import javax.lang.model.element.Element;

/**
 * Modules of the application that generated sources go to. The client module holds the annotated
 * package; the web and ws modules are its siblings, whose folders and packages differ only in the
 * module name ("app-client/.../client/x" becomes "app-web/.../web/x").
 */
public enum ModuleType {

	CLIENT("client"),
	WEB("web"),
	WS("ws");

	private final String folder;

	ModuleType(String folder) {
		this.folder = folder;
	}

	public File getFolder(Element element, String nameSubPackage) {
		return new File(ProcessorUtils.getPathSource(element, nameSubPackage)
				.replace("-client", "-" + folder)
				.replace(File.separator + "client" + File.separator, File.separator + folder + File.separator));
	}

	public String getNamePackage(Element element, String nameSubPackage) {
		return ProcessorUtils.getPackage(element, nameSubPackage).replace(".client.", "." + folder + ".");
	}
}
