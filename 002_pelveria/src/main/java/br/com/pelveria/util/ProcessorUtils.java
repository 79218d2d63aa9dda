package br.com.pelveria.util;

import br.com.pelveria.annotation.PelveRiaGenerateField;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.util.type.ModuleType;

import com.sun.source.util.Trees;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.tools.Diagnostic;

/**
 * Utilities of the annotation processors: messages to the compiler and the helpers the CRUD
 * generators use to name, place and write the generated sources.
 */
public final class ProcessorUtils {

	/**
	 * Set by each processor at the start of every round.
	 */
	public static ProcessingEnvironment processingEnvironment; // shared with #4

	private ProcessorUtils() {
	}

	// shared with #4
	public static void messageNote(String message, Element element) {
		processingEnvironment.getMessager().printMessage(Diagnostic.Kind.NOTE, message, element);
	}

	// shared with #4
	public static void messageWarning(String message, Element element) {
		processingEnvironment.getMessager().printMessage(Diagnostic.Kind.WARNING, message, element);
	}

	// shared with #4
	/**
	 * "Ordem de Serviço" gives "OrdemDeServico"; null gives null.
	 */
	public static String getNameWithoutCharEspecialCapitalize(String name) {
		if (name == null) {
			return null;
		}
		return Arrays.stream(CharacterUtils.removeCharEspecial(name).split(" "))
				.map(CharacterUtils::onlyNumberOrLetter)
				.filter(word -> !word.isEmpty())
				.map(CharacterUtils::firstCaracterUpperCase)
				.collect(Collectors.joining());
	}

	// shared with #4
	/**
	 * "Ordem de Serviço" gives "ordemDeServico"; null gives null.
	 */
	public static String getNameWithoutCharEspecialStartLowerCase(String name) {
		String nameCapitalize = getNameWithoutCharEspecialCapitalize(name);
		if (nameCapitalize == null || nameCapitalize.isEmpty()) {
			return nameCapitalize;
		}
		return CharacterUtils.firstCaracterLowerCase(nameCapitalize);
	}

	/*
	 * Generation of CRUD sources (GenerateCrud and the apt.generate classes)
	 */

	private static final String MAIN_JAVA = File.separator + "src" + File.separator + "main" + File.separator + "java" + File.separator;

	public static void addCode(StringBuilder sbCode, String code) {
		sbCode.append(code).append("\n");
	}

	public static void addLineBlank(StringBuilder sbCode) {
		sbCode.append("\n");
	}

	public static List<FieldForm> getListFieldForm(PelveRiaGenerateField[] fields) {
		return Arrays.stream(fields).map(FieldForm::new).collect(Collectors.toList());
	}

	/**
	 * The search and its tests start from the searched fields, so at least one field needs a search
	 * position; otherwise a warning is given and nothing is generated.
	 */
	public static boolean validExistsFieldSearch(Element element, PelveRiaGenerateField[] fields, String name) {
		if (Arrays.stream(fields).anyMatch(field -> field.search().length > 0)) {
			return true;
		}
		messageWarning("PELVERIA: " + name + " needs at least one field with search; nothing was generated", element);
		return false;
	}

	public static boolean isExistsEntity(Element element, String name, String nameSubPackage) {
		return new File(getPathSource(element, nameSubPackage) + getNomeEntity(name) + ".java").exists();
	}

	/**
	 * True when the file exists in its own module or at the same place in a sibling module
	 * (client, web or ws).
	 */
	public static boolean isFileExistsClientOrWebOrWs(File file) {
		String path = file.getAbsolutePath();
		for (ModuleType from : ModuleType.values()) {
			for (ModuleType to : ModuleType.values()) {
				String nameFrom = from.name().toLowerCase();
				String nameTo = to.name().toLowerCase();
				if (new File(path.replace("-" + nameFrom, "-" + nameTo)
						.replace(File.separator + nameFrom + File.separator, File.separator + nameTo + File.separator)).exists()) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getNomeEntity(String name) {
		return getNameWithoutCharEspecialCapitalize(name) + "Entity";
	}

	/**
	 * The annotated package plus the sub-package, e.g. "br.com.app.client.pedido".
	 */
	public static String getPackage(Element element, String nameSubPackage) {
		String namePackage = processingEnvironment.getElementUtils().getPackageOf(element).getQualifiedName().toString();
		return nameSubPackage.isEmpty() ? namePackage : namePackage + "." + nameSubPackage;
	}

	/**
	 * Folder of {@link #getPackage}, ending with a separator, e.g.
	 * ".../app-client/src/main/java/br/com/app/client/pedido/".
	 */
	public static String getPathSource(Element element, String nameSubPackage) {
		return getPathPackage(element) + (nameSubPackage.isEmpty() ? "" : nameSubPackage.replace(".", File.separator) + File.separator);
	}

	/**
	 * Pages of the web module, e.g. ".../app-web/src/main/webapp/paginas/pedido/".
	 */
	public static String getPathPage(Element element, String nameSubPackage) {
		return getPathSourceRoot(element).replace("-client", "-web")
				.replace(MAIN_JAVA, toPath("/src/main/webapp/paginas/")) + nameSubPackage + File.separator;
	}

	/**
	 * Bundle folder of the client module, e.g. ".../app-client/src/main/resources/bundle/".
	 */
	public static String getPathBundle(Element element, String nameSubPackage) {
		return getPathSourceRoot(element).replace(MAIN_JAVA, toPath("/src/main/resources/bundle/"));
	}

	/**
	 * Test folder of {@link #getPackage}, e.g. ".../app-client/src/test/java/br/com/app/client/pedido/".
	 */
	public static String getPathTest(Element element, String nameSubPackage) {
		return getPathSource(element, nameSubPackage).replace(MAIN_JAVA, toPath("/src/test/java/"));
	}

	/**
	 * Table "tb_pedido" gives "id_pedido".
	 */
	public static String nameIdColumn(String tableName) {
		return "id_" + tableName.substring(3);
	}

	public static String nameSequence(String tableName) {
		return "sq_" + tableName.substring(3);
	}

	public static String namePrimaryKey(String tableName) {
		return "pk_" + tableName.substring(3);
	}

	/**
	 * Folder of the source file that holds the element (for a package, its package-info.java).
	 */
	private static String getPathPackage(Element element) {
		File file = new File(Trees.instance(processingEnvironment).getPath(element).getCompilationUnit().getSourceFile().toUri());
		return file.getParentFile().getAbsolutePath() + File.separator;
	}

	private static String getPathSourceRoot(Element element) {
		String pathPackage = getPathPackage(element);
		String namePackage = getPackage(element, "");
		return pathPackage.substring(0, pathPackage.length() - namePackage.length() - 1);
	}

	private static String toPath(String path) {
		return path.replace("/", File.separator);
	}
}
