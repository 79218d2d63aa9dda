/*
 * Dependent-scoped search bean for FieldDynamicEntity; all of its behaviour comes from Search.
 */
package br.com.pelveria.crud.dynamic;

import br.com.pelveria.crud.search.Search;

import javax.enterprise.context.Dependent;

@Dependent
public class FieldDynamicSearch extends Search<FieldDynamicEntity> {

}
