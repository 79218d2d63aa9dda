package br.com.pelveria.crud.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Item de menu montado pelo {@link MenuBuilder}: id, nome, ação e os sub-menus, na ordem em que
 * foram adicionados.
 */
public class Menu implements IMenu {

  String id;

  String name;

  String action;

  boolean url;

  final List<IMenu> subMenu = new ArrayList<>();

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public List<IMenu> getSubMenu() {
    return subMenu;
  }

  @Override
  public boolean isUrl() {
    return url;
  }
}
