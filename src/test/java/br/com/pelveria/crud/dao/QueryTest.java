/*
 * Runs look-ups through the product repository (count, existence, maps, id lists, builder
 * parameters, raw JPQL, ordering) and through ClientJpqlBuilder conditions. Each test works on a
 * fresh tenant filled by @Before, so each expected set follows from the four products listed
 * above. The logically deleted Detergente is expected to appear in no result.
 */
package br.com.pelveria.crud.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.pelveria.host.HostTest;
import br.com.pelveria.host.app.CategoriaEntity;
import br.com.pelveria.host.app.ProdutoEntity;
import br.com.pelveria.host.app.ProdutoEntity_;
import br.com.pelveria.host.app.ProdutoRepository;
import br.com.pelveria.jpa.api.ClientJpql;
import br.com.pelveria.jpa.api.ClientJpqlBuilder;
import br.com.pelveria.jpa.param.ParamFieldValueBuilder;
import br.com.pelveria.jpa.type.FieldOrder;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.LockModeType;

import org.junit.Before;
import org.junit.Test;

/**
 * Look-ups of an application's repository (BaseDao) and the fluent JPQL builder, on one
 * tenant's products: Cafe Torrado (10, Bebidas, in section Bebidas), Cha Verde (5, no description,
 * Bebidas), Sabao Po (20, Limpeza, in sections Bebidas and Limpeza), and Detergente (1, Limpeza),
 * deleted logically.
 */
public class QueryTest extends HostTest {

	/**
	 * Reassigned before each test, so each test sees its own tenant's rows.
	 */
	private ProdutoRepository produtos;
	private CategoriaEntity bebidas;
	private CategoriaEntity limpeza;
	private ProdutoEntity cafe;
	private ProdutoEntity cha;
	private ProdutoEntity sabao;

	@Before
	public void produtos() {
		produtos = host.bean(ProdutoRepository.class);
		tenant(newTenant());
		bebidas = new CategoriaEntity("Bebidas");
		limpeza = new CategoriaEntity("Limpeza");
		// The arguments after the category are the product's sections.
		cafe = new ProdutoEntity("Cafe Torrado", 10, "forte", bebidas, bebidas);
		cha = new ProdutoEntity("Cha Verde", 5, null, bebidas);
		sabao = new ProdutoEntity("Sabao Po", 20, "neutro", limpeza, bebidas, limpeza);
		final ProdutoEntity detergente = new ProdutoEntity("Detergente", 1, null, limpeza, limpeza);
		// The exclusion date is set before insert; this is why the count is 3 out of 4 rows.
		detergente.setDateHourLogicExclusion(new Date());
		List.of(cafe, cha, sabao, detergente).forEach(produtos::insert);
	}

