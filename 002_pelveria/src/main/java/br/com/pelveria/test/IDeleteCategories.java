package br.com.pelveria.test;

/**
 * JUnit category (@Category) of the system tests that delete a record; lets a run include or
 * exclude them.
 */
public interface IDeleteCategories {
}
