package br.com.pelveria.annotation;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Literal em tempo de execução para disparar o evento @PelveRiaEventChangeField
 * do campo alterado.
 */
public class PelveRiaEventChangeFieldQualifier extends AnnotationLiteral<PelveRiaEventChangeField>
		implements PelveRiaEventChangeField {

	private String field;

	public PelveRiaEventChangeFieldQualifier(String field) {
		this.field = field;
	}

	@Override
	public String value() {
		return field;
	}
}
