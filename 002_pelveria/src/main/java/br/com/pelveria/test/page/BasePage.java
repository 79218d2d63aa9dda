/*
 * Provides a base for Selenium page objects that drive a JSF web application's list pages, data
 * pages, detail tabs, lookups and dialogs. Most actions wait for the element to be displayed, act
 * on it, then sleep for a fixed pause. Subclasses override the menu and page-name getters; these
 * feed the URL built in goPageListFromUrl, the menu navigation in goPageListFromMenu, and the URL
 * checks in isCurrentPageList and isCurrentPageData. The one WebDriver passed to the constructor
 * is shared by every method and is ended only through close or quit. The protected timing fields
 * let each subclass tune every wait.
 */
package br.com.pelveria.test.page;

import br.com.pelveria.test.TestUtils;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.SleepUtils;
import br.com.pelveria.util.type.FieldType;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.PageFactory;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Declared abstract although it has no abstract methods, so it is only ever instantiated as a
 * subclass that supplies its own menus, page names and element fields.
 */
public abstract class BasePage {

    /**
     * Defaults returned by getMainMenu and getFinalMenu unless a subclass overrides those getters.
     * FINAL_MENU also becomes the folder name used in the list-page URL.
     */
    private static final String MAIN_MENU = "Main Menu";
    private static final String FINAL_MENU = "Final Menu";
    /**
     * These names are matched as substrings of the current URL, so "list.jsf" also matches when a
     * query string follows it.
     */
    private static final String LIST_JSF = "list.jsf";
    private static final String DATA_JSF = "data.jsf";

    /**
     * Wait budgets in seconds. Each is read when its wait starts, so a value a subclass changes in
     * its constructor applies to every later wait.
     */
    protected int timeSecondsWaitMessage = 30;
    protected int timeSecondsWaitAjax = 10;
    protected int timeSecondsWaitPage = 30;
    protected int timeSecondsWaitDocumentReady = 5;
    protected int timeSecondsWaitLookup = 30;
    protected int timeSecondsWaitComponentReady = 5;
    /**
     * Fixed sleep in milliseconds that waitForDefault applies after most clicks, clears and key
     * entries. With the default of 150, a clickClearSendKeys call sleeps at least 450 ms.
     */
    protected int timeWaitMilliSeconds = 150;
    /**
     * Sleep in milliseconds after every scroll made through waitForScroll.
     */
    protected int timeWaitMilliSecondsScroll = 500;
    protected int timeSecondsOpenDialog = 5;
    protected int timeSecondsCloseDialog = 1;
    protected int timeSecondsOpenDivDataDetail = 3;
    protected int timeSecondsCloseDivDataDetail = 3;
    protected int timeSecondsWaitMessageSuccess = 60;

    /**
     * The only driver this page uses. getDriver exposes it so that callers can share it with other
     * pages.
     */
    private WebDriver driver;

    /**
     * initElements fills the subclass's annotated WebElement fields with lazy proxies bound to
     * this driver. It runs inside the super constructor, so those fields are set before the
     * subclass constructor body runs.
     */
    public BasePage(WebDriver driver) {
        this.driver = driver;
        PageFactory.initElements(driver, this);
    }

    /**
     * Derives the folder segment of the list URL from the final menu text. The text goes through
     * removeCharEspecial, then every space is dropped and the result is lowercased. With the
     * default text, and if removeCharEspecial keeps plain letters unchanged, this gives
     * "finalmenu".
     */
    protected String getFolderXhtml() {
        return CharacterUtils.removeCharEspecial(getFinalMenu()).replace(" ", "").toLowerCase();
    }

    protected String getMainMenu() {
        return MAIN_MENU;
    }

    protected String getFinalMenu() {
        return FINAL_MENU;
    }

    protected String getPageList() {
        return LIST_JSF;
    }

    protected String getPageData() {
        return DATA_JSF;
    }

    /**
     * Waits through waitElementReady(By), which swallows its own failures, and then locates the
     * element. A missing element therefore still surfaces as the driver's NoSuchElementException,
     * but only after the readiness wait.
     */
    public WebElement findElement(By by) {
        waitElementReady(by);
        return driver.findElement(by);
    }

    /**
     * Does no waiting. Selenium returns an empty list rather than throwing when nothing matches.
     */
    public List<WebElement> findElements(By by) {
        return driver.findElements(by);
    }

    public void clear(By by) {
        clear(findElement(by));
    }

    /**
     * The element must be displayed within timeSecondsWaitComponentReady, or the wait throws
     * before anything is cleared.
     */
    public void clear(WebElement element) {
        waitElementReady(element);
        element.clear();
        waitForDefault();
    }

    public void clickClearSendKeys(By by, CharSequence... keys) {
        clickClearSendKeys(findElement(by), keys);
    }

    /**
     * Clicks first so the field has focus, then clears and types. Each step runs its own
     * visibility wait and fixed pause, so the text entered replaces the field's earlier value.
     */
    public void clickClearSendKeys(WebElement element, CharSequence... keys) {
        click(element);
        clear(element);
        sendKeys(element, keys);
    }

    public void sendKeys(By by, CharSequence... keys) {
        sendKeys(findElement(by), keys);
    }

    /**
     * The keys are passed to the element in a single sendKeys call. The fixed pause afterwards
     * gives client-side handlers time to react.
     */
    public void sendKeys(WebElement element, CharSequence... keys) {
        waitElementReady(element);
        element.sendKeys(keys);
        waitForDefault();
    }

