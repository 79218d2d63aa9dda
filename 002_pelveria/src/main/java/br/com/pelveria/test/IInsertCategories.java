package br.com.pelveria.test;

/**
 * JUnit category (@Category) of the system tests that insert a record, CrudSystemTest's insert and
 * LaunchSystemTest's launch; lets a run include or exclude them.
 */
public interface IInsertCategories {
}
