package br.com.pelveria.test.page;

import org.openqa.selenium.WebDriver;

/**
 * Page object of one generated CRUD (its list and data pages). CrudSystemTest calls the actions
 * in the order insert, clone, change, consult, delete; each subclass (the XPage written by
 * SystemTestGenerate) drives its own fields and names its folder and pages.
 */
public abstract class CrudPage extends BasePage {

    public CrudPage(WebDriver driver) {
        super(driver);
    }

    /**
     * Incluir um registro a partir da pagina de list
     */
    public abstract void actionInsert();

    /**
     * Clonar o registro incluido
     */
    public abstract void actionClone();

    /**
     * Alterar o registro clonado
     */
    public abstract void actionChange();

    /**
     * Consultar o registro alterado
     */
    public abstract void actionConsult();

    /**
     * Excluir os registros incluido e alterado
     */
    public abstract void actionDelete();
}
