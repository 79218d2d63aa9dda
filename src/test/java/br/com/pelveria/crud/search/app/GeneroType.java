package br.com.pelveria.crud.search.app;

/**
 * Test application's book genres.
 */
public enum GeneroType {
	ROMANCE, POESIA, ENSAIO
}
