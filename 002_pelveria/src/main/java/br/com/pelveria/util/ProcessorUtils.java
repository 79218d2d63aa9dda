package br.com.pelveria.util;

import br.com.pelveria.annotation.PelveRiaColumnDataTable;
import br.com.pelveria.annotation.PelveRiaColumnsDataTable;
import br.com.pelveria.annotation.PelveRiaGenerateField;
import br.com.pelveria.annotation.PelveRiaSearchField;
import br.com.pelveria.annotation.PelveRiaSearchFieldCheckbox;
import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;
import br.com.pelveria.annotation.PelveRiaSearchFieldComboboxCommandJpa;
import br.com.pelveria.annotation.PelveRiaSearchFieldLookup;
import br.com.pelveria.annotation.PelveRiaSearchTab;
import br.com.pelveria.bpm.IBaseTaskBean;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.model.Constant;
import br.com.pelveria.model.IBaseEntity;
import br.com.pelveria.model.IBaseMultiTenantEntity;
import br.com.pelveria.model.ICrudMultiTenantEntity;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.type.ModuleType;

import com.sun.source.util.Trees;

import java.io.File;
import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.MirroredTypeException;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic.Kind;

/**
 * Apoio aos processadores de anotação (apt/processor): as mensagens enviadas ao javac e as validações
 * que eles chamam. Cada processador atribui processingEnvironment no início de process().
 */
public class ProcessorUtils {

	public static ProcessingEnvironment processingEnvironment;

	private static final String PELVERIA_ERROR = "PELVERIA ERROR: ";

	/**
	 * Anotações cujo atributo é preenchido pelo container, portanto não é estado do bean
	 */
	private static final Set<String> ANNOTATIONS_INJECTION = Set.of("javax.inject.Inject", "javax.ejb.EJB",
			"javax.persistence.PersistenceContext", "javax.persistence.PersistenceUnit", "javax.annotation.Resource");

	private ProcessorUtils() {
	}

	public static void messageMandatoryWarning(String message) {
		processingEnvironment.getMessager().printMessage(Kind.MANDATORY_WARNING, message);
	}

	public static void messageNote(String message) {
		processingEnvironment.getMessager().printMessage(Kind.NOTE, message);
	}

	public static void messageNote(String message, Element element) {
		message(Kind.NOTE, message, element);
	}

	public static void messageWarning(String message, Element element) {
		message(Kind.WARNING, message, element);
	}

	public static void messageError(String message) {
		processingEnvironment.getMessager().printMessage(Kind.ERROR, message);
	}

	/**
	 * Sem elemento (null) a mensagem sai sem a posição no fonte.
	 */
	public static void messageError(String message, Element element) {
		message(Kind.ERROR, message, element);
	}

	public static void messageAnalyzing(Class<?> processor, Element element) {
		messageNote(DateUtils.formatyyyyMMddHHmmss(LocalDateTime.now()) + ": ### PELVERIA APT: Analyzing "
				+ element.getKind() + " " + element + " in " + processor.getSimpleName() + " ###", element);
	}

	private static void message(Kind kind, String message, Element element) {
		if (element == null) {
			processingEnvironment.getMessager().printMessage(kind, message);
		} else {
			processingEnvironment.getMessager().printMessage(kind, message, element);
		}
	}

	/**
	 * Classe com escopo (CDI ou PelveRia) deve implementar Serializable. Somente classes são validadas:
	 * um stereotype (anotação) e os métodos produtores também chegam aqui.
	 */
	public static void validCdiNoSerializable(Element element) {
		if (element.getKind() != ElementKind.CLASS || isAssignable(element.asType(), Serializable.class)) {
			return;
		}
		messageError(PELVERIA_ERROR + "Classe " + nameOf(element) + " com escopo deve implementar java.io.Serializable",
				element);
	}

	/**
	 * Relacionamento com entidade multi-tenant deve ter o filtro do tenant: @Filter(name = Constant.TENANT).
	 */
	public static void validFilterTenant(Element element) {
		TypeMirror typeRelation = typeRelation(element);
		if (typeRelation == null || !(isAssignable(typeRelation, IBaseMultiTenantEntity.class)
				|| isAssignable(typeRelation, ICrudMultiTenantEntity.class)) || isFilterTenant(element)) {
			return;
		}
		messageError(PELVERIA_ERROR + "Relacionamento " + element.getSimpleName() + " da classe "
				+ nameOf(element.getEnclosingElement()) + " com a entidade multi-tenant " + typeRelation
				+ " sem @Filter(name = Constant.TENANT)", element);
	}

