package br.com.pelveria.test.system;

import static org.junit.Assert.assertEquals;

import br.com.pelveria.test.TestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.openqa.selenium.WebDriver;

/**
 * Host of the system tests: runs the stand-in application (stubs/crud-pages/server.py) on
 * 127.0.0.1, logs the shared driver in and out of it, and reads what it recorded.
 */
final class CrudPagesStandIn {
	// the shared driver outlives each test class; nothing in the kit quits it
	private static WebDriver quitAtExit;

	private final Process process;
	private final String url;
	// BaseSystemTest sets the default locale for each test; it is given back at the end
	private final Locale locale = Locale.getDefault();

	private CrudPagesStandIn() throws IOException {
		process = new ProcessBuilder("python3", "stubs/crud-pages/server.py", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String port = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
				.readLine();
		url = "http://127.0.0.1:" + port.substring("port ".length());
	}

	/**
	 * Starts the stand-in and logs in as the generated system tests do.
	 */
	static CrudPagesStandIn startAndLogin(WebDriver driver) throws IOException {
		if (quitAtExit != driver) {
			quitAtExit = driver;
			Runtime.getRuntime().addShutdownHook(new Thread(driver::quit));
		}
		CrudPagesStandIn standIn = new CrudPagesStandIn();
		try {
			TestUtils.login(driver, standIn.url + "/app/paginas/login/login.jsf?multiTenantId=1&systemTest=S", "login", "senha");
			assertEquals(List.of("login login"), standIn.journal());
		} catch (RuntimeException | AssertionError ex) {
			standIn.process.destroy();
			throw ex;
		}
		return standIn;
	}

	void logoutAndStop(WebDriver driver) {
		try {
			TestUtils.logout(driver);
			TestUtils.waitForMessageProcess(driver, 5);
			List<String> journal = journal();
			assertEquals("logout", journal.get(journal.size() - 1));
		} finally {
			process.destroy();
			Locale.setDefault(locale);
		}
	}

	/**
	 * Records kept by the stand-in, one "name id descricao" line each, by name and id.
	 */
	List<String> records() {
		return read("/stand-in/records");
	}

	/**
	 * One line per step the stand-in saw: login, insert, clone, change, consult, delete, logout.
	 */
	List<String> journal() {
		return read("/stand-in/journal");
	}

	private List<String> read(String path) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url + path).openStream(), StandardCharsets.UTF_8))) {
			return reader.lines().collect(Collectors.toList());
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
