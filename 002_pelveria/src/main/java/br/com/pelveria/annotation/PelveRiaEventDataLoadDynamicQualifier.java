/*
 * Builds a PelveRiaEventDataLoadDynamic qualifier instance at runtime with the given id, so CDI
 * selection can target that id.
 */
package br.com.pelveria.annotation;

import javax.enterprise.util.AnnotationLiteral;

public class PelveRiaEventDataLoadDynamicQualifier extends AnnotationLiteral<PelveRiaEventDataLoadDynamic>
		implements PelveRiaEventDataLoadDynamic {

	private String idDynamic;

	public PelveRiaEventDataLoadDynamicQualifier(String idDynamic) {
		this.idDynamic = idDynamic;
	}

	@Override
	public String value() {
		return idDynamic;
	}
}