	/**
	 * Bean gerenciado como @Stateless (ou @Local) não guarda estado: todo atributo de instância, também os
	 * herdados, deve ser final ou injetado pelo container.
	 */
	public static void validManagerStateless(Element element) {
		if (!element.getKind().isClass()) {
			return;
		}
		for (TypeElement type = (TypeElement) element; type != null; type = superclass(type)) {
			for (VariableElement field : ElementFilter.fieldsIn(type.getEnclosedElements())) {
				if (field.getModifiers().contains(Modifier.STATIC) || field.getModifiers().contains(Modifier.FINAL)
						|| field.getAnnotationMirrors().stream().anyMatch(a -> ANNOTATIONS_INJECTION.contains(nameOf(a)))) {
					continue;
				}
				messageError(PELVERIA_ERROR + "Classe " + nameOf(element) + " @Stateless não pode guardar estado no atributo "
						+ field.getSimpleName() + " da classe " + nameOf(type), element);
			}
		}
	}

	/**
	 * Os dados confidenciais são gravados pelo SecretService a partir da entidade (IBaseEntity), logo
	 * somente ela pode ter @PelveRiaConfidential.
	 */
	public static void validAnnotationPelveRiaConfidentialNoImplementISecretData(Element element) {
		if (!isAssignable(element.asType(), IBaseEntity.class)) {
			messageError(PELVERIA_ERROR + "@PelveRiaConfidential somente permitido em entidade que implemente "
					+ IBaseEntity.class.getName() + ": " + nameOf(element), element);
		}
	}

	/**
	 * O field da coluna deve existir na entidade. Fora de um atributo ele é obrigatório.
	 */
	public static void validColumnDataTable(Element element, PelveRiaColumnsDataTable columnsDataTable,
			PelveRiaColumnDataTable columnDataTable) {
		validField(element, "@PelveRiaColumnDataTable", columnDataTable.field(), "", classEntity(element,
				typeClass(columnDataTable::classEntity), columnsDataTable == null ? null : typeClass(columnsDataTable::classEntity)));
	}

	public static void validSearchField(Element element, PelveRiaSearchTab searchTab, PelveRiaSearchField searchField) {
		validField(element, "@PelveRiaSearchField", searchField.field(), searchField.whereJpa(),
				classEntity(element, typeClass(searchField::classEntity), classEntityTab(searchTab)));
	}

	public static void validSearchFieldCheckbox(Element element, PelveRiaSearchTab searchTab,
			PelveRiaSearchFieldCheckbox searchField) {
		validField(element, "@PelveRiaSearchFieldCheckbox", searchField.field(), searchField.whereJpa(),
				classEntity(element, typeClass(searchField::classEntity), classEntityTab(searchTab)));
	}

	/**
	 * Além do field, a lista de itens é lida pelo getter de fieldItems na entidade.
	 */
	public static void validSearchFieldCombobox(Element element, PelveRiaSearchTab searchTab,
			PelveRiaSearchFieldCombobox searchField) {
		TypeElement classEntity = classEntity(element, typeClass(searchField::classEntity), classEntityTab(searchTab));
		validField(element, "@PelveRiaSearchFieldCombobox", searchField.field(), "", classEntity);
		validFieldItems(element, "@PelveRiaSearchFieldCombobox", searchField.fieldItems(), classEntity);
	}

	public static void validSearchFieldComboboxCommandJpa(Element element, PelveRiaSearchTab searchTab,
			PelveRiaSearchFieldComboboxCommandJpa searchField) {
		validFieldItems(element, "@PelveRiaSearchFieldComboboxCommandJpa", searchField.fieldItems(),
				classEntity(element, typeClass(searchField::classEntity), classEntityTab(searchTab)));
	}

