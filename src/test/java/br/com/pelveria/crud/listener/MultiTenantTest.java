/*
 * Checks, through the host's ProdutoRepository bean, that an insert stamps the session's tenant
 * onto the product and onto its new category. It also checks that reads return only rows of the
 * current tenant that carry no logical exclusion date. The tenant set by tenant(...) is shared
 * state that the repository calls depend on, so the order of the tenant switches decides which
 * rows each assertion sees.
 */
package br.com.pelveria.crud.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.com.pelveria.exception.MultiTenantException;
import br.com.pelveria.host.HostTest;
import br.com.pelveria.host.app.CategoriaEntity;
import br.com.pelveria.host.app.ProdutoEntity;
import br.com.pelveria.host.app.ProdutoRepository;
import br.com.pelveria.jpa.api.ClientJpqlBuilder;
import br.com.pelveria.model.MultiTenant;

import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Multi-tenant isolation through an application's repository.
 */
public class MultiTenantTest extends HostTest {

	@Test
	public void tenantStampedOnInsertAndReadsSeeOnlyTheTenantsLiveRows() {
		final ProdutoRepository produtos = host.bean(ProdutoRepository.class);
		final long tenant1 = newTenant();
		final long tenant2 = newTenant();

		tenant(tenant2);
		produtos.insert(new ProdutoEntity("Cafe Soluvel", 7, null, new CategoriaEntity("Bebidas")));
		tenant(tenant1);
		final ProdutoEntity cafe = new ProdutoEntity("Cafe Torrado", 10, null, new CategoriaEntity("Bebidas"));
		produtos.insert(cafe);
		// Reuses the category inserted with cafe and gets a logical exclusion date before its
		// insert, so it is stored but must stay out of every read below.
		final ProdutoEntity excluido = new ProdutoEntity("Cha Verde", 5, null, cafe.getCategoria());
		excluido.setDateHourLogicExclusion(new Date());
		produtos.insert(excluido);

		assertEquals(tenant1, cafe.getMultiTenantId());
		assertEquals(tenant1, cafe.getCategoria().getMultiTenantId());
		// Only one of three products qualifies: Cafe Soluvel belongs to tenant2 and Cha Verde is
		// excluded, though both contain "a" for the JPQL filter.
		assertEquals(Set.of("Cafe Torrado"), nomes(produtos.searchAll()));
		assertEquals(1, produtos.count());
		assertEquals(Set.of("Cafe Torrado"),
				nomes(ClientJpqlBuilder.newInstance(ProdutoEntity.class).where().contains("nome", "a").collect().list()));
		tenant(tenant2);
		// searchAllBy filters by tenant too, so after switching only tenant2's product comes back.
		assertEquals(Set.of("Cafe Soluvel"), nomes(produtos.searchAllBy("quantidade", 7)));

		MultiTenant.getInstance().set(null);
		assertEquals("Tenant n\u00e3o adicionado na sess\u00e3o",
				assertThrows(MultiTenantException.class, () -> produtos.insert(new ProdutoEntity("Sem Tenant", 1, null, null))).getMessage());
	}

	/**
	 * Collecting into a set makes the comparisons ignore order and duplicate names.
	 */
	private static Set<String> nomes(java.util.Collection<ProdutoEntity> produtos) {
		return produtos.stream().map(ProdutoEntity::getNome).collect(Collectors.toSet());
	}
}
