/*
 * Inserts, loads and deletes customers and orders as logged-in user 7 in a fresh tenant. It checks
 * the behaviour the base entity classes give the test app's entities: masked fields stored as
 * digits, single-field and paired uniqueness, numbering per customer, confidential-access events,
 * deletion refused while orders exist, and the user on audit revisions.
 */
package br.com.pelveria.crud.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.com.pelveria.crud.app.ClienteEntity;
import br.com.pelveria.crud.app.ClienteService;
import br.com.pelveria.crud.app.CrudObserver;
import br.com.pelveria.crud.app.PedidoEntity;
import br.com.pelveria.crud.app.PedidoService;
import br.com.pelveria.crud.app.RevisaoEntity;
import br.com.pelveria.crud.secret.DataConfidential;
import br.com.pelveria.exception.DeleteException;
import br.com.pelveria.exception.ExclusiveException;
import br.com.pelveria.host.HostTest;
import br.com.pelveria.model.UserInformation;
import br.com.pelveria.model.type.ActionCrudType;

import java.util.List;
import java.util.stream.Collectors;

import org.hibernate.envers.AuditReader;
import org.hibernate.envers.AuditReaderFactory;
import org.junit.After;
import org.junit.Test;

/**
 * The entity listeners an application's entity gets from the framework's base classes.
 */
public class EntityListenersTest extends HostTest {

	/**
	 * The test logs user 7 in on the shared singleton, so clearing it keeps later tests anonymous.
	 */
	@After
	public void logout() {
		UserInformation.getInstance().set(null);
	}

	@Test
	public void masksUniquenessAutoIncrementConfidentialReferencedDeleteAndAudit() {
		final ClienteService clientes = host.bean(ClienteService.class);
		final PedidoService pedidos = host.bean(PedidoService.class);
		final List<DataConfidential> accesses = host.bean(CrudObserver.class).getAccesses();
		tenant(newTenant());
		UserInformation.getInstance().set(() -> 7L);

		final ClienteEntity ana = cliente("C1", "Ana", "111.444.777-35", "11.222.333/0001-81", "12345-678");
		clientes.insert(ana);
		final ClienteEntity gravada = clientes.loadCrud(ana.getId());
		// Masks are stripped before the values are stored.
		assertEquals(List.of("11144477735", "11222333000181", "12345678"), List.of(gravada.getCpf(), gravada.getCnpj(), gravada.getCep()));

		assertEquals("CPF: j\u00e1 cadastrado", assertThrows(ExclusiveException.class,
				() -> clientes.insert(cliente("C2", "Bia", "111.444.777-35", null, null))).getMessage());
		// Refused because Ana already has CEP "12345-678", which repeats the (nome, cep) pair; the
		// next insert repeats the (nome, cnpj) pair.
		assertThrows(ExclusiveException.class, () -> clientes.insert(cliente("C3", "Ana", null, null, "12345-678")));
		assertThrows(ExclusiveException.class, () -> clientes.insert(cliente("C5", "Ana", null, "11.222.333/0001-81", null)));

		final ClienteEntity bia = cliente("C4", "Bia", "123.456.789-09", null, "12345-678");
		// Shares Ana's CEP but not her name, so the pair stays unique and the insert succeeds.
		clientes.insert(bia);
		// Clears the customer accesses, so only order accesses are checked below.
		accesses.clear();
		final PedidoEntity pedido1 = new PedidoEntity(ana);
		final PedidoEntity pedido2 = new PedidoEntity(ana);
		final PedidoEntity pedidoBia = new PedidoEntity(bia);
		pedidos.insert(pedido1);
		pedidos.insert(pedido2);
		pedidos.insert(pedidoBia);
		assertEquals(List.of(1, 2, 1), List.of(pedido1.getNumero(), pedido2.getNumero(), pedidoBia.getNumero()));
		pedidos.delete(pedido2);
		final PedidoEntity pedido3 = new PedidoEntity(ana);
		pedidos.insert(pedido3);
		assertEquals(Integer.valueOf(3), pedido3.getNumero());

		pedidos.loadCrud(pedido1.getId());
		// For pedido1 the expected actions are INSERT, from its insert, then CONSULT, from
		// loadCrud.
		assertEquals(List.of(ActionCrudType.INSERT, ActionCrudType.CONSULT), accesses.stream()
				.filter(a -> pedido1.getId().equals(a.getEntity().getId())).map(DataConfidential::getAction).collect(Collectors.toList()));
		assertEquals(Long.valueOf(7), accesses.get(0).getUser().getId());

		// Ana still has orders 1 and 3, so her deletion is refused with a message that names both
		// entities.
		assertEquals("Cliente: registro com v\u00ednculo encontrado em Pedido",
				assertThrows(DeleteException.class, () -> clientes.delete(ana.getId())).getMessage());

		final AuditReader auditReader = AuditReaderFactory.get(clientes.getRepository().getEntityManager());
		// Ana's first audited revision is expected to record user 7.
		final Number revision = auditReader.getRevisions(ClienteEntity.class, ana.getId()).get(0);
		assertEquals(Long.valueOf(7), auditReader.findRevision(RevisaoEntity.class, revision).getUser());
	}

	private static ClienteEntity cliente(String codigo, String nome, String cpf, String cnpj, String cep) {
		final ClienteEntity cliente = new ClienteEntity(codigo, nome);
		cliente.setCpf(cpf);
		cliente.setCnpj(cnpj);
		cliente.setCep(cep);
		return cliente;
	}
}