    /**
     * driver.findElement fails at once if the element is absent, so this does not wait for an
     * element to appear. It only waits up to the given seconds for an existing element to become
     * displayed. Any exception, including the wait's timeout, gives false.
     */
    public boolean isElementReady(By by, int seconds) {
        try {
            WebElement webElement = driver.findElement(by);
            waitElementReady(webElement, seconds);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A single check with no waiting. A missing element gives false, just as a hidden one does.
     */
    public boolean isElementDisplayed(By by) {
        try {
            WebElement webElement = driver.findElement(by);
            return webElement.isDisplayed();
        } catch (Exception ex) {
            return false;
        }
    }

    public void waitElementReady(WebElement element) {
        waitElementReady(element, timeSecondsWaitComponentReady);
    }

    /**
     * The boolean result is discarded. The call returns after at most
     * timeSecondsWaitComponentReady seconds whether or not the element became ready.
     */
    public void waitElementReady(By by) {
        isElementReady(by, timeSecondsWaitComponentReady);
    }

    /**
     * Both waits poll once a second and ignore every exception. The second wait polls isDisplayed,
     * so a stale or hidden element keeps it polling until the timeout. At that point FluentWait
     * throws a TimeoutException to the caller.
     */
    public void waitElementReady(WebElement element, int seconds) {

        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(seconds))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until((WebDriver d) -> ExpectedConditions.visibilityOf(element));

        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(seconds))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until((WebDriver d) -> element.isDisplayed());
    }

    public void click(By by) {
        WebElement webElement = findElement(by);
        click(webElement);
    }

    /**
     * Clicks with up to three attempts. If the first click fails with one of the messages accepted
     * by isTryAgain, the element is scrolled into view and click2 tries again. Any other exception
     * is rethrown unchanged. The final fixed pause runs after a first-try success and also after
     * the retry path, which already paused once.
     */
    public void click(WebElement element) {
        waitElementReady(element);
        try {
            element.click();
        } catch (Exception ex) {
            if (isTryAgain(ex)) {
                scrollTo(element);
                click2(element);
            } else {
                throw ex;
            }
        }
        waitForDefault();
    }

    /**
     * Decides whether a retry is worthwhile by matching substrings of the driver's error message.
     * An exception with a null message is never retried.
     */
    private static boolean isTryAgain(Exception ex) {
        return ex.getMessage() != null &&
                (ex.getMessage().contains("is not clickable at point") ||
                        ex.getMessage().contains("Unable to locate element") ||
                        ex.getMessage().contains("Other element would receive the click") ||
                        ex.getMessage().contains("element is not attached to the page document"));
    }

    /**
     * Second attempt. On another matching error it scrolls to the page bottom and makes one last
     * attempt in click3. Other errors propagate.
     */
    private void click2(WebElement element) {
        try {
            element.click();
            waitForDefault();
        } catch (Exception ex) {
            if (isTryAgain(ex)) {
                scrollBottomPage();
                click3(element);
            } else {
                throw ex;
            }
        }
    }

    /**
     * Ultima tentativa, vida ou morte
     *
     * @param element elemento web
     */
    private void click3(WebElement element) {
        // There is no catch here, so any failure of this third attempt reaches the original caller
        // of click.
        element.click();
        waitForDefault();
    }

    /**
     * findElement repeats the readiness wait before submit is called on the located element.
     */
    public void submit(By by) {
        waitElementReady(by);
        findElement(by).submit();
    }

    public void waitForPage(String page) {
        waitForPage(page, timeSecondsWaitPage);
    }

    public void waitForPage(String page1, String page2) {
        waitForPage(page1, page2, timeSecondsWaitPage);
    }

