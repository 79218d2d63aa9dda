/*
 * Fills a LivroSearch's filters by field id and runs it through LivroRepository for counts and
 * pages. Checks order, paging, the filter description, saving and restoring the last search, the
 * id lookup, and the grid columns built from LivroEntity. One search object changes step by step,
 * so each assertion depends on the filters, order and page set before it. Of eleven books, five
 * pass every filter: Torto Arado, Ensaio sobre a Cegueira, Terra Sonambula, Outra Margem and
 * Lavoura Arcaica.
 */
package br.com.pelveria.crud.search;

import static br.com.pelveria.crud.search.app.GeneroType.POESIA;
import static br.com.pelveria.crud.search.app.GeneroType.ROMANCE;
import static org.junit.Assert.assertEquals;

import br.com.pelveria.crud.search.app.Gravacao;
import br.com.pelveria.crud.search.app.GeneroType;
import br.com.pelveria.crud.search.app.LivroEntity;
import br.com.pelveria.crud.search.app.LivroRepository;
import br.com.pelveria.crud.search.app.LivroSearch;
import br.com.pelveria.host.HostTest;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.ColumnsList;
import br.com.pelveria.model.IColumnList;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * A search screen's model built from the entity's annotations, run through its repository.
 */
public class SearchTest extends HostTest {

	@Test
	public void searchFromAnnotationsPagedOrderedKeptDescribedAndItsGridColumns() throws Exception {
		tenant(newTenant());
		final LivroEntity tortoArado = new LivroEntity("Torto Arado", 264, ROMANCE, true, 2019);
		host.bean(Gravacao.class).insert(tortoArado,
				new LivroEntity("Ensaio sobre a Cegueira", 310, ROMANCE, true, 2005),
				new LivroEntity("Terra Sonambula", 224, ROMANCE, true, 2002),
				new LivroEntity("Outra Margem", 180, ROMANCE, true, 2012),
				new LivroEntity("Lavoura Arcaica", 198, ROMANCE, true, 2005),
				new LivroEntity("Barba Ensopada", 240, ROMANCE, true, 2012),
				new LivroEntity("A Hora da Estrela", 96, ROMANCE, true, 2001),
				new LivroEntity("Grande Sertao Veredas", 624, ROMANCE, true, 2006),
				new LivroEntity("Poemas da Terra", 150, POESIA, true, 2003),
				new LivroEntity("Memorias de Trapo", 210, ROMANCE, false, 2004),
				new LivroEntity("Terras do Sem Fim", 280, ROMANCE, true, 1943));
		final LivroRepository livros = host.bean(LivroRepository.class);
		final LivroSearch search = host.bean(LivroSearch.class);
		// The match ignores case: every passing title holds only a lowercase "ra", yet five rows
		// are counted.
		search.setValue("titulo", "RA");
		// paginas and paginas1 are the lower and upper bounds of one page range, described as
		// Maior ou igual 100 and Menor ou igual 500.
		search.setValue("paginas", 100);
		search.setValue("paginas1", 500);
		search.setValue("genero", GeneroType.ROMANCE);
		search.setValue("disponivel", true);
		// Activates the JPQL condition publicadoDesde with anoMinimo = 2000, which drops Terras do
		// Sem Fim (1943).
		search.activeAndAddParamWhereJpa("publicadoDesde", "anoMinimo", 2000);

		// Page index 1 with 2 rows per page starts at row 2, counting from 0.
		search.setMaxResults(2);
		search.savePageDataTable(1);
		// Barba Ensopada fails the title, A Hora da Estrela (96) and Grande Sertao Veredas (624)
		// fail the page range, Poemas da Terra fails the genre, and Memorias de Trapo fails
		// availability.
		assertEquals(5, livros.countBy(search));
		IPaginator<LivroEntity> page = livros.searchAllWithPaginatorBy(search);
		// By title the five run Ensaio, Lavoura, Outra, Terra, Torto, so rows 2 and 3 are Outra
		// Margem and Terra Sonambula.
		assertEquals(List.of("Outra Margem", "Terra Sonambula"), titulos(page));
		assertEquals(2, page.getFirst());
		assertEquals(5, page.getTotal());

		// Descending page counts give 310, 264, 224, 198, 180; page 1 of size 3 starts at row 3
		// and holds 198 and 180.
		search.clearFieldOrder();
		search.addFieldOrder(FieldOrder.desc("paginas"));
		search.setMaxResults(3);
		search.savePageDataTable(1);
		page = livros.searchAllWithPaginatorBy(search);
		assertEquals(List.of("Lavoura Arcaica", "Outra Margem"), titulos(page));
		assertEquals(3, page.getFirst());

		// The JPQL condition is described first, followed by the field filters, each with its
		// label and condition text.
		final String description = "Filtros: Publicado desde 2000, Título Contém RA, Páginas Maior ou igual 100, "
				+ "Páginas Menor ou igual 500, Gênero: ROMANCE, Disponível: Sim";
		assertEquals(description, search.getDescriptionFilter());
		// The saved search keeps its filters together with the first row and total of its last
		// paged run, so a fresh bean restored from it counts the same five.
		search.saveLastSearch(LivroSearch.class);
		final LivroSearch restored = host.bean(LivroSearch.class);
		restored.restoreLastSearch(LivroSearch.class);
		assertEquals(3, restored.getFirst());
		assertEquals(5, restored.getTotal());
		assertEquals(description, restored.getDescriptionFilter());
		assertEquals(5, livros.countBy(restored));

		// The id lookup narrows the five to Torto Arado, which passes every other filter; removing
		// the lookup restores the count of 5.
		search.setCodeLookup("id", tortoArado.getId());
		assertEquals(1, livros.countBy(search));
		search.removeFilterLookup();
		assertEquals(5, livros.countBy(search));
		// Deactivating the JPQL condition removes only its part of the description.
		search.deactiveWhereJpa("publicadoDesde");
		assertEquals(description.replace("Publicado desde 2000, ", ""), search.getDescriptionFilter());

		// Columns come from LivroEntity, not from the search; the third, paginas, is
		// right-aligned, 50px wide and the only one marked for ordering.
		final ColumnsList columns = ColumnsList.create(LivroEntity.class);
		assertEquals(List.of("genero", "titulo", "paginas"), columns.stream().map(IColumnList::getField).collect(Collectors.toList()));
		assertEquals(List.of("Gênero", "Título", "Páginas"), columns.stream().map(IColumnList::getTitle).collect(Collectors.toList()));
		assertEquals("text-align: right; width: 50px", columns.get(2).getStyle());
		assertEquals(List.of(false, false, true), columns.stream().map(IColumnList::isOrder).collect(Collectors.toList()));
	}

	private static List<String> titulos(IPaginator<LivroEntity> page) {
		return page.getList().stream().map(LivroEntity::getTitulo).collect(Collectors.toList());
	}
}
