package br.com.pelveria.host.app;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.repository.BaseRepository;

/**
 * Test application's repository of products.
 */
@PelveRiaRepository
public interface ProdutoRepository extends BaseRepository<ProdutoEntity> {

	/**
	 * Grava o produto, e as suas categorias novas, em uma transação.
	 */
	void insert(ProdutoEntity produto);
}
