/*
 * Drives the annotation processor end to end on a fresh copy of the example tree. compile runs the
 * platform javac with one path as both class and processor path and returns the NOTE messages. JAR
 * supplies that path for the generating runs, and the test JVM's class path is used for the later
 * builds. The first test depends on order: one compile over package-info writes entities,
 * services, SQL, REST and search sources, a second writes controllers, pages and UI tests, then
 * the client sources are built and Exemplo runs in a child JVM whose exit code and output are
 * asserted. The script test reuses the first compile's SQL on live databases through runScripts.
 */
package br.com.pelveria.apt.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pelveria.util.ProcessorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example application's client module (example/, README "Example"), whose package-info
 * carries @PelveRiaGenerateCrud (master, detail, sub-detail), compiled twice with the jar's classes
 * on the processor path; then its generated sources compiled against the jar and an order inserted
 * and found through the generated service, in a host of its own (a second JVM: the host of this
 * JVM is booted without the application's classes).
 */
public class GenerateCrudTest {

	/** The jar's classes and the library its field types use. */
	private static final String JAR = Arrays.asList(ProcessorUtils.class, StringUtils.class).stream()
			.map(clazz -> clazz.getProtectionDomain().getCodeSource().getLocation().getPath())
			.collect(Collectors.joining(File.pathSeparator));

	/**
	 * Gives each test an empty root folder, so files generated by one test never reach another.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Set by copyExample; package-info.java is the only source handed to the generating compiles.
	 */
	private File client;
	private File packageInfo;

	/**
	 * The example application in the temporary folder, with its web and ws modules.
	 */
	@Before
	public void copyExample() throws IOException {
		// Copies the contents of example into the root itself, so the app-client paths and
		// Exemplo.java resolve directly under it.
		FileUtils.copyDirectory(new File("example"), pasta.getRoot());
		// The web and ws sources land in these sibling folders, whose paths repeat the client path
		// with client replaced, the same mapping ModuleType.getFolder applies.
		for (String folder : Arrays.asList("app-web/src/main/java/br/com/app/web", "app-web/src/main/webapp/paginas", "app-ws/src/main/java/br/com/app/ws")) {
			new File(pasta.getRoot(), folder).mkdirs();
		}
		client = new File(pasta.getRoot(), "app-client/src/main/java/br/com/app/client");
		packageInfo = new File(client, "package-info.java");
	}

	@Test
	public void primeiraCompilacaoGeraEntidadesEServicosESegundaOsControllersPaginasETestes() throws Exception {
		File web = new File(pasta.getRoot(), "app-web/src/main/java/br/com/app/web");
		File ws = new File(pasta.getRoot(), "app-ws/src/main/java/br/com/app/ws");
		// Label file appended to by the first compile and read back after it.
		File bundle = new File(pasta.getRoot(), "app-client/src/main/resources/bundle/bundle_pt_BR.properties");

		// Classes go to a throwaway folder; only the generated sources and the returned notes
		// matter here.
		List<String> notes = compile(JAR, pasta.newFolder(), packageInfo);
		// The note announces that controllers, pages and tests are left for the next compile,
		// which the missing list controller below confirms.
		assertTrue(notes.contains("3. ATTENTION !!! CONTROLLER'S, XHTML'S AND TEST'S CODE WILL BE CREATED IN NEXT COMPILATION"));
		File pedido = new File(client, "pedido");
		String entity = read(new File(pedido, "PedidoEntity.java"));
		assertTrue(entity.contains("package br.com.app.client.pedido;"));
		assertTrue(entity.contains("@Entity(name = \"pedido\")"));
		assertTrue(entity.contains("@SequenceGenerator(name = \"PedidoIdSequence\", sequenceName = \"sq_pedido\", allocationSize = 1)"));
		assertTrue(entity.contains("public class PedidoEntity extends CrudMultiTenantEntity {"));
		assertTrue(entity.contains("@Column(name = \"id_pedido\")"));
		// The check includes the newline and tab between annotations, so it depends on the
		// generator's exact layout.
		assertTrue(entity.contains("@PelveRiaValidRequired(\"label.descricao\")\n\t@Size(max = 500"));
		assertTrue(entity.contains("private Set<ItemEntity> listaItem;"));
		assertTrue(entity.contains("this.endereco = new EnderecoEmbeddable();"));
		assertTrue(entity.contains("@PelveRiaLookup(codeAttribute = \"numero\", descriptionAttribute = \"descricao\")"));
		String item = read(new File(pedido, "ItemEntity.java"));
		assertTrue(item.contains("@ManyToOne\n\t@JoinColumn(name=\"id_pedido\", nullable = false)"));
		assertTrue(item.contains("private Integer volumes;") && item.contains("private BigDecimal area;"));
		assertTrue(read(new File(pedido, "LoteEntity.java")).contains("private ItemEntity item;"));
		assertTrue(read(new File(pedido, "StatusType.java")).contains("public enum StatusType {"));
		assertTrue(read(new File(pedido, "StatusJpaConverter.java")).contains("AttributeConverter<StatusType, String>"));
		assertTrue(read(new File(pedido, "EnderecoEmbeddable.java")).contains("@Column(name = \"sg_uf\", length = 2)"));
		// Master, detail and sub-detail each get search, JPQL builder, repository, DAO and service
		// classes, plus one SQL script for each of the six databases.
		for (String name : Arrays.asList("Pedido", "Item", "Lote")) {
			assertTrue(read(new File(pedido, name + "Search.java")).contains("extends Search<" + name + "Entity>"));
			assertTrue(read(new File(pedido, name + "JpqlBuilder.java")).contains(name + "JpqlBuilder"));
			assertTrue(read(new File(pedido, name + "Repository.java")).contains("extends CrudRepository<" + name + "Entity>"));
			assertTrue(read(new File(pedido, name + "Dao.java")).contains("extends CrudDao<" + name + "Entity> implements " + name + "Repository"));
			assertTrue(read(new File(pedido, name + "Service.java")).contains("extends CrudService<" + name + "Entity, " + name + "Repository>"));
			for (String dataBase : Arrays.asList("Oracle", "PostgreSQL", "MySql", "SqlServer", "Db2", "Sybase")) {
				String script = read(new File(pedido, "sql/" + name + dataBase + ".sql"));
				// The <SCHEMA> placeholder stays in the script until runScripts replaces it. The
				// lines that break the rule are joined into the compared string, so a failure
				// shows exactly which ones lack the semicolon. Only lines starting with those
				// three keywords are checked.
				assertTrue(script.contains("CREATE TABLE <SCHEMA>.TB_" + name.toUpperCase() + " ("));
				// every statement ends with its ';'
				assertEquals("", Arrays.stream(script.split("\n"))
						.filter(line -> line.startsWith("ALTER TABLE") || line.startsWith("CREATE INDEX") || line.startsWith("CREATE SEQUENCE"))
						.filter(line -> !line.endsWith(";")).collect(Collectors.joining("\n")));
			}
		}
		// The detail's table refers to the master's, which is why runScripts runs the master's
		// script before the detail's.
		assertTrue(read(new File(pedido, "sql/ItemPostgreSQL.sql")).contains("FOREIGN KEY (ID_PEDIDO) REFERENCES <SCHEMA>.TB_PEDIDO(ID_PEDIDO);"));
		assertTrue(read(new File(pedido, "PedidoObserver.java")).contains("loadCrud(@Observes @PelveRiaEventLoadCrud PedidoEntity entity)"));
		// The REST resource goes into the ws module with package client replaced by ws, yet it
		// still imports the client service.
		String rest = read(new File(ws, "pedido/PedidoRest.java"));
		assertTrue(rest.contains("package br.com.app.ws.pedido;") && rest.contains("@Path(\"pedido\")"));
		assertTrue(rest.contains("import br.com.app.client.pedido.PedidoService;"));
		// The search screen's annotations are written to a package-info in the web module,
		// importing entities from both the pedido and cliente packages.
		String search = read(new File(web, "pedido/package-info.java"));
		assertTrue(search.contains("@PelveRiaSearchTab(order = 1, classEntity = PedidoEntity.class"));
		assertTrue(search.contains("@PelveRiaSearchField(field = \"numero\", label = \"label.numero\", type = FieldType.NUMBER, condition = ConditionSearchType.LARGER_EQUAL"));
		assertTrue(search.contains("@PelveRiaColumnsDataTable(classEntity = PedidoEntity.class"));
		assertTrue(search.contains("classEntity = ItemEntity.class") && search.contains("classEntity = LoteEntity.class"));
		assertTrue(search.contains("import br.com.app.client.pedido.LoteEntity;"));
		assertTrue(search.contains("import br.com.app.client.cliente.ClienteEntity;"));
		List<String> labels = Files.readAllLines(bundle.toPath());
		assertTrue(labels.containsAll(Arrays.asList("label.lista=Lista", "label.pedido=Pedido", "label.item=Item", "label.lote=Lote", "label.produto=Produto")));
		assertFalse(new File(web, "pedido/PedidoListController.java").exists());

		// The same single source again; this run writes the controllers, pages and UI tests into
		// app-web's java, webapp and test folders.
		compile(JAR, pasta.newFolder(), packageInfo);
		assertTrue(read(new File(web, "pedido/PedidoListController.java")).contains("extends CrudListController<PedidoEntity, PedidoService, PedidoRepository>"));
		String dataController = read(new File(web, "pedido/PedidoDataController.java"));
		assertTrue(dataController.contains("private CrudDataDetail<ItemEntity> dataDetailItem;"));
		assertTrue(dataController.contains("private CrudDataDetail<LoteEntity> dataDetailLote;"));
		assertTrue(dataController.contains("public void fileUploadListenerPedidoAnexo(FileUploadEvent event) {"));
		for (String name : Arrays.asList("Pedido", "Item", "Lote")) {
			assertTrue(read(new File(web, "pedido/" + name + "DataDetail.java")).contains("extends CrudDataDetail<" + name + "Entity>"));
			assertTrue(read(new File(web, "pedido/" + name + "FilterSelectController.java"))
					.contains("extends CrudFilterSelectController<" + name + "Entity, " + name + "Service, " + name + "Repository>"));
		}
		File paginas = new File(pasta.getRoot(), "app-web/src/main/webapp/paginas/pedido");
		assertTrue(read(new File(paginas, "pedidoList.xhtml")).contains("actionList=\"#{pedidoListController}\""));
		String data = read(new File(paginas, "pedidoData.xhtml"));
		assertTrue(data.contains("id=\"idPedidoDescricao\""));
		// Detail and sub-detail each get a tab whose id is "tab" plus the entity name, the same id
		// the page object clicks below.
		assertTrue(data.contains("<a:tab id=\"tabItem\"") && data.contains("<a:tab id=\"tabLote\""));
		assertTrue(data.contains("value=\"#{pedidoDataController.dataDetailLote.entity.codigo}\""));
		File test = new File(pasta.getRoot(), "app-web/src/test/java/br/com/app/test/pedido");
		assertTrue(read(new File(test, "PedidoSystemTest.java")).contains("public class PedidoSystemTest extends CrudSystemTest<PedidoPage> {"));
		String page = read(new File(test, "PedidoPage.java"));
		assertTrue(page.contains("package br.com.app.test.pedido;") && page.contains("public class PedidoPage extends CrudPage {"));
		assertTrue(page.contains("clickDetailActionInsert(\"tabLote\");"));

		// From here on the test JVM's own class path is used, so the generated code compiles and
		// runs against the libraries the tests have.
		String classPath = System.getProperty("java.class.path");
		File classes = pasta.newFolder();
		// All client sources, found recursively and including the generated ones, plus the REST
		// resource, which compiles against the client service.
		List<File> sources = new ArrayList<>(FileUtils.listFiles(client, new String[] { "java" }, true));
		sources.add(new File(ws, "pedido/PedidoRest.java"));
		compile(classPath, classes, sources.toArray(new File[0]));
		// Resources such as the bundle written by the first compile go beside the classes, so the
		// child finds them on its class path.
		FileUtils.copyDirectory(new File(pasta.getRoot(), "app-client/src/main/resources"), classes);
		// Exemplo imports the generated client classes, so it compiles only after them, with their
		// folder first on the path.
		compile(classes + File.pathSeparator + classPath, classes, new File(pasta.getRoot(), "Exemplo.java"));
		// The child uses the same Java installation. stderr is merged into stdout so a single read
		// drains both and the child cannot block on a full error pipe. host.persistenceUnit is
		// passed as a system property.
		Process exemplo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--add-opens=java.base/java.lang=ALL-UNNAMED",
				"-Dhost.persistenceUnit=app", "-cp", classes + File.pathSeparator + classPath, "Exemplo").redirectErrorStream(true).start();
		String output = new String(exemplo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The child's output is the failure message, so a crash shows its stack trace.
		assertEquals(output, 0, exemplo.waitFor());
		assertTrue(output, output.contains("Found pedido 1 Primeiro pedido, item Parafuso, lote L1"));
	}

	/**
	 * The PostgreSQL and MySql scripts of the first compile run on PostgreSQL and MariaDB (those
	 * .ci/run starts), the schema placeholders replaced as a user would. Skipped where a server does
	 * not answer, unless in CI.
	 */
	@Test
	public void scriptsPostgreSqlEMySqlRodamNoPostgreSqlENoMariaDb() throws Exception {
		compile(JAR, pasta.newFolder(), packageInfo);
		// Each call drops and recreates the app and app_auditoria schemas first, so a rerun starts
		// from empty schemas.
		runScripts("jdbc:postgresql://127.0.0.1:55432/postgres?user=pelveria", "PostgreSQL",
				"DROP SCHEMA IF EXISTS app CASCADE; DROP SCHEMA IF EXISTS app_auditoria CASCADE; CREATE SCHEMA app; CREATE SCHEMA app_auditoria");
		// MariaDB runs several statements in one call only with allowMultiQueries enabled on the
		// connection.
		runScripts("jdbc:mariadb://127.0.0.1:53306/?user=root&allowMultiQueries=true", "MySql",
				"DROP SCHEMA IF EXISTS app; DROP SCHEMA IF EXISTS app_auditoria; CREATE SCHEMA app; CREATE SCHEMA app_auditoria");
	}

	/**
	 * Runs the customer's script, then the master's, the detail's and the sub-detail's of the data
	 * base in new schemas app and app_auditoria, each script in one statement as a user would paste
	 * it, and checks the tables made.
	 */
	private void runScripts(String url, String dataBase, String schemas) throws Exception {
		Connection connection;
		try {
			connection = DriverManager.getConnection(url);
		} catch (SQLException ex) {
			// In CI a missing server fails the test instead of skipping it.
			if ("true".equals(System.getenv("CI"))) {
				throw ex;
			}
			// Throws an assumption failure, so JUnit reports the test as skipped; the return never
			// runs but gives connection definite assignment for the try below.
			Assume.assumeNoException(ex);
			return;
		}
		// The already-open connection joins the resources, so both it and the statement close when
		// the block ends.
		try (connection; Statement statement = connection.createStatement()) {
			statement.execute(schemas);
			// Parents come before children, since the detail's script references the master's
			// table.
			for (String name : Arrays.asList("cliente/sql/Cliente", "pedido/sql/Pedido", "pedido/sql/Item", "pedido/sql/Lote")) {
				// The whole script goes in one execute call, each placeholder swapped for a schema
				// created above.
				statement.execute(read(new File(client, name + dataBase + ".sql"))
						.replace("<SCHEMA_AUDITORIA>", "app_auditoria").replace("<SCHEMA>", "app"));
			}
			// LOWER on both columns evens out how each database stores identifier case, and ORDER
			// BY fixes the list order for the exact comparison below.
			PreparedStatement query = connection.prepareStatement("SELECT LOWER(table_schema), LOWER(table_name)"
					+ " FROM information_schema.tables WHERE LOWER(table_schema) IN (?, ?) ORDER BY 1, 2");
			query.setString(1, "app");
			query.setString(2, "app_auditoria");
			try (ResultSet tables = query.executeQuery()) {
				List<String> names = new ArrayList<>();
				while (tables.next()) {
					names.add(tables.getString(1) + "." + tables.getString(2));
				}
				// Four tables in app, plus their four audit tables with the _aud suffix in
				// app_auditoria.
				assertEquals(Arrays.asList("app.tb_cliente", "app.tb_item", "app.tb_lote", "app.tb_pedido", "app_auditoria.tb_cliente_aud",
						"app_auditoria.tb_item_aud", "app_auditoria.tb_lote_aud", "app_auditoria.tb_pedido_aud"), names);
			}
		}
	}

	/**
	 * Compiles the sources into the folder as an application would, with the path (the jar's
	 * classes and the libraries they use) on the class and processor paths; returns the notes given.
	 */
	private static List<String> compile(String path, File classes, File... sources) throws IOException {
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
		try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
			// The same path on -classpath and -processorpath lets javac resolve the library types
			// and find its processors.
			List<String> options = Arrays.asList("-classpath", path, "-processorpath", path, "-encoding", "UTF-8",
					"-d", classes.getAbsolutePath());
			boolean compiled = compiler.getTask(null, fileManager, diagnostics, options, null,
					fileManager.getJavaFileObjects(sources)).call();
			// Any failed compile fails the test, with every diagnostic as the message.
			assertTrue(diagnostics.getDiagnostics().toString(), compiled);
		}
		// Only NOTE diagnostics are returned, the kind that carries the phase message checked
		// after the first compile; getMessage(null) uses the default locale.
		return diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == Diagnostic.Kind.NOTE)
				.map(d -> d.getMessage(null)).collect(Collectors.toList());
	}

	/**
	 * Reads the whole file decoded as UTF-8, the encoding compile passes to javac.
	 */
	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
