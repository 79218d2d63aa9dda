package br.com.pelveria.crud.rest.app;

/**
 * Test application's supplier segments.
 */
public enum SegmentoType {
	ALIMENTOS, FERRAGENS
}
