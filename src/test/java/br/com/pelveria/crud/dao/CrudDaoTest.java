/*
 * Drives ClienteService and PedidoService through a full cycle, checking the events CrudObserver
 * records at each step. The cycle covers insert validation, loading, versioned change, physical
 * and logical delete, and bulk insert and delete that return per-entity errors.
 */
package br.com.pelveria.crud.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import br.com.pelveria.crud.app.ClienteEntity;
import br.com.pelveria.crud.app.ClienteService;
import br.com.pelveria.crud.app.CrudObserver;
import br.com.pelveria.crud.app.PedidoEntity;
import br.com.pelveria.crud.app.PedidoService;
import br.com.pelveria.host.HostTest;
import br.com.pelveria.model.ErroEntityForm;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.OptimisticLockException;
import javax.validation.ConstraintViolationException;

import org.junit.Test;

/**
 * CRUD writes through an application's service, as the application calls it.
 */
public class CrudDaoTest extends HostTest {

	@Test
	public void insertChangeDeleteBulkAndLoadWithTheirValidationsAndEvents() {
		final ClienteService clientes = host.bean(ClienteService.class);
		final List<String> events = host.bean(CrudObserver.class).getEvents();
		// A fresh tenant keeps rows from other tests out of the searchAll results checked at the
		// end.
		tenant(newTenant());
		// The observer is shared, so earlier events are dropped before this test counts its own.
		events.clear();

		// Neither refused insert raises an event, because the list afterwards holds only Ana's
		// three entries.
		assertThrows(ConstraintViolationException.class, () -> clientes.insert(new ClienteEntity(null, "Ana")));
		assertThrows(ConstraintViolationException.class, () -> clientes.insert(new ClienteEntity("C1", null)));
		final ClienteEntity ana = new ClienteEntity("C1", "Ana");
		clientes.insert(ana);
		assertEquals(List.of("validInsert Ana", "beforeInsert Ana id null", "afterInsert Ana id true"), events);

		events.clear();
		final ClienteEntity carregada = clientes.loadCrud(ana.getId());
		assertEquals(List.of("loadCrud Ana"), events);

		events.clear();
		carregada.setNome("Ana Maria");
		carregada.setCodigo(null);
		// A null code passes on change, since only the insert group requires it. The change raises
		// changeNome and then loadCrud, and the version goes from 0 to 1.
		final ClienteEntity alterada = clientes.change(carregada);
		assertEquals(List.of("changeNome Ana Maria", "loadCrud Ana Maria"), events);
		assertEquals(Integer.valueOf(1), alterada.getVersionRegister());
		carregada.setNome("Ana Paula");
		// The carregada object still carries version 0, now stale, so the change is refused and
		// the stored name stays "Ana Maria".
		assertThrows(OptimisticLockException.class, () -> clientes.change(carregada));
		assertEquals("Ana Maria", clientes.loadCrud(ana.getId()).getNome());

		clientes.delete(ana.getId());
		// Customers are removed physically, so both load paths return null.
		assertNull(clientes.loadCrud(ana.getId()));
		assertNull(clientes.getRepository().loadCrudAndDetach(ana.getId()));
		final PedidoService pedidos = host.bean(PedidoService.class);
		final PedidoEntity pedido = new PedidoEntity(null);
		pedidos.insert(pedido);
		pedidos.delete(pedido);
		// Orders are deleted logically, so the row still loads, now with an exclusion date set.
		assertNotNull(pedidos.loadCrud(pedido.getId()).getDateHourLogicExclusion());

		final ClienteEntity recusado = new ClienteEntity("C3", "Recusado");
		final ClienteEntity bia = new ClienteEntity("C2", "Bia");
		final ClienteEntity caio = new ClienteEntity("C4", "Caio");
		// Bulk insert returns errors instead of throwing: "Recusado" is the only entry, and Bia
		// and Caio are saved.
		final Collection<ErroEntityForm<ClienteEntity>> erros = clientes.getRepository()
				.insert(List.of(bia, recusado, caio));
		assertEquals(1, erros.size());
		assertSame(recusado, erros.iterator().next().getEntity());
		assertEquals(Set.of("Bia", "Caio"),
				clientes.getRepository().searchAll().stream().map(ClienteEntity::getNome).collect(Collectors.toSet()));

		pedidos.insert(new PedidoEntity(bia));
		// Bia now has an order, so she is reported and kept, while Caio is removed.
		final Collection<ErroEntityForm<ClienteEntity>> vinculadas = clientes.getRepository().delete(List.of(bia, caio));
		assertSame(bia, vinculadas.iterator().next().getEntity());
		assertEquals(Set.of("Bia"),
				clientes.getRepository().searchAll().stream().map(ClienteEntity::getNome).collect(Collectors.toSet()));
	}
}