	public static void validSearchFieldLookup(Element element, PelveRiaSearchTab searchTab,
			PelveRiaSearchFieldLookup searchField) {
		validField(element, "@PelveRiaSearchFieldLookup", searchField.field(), searchField.whereJpa(),
				classEntity(element, typeClass(searchField::classEntity), classEntityTab(searchTab)));
	}

	/**
	 * O atributo existe na classe ou em uma superclasse; com ponto ("cliente.nome") segue o tipo de cada
	 * atributo.
	 */
	public static boolean existsField(TypeElement typeElement, String field) {
		return findField(typeElement, field) != null;
	}

	/**
	 * O atributo existe e o seu tipo é uma das classes informadas.
	 */
	public static boolean existsFieldType(TypeElement typeElement, String field, List<Class<?>> classTypes) {
		VariableElement variable = findField(typeElement, field);
		return variable != null && classTypes.stream()
				.anyMatch(c -> c.getCanonicalName().equals(types().erasure(variable.asType()).toString()));
	}

	/**
	 * Nome qualificado do tipo do atributo, comparável por equals.
	 *
	 * @throws IllegalArgumentException atributo não localizado
	 */
	@SuppressWarnings("unchecked")
	public static <T> T classTypeField(TypeElement typeElement, String field) {
		VariableElement variable = findField(typeElement, field);
		if (variable == null) {
			throw new IllegalArgumentException("Atributo " + field + " não localizado na classe " + nameOf(typeElement));
		}
		return (T) types().erasure(variable.asType()).toString();
	}

	/**
	 * Transforma um nome de exibição em nome de tipo: sem acentos, espaços e caracteres especiais, cada
	 * palavra iniciando em maiúscula ("Pessoa física" dá "PessoaFisica"); null dá null.
	 */
	public static String getNameWithoutCharEspecialCapitalize(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		for (String word : CharacterUtils.removeCharEspecial(name).split("[^A-Za-z0-9]+")) {
			if (!word.isEmpty()) {
				result.append(CharacterUtils.firstCaracterUpperCase(word));
			}
		}
		return result.toString();
	}

	/**
	 * Igual a getNameWithoutCharEspecialCapitalize, iniciando em minúscula ("Pessoa física" dá
	 * "pessoaFisica"); null dá null.
	 */
	public static String getNameWithoutCharEspecialStartLowerCase(String name) {
		String result = getNameWithoutCharEspecialCapitalize(name);
		return result == null || result.isEmpty() ? result : CharacterUtils.firstCaracterLowerCase(result);
	}

	private static void validField(Element element, String nameAnnotation, String field, String whereJpa,
			TypeElement classEntity) {
		if (field.isEmpty()) {
			// Num atributo o próprio atributo é o field; fora dele só o whereJpa dispensa o field.
			if (whereJpa.isEmpty() && element.getKind() != ElementKind.FIELD) {
				messageError(PELVERIA_ERROR + "Atributo field não informado na anotação " + nameAnnotation + " de "
						+ element, element);
			}
		} else if (classEntity != null && !existsField(classEntity, field)) {
			messageError(PELVERIA_ERROR + "Atributo " + field + " não localizado na anotação " + nameAnnotation
					+ " da classe " + nameOf(classEntity), element);
		}
	}

	private static void validFieldItems(Element element, String nameAnnotation, String fieldItems,
			TypeElement classEntity) {
		if (classEntity == null) {
			return;
		}
		String getter = "get" + (fieldItems.isEmpty() ? "" : CharacterUtils.firstCaracterUpperCase(fieldItems));
		for (TypeElement type = classEntity; type != null; type = superclass(type)) {
			if (ElementFilter.methodsIn(type.getEnclosedElements()).stream()
					.anyMatch(m -> m.getSimpleName().contentEquals(getter))) {
				return;
			}
		}
		messageError(PELVERIA_ERROR + "Método " + getter + " do atributo fieldItems não localizado na anotação "
				+ nameAnnotation + " da classe " + nameOf(classEntity), element);
	}

