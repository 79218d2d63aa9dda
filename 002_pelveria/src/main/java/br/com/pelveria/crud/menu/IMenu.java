/*
 * Read-only contract for a menu entry with nested submenus.
 */
package br.com.pelveria.crud.menu;

import java.util.List;

public interface IMenu {

  String getId();

  String getName();

  String getAction();

  List<IMenu> getSubMenu();

  boolean isUrl();
}
