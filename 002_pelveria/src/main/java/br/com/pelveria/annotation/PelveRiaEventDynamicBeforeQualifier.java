package br.com.pelveria.annotation;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Literal em tempo de execução para disparar o evento @PelveRiaEventDynamicBefore
 * de acordo com o id dinâmico.
 */
public class PelveRiaEventDynamicBeforeQualifier extends AnnotationLiteral<PelveRiaEventDynamicBefore>
		implements PelveRiaEventDynamicBefore {

	private String idDynamic;

	public PelveRiaEventDynamicBeforeQualifier(String idDynamic) {
		this.idDynamic = idDynamic;
	}

	@Override
	public String value() {
		return idDynamic;
	}
}
