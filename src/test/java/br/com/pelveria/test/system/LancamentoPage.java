/*
 * Gives LaunchPage the lancamento folder and its list and data page names through overrides, and
 * fills the description input found by @FindBy during the launch.
 */
package br.com.pelveria.test.system;

import br.com.pelveria.test.page.LaunchPage;
import br.com.pelveria.util.type.FieldType;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.How;

/**
 * A launch page for the stand-in's "lancamento" pages: one entry typed in and saved.
 */
public class LancamentoPage extends LaunchPage {

	public LancamentoPage(WebDriver driver) {
		super(driver);
	}

	/**
	 * The XPath matches by contains, so an input whose id only includes idLancamentoDescricao,
	 * with any prefix around it, is still found.
	 */
	@FindBy(how = How.XPATH, xpath = "//input[contains(@id, 'idLancamentoDescricao')]")
	private WebElement webElementLancamentoDescricao;

	@Override
	protected String getFolderXhtml() {
		return "lancamento";
	}

	@Override
	protected String getPageList() {
		return "lancamentoList.jsf";
	}

	@Override
	protected String getPageData() {
		return "lancamentoData.jsf";
	}

	@Override
	public void actionLaunch() {
		goPageListFromUrl();
		clickListActionInsert();
		// The text typed is the insert-test value of FieldType.SHORT_DESCRIPTION.
		clickClearSendKeys(webElementLancamentoDescricao, FieldType.SHORT_DESCRIPTION.getValueInsertTest());
		clickMasterSave();
		waitForMessageSuccess();
	}
}
