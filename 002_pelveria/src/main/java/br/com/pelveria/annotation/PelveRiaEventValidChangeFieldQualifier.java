package br.com.pelveria.annotation;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Literal em tempo de execução para disparar o evento
 * @PelveRiaEventValidChangeField do campo alterado.
 */
public class PelveRiaEventValidChangeFieldQualifier extends AnnotationLiteral<PelveRiaEventValidChangeField>
		implements PelveRiaEventValidChangeField {

	private String field;

	public PelveRiaEventValidChangeFieldQualifier(String field) {
		this.field = field;
	}

	@Override
	public String value() {
		return field;
	}
}
