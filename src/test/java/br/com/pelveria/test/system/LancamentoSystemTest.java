package br.com.pelveria.test.system;

import static org.junit.Assert.assertEquals;

import br.com.pelveria.test.BrowseFactory;
import br.com.pelveria.util.type.FieldType;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.PageFactory;

/**
 * A launch system test on the same shared driver; the stand-in records the entry launched.
 */
public class LancamentoSystemTest extends LaunchSystemTest<LancamentoPage> {

	private static WebDriver driver;
	private static LancamentoPage lancamentoPage;
	private static CrudPagesStandIn standIn;

	static {
		// These are static so that the static class hooks and every test share one driver and one
		// page.
		driver = BrowseFactory.getChromeDriver();
		lancamentoPage = PageFactory.initElements(driver, LancamentoPage.class);
	}

	@Override
	public LancamentoPage getPage() {
		return lancamentoPage;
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
	public void launchSeenByTheStandIn() {
		assertEquals(List.of("lancamento 1 " + FieldType.SHORT_DESCRIPTION.getValueInsertTest()), standIn.records());
	}
}
