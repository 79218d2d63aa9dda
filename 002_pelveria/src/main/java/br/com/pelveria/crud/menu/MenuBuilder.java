/*
 * Fluent builder that fills one Menu instance field by field, with each setter returning the
 * builder for chaining and addSubMenu appending children in call order.
 */
package br.com.pelveria.crud.menu;

/**
 * DSL - Classe para auxiliar na construção de menus.
 * 
 * Builder design pattern
 */
public final class MenuBuilder {

  private Menu menu;

  private MenuBuilder() {
    menu = new Menu();
  }

  public static MenuBuilder newInstance() {
    return new MenuBuilder();
  }

  public MenuBuilder id(String id) {
    menu.id = id;
    return this;
  }

  public MenuBuilder name(String name) {
    menu.name = name;
    return this;
  }

  public MenuBuilder action(String action) {
    menu.action = action;
    return this;
  }

  public MenuBuilder addSubMenu(IMenu subMenu) {
    menu.subMenu.add(subMenu);
    return this;
  }

  /**
   * Returns the same instance the builder holds, so builder calls made after build still change
   * that menu.
   */
  public Menu build() {
    return menu;
  }

}
