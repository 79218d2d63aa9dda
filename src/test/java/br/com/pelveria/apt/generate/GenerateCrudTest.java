package br.com.pelveria.apt.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pelveria.util.ProcessorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.lang3.StringUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J5: an application's client module whose package-info carries @PelveRiaGenerateCrud (master,
 * detail, sub-detail) compiled twice with the jar's classes on the processor path.
 */
public class GenerateCrudTest {

	private static final String PACKAGE_INFO = String.join("\n",
			"@PelveRiaGenerateCrud(nameSubPackage = \"pedido\", master = @PelveRiaGenerateMaster(name = \"Pedido\", tableName = \"tb_pedido\", fields = {",
			"	@PelveRiaGenerateField(fieldName = \"numero\", columnName = \"nr_numero\", description = \"Número\", type = FieldType.NUMBER, required = true, codeLookup = true,",
			"		search = @PelveRiaGenerateSearch(row = 1, column = 1, span = 0), xhtml = @PelveRiaGenerateXhtml(rowDataXhtml = 1, columnDataXhtml = 1, showDataTableList = true)),",
			"	@PelveRiaGenerateField(fieldName = \"descricao\", columnName = \"ds_descricao\", description = \"Descrição\", type = FieldType.DESCRIPTION, required = true,",
			"		descriptionLookup = true, search = @PelveRiaGenerateSearch(row = 1, column = 2, span = 0),",
			"		xhtml = @PelveRiaGenerateXhtml(rowDataXhtml = 1, columnDataXhtml = 2, showDataTableList = true)),",
			"	@PelveRiaGenerateField(fieldName = \"status\", columnName = \"st_status\", description = \"Situação\", type = FieldType.STATUS, required = true,",
			"		xhtml = @PelveRiaGenerateXhtml(rowDataXhtml = 2, columnDataXhtml = 1, showDataTableList = false)),",
			"	@PelveRiaGenerateField(fieldName = \"endereco\", columnName = \"nm_endereco\", description = \"Endereço\", type = FieldType.ADDRESS),",
			"	@PelveRiaGenerateField(fieldName = \"anexo\", columnName = \"bi_anexo\", description = \"Anexo\", type = FieldType.BINARY)},",
			"	details = @PelveRiaGenerateCrud.Detail(name = \"Item\", tableName = \"tb_item\", fields = {",
			"		@PelveRiaGenerateField(fieldName = \"produto\", columnName = \"nm_produto\", description = \"Produto\", type = FieldType.NAME, required = true,",
			"			search = @PelveRiaGenerateSearch(row = 1, column = 1, span = 0)),",
			"		@PelveRiaGenerateField(fieldName = \"quantidade\", columnName = \"qt_quantidade\", description = \"Quantidade\", type = FieldType.QUANTITY)},",
			"		subDetails = @PelveRiaGenerateCrud.SubDetail(name = \"Lote\", tableName = \"tb_lote\", fields = {",
			"			@PelveRiaGenerateField(fieldName = \"codigo\", columnName = \"cd_codigo\", description = \"Código\", type = FieldType.CODE, required = true,",
			"				search = @PelveRiaGenerateSearch(row = 1, column = 1, span = 0))}))))",
			"package br.com.app.client;",
			"",
			"import br.com.pelveria.annotation.PelveRiaGenerateCrud;",
			"import br.com.pelveria.annotation.PelveRiaGenerateField;",
			"import br.com.pelveria.annotation.PelveRiaGenerateMaster;",
			"import br.com.pelveria.annotation.PelveRiaGenerateSearch;",
			"import br.com.pelveria.annotation.PelveRiaGenerateXhtml;",
			"import br.com.pelveria.util.type.FieldType;",
			"");

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void primeiraCompilacaoGeraEntidadesEServicosESegundaOsControllersPaginasETestes() throws Exception {
		File client = new File(pasta.getRoot(), "app-client/src/main/java/br/com/app/client");
		File web = new File(pasta.getRoot(), "app-web/src/main/java/br/com/app/web");
		File ws = new File(pasta.getRoot(), "app-ws/src/main/java/br/com/app/ws");
		File bundle = new File(pasta.getRoot(), "app-client/src/main/resources/bundle/bundle_pt_BR.properties");
		client.mkdirs();
		web.mkdirs();
		ws.mkdirs();
		bundle.getParentFile().mkdirs();
		new File(pasta.getRoot(), "app-web/src/main/webapp/paginas").mkdirs();
		Files.write(bundle.toPath(), "label.lista=Lista\n".getBytes(StandardCharsets.UTF_8));
		File packageInfo = new File(client, "package-info.java");
		Files.write(packageInfo.toPath(), PACKAGE_INFO.getBytes(StandardCharsets.UTF_8));

		List<String> notes = compile(packageInfo);
		assertTrue(notes.contains("3. ATTENTION !!! CONTROLLER'S, XHTML'S AND TEST'S CODE WILL BE CREATED IN NEXT COMPILATION"));
		File pedido = new File(client, "pedido");
		String entity = read(new File(pedido, "PedidoEntity.java"));
		assertTrue(entity.contains("package br.com.app.client.pedido;"));
		assertTrue(entity.contains("@Entity(name = \"pedido\")"));
		assertTrue(entity.contains("@SequenceGenerator(name = \"PedidoIdSequence\", sequenceName = \"sq_pedido\", allocationSize = 1)"));
		assertTrue(entity.contains("public class PedidoEntity extends CrudMultiTenantEntity {"));
		assertTrue(entity.contains("@Column(name = \"id_pedido\")"));
		assertTrue(entity.contains("@PelveRiaValidRequired(\"label.descricao\")\n\t@Size(max = 500"));
		assertTrue(entity.contains("private Set<ItemEntity> listaItem;"));
		assertTrue(entity.contains("this.endereco = new EnderecoEmbeddable();"));
		assertTrue(entity.contains("@PelveRiaLookup(codeAttribute = \"numero\", descriptionAttribute = \"descricao\")"));
		assertTrue(read(new File(pedido, "ItemEntity.java")).contains("@ManyToOne\n\t@JoinColumn(name=\"id_pedido\", nullable = false)"));
		assertTrue(read(new File(pedido, "LoteEntity.java")).contains("private ItemEntity item;"));
		assertTrue(read(new File(pedido, "StatusType.java")).contains("public enum StatusType {"));
		assertTrue(read(new File(pedido, "StatusJpaConverter.java")).contains("AttributeConverter<StatusType, String>"));
		assertTrue(read(new File(pedido, "EnderecoEmbeddable.java")).contains("@Column(name = \"sg_uf\", length = 2)"));
		for (String name : Arrays.asList("Pedido", "Item", "Lote")) {
			assertTrue(read(new File(pedido, name + "Search.java")).contains("extends Search<" + name + "Entity>"));
			assertTrue(read(new File(pedido, name + "JpqlBuilder.java")).contains(name + "JpqlBuilder"));
			assertTrue(read(new File(pedido, name + "Repository.java")).contains("extends CrudRepository<" + name + "Entity>"));
			assertTrue(read(new File(pedido, name + "Dao.java")).contains("extends CrudDao<" + name + "Entity> implements " + name + "Repository"));
			assertTrue(read(new File(pedido, name + "Service.java")).contains("extends CrudService<" + name + "Entity, " + name + "Repository>"));
			for (String dataBase : Arrays.asList("Oracle", "PostgreSQL", "MySql", "SqlServer", "Db2", "Sybase")) {
				String script = read(new File(pedido, "sql/" + name + dataBase + ".sql"));
				assertTrue(script.contains("CREATE TABLE <SCHEMA>.TB_" + name.toUpperCase() + " ("));
				// every statement ends with its ';'
				assertEquals("", Arrays.stream(script.split("\n"))
						.filter(line -> line.startsWith("ALTER TABLE") || line.startsWith("CREATE INDEX") || line.startsWith("CREATE SEQUENCE"))
						.filter(line -> !line.endsWith(";")).collect(Collectors.joining("\n")));
			}
		}
		assertTrue(read(new File(pedido, "sql/ItemPostgreSQL.sql")).contains("FOREIGN KEY (ID_PEDIDO) REFERENCES <SCHEMA>.TB_PEDIDO(ID_PEDIDO);"));
		assertTrue(read(new File(pedido, "PedidoObserver.java")).contains("loadCrud(@Observes @PelveRiaEventLoadCrud PedidoEntity entity)"));
		String rest = read(new File(ws, "pedido/PedidoRest.java"));
		assertTrue(rest.contains("package br.com.app.ws.pedido;") && rest.contains("@Path(\"pedido\")"));
		assertTrue(rest.contains("import br.com.app.client.pedido.PedidoService;"));
		String search = read(new File(web, "pedido/package-info.java"));
		assertTrue(search.contains("@PelveRiaSearchTab(order = 1, classEntity = PedidoEntity.class"));
		assertTrue(search.contains("@PelveRiaSearchField(field = \"numero\", label = \"label.numero\", type = FieldType.NUMBER, condition = ConditionSearchType.LARGER_EQUAL"));
		assertTrue(search.contains("@PelveRiaColumnsDataTable(classEntity = PedidoEntity.class"));
		assertTrue(search.contains("classEntity = ItemEntity.class") && search.contains("classEntity = LoteEntity.class"));
		assertTrue(search.contains("import br.com.app.client.pedido.LoteEntity;"));
		List<String> labels = Files.readAllLines(bundle.toPath());
		assertTrue(labels.containsAll(Arrays.asList("label.lista=Lista", "label.pedido=Pedido", "label.item=Item", "label.lote=Lote", "label.produto=Produto")));
		assertFalse(new File(web, "pedido/PedidoListController.java").exists());

		compile(packageInfo);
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
		assertTrue(data.contains("<a:tab id=\"tabItem\"") && data.contains("<a:tab id=\"tabLote\""));
		assertTrue(data.contains("value=\"#{pedidoDataController.dataDetailLote.entity.codigo}\""));
		File test = new File(pasta.getRoot(), "app-web/src/test/java/br/com/app/test/pedido");
		assertTrue(read(new File(test, "PedidoSystemTest.java")).contains("public class PedidoSystemTest extends CrudSystemTest<PedidoPage> {"));
		String page = read(new File(test, "PedidoPage.java"));
		assertTrue(page.contains("package br.com.app.test.pedido;") && page.contains("public class PedidoPage extends CrudPage {"));
		assertTrue(page.contains("clickDetailActionInsert(\"tabLote\");"));
	}

	/**
	 * Compiles the package-info as an application would, with the jar's classes (and the library
	 * its field types use) on the class and processor paths; returns the notes given.
	 */
	private List<String> compile(File packageInfo) throws IOException {
		String path = Arrays.asList(ProcessorUtils.class, StringUtils.class).stream()
				.map(clazz -> clazz.getProtectionDomain().getCodeSource().getLocation().getPath())
				.collect(Collectors.joining(File.pathSeparator));
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
		try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
			List<String> options = Arrays.asList("-classpath", path, "-processorpath", path, "-encoding", "UTF-8",
					"-d", pasta.newFolder().getAbsolutePath());
			boolean compiled = compiler.getTask(null, fileManager, diagnostics, options, null,
					fileManager.getJavaFileObjects(packageInfo)).call();
			assertTrue(diagnostics.getDiagnostics().toString(), compiled);
		}
		return diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == Diagnostic.Kind.NOTE)
				.map(d -> d.getMessage(null)).collect(Collectors.toList());
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
