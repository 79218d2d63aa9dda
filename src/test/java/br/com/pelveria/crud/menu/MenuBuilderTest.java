/*
 * Builds a Cadastros menu with two leaf submenus through chained MenuBuilder calls, building each
 * child before adding it. Checks the root's id and name, and each child's id, name, action and
 * empty submenu list in insertion order.
 */
package br.com.pelveria.crud.menu;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * A two-level menu tree built with MenuBuilder.
 */
public class MenuBuilderTest {

	@Test
	public void buildsATwoLevelTreeWithNamesAndActions() {
		final Menu menu = MenuBuilder.newInstance().id("cadastros").name("Cadastros")
				.addSubMenu(MenuBuilder.newInstance().id("clientes").name("Clientes").action("/cliente/list.xhtml").build())
				.addSubMenu(MenuBuilder.newInstance().id("produtos").name("Produtos").action("/produto/list.xhtml").build())
				.build();

		assertEquals("cadastros", menu.getId());
		assertEquals("Cadastros", menu.getName());
		// Each child is flattened to one string ending in its submenu count, 0 for a leaf, so
		// order and fields compare in a single list.
		assertEquals(List.of("clientes Clientes /cliente/list.xhtml 0", "produtos Produtos /produto/list.xhtml 0"),
				menu.getSubMenu().stream()
						.map(item -> item.getId() + " " + item.getName() + " " + item.getAction() + " " + item.getSubMenu().size())
						.collect(Collectors.toList()));
	}
}
