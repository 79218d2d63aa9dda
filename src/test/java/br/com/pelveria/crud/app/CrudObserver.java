/*
 * Receives the CRUD events fired for customers and every DataConfidential event, and appends each
 * one to a list the tests read and clear. As an application-scoped bean it keeps one instance, so
 * the lists persist across calls until a test clears them. Copy-on-write lists let the tests
 * iterate and clear them while observers add.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.annotation.PelveRiaEventChangeField;
import br.com.pelveria.annotation.PelveRiaEventInsert;
import br.com.pelveria.annotation.PelveRiaEventLoadCrud;
import br.com.pelveria.annotation.PelveRiaEventValidInsert;
import br.com.pelveria.crud.secret.DataConfidential;
import br.com.pelveria.exception.InsertException;
import br.com.pelveria.util.type.MomentType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;

/**
 * Test application's observers of the CRUD events: each one writes down what it saw. The
 * validation refuses a customer named "Recusado".
 */
@ApplicationScoped
public class CrudObserver {

	private final List<String> events = new CopyOnWriteArrayList<>();

	private final List<DataConfidential> accesses = new CopyOnWriteArrayList<>();

	public List<String> getEvents() {
		return events;
	}

	public List<DataConfidential> getAccesses() {
		return accesses;
	}

	/**
	 * Throwing here stops the insert of that customer; in a bulk insert the tests expect it as an
	 * error entry while the others are saved.
	 */
	void validInsert(@Observes @PelveRiaEventValidInsert ClienteEntity cliente) {
		if ("Recusado".equals(cliente.getNome())) {
			throw new InsertException("Cliente recusado");
		}
		events.add("validInsert " + cliente.getNome());
	}

	void beforeInsert(@Observes @PelveRiaEventInsert(momentPersist = MomentType.BEFORE) ClienteEntity cliente) {
		// Records the id before persisting; the tests expect "id null" here.
		events.add("beforeInsert " + cliente.getNome() + " id " + cliente.getId());
	}

	void afterInsert(@Observes @PelveRiaEventInsert(momentPersist = MomentType.AFTER) ClienteEntity cliente) {
		// Records only whether an id exists after persisting, so the text stays fixed ("id true")
		// whatever the sequence returns.
		events.add("afterInsert " + cliente.getNome() + " id " + (cliente.getId() != null));
	}

	void changeNome(@Observes @PelveRiaEventChangeField("nome") ClienteEntity cliente) {
		events.add("changeNome " + cliente.getNome());
	}

	void loadCrud(@Observes @PelveRiaEventLoadCrud ClienteEntity cliente) {
		events.add("loadCrud " + cliente.getNome());
	}

	/**
	 * Observes every DataConfidential event, with no qualifier.
	 */
	void confidential(@Observes DataConfidential access) {
		accesses.add(access);
	}
}
