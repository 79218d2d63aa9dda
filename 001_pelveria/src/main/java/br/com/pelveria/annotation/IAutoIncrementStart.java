package br.com.pelveria.annotation;

/**
 * Named by class in PelveRiaAutoIncrement.start; the default AutoIncrementStart returns 1.
 */
public interface IAutoIncrementStart {

	/**
	 * Returns the start number to the increment field
	 * @return
	 */
	long start();

}
