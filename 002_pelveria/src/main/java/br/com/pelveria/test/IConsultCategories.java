package br.com.pelveria.test;

/**
 * JUnit category (@Category) of the system tests that consult a record; lets a run include or
 * exclude them.
 */
public interface IConsultCategories {
}
