package br.com.pelveria.annotation;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Literal em tempo de execução para disparar o evento @PelveRiaEventDynamicAfter
 * de acordo com o id dinâmico.
 */
public class PelveRiaEventDynamicAfterQualifier extends AnnotationLiteral<PelveRiaEventDynamicAfter>
		implements PelveRiaEventDynamicAfter {

	private String idDynamic;

	public PelveRiaEventDynamicAfterQualifier(String idDynamic) {
		this.idDynamic = idDynamic;
	}

	@Override
	public String value() {
		return idDynamic;
	}
}
