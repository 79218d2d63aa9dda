package br.com.pelveria.test.page;

import org.openqa.selenium.WebDriver;

/**
 * Page object of a LaunchSystemTest: a screen driven by one step, actionLaunch, instead of the
 * five CRUD actions of CrudPage.
 */
public abstract class LaunchPage extends BasePage {

    public LaunchPage(WebDriver driver) {
        super(driver);
    }

    /**
     * Executar o lançamento da pagina
     */
    public abstract void actionLaunch();
}
