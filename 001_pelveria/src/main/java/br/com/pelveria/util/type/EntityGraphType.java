/*
 * Maps each entity-graph mode to its name, fetchgraph or loadgraph.
 */
package br.com.pelveria.util.type;

public enum EntityGraphType {

	FETCH("fetchgraph"), LOAD("loadgraph");

	private String name;

	EntityGraphType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
