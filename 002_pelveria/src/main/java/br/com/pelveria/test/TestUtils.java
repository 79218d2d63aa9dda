/*
 * Static Selenium helpers for the web application under test. login loads the page, dismisses a
 * leftover confirm dialog if one is present, fills in the credentials and waits for the modal
 * overlay to close. Other helpers log out, scroll an element into view, wait for the swal modal
 * overlay or the ajax status indicator to disappear, and save screenshots.
 */
package br.com.pelveria.test;

import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.SleepUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;

public final class TestUtils {

  private TestUtils() {}

  public static void login(WebDriver driver, String url, String login, String senha) {
    driver.get(url);

    // Runs before the fields are touched, because an open dialog would sit over the login form.
    closeLoginExpired(driver, url, login, senha);

    driver.findElement(By.id("inputLogin")).click();
    driver
        .findElement(By
            .xpath("//div/label[contains(text(), 'Autenticação')]/following::input"))
        .clear();
    driver.findElement(By.id("inputLogin")).clear();
    driver.findElement(By.id("inputLogin")).sendKeys(login);
    driver.findElement(By.id("inputPassword")).clear();
    driver.findElement(By.id("inputPassword")).sendKeys(senha);
    driver.findElement(By.id("formLogin:buttonLogin")).click();

    // Waits up to 30 seconds for the swal overlay to vanish. FluentWait throws a TimeoutException
    // if it is still shown after that.
    waitForMessageProcess(driver, 30);
  }

  /**
   * If no confirm button exists, findElement throws and the exception is only printed, so login
   * continues normally. If the button is found, the method waits up to 1 second for it to be
   * visible, clicks it, waits up to 3 seconds for ajax, and reloads the URL. A timeout in any of
   * these waits is also caught and printed.
   */
  private static void closeLoginExpired(WebDriver driver, String url, String login, String senha) {
    try {
      final WebElement element =
          driver.findElement(By.cssSelector(".swal-button--confirm"));

      new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(1))
          .pollingEvery(Duration.ofSeconds(1)).ignoring(Exception.class)
          .until((ExpectedCondition<Boolean>) d -> {
            return ExpectedConditions.visibilityOf(element).apply(d) != null;
          });

      new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(1))
          .pollingEvery(Duration.ofSeconds(1)).ignoring(Exception.class)
          .until((ExpectedCondition<Boolean>) d -> {
            return element.isDisplayed();
          });

      element.click();

      waitForAjaxProcess(driver, 3);

      driver.get(url);
    } catch (final Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void logout(WebDriver driver) {
    SleepUtils.pauseSeconds(1);

    // Polls every second for up to 30 seconds. Lookup exceptions are ignored until the exit button
    // exists and is enabled.
    new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(30))
        .pollingEvery(Duration.ofSeconds(1)).ignoring(Exception.class)
        .until((ExpectedCondition<Boolean>) d -> {
          return d.findElement(By.cssSelector("#navbartop > ul > li > .botaoSairMenu")) != null
              && d.findElement(By.cssSelector("#navbartop > ul > li > .botaoSairMenu"))
                  .isEnabled();
        });

    driver.findElement(By.cssSelector("#navbartop > ul > li > .botaoSairMenu"))
        .click();

    SleepUtils.pauseSeconds(1);

    // Confirms the logout dialog that the exit button opens, after a 1 second pause.
    driver.findElement(By.cssSelector(".swal-button--confirm")).click();
  }

  public static void scrollTo(WebDriver driver, WebElement webElement) {
    final JavascriptExecutor je = (JavascriptExecutor) driver;
    // Leaves 90 pixels above the element; for example, an element that scrolls the page to y=500
    // ends at y=410. At the very top, scrollY is 0, which is falsy in JavaScript, so no offset is
    // applied.
    je.executeScript(
        "arguments[0].scrollIntoView(); var pos = window.scrollY; if (pos) { window.scrollTo(0, pos - 90); };",
        webElement);
  }

  public static void scrollToButtonsDivDataMaster(WebDriver driver, WebElement webElement) {
    final JavascriptExecutor je = (JavascriptExecutor) driver;
    // Same as scrollTo but without the 90 pixel offset.
    je.executeScript(
        "arguments[0].scrollIntoView(); var pos = window.scrollY; if (pos) { window.scrollTo(0, pos); };",
        webElement);
  }

  public static void waitForMessageProcess(WebDriver driver, int timeSecondsWaitMessage) {
    final By by = By.cssSelector("div.swal-overlay--show-modal");

    new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(timeSecondsWaitMessage))
        .pollingEvery(Duration.ofSeconds(1)).ignoring(Exception.class)
        .until((ExpectedCondition<Boolean>) d -> {
          return d.findElements(by).isEmpty();
        });
  }

  public static void waitForAjaxProcess(WebDriver driver, int timeSecondsWaitMessage) {
    final By by = By.cssSelector(".pelveria__ajaxstatus > div");

    new FluentWait<WebDriver>(driver).withTimeout(Duration.ofSeconds(timeSecondsWaitMessage))
        .pollingEvery(Duration.ofSeconds(1)).ignoring(Exception.class)
        .until((ExpectedCondition<Boolean>) d -> {
          // The wait is over when the indicator is absent or its first match is hidden.
          return d.findElements(by).isEmpty() || !d.findElements(by).get(0).isDisplayed();
        });
  }

  public static void screenshot(WebDriver driver, File filePng) {
    try {
      final File scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
      // The driver's temporary capture is removed at JVM exit, once it has been copied to filePng.
      scrFile.deleteOnExit();
      FileUtils.copy(scrFile, filePng);

      LogUtils.warning("Screenshot save " + filePng.getAbsolutePath());
    } catch (final IOException ex) {
      ex.printStackTrace();
    }
  }
}
