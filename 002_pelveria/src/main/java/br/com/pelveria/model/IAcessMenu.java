package br.com.pelveria.model;

import br.com.pelveria.model.type.ActionCrudType;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <h1>Utilizado no PelveRia para controle de acesso ao menu.</h1>
 *  
 */
public interface IAcessMenu extends Serializable {

	/**
	 * @return Lista de menus disponíveis para cada CrudEntity.
	 */
	List<ItemMenuArch> getMenuActions();
	
	/**
	 * Habilitar item menu dinamico.
	 */
    void enableItemMenuActionDynamic(String menuDynamic);
    
    /**
     * Habilitar item menu pelo id.
     */
    void enableItemMenuAction(@SuppressWarnings("squid:S1192") String id);
    
	/**
	 * @return TRUE = Quando o menu novo deve ficar desabilitado, do contrário FALSE.
	 */
	boolean isDisabledInsert();
	
	/**
	 *  @return TRUE = Quando o menu imprimir deve ficar desabilitado, do contrário FALSE.
	 */
	boolean isDisabledPrint();

	/**
	 *  @return TRUE = Quando o menu incluir deve ficar visivel, do contrário FALSE.
	 */
	boolean isVisibleInsert();

	/**
	 *  @return TRUE = Quando o menu imprimir deve ficar visivel, do contrário FALSE.
	 */
	boolean isVisiblePrint();
	
	/**
	 * Habilitar item menu padrao criado no pelveria, podendo ser: inserir, alterar, excluir, imprimir e etc.
	 */
    void enableItemMenuAction(ActionCrudType id);
    
    /**
	 * Habilitar todos itens menu.
	 */
    void enableAllItemMenuAction();
    
    /**
	 * Esconde todos menus dinamicos.
	 */
    void hideAllItemMenuActionDynamic();
    
    /**
	 * Esconde todos menus padrao.
	 */
    void hideAllItemMenuActionPattern();

    /**
     * Esconde todos itens menu.
     */
    void hideAllItemMenuAction();
    
    /**
     * Mostra item menu dinâmico.
     * 
     * @param menuDynamic Menu dinâmico.
     */
    void showItemMenuActionDynamic(String menuDynamic);
    
    /**
     * Mostra item menu.
     * 
     * @param id Id do menu.
     */
    void showItemMenuAction(@SuppressWarnings("squid:S1192") String id);
    
    /**
     * Mostra item menu padrao.
     * 
     * @param id Id do menu {@link ActionCrudType}.
     */
    void showItemMenuAction(ActionCrudType id);
    
    /**
     * Mostra todos os itens menu.
     */
    void showAllItemMenuAction();
    
    /**
     * Desabilitar todos itens menu dinamicos.
     */
    void disableAllItemMenuActionDynamic();
    
    /**
     * Desabilitar todos itens menu padrao.
     */
    void disableAllItemMenuActionPattern();

    
    /**
     * Desabilitar todos itens menu.
     */
    void disableAllItemMenuAction();
    
}
