package br.com.pelveria.test.system;

import br.com.pelveria.test.page.CrudPage;
import br.com.pelveria.util.type.FieldType;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.How;

/**
 * The page SystemTestGenerate writes for a master "Produto" whose one field, descricao
 * (SHORT_DESCRIPTION), is required and searched.
 */
public class ProdutoPage extends CrudPage {

	public ProdutoPage(WebDriver driver) {
		super(driver);
	}

	@FindBy(how = How.XPATH, xpath = "//input[contains(@id, 'filterSearchdescricao')]")
	private WebElement webElementProdutoDescricaoFilterSearch;

	@FindBy(how = How.XPATH, xpath = "//input[contains(@id, 'idProdutoDescricao')]")
	private WebElement webElementProdutoDescricao;

	@Override
	protected String getFolderXhtml() {
		return "produto";
	}

	@Override
	protected String getPageList() {
		return "produtoList.jsf";
	}

	@Override
	protected String getPageData() {
		return "produtoData.jsf";
	}

	@Override
	public void actionInsert() {
		goPageListFromUrl();
		clickListActionInsert();
		clickClearSendKeys(webElementProdutoDescricao, FieldType.SHORT_DESCRIPTION.getValueInsertTest());
		scrollBottomPage();
		clickMasterSave();
		waitForMessageSuccess();
	}

	@Override
	public void actionClone() {
		// Filters by the insert value, so it finds nothing to clone unless actionInsert ran first.
		goPageListAndFilter(webElementProdutoDescricaoFilterSearch, FieldType.SHORT_DESCRIPTION.getValueInsertTest());
		clickListActionClone();
		clickClearSendKeys(webElementProdutoDescricao, FieldType.SHORT_DESCRIPTION.getValueCloneTest());
		scrollBottomPage();
		clickMasterSave();
		waitForMessageSuccess();
	}

	@Override
	public void actionChange() {
		goPageListAndFilter(webElementProdutoDescricaoFilterSearch, FieldType.SHORT_DESCRIPTION.getValueCloneTest());
		clickListActionChange();
		clickClearSendKeys(webElementProdutoDescricao, FieldType.SHORT_DESCRIPTION.getValueChangeTest());
		scrollBottomPage();
		clickMasterSave();
		waitForMessageSuccess();
	}

	@Override
	public void actionConsult() {
		goPageListAndFilter(webElementProdutoDescricaoFilterSearch, FieldType.SHORT_DESCRIPTION.getValueChangeTest());
		clickListActionConsult();
		waitForPageData();
		scrollBottomPage();
		clickMasterReturn();
	}

	@Override
	public void actionDelete() {
		goDeleteDataInsertAndDataChange(webElementProdutoDescricaoFilterSearch, FieldType.SHORT_DESCRIPTION, true);
	}
}
