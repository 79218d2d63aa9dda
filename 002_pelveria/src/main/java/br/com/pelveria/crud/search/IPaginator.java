/*
 * Holds one page of query results: the offset of the first row, the page size, the total row
 * count, and the rows of that page.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.model.IIdentity;

import java.io.Serializable;
import java.util.Collection;

public interface IPaginator<T> extends Serializable {
	long getFirst();

	void setFirst(final long first);

	int getMaxResults();

	void setMaxResults(final int maxResults);

	long getTotal();

	void setTotal(final long total);

	/**
	 * The second getList overload returns the same rows typed as an IIdentity subtype.
	 */
	Collection<T> getList();

	<V extends IIdentity> Collection<V> getList(Class<V> classReturn);

	void setList(final Collection<T> list);
}
