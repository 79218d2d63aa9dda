/*
 * Serializable page of results with plain field access. The rows are held in a transient field, so
 * only first, maxResults and total survive serialization.
 */
package br.com.pelveria.crud.search;

import br.com.pelveria.model.IIdentity;

import java.util.Collection;
import java.util.stream.Collectors;

public class Paginator<T> implements IPaginator<T> {

	private long first;
	private int maxResults;
	private long total;
	/**
	 * Transient: after deserialization the list is null until setList is called again.
	 */
	private transient Collection<T> list;

	@Override
	public long getFirst() {
		return first;
	}

	@Override
	public void setFirst(final long first) {
		this.first = first;
	}

	@Override
	public int getMaxResults() {
		return maxResults;
	}

	@Override
	public void setMaxResults(final int maxResults) {
		this.maxResults = maxResults;
	}

	@Override
	public long getTotal() {
		return total;
	}

	@Override
	public void setTotal(final long total) {
		this.total = total;
	}

	@Override
	public Collection<T> getList() {
		return list;
	}

	@Override
	public <V extends IIdentity> Collection<V> getList(final Class<V> classReturn) {
		// Each element is cast without a check; the argument only fixes V. The list must be set
		// first, or the stream call throws NullPointerException.
		return list.stream().map(l -> (V) l).collect(Collectors.toList());
	}

	@Override
	public void setList(Collection<T> list) {
		this.list = list;
	}

}
