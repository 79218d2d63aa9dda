/*
 * Checks the library's compile-time processors by compiling small in-memory sources. Each test
 * compiles once with wrong usage and lists the exact diagnostics expected, then once with right
 * usage and expects none. compile builds the source objects and runs javac with a processor path
 * limited to the main classes and the javaee-api jar. It returns errors and warnings as "KIND
 * message" strings, and also checks that javac's success flag matches the absence of errors.
 * assertWrong matches by count and message prefix, while assertRight demands an empty list.
 */
package br.com.pelveria.apt.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * O javac compila fontes de uma aplicação com target/classes e o javaee-api no processor path; os
 * processadores são achados por META-INF/services. Uso errado dá o erro/warning do processador, uso certo
 * compila limpo.
 */
public class ProcessorsTest {

	/**
	 * Supplies a fresh output folder for each compile.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void entityMapping() throws Exception {
		// Abstract, so it need not implement the multi-tenant interface's methods; it is the
		// multi-tenant target of Pessoa's relationships.
		String cidade = "package app; @javax.persistence.Entity public abstract class Cidade implements br.com.pelveria.model.IBaseMultiTenantEntity {}";
		// Between the wrong and right Pessoa, only sequenceName changes in @SequenceGenerator
		// (SEQPESSOA against SQ_PESSOA), so that value is what the name check judges.
		assertWrong(compile(cidade, """
				package app;
				import javax.persistence.*;
				import br.com.pelveria.annotation.PelveRiaExclusionLogic;
				@Entity
				@SequenceGenerator(name = "seq", sequenceName = "SEQPESSOA")
				public abstract class Pessoa implements br.com.pelveria.model.IBaseMultiTenantEntity {
					@ManyToOne @PelveRiaExclusionLogic private Cidade cidade;
					@OneToMany private java.util.Set<Cidade> cidades;
				}"""),
				"ERROR @SequenceGenerator com name fora do padrão",
				"ERROR Relacionamento cidade da classe app.Pessoa com a entidade multi-tenant app.Cidade sem @Filter(name = Constant.TENANT)",
				"ERROR Relacionamento cidades da classe app.Pessoa com a entidade multi-tenant app.Cidade sem @Filter",
				"ERROR Exclusão lógica não pode conter @ManyToOne");
		// Both @Filter(name = Constant.TENANT) and @Filters(@Filter(name = "tenant")) are
		// accepted, and @PelveRiaExclusionLogic passes on @OneToMany. Pais is a plain entity, not
		// multi-tenant, so its @ManyToOne needs no filter.
		assertRight(compile(cidade, """
				package app;
				import javax.persistence.*;
				import org.hibernate.annotations.Filter;
				import org.hibernate.annotations.Filters;
				import br.com.pelveria.annotation.PelveRiaExclusionLogic;
				import br.com.pelveria.model.Constant;
				@Entity
				@SequenceGenerator(name = "seq", sequenceName = "SQ_PESSOA")
				public abstract class Pessoa implements br.com.pelveria.model.IBaseMultiTenantEntity {
					@ManyToOne @JoinColumn(name = "id_cidade") @Filter(name = Constant.TENANT) private Cidade cidade;
					@OneToMany @Filters(@Filter(name = "tenant")) @PelveRiaExclusionLogic private java.util.Set<Cidade> cidades;
					@ManyToOne private Pais pais;
				}""", "package app; @javax.persistence.Entity public class Pais {}"));
	}

	@Test
	public void beans() throws Exception {
		// Each of the seven classes yields one expected message. Legado gives a WARNING rather
		// than an ERROR, and compile keeps warnings, so it counts toward the seven.
		assertWrong(compile(
				"package app; @javax.enterprise.context.SessionScoped public class Carrinho {}",
				"package app; @br.com.pelveria.annotation.PelveRiaRequestScoped public class Tela {}",
				"package app; @javax.faces.bean.ManagedBean @javax.faces.bean.SessionScoped public class Legado implements java.io.Serializable {}",
				"package app; @javax.faces.bean.ManagedBean @javax.faces.view.ViewScoped public class Misto implements java.io.Serializable {}",
				"package app; @javax.faces.convert.FacesConverter public abstract class SemId implements javax.faces.convert.Converter {}",
				"package app; @javax.ejb.Stateless public class PessoaDao { private String ultimo; }",
				"package app; @br.com.pelveria.annotation.PelveRiaConfidential public class Segredo {}"),
				"ERROR Classe app.Carrinho com escopo deve implementar java.io.Serializable",
				"ERROR Classe app.Tela com escopo deve implementar java.io.Serializable",
				"WARNING JsfNoCdiProcessor: PELVERIA WARNING: Utilize o escopo do CDI no lugar do JSF na classe app.Legado",
				"ERROR @ManagedBean do JSF com escopo do CDI encontrado na classe app.Misto",
				"ERROR @FacesConverter sem definição para os atributos value e forClass",
				"ERROR Classe app.PessoaDao @Stateless não pode guardar estado no atributo ultimo",
				"ERROR @PelveRiaConfidential somente permitido em entidade que implemente br.com.pelveria.model.IBaseEntity: app.Segredo");
		// The right usage adds Serializable, gives the converter a value, keeps only an injected
		// EntityManager and a final field in the DAO, and makes the confidential class implement
		// IBaseEntity. Legado and Misto are left out.
		assertRight(compile(
				"package app; @javax.enterprise.context.SessionScoped public class Carrinho implements java.io.Serializable {}",
				"package app; @br.com.pelveria.annotation.PelveRiaRequestScoped public class Tela implements java.io.Serializable {}",
				"package app; @javax.faces.convert.FacesConverter(\"pessoa\") public abstract class ComId implements javax.faces.convert.Converter {}",
				"package app; @javax.ejb.Stateless public class PessoaDao { @javax.persistence.PersistenceContext private javax.persistence.EntityManager em; private final String nome = \"\"; }",
				"package app; @javax.ejb.Local public interface IPessoaDao {}",
				"package app; @br.com.pelveria.annotation.PelveRiaConfidential public abstract class Segredo implements br.com.pelveria.model.IBaseEntity {}"));
	}

	@Test
	public void fieldAnnotations() throws Exception {
		// A size class for @PelveRiaAutoIncrement(size = ...); Pedido extends Base<Tamanho8>, so
		// Base's field dono is inherited and the right case can order by it.
		String tamanho = "package app; public class Tamanho8 implements br.com.pelveria.annotation.IAutoIncrementSize { public int size() { return 8; } }";
		String base = "package app; public abstract class Base<T> { protected T dono; }";
		// Eight placeholders, in order: the second exclusive field, the lookup description, the
		// order-by field, numero's type, codigo's type, the exclusive field's name, the required
		// label and fim's type.
		String pedido = """
				package app;
				import br.com.pelveria.annotation.*;
				@PelveRiaValidExclusives(fields = {"nome", "%s"})
				@PelveRiaLookup(codeAttribute = "numero", descriptionAttribute = "%s")
				@PelveRiaOrderBy(fields = @PelveRiaOrderByField("%s"))
				@PelveRiaValidPeriod(fieldBegin = "inicio", fieldEnd = "fim")
				public class Pedido extends Base<Tamanho8> {
					@PelveRiaAutoIncrement %s numero;
					@PelveRiaAutoIncrement(size = Tamanho8.class) %s codigo;
					@PelveRiaValidExclusive private String %s;
					@PelveRiaValidRequired("%s") private String nome;
					private java.time.LocalDate inicio;
					private %s fim;
				}""";
		// each repeated annotation is checked, and a wrong @PelveRiaValidExclusives does not stop the next
		String lote = """
				package app;
				import br.com.pelveria.annotation.*;
				@PelveRiaValidExclusives(fields = "nome") @PelveRiaValidExclusives(fields = {})
				public class Lote { @PelveRiaAutoIncrement @PelveRiaAutoIncrement String nome; }""";
		// The three identical Number errors come from Lote's two annotations on its String field
		// and from Pedido's String numero. codigo as Long with size set gives the String-only
		// error, and "Nome" is rejected as a required value where "label.nome" passes.
		assertWrong(compile(tamanho, base, lote, String.format(pedido, "cpf", "descricao", "data", "String", "Long", "id", "Nome", "java.util.Date")),
				"ERROR Para validação de somente um atributo utilize @PelveRiaValidExclusive",
				"ERROR O atributo fields deve ser preenchido",
				"ERROR @PelveRiaAutoIncrement somente permitido para field com tipo que estenda de Number",
				"ERROR @PelveRiaAutoIncrement somente permitido para field com tipo que estenda de Number",
				"ERROR @PelveRiaAutoIncrement somente permitido para field com tipo que estenda de Number",
				"ERROR @PelveRiaAutoIncrement somente permitido para field com tipo String quando atributo size for definido",
				"ERROR Atributo cpf não localizado na anotação @PelveRiaValidExclusives da classe app.Pedido",
				"ERROR Atributo descricao não localizado na anotação @PelveRiaLookup da classe app.Pedido",
				"ERROR Atributo data não localizado na anotação @PelveRiaOrderByField da classe app.Pedido",
				"ERROR Tipo do atributo inicio (java.time.LocalDate) diferente do tipo atributo fim (java.util.Date)",
				"ERROR @PelveRiaValidExclusive não pode ser utilizado no atributo id",
				"ERROR @PelveRiaValidRequired com value igual Nome fora do padrao");
		// Every placeholder now names an existing field or a fitting type: numero is a Long,
		// codigo a String, fim a LocalDate like inicio, and dono comes from Base.
		assertRight(compile(tamanho, base, String.format(pedido, "codigo", "nome", "dono", "Long", "String", "codigoExterno", "label.nome", "java.time.LocalDate")));
	}

	@Test
	public void searchAndGrid() throws Exception {
		// Abstract entity used by every search and grid annotation. indicador points back to
		// Cliente so dotted paths such as indicador.nome resolve, and getSexos is the getter a
		// fieldItems of "sexos" needs.
		String cliente = """
				package app;
				@br.com.pelveria.annotation.PelveRiaColumnDataTable(field = "nome", title = "label.nome")
				public abstract class Cliente implements br.com.pelveria.model.IIdentity {
					private String nome;
					private Boolean ativo;
					private Cliente indicador;
					public java.util.List<String> getSexos() { return null; }
				}""";
		// Seven placeholders: the search field, the combobox fieldItems, the checkbox field, the
		// lookup's field attribute with its comma, the command-JPA fieldItems, the grid column
		// path, and the package-level column's classEntity and field.
		String packageInfo = """
				@PelveRiaSearchTab(classEntity = Cliente.class,
					searchFields = @PelveRiaSearchField(field = "%s", label = "label.nome", type = FieldType.NAME),
					searchFieldComboboxes = @PelveRiaSearchFieldCombobox(field = "nome", label = "label.sexo", fieldItems = "%s", fieldShow = "description"))
				@PelveRiaSearchFieldCheckbox(classEntity = Cliente.class, field = "%s", label = "label.ativo")
				@PelveRiaSearchFieldLookup(%s label = "label.indicador", classEntityLookup = Cliente.class)
				@PelveRiaSearchFieldComboboxCommandJpa(id = "tipo", classEntity = Cliente.class, label = "label.tipo", fieldItems = "%s", fieldShow = "description", fieldCommandJpa = "tipo")
				@PelveRiaColumnsDataTable(classEntity = Cliente.class, columns = @PelveRiaColumnDataTable(field = "%s", title = "label.indicador"))
				@PelveRiaColumnDataTable(%s title = "label.nome")
				package app;
				import br.com.pelveria.annotation.*;
				import br.com.pelveria.util.type.FieldType;
				""";
		// fieldItems is checked as a getter: "sexo" looks for getSexo, which is absent, while
		// "sexos" finds getSexos, and "tipos" fails the same way. An empty lookup and empty
		// package-level column attributes give the "não informado" errors, reported against the
		// package app.
		assertWrong(compile(cliente, String.format(packageInfo, "nomeX", "sexo", "ativoX", "", "tipos", "indicador.nomeX", "")),
				"ERROR Atributo nomeX não localizado na anotação @PelveRiaSearchField da classe app.Cliente",
				"ERROR Método getSexo do atributo fieldItems não localizado na anotação @PelveRiaSearchFieldCombobox da classe app.Cliente",
				"ERROR Atributo ativoX não localizado na anotação @PelveRiaSearchFieldCheckbox da classe app.Cliente",
				"ERROR Atributo field não informado na anotação @PelveRiaSearchFieldLookup de app",
				"ERROR Método getTipos do atributo fieldItems não localizado na anotação @PelveRiaSearchFieldComboboxCommandJpa",
				"ERROR Atributo indicador.nomeX não localizado na anotação @PelveRiaColumnDataTable da classe app.Cliente",
				"ERROR Atributo field não informado na anotação @PelveRiaColumnDataTable de app");
		assertRight(compile(cliente, String.format(packageInfo, "nome", "sexos", "ativo", "field = \"indicador\",", "sexos",
				"indicador.nome", "classEntity = Cliente.class, field = \"nome\",")));
	}

	/**
	 * Os erros/warnings são exatamente as mensagens esperadas (tipo e início do texto, sem "PELVERIA ERROR: ").
	 */
	private static void assertWrong(List<String> diagnostics, String... expected) {
		// Counting first rejects extra or missing diagnostics, and the prefix match lets full
		// texts run past the expected start. anyMatch can hit the same diagnostic for repeated
		// expectations, so only the count holds identical messages to their number.
		assertEquals(diagnostics.toString(), expected.length, diagnostics.size());
		for (String message : expected) {
			assertTrue(message + " in " + diagnostics, diagnostics.stream().anyMatch(d -> d.startsWith(message)));
		}
	}

