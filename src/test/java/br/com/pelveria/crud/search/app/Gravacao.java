/*
 * Persists any number of entities within a single transaction, through the EntityManager the
 * container injects.
 */
package br.com.pelveria.crud.search.app;

import java.util.Arrays;

import javax.enterprise.context.Dependent;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.Transactional;

/**
 * Test application's writes: new entities persisted in one transaction.
 */
@Dependent
public class Gravacao {

	@PersistenceContext
	private EntityManager entityManager;

	@Transactional
	public void insert(Object... entities) {
		// Entities are persisted in argument order, all inside the one transaction opened for this
		// call.
		Arrays.stream(entities).forEach(entityManager::persist);
	}
}
