/*
 * Inserts a product in one transaction, together with any category or section that has not been
 * persisted yet.
 */
package br.com.pelveria.host.app;

import br.com.pelveria.annotation.PelveRiaDao;
import br.com.pelveria.crud.dao.BaseDao;

import javax.transaction.Transactional;

/**
 * Test application's DAO of products.
 */
@PelveRiaDao
public class ProdutoDao extends BaseDao<ProdutoEntity> implements ProdutoRepository {

	private static final long serialVersionUID = 1L;

	@Override
	@Transactional
	public void insert(ProdutoEntity produto) {
		// Related categories without an id are persisted before the product so that its references
		// point to managed rows.
		if (produto.getCategoria() != null && produto.getCategoria().getId() == null) {
			getEntityManager().persist(produto.getCategoria());
		}
		produto.getSecoes().stream().filter(c -> c.getId() == null).forEach(getEntityManager()::persist);
		getEntityManager().persist(produto);
	}
}
