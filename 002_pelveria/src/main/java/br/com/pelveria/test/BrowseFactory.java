/*
 * Holds one static WebDriver that all getters share, and swaps it when a different browser is
 * asked for. A getter returns the cached driver when it is already of the requested class.
 * Otherwise it sets the Selenium system property for the executable, quits the old driver, starts
 * a new one and, except for headless Chrome, sizes its window through configureBrowse. Executable
 * paths come from environment variables, with fixed paths under /usr/local/bin as the fallback.
 */
package br.com.pelveria.test;

import br.com.pelveria.exception.ValidationException;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.opera.OperaDriver;
import org.openqa.selenium.opera.OperaOptions;

/**
 * Holds one shared driver for all tests. Each getter returns it only if it is already the
 * requested browser type; otherwise it quits that driver and holds a new one.
 */
public final class BrowseFactory {
  /**
   * Starts null. It is only replaced right after quitDriver has ended the previous instance, so at
   * most one browser session is open at a time.
   */
  private static WebDriver webDriver;

  /**
   * Public and mutable, so callers can change the path before the first Chrome getter runs. The
   * path is only read when a new Chrome driver is created.
   */
  public static String chromeDriver = System.getenv("CHROME_DRIVER") == null
      ? "/usr/local/bin/chromedriver" : System.getenv("CHROME_DRIVER");

  public static String fireFoxDriver = System.getenv("FIREFOX_DRIVER") == null
      ? "/usr/local/bin/geckodriver" : System.getenv("FIREFOX_DRIVER");

  public static String operaDriver = System.getenv("OPERA_DRIVER") == null
      ? "/usr/local/bin/operadriver" : System.getenv("OPERA_DRIVER");

  private BrowseFactory() {}

  public static WebDriver getChromeDriver() {
    if (webDriver instanceof ChromeDriver) {
      return webDriver;
    }

    // Delegates with a width cap of 1365 pixels. The overload repeats the instanceof check and the
    // executable check.
    webDriver = getChromeDriver(1366 - 1);

    return webDriver;
  }

  public static WebDriver getChromeDriver(int width) {
    if (webDriver instanceof ChromeDriver) {
      return webDriver;
    }
    if (!new File(chromeDriver).exists()) {
      throw new RuntimeException(
          "Driver do CHROME não localizado! Configurar a variável de ambiente CHROME_DRIVER...");
    }
    System.setProperty("webdriver.chrome.driver", chromeDriver);

    // An existing driver of another browser class is ended here before its reference is
    // overwritten.
    quitDriver();
    webDriver = new ChromeDriver();
    configureBrowse(width, webDriver);

    return webDriver;
  }

  /**
   * An existing ChromeDriver is returned as it is, even if it was not started headless. When this
   * method creates the driver, it uses a fixed 1365x735 window and skips configureBrowse, so only
   * the implicit wait is set.
   */
  public static WebDriver getChromeHeadlessDriver() {
    if (webDriver instanceof ChromeDriver) {
      return webDriver;
    }
    if (!new File(chromeDriver).exists()) {
      throw new ValidationException(
          "Driver do CHROME não localizado! Configurar a variável de ambiente CHROME_DRIVER...");
    }
    System.setProperty("webdriver.chrome.driver", chromeDriver);

    final ChromeOptions options = new ChromeOptions();
    options.addArguments("--headless");
    options.addArguments("--window-size=1365,735");
    quitDriver();
    webDriver = new ChromeDriver(options);
    webDriver.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);

    return webDriver;
  }

  public static WebDriver getFirefoxDriver() {
    if (webDriver instanceof FirefoxDriver) {
      return webDriver;
    }
    // The file check happens here and not in the width overload, so a direct call to
    // getFirefoxDriver(int) goes straight to setting the property.
    if (!new File(fireFoxDriver).exists()) {
      throw new ValidationException(
          "Driver do FIREFOX não localizado! Configurar a variável de ambiente FIREFOX_DRIVER...");
    }

    webDriver = getFirefoxDriver(1366 - 1);

    return webDriver;
  }

  public static WebDriver getFirefoxDriver(int width) {
    if (webDriver instanceof FirefoxDriver) {
      return webDriver;
    }
    System.setProperty("webdriver.gecko.driver", fireFoxDriver);

    quitDriver();
    webDriver = new FirefoxDriver();
    configureBrowse(width, webDriver);

    return webDriver;
  }

  public static WebDriver getOperaDriver() {
    if (webDriver instanceof OperaDriver) {
      return webDriver;
    }
    if (!new File(operaDriver).exists()) {
      throw new ValidationException(
          "Driver do OPERA não localizado! Configurar a variável de ambiente OPERA_DRIVER...");
    }

    webDriver = getOperaDriver(1366 - 1);

    return webDriver;
  }

  public static WebDriver getOperaDriver(int width) {
    if (webDriver instanceof OperaDriver) {
      return webDriver;
    }
    System.setProperty("webdriver.opera.driver", operaDriver);
    // The Opera browser binary path is fixed at /usr/bin/opera, both as a system property and in
    // the options.
    System.setProperty("opera.binary", "/usr/bin/opera");

    final OperaOptions oo = new OperaOptions();
    oo.setBinary("/usr/bin/opera");

    quitDriver();
    webDriver = new OperaDriver(oo);

    configureBrowse(width, webDriver);

    return webDriver;
  }

  /**
   * Ends the cached driver, of whatever browser, before another takes its place.
   */
  private static void quitDriver() {
    // The field is null before the first driver is created, so there is nothing to quit.
    if (webDriver != null) {
      webDriver.quit();
    }
  }

  /**
   * Sets a 1 second implicit wait, maximizes the window, halves it on screens wider than 2000
   * pixels, then caps the width. For example, a 2560-wide window becomes 1280 wide at x=1280 and
   * stays under the 1365 cap. A 1920-wide window is not halved and is cut to 1365.
   */
  private static void configureBrowse(int width, WebDriver driver) {
    driver.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);

    driver.manage().window().fullscreen();

    driver.manage().window().maximize();

    // On very wide screens, keep the browser on the right half of the display
    if (driver.manage().window().getSize().width > 2000) {
      driver.manage().window().setSize(new Dimension(
          driver.manage().window().getSize().width / 2, driver.manage().window().getSize().height));

      // The x position equals the new, halved width, which places the window's left edge at the
      // midpoint.
      driver.manage().window().setPosition(
          new Point(driver.manage().window().getSize().width, 0));
    }

    // The width is only ever reduced here; the height is kept.
    if (driver.manage().window().getSize().width > width) {
      driver.manage().window().setSize(
          new Dimension(width, driver.manage().window().getSize().height));
    }
  }
}
