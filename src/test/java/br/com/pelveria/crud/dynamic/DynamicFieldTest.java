/*
 * Registers a "Setor" dynamic field for the search app's ClienteEntity and saves two customers
 * with values for it. It then checks the field through three readers: the field's JPQL builder,
 * ClienteSearch filtering and paging by its value, and the grid columns that ColumnsList builds
 * for the entity.
 */
package br.com.pelveria.crud.dynamic;

import static org.junit.Assert.assertEquals;

import br.com.pelveria.crud.search.FieldSearch;
import br.com.pelveria.crud.search.app.ClienteEntity;
import br.com.pelveria.crud.search.app.ClienteRepository;
import br.com.pelveria.crud.search.app.ClienteSearch;
import br.com.pelveria.crud.search.app.Gravacao;
import br.com.pelveria.host.HostTest;
import br.com.pelveria.model.ColumnsList;
import br.com.pelveria.model.IColumnList;
import br.com.pelveria.util.type.FieldType;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * A dynamic field of an entity, in its search and in its grid.
 */
public class DynamicFieldTest extends HostTest {

	@Test
	public void dynamicFieldSavedReadBackFiltersTheSearchAndIsAGridColumn() throws Exception {
		tenant(newTenant());
		// The row and column setters place the field on the form; the datatable setters add it as
		// grid column 2, and the search setters put it in search row 1, column 1, spanning 4.
		final FieldDynamicEntity setor = new FieldDynamicEntity(null, "cliente.xhtml", null, FieldType.SHORT_DESCRIPTION, false);
		setor.setLabel("Setor");
		// The read-back query filters on "ClienteEntity", so this must be the simple class name.
		setor.setNameEntity(ClienteEntity.class.getSimpleName());
		setor.setNameTable("tb_cliente");
		setor.setRow(1);
		setor.setColumn(1);
		setor.setDatatable(true);
		setor.setColumnDatatable(2);
		setor.setSearch(true);
		setor.setRowSearch(1);
		setor.setColumnSearch(1);
		setor.setSpanSearch(4);
		FieldDynamicService.getInstance().insert(setor);
		host.bean(Gravacao.class).insert(new ClienteEntity("Ana", Map.of("Setor", "Vendas")),
				new ClienteEntity("Bruno", Map.of("Setor", "Compras")));

		final FieldDynamicEntity lido = FieldDynamicJpqlBuilder.newInstance().where()
				.equalsTo("nameEntity", "ClienteEntity").collect().list().get(0);
		// The column name comes back as "Setor", though the test sets only the label.
		assertEquals(List.of("Setor", "Setor", FieldType.SHORT_DESCRIPTION, false),
				List.of(lido.getLabel(), lido.getColumnName(), lido.getType(), lido.isRequired()));

		final ClienteSearch search = host.bean(ClienteSearch.class);
		final FieldSearch filtro = search.getFieldSearch("Setor").get();
		assertEquals("Setor", filtro.getDescription());
		// Only Ana has Setor "Vendas", so the count is 1 and the page holds just her.
		search.setValue("Setor", "Vendas");
		final ClienteRepository clientes = host.bean(ClienteRepository.class);
		assertEquals(1, clientes.countBy(search));
		assertEquals(List.of("Ana"), clientes.<ClienteEntity>searchAllWithPaginatorBy(search).getList().stream()
				.map(ClienteEntity::getNome).collect(Collectors.toList()));

		final ColumnsList columns = ColumnsList.create(ClienteEntity.class);
		// The dynamic column follows nome under the path "dynamicColumn.Setor", because
		// setDatatable was set true.
		assertEquals(List.of("nome", "dynamicColumn.Setor"), columns.stream().map(IColumnList::getField).collect(Collectors.toList()));
		assertEquals("Setor", columns.get(1).getTitle());
	}
}