	private static void assertRight(List<String> diagnostics) {
		// compile has already dropped notes, so any error or warning fails.
		assertEquals(List.of(), diagnostics);
	}

	/**
	 * Compila os fontes (o nome da classe vem de "public ... class|interface X", senão package-info) e
	 * devolve os erros e warnings, menos o aviso "Processando: " que cada processador dá em cada rodada.
	 */
	private List<String> compile(String... sources) throws Exception {
		List<JavaFileObject> files = new ArrayList<>();
		for (String source : sources) {
			// With (?s) the pattern spans lines and captures the type name after a public class or
			// interface header; when nothing matches, replaceAll returns the source unchanged,
			// which marks a package-info. For "package app; @javax.ejb.Local public interface
			// IPessoaDao {}" the name is IPessoaDao.
			String name = source.replaceAll("(?s).*public [^{]*?(class|interface) (\\w+).*", "$2");
			// javac requires a public type to sit in a file of its own name, hence the path
			// app/Name.java.
			String path = "app/" + (name.equals(source) ? "package-info" : name) + ".java";
			// An in-memory source whose text is the string itself, under a string: URI.
			files.add(new SimpleJavaFileObject(URI.create("string:///" + path), JavaFileObject.Kind.SOURCE) {
				@Override
				public CharSequence getCharContent(boolean ignoreEncodingErrors) {
					return source;
				}
			});
		}
		String classPath = System.getProperty("java.class.path");
		// && binds tighter than ||, so this keeps main output folders ending in "classes" but not
		// "test-classes", or any javaee-api entry. With -processorpath given, javac looks for
		// processors only there, so processors in other jars on the class path are not run.
		String processorPath = Arrays.stream(classPath.split(File.pathSeparator))
				.filter(p -> p.endsWith("classes") && !p.endsWith("test-classes") || p.contains("javaee-api"))
				.collect(Collectors.joining(File.pathSeparator));
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> collector = new DiagnosticCollector<>();
		boolean success = compiler.getTask(null, null, collector, List.of("-d", folder.newFolder().getPath(),
				"-classpath", classPath, "-processorpath", processorPath, "-encoding", "UTF-8"), null, files).call();
		// Drops NOTE and OTHER, maps MANDATORY_WARNING to WARNING and strips the library's error
		// prefix, so an error appears as "ERROR text"; the warning prefix stays, as the Legado
		// expectation shows.
		List<String> result = collector.getDiagnostics().stream()
				.filter(d -> d.getKind() != Diagnostic.Kind.NOTE && d.getKind() != Diagnostic.Kind.OTHER)
				.map(d -> d.getKind().name().replace("MANDATORY_", "") + " " + d.getMessage(null).replace("PELVERIA ERROR: ", ""))
				.filter(m -> !m.startsWith("WARNING Processando: "))
				.collect(Collectors.toList());
		// javac's result must match the diagnostics: a reported ERROR has to fail the build, and a
		// failed build must come with an ERROR.
		assertEquals(result.toString(), result.stream().noneMatch(m -> m.startsWith("ERROR")), success);
		return result;
	}
}
