package br.com.pelveria.annotation;

/**
 * Default size for PelveRiaAutoIncrement: 0, the size is not configured.
 */
public class AutoIncrementSize implements IAutoIncrementSize {

	@Override
	public int size() {
		return 0;
	}

}
