package br.com.pelveria.annotation;

/**
 * Named by class in PelveRiaAutoIncrement.size; the default AutoIncrementSize returns 0.
 */
public interface IAutoIncrementSize {

	/**
	 * Returns the size of the increment number
	 * @return
	 */
	int size();

}
