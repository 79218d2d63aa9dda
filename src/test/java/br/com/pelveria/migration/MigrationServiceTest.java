/*
 * Runs MigrationService end to end in the test host. Two customers and a processing log are
 * written under a fresh tenant, then exported twice: once as a zip of both entities and once as a
 * zip of customers only. Each zip is restored under its own new tenant. The checks cover the zip's
 * per-entity entry names, that a restore brings back only what its zip holds, and which entity
 * classes pesquisaEntidades offers.
 */
package br.com.pelveria.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pelveria.crud.app.ClienteEntity;
import br.com.pelveria.crud.app.ClienteService;
import br.com.pelveria.crud.app.PedidoEntity;
import br.com.pelveria.crud.log.LogEntity;
import br.com.pelveria.crud.log.LogProcessamentoEntity;
import br.com.pelveria.crud.log.LogService;
import br.com.pelveria.host.HostTest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Rows of two entities exported to a zip and restored under another tenant; then a backup of one
 * of them, restored under a third, brings only its own rows.
 */
public class MigrationServiceTest extends HostTest {

	@Test
	public void exportsRowsToAZipAndRestoresThemUnderTheCurrentTenant() throws Exception {
		final MigrationService migration = host.bean(MigrationService.class);
		final ClienteService clientes = host.bean(ClienteService.class);
		final LogService logs = LogService.getInstance();
		// A new tenant keeps rows from other tests, which share the database, out of every
		// searchAll below.
		tenant(newTenant());
		clientes.insert(new ClienteEntity("M1", "Marta"));
		clientes.insert(new ClienteEntity("M2", "Mauro"));
		// Leaves a LogEntity row identified as MIGRACAO, which is the log the first restore is
		// expected to bring back.
		logs.iniciaProcessamento("MIGRACAO", "Migração de dados");
		// Each Migrated pairs an entity class with its service and repository; only the rows added
		// to getListSelected are exported.
		final Migrated<ClienteEntity> clientesMigrados = new Migrated<>(ClienteEntity.class, clientes, clientes.getRepository());
		clientesMigrados.getListSelected().addAll(clientes.getRepository().searchAll());
		final Migrated<LogEntity> logsMigrados = new Migrated<>(LogEntity.class, logs, logs.getRepository());
		logsMigrados.getListSelected().addAll(logs.getRepository().searchAll());

		final File zip = File.createTempFile("migracao", ".zip");
		zip.deleteOnExit();
		// The export arrives as a stream and is copied to a file, because restauraDados takes a
		// File.
		try (InputStream dados = migration.migraDados(List.of(clientesMigrados, logsMigrados))) {
			Files.copy(dados, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try (ZipFile arquivo = new ZipFile(zip)) {
			final List<String> entradas = arquivo.stream().map(ZipEntry::getName).collect(Collectors.toList());
			// Entries are grouped in a lower-cased folder per entity, with numbered .dat files;
			// for example, the two customers become clienteentity_1.dat and clienteentity_2.dat.
			assertTrue(entradas.containsAll(List.of("clienteentity/clienteentity_1.dat",
					"clienteentity/clienteentity_2.dat", "logentity/logentity_1.dat")));
		}
		final File soClientes = File.createTempFile("migracao", ".zip");
		soClientes.deleteOnExit();
		try (InputStream dados = migration.migraDados(List.of(clientesMigrados))) {
			Files.copy(dados, soClientes.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try (ZipFile arquivo = new ZipFile(soClientes)) {
			// With only the customers selected, no logentity entry is written.
			assertTrue(arquivo.stream().noneMatch(entrada -> entrada.getName().startsWith("logentity")));
		}
		// The migration folder under the temp directory is removed so that the restore has to take
		// its data from the zip.
		FileUtils.deleteDirectory(new File(System.getProperty("java.io.tmpdir"), "migration"));
		tenant(newTenant());
		// Restoring under a new tenant shows the rows are saved for the current tenant rather than
		// the one they were exported from.
		migration.restauraDados(List.of(clientesMigrados, logsMigrados), zip);

		assertEquals(Set.of("Marta", "Mauro"),
				clientes.getRepository().searchAll().stream().map(ClienteEntity::getNome).collect(Collectors.toSet()));
		// Using a list rather than a set also shows the log row was restored exactly once.
		assertEquals(List.of("MIGRACAO"), logs.getRepository().searchAll().stream()
				.map(LogEntity::getIdentificador).collect(Collectors.toList()));
		tenant(newTenant());
		// The same two Migrated are passed, but this zip holds only customers, so the customers
		// come back and no log row does.
		migration.restauraDados(List.of(clientesMigrados, logsMigrados), soClientes);
		assertEquals(2, clientes.getRepository().searchAll().size());
		assertTrue(logs.getRepository().searchAll().isEmpty());
		// The entities offered for migration include ClienteEntity and LogEntity but exclude
		// PedidoEntity and LogProcessamentoEntity.
		final List<Class> entidades = migration.pesquisaEntidades();
		assertTrue(entidades.containsAll(List.of(ClienteEntity.class, LogEntity.class)));
		assertFalse(entidades.contains(PedidoEntity.class));
		assertFalse(entidades.contains(LogProcessamentoEntity.class));
	}
}