    /**
     * Matches the page name as a substring of the current URL, checking once a second. If the URL
     * does not match within the given seconds, a TimeoutException is thrown.
     */
    public void waitForPage(String page, int seconds) {
        LogUtils.generate("Aguardando pagina " + page);
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(seconds))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(e -> e.getCurrentUrl().contains(page));
    }

    /**
     * Succeeds as soon as either name appears in the current URL. This is useful when an action
     * may land on either page.
     */
    public void waitForPage(String page1, String page2, int seconds) {
        LogUtils.generate("Aguardando pagina " + page1 + " ou " + page2);
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(seconds))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(e -> e.getCurrentUrl().contains(page1) || e.getCurrentUrl().contains(page2));
    }

    public void waitForMessage(String message) {
        waitForMessage(message, timeSecondsWaitMessage);
    }

    /**
     * Searches the whole page source. Text inside hidden elements or attributes therefore also
     * satisfies the wait.
     */
    public void waitForMessage(String message, int seconds) {
        LogUtils.generate("Aguardando mensagem " + message);
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(seconds))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(d -> d.getPageSource().contains(message));
    }

    public void waitForDontMessage(String message) {
        waitForDontMessage(message, timeSecondsWaitMessage);
    }

    /**
     * Inverse of waitForMessage. It returns on the first poll if the text was never present, and
     * otherwise once the text has left the page source.
     */
    public void waitForDontMessage(String message, int seconds) {
        LogUtils.generate("Aguardando nao existir a mensagem " + message);
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(seconds))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(e -> !e.getPageSource().contains(message));
    }

    /**
     * switchTo().alert() throws NoAlertPresentException when there is no alert. Otherwise it only
     * moves focus and leaves the alert open.
     */
    protected boolean isAlertPresent() {
        try {
            driver.switchTo().alert();
            return true;
        } catch (NoAlertPresentException e) {
            return false;
        }
    }

    /**
     * Requires an open alert, or switchTo().alert() throws. The text is read before accept or
     * dismiss, because the alert is gone afterwards.
     */
    protected String closeAlertAndGetItsText(boolean acceptNextAlert) {
        Alert alert = driver.switchTo().alert();
        String alertText = alert.getText();
        if (acceptNextAlert) {
            alert.accept();
        } else {
            alert.dismiss();
        }
        return alertText;
    }

    /**
     * Uses the WebDriverWait constructor that takes the timeout in seconds. It logs on every poll
     * and compares document.readyState with "complete", so a page still "loading" or "interactive"
     * keeps it waiting.
     */
    protected void waitDocumentReady() {
        new WebDriverWait(driver, timeSecondsWaitDocumentReady).until((wd) -> {
            LogUtils.generate("Aguardando !!!");
            return ((JavascriptExecutor) wd).executeScript("return document.readyState").equals("complete");
        });
    }


    /**
     * Opens the URL and clicks the login field, then clears the input that follows the label
     * containing 'Autenticação'. It then fills the login and password fields and clicks the login
     * button. It does not wait for the page that follows.
     */
    public void login(String url, String login, String senha) {
        driver.get(url);
        click(By.id("inputLogin"));
        clear(By.xpath("//div/label[contains(text(), 'Autenticação')]/following::input"));
        clear(By.id("inputLogin"));
        sendKeys(By.id("inputLogin"), login);
        clear(By.id("inputPassword"));
        sendKeys(By.id("inputPassword"), senha);
        click(By.id("formLogin:buttonLogin"));
    }

    /**
     * Two steps: the exit item in the top bar opens a confirmation dialog, and the danger-styled
     * button of that dialog confirms the logout.
     */
    public void logout() {
        click(By.cssSelector("#navbartop >ul >li > .botaoSairMenu"));
        click(By.cssSelector(".swal-button--danger"));
    }

    public void wellcome() {
        click(By.cssSelector("#navbartop > ul > li > a"));
    }

    /**
     * Waits up to timeSecondsWaitMessageSuccess seconds, 60 by default, for the success text in
     * the page source. It then waits for the confirm button of the message dialog and clicks it to
     * dismiss the dialog.
     */
    public void waitForMessageSuccess() {
        waitForMessage("Procedimento realizado com sucesso", timeSecondsWaitMessageSuccess);
        waitElementReady(By.cssSelector(".swal-button--confirm"));
        clickButtonOkMessageProcess();
    }

    /**
     * Espera a modal com uma mensagem de processamento aparecer
     */
    public void waitForMessageProcess() {
        TestUtils.waitForMessageProcess(driver, timeSecondsWaitMessage);
    }

    /**
     * Espera a modal de ajax com uma animazação aparecer
     */
    public void waitForAjaxProcess() {
        TestUtils.waitForAjaxProcess(driver, timeSecondsWaitAjax);
    }

    /**
     * A plain fixed sleep, not a check of page state.
     */
    public void waitForDefault() {
        SleepUtils.pauseMilliSeconds(timeWaitMilliSeconds);
    }

    public void waitForPageList() {
        waitForPage(getPageList());
    }

    public void waitForPageData() {
        waitForPage(getPageData());
    }

    public void waitForPageListOrData() {
        waitForPage(getPageList(), getPageData());
    }

    /**
     * If an active side-menu entry becomes ready within 3 seconds, it is clicked first. The span
     * whose text equals mainMenu exactly is then clicked. mainMenu is placed inside a
     * single-quoted XPath literal, so it must not itself contain a single quote.
     */
    public void acessMainMenu(String mainMenu) {
        By byCssSelector = By.cssSelector("#side-menu > li.active > a");
        if (isElementReady(byCssSelector, 3)) {
            scrollTo(byCssSelector);
            click(byCssSelector);
        }

        By byMainMenu = By.xpath("//span[text()='" + mainMenu + "']");
        scrollTo(byMainMenu);
        click(byMainMenu);
    }

    /**
     * A null or empty name is skipped, so pages reached directly from the main menu need no final
     * entry. Otherwise the link with exactly this text is scrolled to and clicked.
     */
    public void acessFinalMenu(String mainMenu) {
        if (mainMenu == null || mainMenu.isEmpty()) {
            return;
        }
        scrollTo(By.linkText(mainMenu));
        click(By.linkText(mainMenu));
    }

    /**
     * Unlike scrollBottomPage, this does not pause afterwards.
     */
    public void scrollTopPage() {
        ((JavascriptExecutor) driver).executeScript("window.scrollTo(0, 0)");
    }

    public void scrollBottomPage() {
        ((JavascriptExecutor) driver).executeScript("window.scrollTo(0, document.body.scrollHeight)");
        waitForScroll();
    }

    /**
     * The element overload already pauses once. Together with the pause here, the total is two
     * times timeWaitMilliSecondsScroll, which is 1000 ms with the defaults.
     */
    public void scrollTo(By by) {
        scrollTo(findElement(by));
        waitForScroll();
    }

    public void scrollTo(WebElement webElement) {
        TestUtils.scrollTo(driver, webElement);
        waitForScroll();
    }

    public void close() {
        driver.close();
    }

    public void quit() {
        driver.quit();
    }

    /**
     * Checks the URL and the insert button's presence without waiting, so the list page must
     * already be loaded.
     */
    public boolean isExistsButtonInsert() {
        return isCurrentPageList() && isExists(By.cssSelector(".divlistdatatable__button-insert"));
    }


    /**
     * Clicar para acionar a funcionalidade de incluir um registro na pagina de list
     */
    public void clickListActionInsert() {
        click(By.cssSelector(".divlistdatatable__button-insert"));
        waitForPageData();
    }

    /**
     * Opens the row action menu as a side effect. The menu stays open, whether or not the clone
     * item is found. The "display: block" selector picks the menu popup that is currently visible.
     * Any failure, such as a missing action button, gives false.
     */
    public boolean isExistsButtonClone() {
        if (!isCurrentPageList()) {
            return false;
        }
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-clone"));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Clicar para acionar a funcionalidade de clonar um registro na pagina de list
     */
    public void clickListActionClone() {
        // Opens the action menu, clicks the clone item in the visible popup, then waits for the
        // data page URL.
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-clone"));
        waitForPageData();
    }

    public boolean isExistsButtonChange() {
        if (!isCurrentPageList()) {
            return false;
        }
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-change"));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Clicar para acionar a funcionalidade de alterar um registro na pagina de list
     */
    public void clickListActionChange() {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-change"));
        waitForPageData();
    }

    /**
     * Clicar para acionar a funcionalidade dinamica da posição informada na pagina de list
     */
    public void clickListActionDynamicPosition(int position) {
        // position is the 1-based nth-child index of the menu entry. The selector only matches if
        // the entry at that position holds a dynamic item.
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li:nth-child(" + position + ") > .divlistdatatable__menuitem-dynamic"));
        waitForPageData();
    }

    public boolean isExistsButtonConsult() {
        if (!isCurrentPageList()) {
            return false;
        }
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-consult"));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Clicar para acionar a funcionalidade de consultar um registro na pagina de list
     */
    public void clickListActionConsult() {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-consult"));
        waitForPageData();
    }

    public boolean isExistsButtonDelete() {
        if (!isCurrentPageList()) {
            return false;
        }
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-delete"));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Clicar para acionar a funcionalidade de deletar um registro na pagina de list
     */
    public void clickListActionDelete() {
        By by = By.cssSelector(".divlistdatatable__menubutton-action > button");
        click(by);
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-delete"));
        waitForPageData();
    }

    public void scrollToMasterSave() {
        // Scrolling goes through TestUtils.scrollToButtonsDivDataMaster, with the save button as
        // the target element.
        TestUtils.scrollToButtonsDivDataMaster(driver, findElement(By.cssSelector(".divdatamaster__button-save")));
    }

    /**
     * Clicar no botão confirmar quando incluir ou alterar um registro em uma pagina de data
     */
    public void clickMasterSave() {
        // By.className accepts a single class name, which is located here among the data page's
        // master buttons.
        click(By.className("divdatamaster__button-save"));
    }

    /**
     * Clicar no botão salvar e prosseguir
     */
    public void clickMasterSaveDontEndTask() {
        click(By.className("divdatamaster__button-dontendtask"));
    }

    /**
     * Clicar no botão salvar e finalizar
     */
    public void clickMasterSaveEndTask() {
        click(By.className("divdatamaster__button-endtask"));
    }

    /**
     * Clicks the confirm button of the confirm dialog straight away. clickMasterConfirmDelete
     * first waits for ajax and for the dialog's text.
     */
    public void clickMasterConfirm() {
        click(By.cssSelector(".ui-confirm-dialog .divdatamaster__button-confirm"));
    }

    public void scrollToMasterDelete() {
        TestUtils.scrollToButtonsDivDataMaster(driver, findElement(By.cssSelector(".divdatamaster__button-delete")));
    }

    /**
     * Clicar no botão excluir quando estiver excluindo um registro em uma pagina de data
     */
    public void clickMasterDelete() {
        click(By.className("divdatamaster__button-delete"));
    }

    /**
     * Clicar no botão confirmar quando estiver confirmando a exclusão em uma pagina de data
     */
    public void clickMasterConfirmDelete() {
        clickMasterConfirmDelete("");
    }

    /**
     * A null or empty message falls back to the default delete question. The method waits for the
     * ajax animation, then for the message in the page source, and only then clicks the dialog's
     * confirm button.
     */
    public void clickMasterConfirmDelete(String message) {
        if (message == null || message.isEmpty()) {
            message = "Deseja Realmente Excluir o Registro ?";
        }
        waitForAjaxProcess();
        waitForMessage(message);
        click(By.cssSelector(".ui-confirm-dialog .divdatamaster__button-confirm"));
    }

    public void scrollToMasterReturn() {
        TestUtils.scrollToButtonsDivDataMaster(driver, findElement(By.cssSelector(".divdatamaster__button-return")));
    }

    /**
     * Clicar para retornar a pagina anterior quando estiver em uma pagina de data
     */
    public void clickMasterReturn() {
        click(By.className("divdatamaster__button-return"));
    }

    /**
     * Clicar no botão dinamico
     */
    public void clickMasterDynamic() {
        click(By.className("divdatamaster__button-dynamic"));
    }

    /**
     * Clicar no botão dinamico
     */
    public void clickMasterDynamicEndTask() {
        click(By.className("divdatamaster__button-dynamic-endtask"));
    }

    /**
     * Clicar no botão dinamico
     */
    public void clickMasterDynamicDontEndTask() {
        click(By.className("divdatamaster__button-dynamic-dontendtask"));
    }

    /**
     * Clicar no botão pesquisar dentro de uma pagina de list
     */
    public void clickListSearch() {
        // Without an id, findElement returns the first search button in document order. Pages with
        // several filters should use the id overload.
        click(By.className("filtersearch__button-search"));
        waitForMessageProcess();
    }

    /**
     * Scopes the search button to a container whose id contains the given text, then waits for the
     * processing modal.
     */
    public void clickListSearch(String id) {
        click(By.cssSelector("div[id*='" + id + "'] .filtersearch__button-search"));
        waitForMessageProcess();
    }

    /**
     * Clicar no botão pesquisar da aba da lista de tarefas e aguardar a mensagem de processamento
     *
     * @param tab – numero da aba
     */
    public void clickListTaskSearch(int tab) {
        // Matches a container whose id is exactly "tab-" plus the tab number, for example "tab-2".
        click(By.cssSelector("div[id = 'tab-" + tab + "'] .filtersearch__button-search"));
        waitForMessageProcess();
    }

    /**
     * Clicar no botão limpar dentro de uma pagina de list
     */
    public void clickFilterSelectionClean() {
        click(By.className("filtersearch__button-clean"));
    }

    public void clickFilterSelectionClean(String id) {
        click(By.cssSelector("div[id*='" + id + "'] .filtersearch__button-clean"));
    }

    /**
     * Clicar no botão pesquisar dentro de uma modal de pesquisa de seleção
     */
    public void clickFilterSelectionSearch() {
        // Selection dialogs use the same search button class as list pages, so this simply
        // delegates to the list search.
        clickListSearch();
    }

    public void clickFilterSelectionSearch(String id) {
        clickListSearch(id);
    }


    /**
     * Clicar no botão enviar dentro de uma modal de pesquisa de seleção
     */
    public void clickFilterSelectionSendSelects() {
        click(By.cssSelector(".dialogselect__save"));
    }

    protected boolean isCurrentPageList() {
        return driver.getCurrentUrl().contains(getPageList());
    }

    protected boolean isCurrentPageData() {
        return driver.getCurrentUrl().contains(getPageData());
    }

    /**
     * Tries the direct URL first. It falls back to menu navigation only when the page shows the
     * not-found message.
     */
    public void goPageList() {
        goPageListFromUrl();
        if (isPageNotFound()) {
            goPageListFromMenu();
        }
    }

    /**
     * The expected text comes from the message bundle under "message.paginaNaoEncontrado" and is
     * searched for as a substring of the page source.
     */
    public boolean isPageNotFound() {
        return driver.getPageSource().contains(BundleUtils.messageBundle("message.paginaNaoEncontrado"));
    }

    /**
     * Vai para pagina de list por meio do menu
     */
    public void goPageListFromMenu() {
        // Navigates through the menu only when it is needed: when the URL is not a list page, or
        // when the page shows the not-found message.
        if (!isCurrentPageList() || isPageNotFound()) {
            acessMainMenu(getMainMenu());
            acessFinalMenu(getFinalMenu());
            waitForPageList();
        }
    }


    /**
     * Vai para pagina de list por meio da URL.
     * Isto evita ficar indo e voltando de aba, clicondo no menu repetidamente
     */
    public void goPageListFromUrl() {
        goPageListFromUrl(true);
    }

    /**
     * Vai para pagina de list por meio da URL.
     * Isto evita ficar indo e voltando de aba, clicondo no menu repetidamente
     */
    public void goPageListFromUrl(boolean validPageList) {
        // Keeps the URL up to and including "/paginas/" (nine characters past its index), then
        // appends the folder, "/" and the list page name. For example,
        // "/app/paginas/home/index.jsf" becomes "/app/paginas/finalmenu/list.jsf" when
        // getFolderXhtml returns "finalmenu". If "/paginas/" is absent, indexOf gives -1 and only
        // the first eight characters are kept.
        if (!isCurrentPageList()) {
            String currentUrl = driver.getCurrentUrl();
            currentUrl = currentUrl.substring(0, currentUrl.indexOf("/paginas/") + 9);
            currentUrl = currentUrl.concat(getFolderXhtml());
            currentUrl = currentUrl.concat("/");
            currentUrl = currentUrl.concat(getPageList());
            driver.get(currentUrl);
            if (validPageList) {
                waitForPageList();
            }
        }
    }

    /**
     * Builds the same URL as goPageListFromUrl, but accepts landing on either the list page or the
     * data page.
     */
    public void goPageListFromUrlAndWaitListOrData() {
        if (!isCurrentPageList()) {
            String currentUrl = driver.getCurrentUrl();
            currentUrl = currentUrl.substring(0, currentUrl.indexOf("/paginas/") + 9);
            currentUrl = currentUrl.concat(getFolderXhtml());
            currentUrl = currentUrl.concat("/");
            currentUrl = currentUrl.concat(getPageList());
            driver.get(currentUrl);
            waitForPageListOrData();
        }
    }

    public void clickMasterCancel() {
        click(By.className("divdatamaster__button-cancel"));
    }

    public void fillLookup(String lookupId, String value) {
        // Finds the code input whose id contains the lookup id followed by ":codeLookup", a
        // substring match on the id.
        By code = By.cssSelector("input[id *= '" + lookupId + ":codeLookup']");
        fillLookup(code, value);
        waitForAjaxProcess();
    }

    public void fillLookup(By codeLookup, String value) {
        fillLookup(findElement(codeLookup), value);
    }

    /**
     * Waits up to timeSecondsWaitLookup seconds until the field is clickable. It then types the
     * value and sends Tab, so the field loses focus and the lookup's change handling runs before
     * the ajax wait.
     */
    public void fillLookup(WebElement webElement, String value) {
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(timeSecondsWaitLookup))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(ExpectedConditions.elementToBeClickable(webElement));

        clickClearSendKeys(webElement, value);
        tab(webElement);
        waitForAjaxProcess();
    }

    public void pauseSeconds(int seconds) {
        SleepUtils.pauseSeconds(seconds);
    }

    public WebDriver getDriver() {
        return driver;
    }

    /**
     * After the ajax wait, a fixed pause of timeSecondsCloseDivDataDetail seconds gives the detail
     * area time to close.
     */
    public void clickDetailDivDataDetailTabSave() {
        click(By.className("divdatadetailtab__button-save"));
        waitForAjaxProcess();
        waitForCloseDivDetail();
    }

    /**
     * The dialog and detail waits are fixed sleeps from the timing fields, not checks of the page
     * state.
     */
    public void waitForOpenDivDetail() {
        pauseSeconds(timeSecondsOpenDivDataDetail);
    }

    public void waitForCloseDivDetail() {
        pauseSeconds(timeSecondsCloseDivDataDetail);
    }

    public void waitForScroll() {
        SleepUtils.pauseMilliSeconds(timeWaitMilliSecondsScroll);
    }

    public void waitForOpenDialog() {
        pauseSeconds(timeSecondsOpenDialog);
    }

    /**
     * Sleeps timeSecondsCloseDialog seconds, then waits for any ajax started by the closing
     * dialog.
     */
    public void waitForCloseDialog() {
        pauseSeconds(timeSecondsCloseDialog);
        waitForAjaxProcess();
    }

    /**
     * Opens the task filter combo of the given tab. It then clicks the option whose data-label
     * equals nameTask exactly, inside the currently visible panel.
     */
    public void filterComboTask(int tab, String nameTask) {
        click(By.cssSelector("label[id *= 'selectOneMenuTaskFilter" + tab + "_label']"));
        click(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label = '" + nameTask + "']"));
        waitForDefault();
    }

    public void clickDetail(String titleTab) {
        // The tab title must equal the link text exactly and must not contain a single quote.
        click(By.xpath("//a[text() = '" + titleTab + "']"));
        waitForPageData();
    }

    public void clickDetail(Integer index) {
        click(By.cssSelector("li[data-index = '" + index + "']"));
        waitForPageData();
    }

    public void clickDetailActionInsert(String href) {
        click(By.xpath("//a[contains(@href, '" + href + "')]/span/input"));
        waitForPageData();
    }

    /**
     * detailNumber is 1-based, while the row ids are 0-based. For example, detailNumber 1 targets
     * "dataTableDetalhe:0:mb_button", and the menu is matched by the id suffix
     * "dataTableDetalhe:0:mb_menu".
     */
    public void clickDetailActionClone(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-clone"));
        waitForPageData();
    }

    public void clickDetailActionChange(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-change"));
        waitForPageData();
    }

    public void clickDetailActionConsult(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-consult"));
        waitForPageData();
    }

    public void clickDetailActionDelete(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-delete"));
        waitForPageData();
    }

    public void clickDetailSave() {
        click(By.xpath("//a[contains(@class, 'tabbody__button-save')]"));
        waitForAjaxProcess();
    }

    public void clickDetailCancel() {
        click(By.xpath("//a[contains(@class, 'tabbody__button-cancel')]"));
    }

    public void clickDetailReturn() {
        click(By.xpath("//a[contains(@class, 'tabbody__button-return')]"));
    }

    public void clickDetailDelete() {
        click(By.xpath("//button[contains(@class, 'tabbody__button-delete')]"));
        waitForPageData();
    }

    public void clickDetailConfirmDelete() {
        click(By.cssSelector("div[id $= 'dialogConfirmacaoExclusaoDetalhe'] .btn-success "));
        waitForPageData();
    }

    public void clickDivDataDetailTab(int detailNumber) {
        click(By.xpath("//div[@class='tabs']/ul[1]/li[" + detailNumber + "]/a[1]"));
        waitForAjaxProcess();
    }

    public void clickDivDataDetailTabActionInsert(int detailNumber) {
        click(By.xpath("//div[@class='tabs']/ul[1]/li[" + detailNumber + "]/a[1]//input[2]"));
        waitForOpenDivDetail();
    }

    /**
     * These tab variants pick menu entries by position: li[1] for clone, li[2] for change, li[3]
     * for consult and li[4] for delete. They depend on that menu order. Afterwards they pause for
     * the detail area to open.
     */
    public void clickDivDataDetailTabDetailActionClone(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[1]/a[1]"));
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailActionChange(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[2]/a[1]"));
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailActionConsult(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[3]/a[1]"));
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailActionDelete(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetalhe:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[4]/a[1]"));
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailSave(int detailNumber) {
        // alignTextRigth is given the number, width 2 and fill "0". Its result is placed in the
        // "divTabDet...Data" container id, which locates the save button of that tab's detail.
        String index = CharacterUtils.alignTextRigth("" + detailNumber, 2, "0");
        click(By.xpath("//div[contains(@id, 'divTabDet" + index + "Data')]/div[1]/div[1]/div[1]/span[1]/a[contains(@class, 'divdatadetailtab__button-save')]"));
        waitForCloseDivDetail();
    }

    public void clickDivDataDetailTabDetailReturn(int detailNumber) {
        String index = CharacterUtils.alignTextRigth("" + detailNumber, 2, "0");
        click(By.xpath("//div[contains(@id, 'divTabDet" + index + "panelDetail')]/div[1]/div[1]/span[1]/button[contains(@class, 'divdatadetailtab__button-return')]"));
        waitForCloseDivDetail();
    }

    public void clickDivDataDetailTabDetailDelete(int detailNumber) {
        String index = CharacterUtils.alignTextRigth("" + detailNumber, 2, "0");
        click(By.xpath("//div[contains(@id, 'divTabDet" + index + "panelDetail')]/div[1]/div[1]/span[1]/button[contains(@class, 'divdatadetailtab__button-delete')]"));
    }

    public void clickDivDataDetailTabDetailConfirmDelete() {
        // Uses an absolute path through the exclusion dialog's table and clicks the link in the
        // second cell of its first row.
        click(By.xpath("//div[contains(@id, 'dialogConfirmacaoExclusaoDetalhe')]/div[1]/div[2]/div[1]/table[1]/tbody[1]/tr[1]/td[2]/a[1]"));
        waitForCloseDivDetail();
    }

    /**
     * Selecionar uma opção de um componente selectOne
     * @param idComponent - nome do compnente
     * @param partialDescription - parte da descrição
     */
    public void clickSelect(String idComponent, String partialDescription) {
        // Opens the selectOneMenu whose label id contains idComponent and pauses 1 second so the
        // panel can render. It then clicks the first option in the visible panel whose data-label
        // contains partialDescription.
        click(By.cssSelector("div.ui-selectonemenu > label[id *= '" + idComponent + "']"));
        pauseSeconds(1);
        WebElement webElement = findElement(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label *= '" + partialDescription + "']"));
        click(webElement);
        pauseSeconds(1);
    }

    public void clickSelect(WebElement element, String partialDescription) {
        click(element);
        pauseSeconds(1);
        WebElement webElement = findElement(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label *= '" + partialDescription + "']"));
        click(webElement);
        pauseSeconds(1);
    }

    public void clickSelect(By selector, String partialDescription) {
        click(selector);
        pauseSeconds(1);
        WebElement webElement = findElement(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label *= '" + partialDescription + "']"));
        click(webElement);
        pauseSeconds(1);
    }

    /**
     * Selecionar uma opção de um componente selectOne
     * @param idComponent - nome do compnente
     * @param item - posição do item (começa no 0)
     */
    public void clickSelect(String idComponent, int item) {
        // Locates the component by a substring of its div id. item is 0-based, as in the element
        // overload.
        WebElement webElement = findElement(By.xpath("//div[contains(@id, '" + idComponent + "')]"));
        clickSelect(webElement, item);
    }

    public void clickSelect(By by, int item) {
        WebElement webElement = findElement(by);
        clickSelect(webElement, item);
    }

    /**
     * The Actions sequence only queues input until perform, so every key is sent together when
     * perform runs. The ajax waits placed between the queued steps run before any key reaches the
     * browser. One hundred ARROW_UP presses move to the first option of lists up to 101 long. item
     * ARROW_DOWN presses then move down, so item 2 selects the third option.
     */
    public void clickSelect(WebElement webElement, int item) {
        click(webElement);


        Actions actions = new Actions(driver);
        actions.moveToElement(webElement);

        waitForAjaxProcess();

        for (int i = 0; i < 100; i++) {
            actions.sendKeys(Keys.ARROW_UP);
        }

        for (int i = 0; i < item; i++) {
            actions.sendKeys(Keys.ARROW_DOWN);
        }

        waitForAjaxProcess();
        actions.sendKeys(Keys.ENTER);
        waitForAjaxProcess();
        actions.perform();

        waitForAjaxProcess();
    }


    public void clickSelectAliasW(String idComponent, int item) {
        // Opens the menu by its label id, then clicks the option whose id contains the component
        // id, "_" and the 0-based item number.
        click(By.cssSelector("label[id*='" + idComponent + ":idSelectOneMenu_label']"));
        click(By.cssSelector("li[id*='" + idComponent + ":idSelectOneMenu_" + item + "']"));
    }

    public void clickButtonOkMessageProcess() {
        click(By.cssSelector(".swal-button--confirm"));
    }

    /**
     * The element is located only after goPageList, so it is resolved on the list page.
     */
    public void goPageListAndFilter(By byFilter, String valueFilter) {
        goPageList();
        goPageListAndFilter(findElement(byFilter), valueFilter);
    }

    /**
     * Types and searches only when the filter's current value differs from valueFilter. Repeating
     * the same filter therefore does not trigger another search.
     */
    public void goPageListAndFilter(WebElement elementFilter, String valueFilter) {
        goPageList();
        if (!elementFilter.getAttribute("value").equals(valueFilter)) {
            clickClearSendKeys(elementFilter, valueFilter);
            clickListSearch();
        }
    }

    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, FieldType fieldType) {
        goDeleteDataInsertAndDataChange(webElementFilterSearch, fieldType, false);
    }

    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, String keyInsert, String keyChange) {
        goDeleteDataInsertAndDataChange(webElementFilterSearch, keyInsert, keyChange, false);
    }

    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, FieldType fieldType, boolean scrollButtonDelete) {
        goDeleteDataInsertAndDataChange(webElementFilterSearch, fieldType.getValueInsertTest(), fieldType.getValueChangeTest(), scrollButtonDelete);
    }

    /**
     * Deletes two records in order: first the one matched by keyInsert, then the one matched by
     * keyChange. Each pass filters the list, opens delete from the row menu, optionally scrolls to
     * the delete button, then confirms and dismisses the success message. The second pass starts
     * only after the first success message is closed.
     */
    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, String keyInsert, String keyChange, boolean scrollButtonDelete) {
        goPageListAndFilter(webElementFilterSearch, keyInsert);
        clickListActionDelete();
        if (scrollButtonDelete) {
            scrollToMasterDelete();
        }
        clickMasterDelete();
        clickMasterConfirmDelete();
        waitForMessageSuccess();
        goPageListAndFilter(webElementFilterSearch, keyChange);
        clickListActionDelete();
        if (scrollButtonDelete) {
            scrollToMasterDelete();
        }
        clickMasterDelete();
        clickMasterConfirmDelete();
        waitForMessageSuccess();
    }

    /**
     * Does no waiting. The answer reflects the DOM at the moment of the call.
     */
    public boolean isExists(By by) {
        return !driver.findElements(by).isEmpty();
    }

    /**
     * Clicks to focus the element, then sends Tab so that focus leaves it and its blur or change
     * handlers run.
     */
    public void tab(WebElement webElement) {
        click(webElement);
        webElement.sendKeys(Keys.TAB);
    }

    public void clickExecuteTask(int tab) {
        // Waits for the processing modal both before and after clicking the execute button of the
        // given tab.
        waitForMessageProcess();
        click(By.cssSelector("#tab-" + tab + " .listtask__button-execute"));
        waitForMessageProcess();
    }

    /**
     * Sends Enter to whichever element has focus, not to a specific element.
     */
    public void enter() {
        Actions actions = new Actions(driver);
        actions.sendKeys(Keys.ENTER);
        actions.perform();
    }

    /**
     * Unlike the PDF variants, this does not wait for ajax after the upload.
     */
    public void fileUploadDocxFake(By by) {
        fileUploadFake(findElement(by), ".docx");
    }

    public void fileUploadPdfFake(WebElement webElement) {
        fileUploadFake(webElement, ".pdf");
        waitForAjaxProcess();
    }

    public void fileUploadPdfFake(By by) {
        fileUploadFake(findElement(by), ".pdf");
        waitForAjaxProcess();
    }

    /**
     * Creates a temporary file with the given extension, writes placeholder text into it, and
     * types its absolute path into the file input. This is how Selenium uploads a file.
     * deleteOnExit removes the file only when the JVM ends, so it remains available while the
     * upload is read. An IOException is printed and not rethrown, so the caller continues without
     * an upload.
     */
    public void fileUploadFake(WebElement inputUploadElement, String extension) {
        try {
            File arquivoTemp = File.createTempFile("WORDFAKE", extension);
            FileUtils.save(arquivoTemp, "DOCUMENTO FAKE COM EXTENSAO WORD");
            inputUploadElement.sendKeys(arquivoTemp.getAbsolutePath());
            arquivoTemp.deleteOnExit();
            SleepUtils.pauseSeconds(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lookup steps must run in this order: open the dialog, type into its first search field,
     * search, then select the result row.
     */
    public void clickLookupWithFirstSearchFieldInputAndSelectItemResult(String lookup, String value, int item) {
        clickOpenLookup(lookup);
        clickLookupFirstSearchFieldInputClearSendKeys(lookup, value);
        clickLookupSearch(lookup);
        clickLookupSelectItem(lookup, item);
    }

    public void clickOpenLookup(String lookup) {
        click(By.cssSelector("a[id*='" + lookup + ":commandLinkSearch']"));
        waitForAjaxProcess();
    }

    public void clickLookupFirstSearchFieldInputClearSendKeys(String lookup, String value) {
        clickClearSendKeys(By.cssSelector("div[id*='" + lookup + "'] table[id*='" + lookup + "'] td.filtersearch__panelgrid-value input.filtersearch__inputtext"), value);
        waitForAjaxProcess();
    }

    public void clickLookupSearch(String lookup) {
        click(By.cssSelector("div[id*='" + lookup + "'] a.filtersearch__button-search"));
        waitForAjaxProcess();
    }

    public void clickLookupSelectItem(String lookup, int item) {
        // The row number is matched as a substring of the id, so "1:commandLink…" also occurs
        // inside row 11's id. findElement takes the first match in document order.
        click(By.cssSelector("div[id*='" + lookup + "'] a[id*='" + item + ":commandLinkSelecionalineTableLookupExtension']"));
        waitForAjaxProcess();
    }

    public void clickDialogSelectSelectAll(String lookup) {
        click(By.cssSelector("div[id*='" + lookup + "'] div.dialogselect-datatable th.ui-selection-column div.ui-chkbox"));
        waitForAjaxProcess();
    }

    public void clickDialogSelectSelectItem(String lookup, int item) {
        // Selects one row by its exact data-ri row index, clicking the checkbox in its
        // unselectable column.
        click(By.cssSelector("div[id*='" + lookup + "'] div.dialogselect-datatable tr[data-ri='" + item + "'] td.ui-column-unselectable div.ui-chkbox"));
        waitForAjaxProcess();
    }

    public void clickDialogSelectConfirm(String lookup) {
        click(By.cssSelector("div[id*='" + lookup + "'] button[id*='" + lookup + ":btnEnviarSelecionados']"));
        waitForAjaxProcess();
    }

    /**
     * Unlike the lookup variant, this does not open the dialog, so the dialog must already be
     * open. It searches, ticks the row at the given index, then sends the selection.
     */
    public void clickDialogSelectWithFirstSearchFieldInputAndSelectFirstItemResult(String lookup, String value, int item) {
        clickLookupFirstSearchFieldInputClearSendKeys(lookup, value);
        clickLookupSearch(lookup);
        clickDialogSelectSelectItem(lookup, item);
        clickDialogSelectConfirm(lookup);
    }
}
