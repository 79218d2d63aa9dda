package br.com.pelveria.annotation;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Default of enable() in the search and grid annotations: the field or column is always enabled.
 * Built through its no-arg constructor, as any class named in enable().
 */
public class AlwaysEnabled implements Supplier<Boolean>, BooleanSupplier {

	@Override
	public Boolean get() {
		return Boolean.TRUE;
	}

	@Override
	public boolean getAsBoolean() {
		return true;
	}

}