	/**
	 * A entidade do campo: a classEntity da anotação, a do grupo (tab ou colunas), ou a da classe anotada
	 * (ela mesma se for entidade, senão o primeiro generic da superclasse). Num pacote sem classEntity ela
	 * não é conhecida (null).
	 */
	private static TypeElement classEntity(Element element, TypeMirror classEntity, TypeMirror classEntityGroup) {
		for (TypeMirror type : new TypeMirror[] { classEntity, classEntityGroup }) {
			if (type != null && type.getKind() == TypeKind.DECLARED) {
				return (TypeElement) types().asElement(type);
			}
		}
		Element typeElement = element.getKind() == ElementKind.FIELD ? element.getEnclosingElement() : element;
		if (!(typeElement instanceof TypeElement)) {
			return null;
		}
		if (isAssignable(typeElement.asType(), IIdentity.class) || isAssignable(typeElement.asType(), IBaseTaskBean.class)) {
			return (TypeElement) typeElement;
		}
		TypeMirror superclass = ((TypeElement) typeElement).getSuperclass();
		if (superclass.getKind() == TypeKind.DECLARED && !((DeclaredType) superclass).getTypeArguments().isEmpty()
				&& ((DeclaredType) superclass).getTypeArguments().get(0).getKind() == TypeKind.DECLARED) {
			return (TypeElement) types().asElement(((DeclaredType) superclass).getTypeArguments().get(0));
		}
		return null;
	}

	private static TypeMirror classEntityTab(PelveRiaSearchTab searchTab) {
		return searchTab == null ? null : typeClass(searchTab::classEntity);
	}

	/**
	 * No processador um membro Class da anotação lança MirroredTypeException com o tipo.
	 */
	private static TypeMirror typeClass(Supplier<Class<?>> member) {
		try {
			Class<?> clazz = member.get();
			return clazz == void.class ? null
					: processingEnvironment.getElementUtils().getTypeElement(clazz.getCanonicalName()).asType();
		} catch (MirroredTypeException ex) {
			return ex.getTypeMirror();
		}
	}

	private static VariableElement findField(TypeElement typeElement, String fieldPath) {
		VariableElement field = null;
		TypeElement type = typeElement;
		for (String name : fieldPath.split("\\.", -1)) {
			field = null;
			for (TypeElement typeField = type; typeField != null && field == null; typeField = superclass(typeField)) {
				field = ElementFilter.fieldsIn(typeField.getEnclosedElements()).stream()
						.filter(f -> f.getSimpleName().contentEquals(name)).findAny().orElse(null);
			}
			if (field == null) {
				return null;
			}
			TypeMirror typeErasure = types().erasure(field.asType());
			type = typeErasure.getKind() == TypeKind.DECLARED ? (TypeElement) types().asElement(typeErasure) : null;
		}
		return field;
	}

	/**
	 * A entidade do relacionamento: o tipo do atributo (ou do retorno do getter), ou o dos itens de uma
	 * coleção ou mapa.
	 */
	private static TypeMirror typeRelation(Element element) {
		TypeMirror type = element instanceof ExecutableElement ? ((ExecutableElement) element).getReturnType()
				: element.asType();
		if (type.getKind() != TypeKind.DECLARED) {
			return null;
		}
		List<? extends TypeMirror> arguments = ((DeclaredType) type).getTypeArguments();
		if (isAssignable(type, Collection.class) && arguments.size() == 1) {
			type = arguments.get(0);
		} else if (isAssignable(type, Map.class) && arguments.size() == 2) {
			type = arguments.get(1);
		}
		return type.getKind() == TypeKind.DECLARED ? type : null;
	}

	/**
	 * Procura @Filter(name = Constant.TENANT) do Hibernate, sozinho ou dentro de @Filters.
	 */
	private static boolean isFilterTenant(Element element) {
		for (AnnotationMirror annotation : element.getAnnotationMirrors()) {
			if ("org.hibernate.annotations.Filter".equals(nameOf(annotation))
					&& Constant.TENANT.equals(valueOf(annotation, "name"))) {
				return true;
			}
			if ("org.hibernate.annotations.Filters".equals(nameOf(annotation)) && valueOf(annotation, "value") instanceof List
					&& ((List<?>) valueOf(annotation, "value")).stream()
							.map(v -> (AnnotationMirror) ((AnnotationValue) v).getValue())
							.anyMatch(f -> Constant.TENANT.equals(valueOf(f, "name")))) {
				return true;
			}
		}
		return false;
	}