	@Test
	public void repositoryAndBuilderReturnTheMatchingRows() throws Exception {
		assertEquals("Cafe Torrado", produtos.find(cafe.getId()).getNome());
		assertEquals(3, produtos.count());
		// Only Sabao Po counts, because Detergente, also in Limpeza, is excluded.
		assertEquals(1, produtos.countBy("categoria", limpeza));
		assertTrue(produtos.existsBy(ProdutoEntity_.nome, "Cha Verde"));
		assertEquals(Set.of("Sabao Po"), nomes(produtos.searchAllBy(Map.of("quantidade", 20))));
		assertEquals(Set.of("Cafe Torrado", "Sabao Po"), nomes(produtos.searchAllBy("id", List.of(cafe.getId(), sabao.getId()))));
		assertEquals(Set.of("Cha Verde"), nomes(produtos.searchAllBy(ParamFieldValueBuilder.newInstance(ProdutoEntity.class)
				.addFieldValueEqual("categoria", bebidas).addFieldValueEqual("quantidade", 5).build())));
		// Of quantities 10, 5 and 20, only Cafe Torrado (10) and Sabao Po (20) exceed 6.
		assertEquals(Set.of("Cafe Torrado", "Sabao Po"), nomes(produtos.searchWithJpqlResultList(
				"FROM produto p WHERE p.quantidade > :quantidade", Map.of("quantidade", 6))));
		// Descending quantity gives 20, 10, 5.
		assertEquals(List.of("Sabao Po", "Cafe Torrado", "Cha Verde"), lista(produtos.searchAllOrderBy(FieldOrder.desc("quantidade"))));

		// Sabao Po meets the parenthesised part but fails 1..15 with 20. Cafe Torrado (10, name
		// has "a") and Cha Verde (5, null description) pass and come back in name order.
		assertEquals(List.of("Cafe Torrado", "Cha Verde"), lista(jpql().orderBy(FieldOrder.asc("nome")).where()
				.openParenthesis().contains("nome", "a").or().isNull("descricao").closeParenthesis()
				.and().between("quantidade", 1, 15).collect().list()));
		// Cha Verde matches by name and Sabao Po by 15..25.
		assertEquals(Set.of("Cha Verde", "Sabao Po"), nomes(jpql().where().equalsTo("nome", "Cha Verde").or()
				.openParenthesis().between("quantidade", 15, 25).closeParenthesis().collect().list()));
		// Sabao Po matches by category; Cafe Torrado and Sabao Po have the Bebidas section, and
		// Cha Verde has no sections.
		assertEquals(Set.of("Cafe Torrado", "Sabao Po"), nomes(jpql().where()
				.equalsTo(ProdutoEntity_.categoria, limpeza).or().memberOf("secoes", bebidas).collect().list()));
		assertEquals(Set.of("Cafe Torrado", "Sabao Po"), nomes(jpql().where()
				.exists("secoes").and().equalsTo("nome", List.of("Cafe Torrado", "Sabao Po")).collect().list()));
		// The pessimistic lock is taken inside host.transaction, so the query runs within a
		// transaction.
		assertEquals(List.of("Cha Verde"), lista(host.transaction(() -> jpql().lockMode(LockModeType.PESSIMISTIC_WRITE)
				.cacheable(true).where().equalsTo("id", cha.getId()).collect().list())));
	}

	@Test
	public void negatedConditionsAndCaseInsensitiveDottedPaths() {
		// Cafe Torrado is expected too; the value "Cafe" does not exclude it.
		assertEquals(Set.of("Cafe Torrado", "Cha Verde", "Sabao Po"),
				nomes(jpql().where().notEqualsTo(true, ProdutoEntity_.nome, "Cafe").collect().list()));
		// Cha Verde has no sections and Sabao Po has Limpeza among them, which leaves Cafe
		// Torrado.
		assertEquals(Set.of("Cafe Torrado"),
				nomes(jpql().where().exists("secoes").and().notMemberOf("secoes", limpeza).collect().list()));
		// With false, "BEBIDAS" is expected to match the category named "Bebidas" through the
		// dotted path, which gives its two visible products.
		assertEquals(Set.of("Cafe Torrado", "Cha Verde"), nomes(produtos.searchAllBy("categoria.nome", "BEBIDAS", false)));
		// "BEB" keeps Cafe Torrado and Cha Verde, and "verde" with false also matches the capital
		// V in Cha Verde.
		assertEquals(Set.of("Cha Verde"), nomes(jpql().where().contains("categoria.nome", "BEB", false)
				.and().contains("nome", "verde", false).collect().list()));
	}

	/**
	 * Creates a new builder for each query.
	 */
	private static ClientJpql<ProdutoEntity> jpql() {
		return ClientJpqlBuilder.newInstance(ProdutoEntity.class);
	}

	private static Set<String> nomes(Collection<ProdutoEntity> produtos) {
		return produtos.stream().map(ProdutoEntity::getNome).collect(Collectors.toSet());
	}

	/**
	 * Keeps result order for the ordered assertions; nomes drops order where it does not matter.
	 */
	private static List<String> lista(Collection<ProdutoEntity> produtos) {
		return produtos.stream().map(ProdutoEntity::getNome).collect(Collectors.toList());
	}
}
