/*
 * Search over log records, with a new instance per injection point from @Dependent.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.crud.search.Search;

import javax.enterprise.context.Dependent;

@Dependent
public class LogSearch extends Search<LogEntity> {

}
