package br.com.pelveria.annotation;

/**
 * Default condition for PelveRiaAutoIncrement: increment is always enabled.
 */
public class AutoIncrementEnabled implements IAutoIncrementEnabled {

	@Override
	public boolean enabled() {
		return true;
	}

}
