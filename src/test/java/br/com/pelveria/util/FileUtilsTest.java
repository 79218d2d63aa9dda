/*
 * Covers file save and read, MD5, zipping and unzipping a folder, a process check and
 * parameterised SQL in one test. It writes only under a JUnit temporary folder and to an in-memory
 * H2 database.
 */
package br.com.pelveria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pelveria.jdbc.SqlUtils;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Arquivos, MD5, zip, processos em execução e SQL com parâmetros.
 */
public class FileUtilsTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void arquivosZipMd5ProcessosESql() throws Exception {
		File origem = pasta.newFolder("origem");
		File arquivo = new File(origem, "sub/dados.txt");
		arquivo.getParentFile().mkdirs();
		FileUtils.save(arquivo, "linha 1\nlinha 2");
		// save writes the text as given, as the unzipped copy below shows with no trailing
		// newline, while content ends each line with a newline.
		assertEquals("linha 1\nlinha 2\n", FileUtils.content(arquivo));
		// Bytes encoded as ISO-8859-1 must read back as the same accented text.
		assertEquals(Arrays.asList("ação"), FileUtils.readLines("ação".getBytes(StandardCharsets.ISO_8859_1)));

		// The expected value is the MD5 hex digest of abc, in lowercase.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.generate("abc"));

		File zip = new File(pasta.getRoot(), "origem.zip");
		ZipUtils.zipDirectory(origem.getAbsolutePath(), zip.getAbsolutePath());
		File destino = new File(pasta.getRoot(), "destino");
		ZipUtils.decompress(zip, destino);
		assertEquals("linha 1\nlinha 2", new String(Files.readAllBytes(new File(destino, "sub/dados.txt").toPath())));

		// Expects the JVM running this test to be found under the name java, and nothing to be
		// found under the made-up name.
		assertTrue(SoftwareUtils.runningLinux("java"));
		assertFalse(SoftwareUtils.runningLinux("programa-que-nao-existe"));

		// An H2 in-memory database lives only while a connection to it is open, so the table is
		// gone once this try block closes the connection.
		try (Connection conexao = DriverManager.getConnection("jdbc:h2:mem:j25")) {
			SqlUtils.executar(conexao, "create table pessoa (nome varchar(20), idade int, saldo decimal(10,2))");
			// executar returns the update count, 1 for the single inserted row.
			assertEquals(1, SqlUtils.executar(conexao, "insert into pessoa values (?, ?, ?)", "Ana", 30, new BigDecimal("10.50")));
			SqlUtils.Dados dados = SqlUtils.selecionar(conexao, "select idade, saldo from pessoa where nome = ?", "Ana");
			ResultSet resultado = dados.getResultSet();
			assertTrue(resultado.next());
			assertEquals(30, resultado.getInt(1));
			assertEquals(new BigDecimal("10.50"), resultado.getBigDecimal(2));
			dados.fechar();
		}
	}
}
