package br.com.pelveria.annotation;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Literal em tempo de execução para disparar o evento @PelveRiaEventValidDynamic
 * de acordo com o id dinâmico.
 */
public class PelveRiaEventValidDynamicQualifier extends AnnotationLiteral<PelveRiaEventValidDynamic>
		implements PelveRiaEventValidDynamic {

	private String idDynamic;

	public PelveRiaEventValidDynamicQualifier(String idDynamic) {
		this.idDynamic = idDynamic;
	}

	@Override
	public String value() {
		return idDynamic;
	}
}
