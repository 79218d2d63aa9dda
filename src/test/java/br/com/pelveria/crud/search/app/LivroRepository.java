package br.com.pelveria.crud.search.app;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.BaseRepository;

/**
 * Test application's repository of books.
 */
@PelveRiaRepository
public interface LivroRepository extends BaseRepository<LivroEntity> {

}
