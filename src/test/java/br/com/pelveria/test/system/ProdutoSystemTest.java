package br.com.pelveria.test.system;

import static org.junit.Assert.assertEquals;

import br.com.pelveria.test.BrowseFactory;
import br.com.pelveria.util.type.FieldType;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.PageFactory;

/**
 * The system test SystemTestGenerate writes for "Produto", run against the stand-in pages;
 * after each step the stand-in's journal and records show it.
 */
public class ProdutoSystemTest extends CrudSystemTest<ProdutoPage> {
	private static final String INSERT = FieldType.SHORT_DESCRIPTION.getValueInsertTest();
	private static final String CLONE = FieldType.SHORT_DESCRIPTION.getValueCloneTest();
	private static final String CHANGE = FieldType.SHORT_DESCRIPTION.getValueChangeTest();

	private static WebDriver driver;
	private static ProdutoPage produtoPage;
	private static CrudPagesStandIn standIn;

	static {
		driver = BrowseFactory.getChromeDriver();
		produtoPage = PageFactory.initElements(driver, ProdutoPage.class);
	}

	@Rule
	public final TestName testName = new TestName();

	@Override
	public ProdutoPage getPage() {
		return produtoPage;
	}

	@BeforeClass
	public static void beforeClass() throws IOException {
		standIn = CrudPagesStandIn.startAndLogin(driver);
	}

	@AfterClass
	public static void afterClass() {
		standIn.logoutAndStop(driver);
	}

	@After
	public void stepSeenByTheStandIn() {
		// The journal holds at least the login line that startAndLogin checked, so a last entry
		// exists.
		List<String> journal = standIn.journal();
		String last = journal.get(journal.size() - 1);
		// Switches on the inherited test method names, so a renamed step falls through to the
		// delete checks in the default branch.
		switch (testName.getMethodName()) {
		case "test0000Insert":
			assertEquals("insert produto 1 " + INSERT, last);
			assertEquals(List.of("produto 1 " + INSERT), standIn.records());
			break;
		case "test1000Clone":
			assertEquals("clone produto 2 " + CLONE + " from 1", last);
			assertEquals(List.of("produto 1 " + INSERT, "produto 2 " + CLONE), standIn.records());
			break;
		case "test2000Change":
			assertEquals("change produto 2 " + CHANGE, last);
			assertEquals(List.of("produto 1 " + INSERT, "produto 2 " + CHANGE), standIn.records());
			break;
		case "test3000Consult":
			assertEquals("consult produto 2", last);
			assertEquals(List.of("produto 1 " + INSERT, "produto 2 " + CHANGE), standIn.records());
			break;
		default:
			assertEquals(List.of("delete produto 1", "delete produto 2"), journal.subList(journal.size() - 2, journal.size()));
			assertEquals(List.of(), standIn.records());
		}
	}
}