	private static Object valueOf(AnnotationMirror annotation, String name) {
		return annotation.getElementValues().entrySet().stream()
				.filter(e -> e.getKey().getSimpleName().contentEquals(name))
				.map(e -> e.getValue().getValue()).findAny().orElse(null);
	}

	private static boolean isAssignable(TypeMirror type, Class<?> clazz) {
		TypeElement typeElement = processingEnvironment.getElementUtils().getTypeElement(clazz.getCanonicalName());
		return typeElement != null && types().isAssignable(types().erasure(type), types().erasure(typeElement.asType()));
	}

	private static TypeElement superclass(TypeElement type) {
		TypeMirror superclass = type.getSuperclass();
		return superclass.getKind() == TypeKind.DECLARED ? (TypeElement) types().asElement(superclass) : null;
	}

	private static String nameOf(AnnotationMirror annotation) {
		return ((TypeElement) annotation.getAnnotationType().asElement()).getQualifiedName().toString();
	}

	private static String nameOf(Element element) {
		return element instanceof TypeElement ? ((TypeElement) element).getQualifiedName().toString() : element.toString();
	}

	private static Types types() {
		return processingEnvironment.getTypeUtils();
	}

	/*
	 * Geração dos fontes do CRUD (GenerateCrud e as classes de apt.generate)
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
	 * A pesquisa e os seus testes partem dos campos pesquisados, logo ao menos um campo precisa de posição
	 * na pesquisa; senão é dado um aviso e nada é gerado.
	 */
	public static boolean validExistsFieldSearch(Element element, PelveRiaGenerateField[] fields, String name) {
		if (Arrays.stream(fields).anyMatch(field -> field.search().length > 0)) {
			return true;
		}
		messageWarning("PELVERIA: " + name + " precisa de ao menos um campo com pesquisa; nada foi gerado", element);
		return false;
	}

	public static boolean isExistsEntity(Element element, String name, String nameSubPackage) {
		return new File(getPathSource(element, nameSubPackage) + getNomeEntity(name) + ".java").exists();
	}

	/**
	 * Verdadeiro quando o arquivo existe no seu módulo ou no mesmo lugar de um módulo irmão
	 * (client, web ou ws).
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
	 * O pacote anotado mais o subpacote, ex.: "br.com.app.client.pedido".
	 */
	public static String getPackage(Element element, String nameSubPackage) {
		String namePackage = processingEnvironment.getElementUtils().getPackageOf(element).getQualifiedName().toString();
		return nameSubPackage.isEmpty() ? namePackage : namePackage + "." + nameSubPackage;
	}

	/**
	 * Pasta de {@link #getPackage}, terminada pelo separador, ex.:
	 * ".../app-client/src/main/java/br/com/app/client/pedido/".
	 */
	public static String getPathSource(Element element, String nameSubPackage) {
		return getPathPackage(element) + (nameSubPackage.isEmpty() ? "" : nameSubPackage.replace(".", File.separator) + File.separator);
	}

	/**
	 * Páginas do módulo web, ex.: ".../app-web/src/main/webapp/paginas/pedido/".
	 */
	public static String getPathPage(Element element, String nameSubPackage) {
		return getPathSourceRoot(element).replace("-client", "-web")
				.replace(MAIN_JAVA, toPath("/src/main/webapp/paginas/")) + nameSubPackage + File.separator;
	}

	/**
	 * Pasta do bundle do módulo client, ex.: ".../app-client/src/main/resources/bundle/".
	 */
	public static String getPathBundle(Element element, String nameSubPackage) {
		return getPathSourceRoot(element).replace(MAIN_JAVA, toPath("/src/main/resources/bundle/"));
	}

	/**
	 * Pasta de teste de {@link #getPackage}, ex.: ".../app-client/src/test/java/br/com/app/client/pedido/".
	 */
	public static String getPathTest(Element element, String nameSubPackage) {
		return getPathSource(element, nameSubPackage).replace(MAIN_JAVA, toPath("/src/test/java/"));
	}

	/**
	 * A tabela "tb_pedido" dá "id_pedido".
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
	 * Pasta do fonte que contém o elemento (para um pacote, o seu package-info.java).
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
