/*
 * A DAO for LivroEntity that takes all its behaviour from BaseDao and implements LivroRepository.
 */
package br.com.pelveria.crud.search.app;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.BaseDao;

/**
 * Test application's DAO of books.
 */
@PelveRiaDao
public class LivroDao extends BaseDao<LivroEntity> implements LivroRepository {

	private static final long serialVersionUID = 1L;

}
