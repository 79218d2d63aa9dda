package br.com.pelveria.annotation;

/**
 * Named by class in PelveRiaAutoIncrement.condition; the default is AutoIncrementEnabled.
 */
public interface IAutoIncrementEnabled {

	/**
	 * Check if the increment is enabled for incrementation
	 * @return
	 */
	boolean enabled();

}
