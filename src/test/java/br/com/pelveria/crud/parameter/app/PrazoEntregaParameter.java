/*
 * Defines an optional numeric parameter, system VENDAS and key entrega.prazo. Because it is not
 * multi-tenant, every tenant reads and writes one shared value, and valid() limits that value to 1
 * through 90 days.
 */
package br.com.pelveria.crud.parameter.app;

import br.com.pelveria.crud.parameter.Parameter;
import br.com.pelveria.exception.ValidationException;

/**
 * A number parameter shared by every tenant, from 1 to 90 days.
 */
public class PrazoEntregaParameter extends Parameter<Long, ParametroService> {

	private static final long serialVersionUID = 1L;

	@Override
	public String system() {
		return "VENDAS";
	}

	@Override
	public String key() {
		return "entrega.prazo";
	}

	@Override
	public String description() {
		return "Prazo de entrega";
	}

	@Override
	public String explanation() {
		return "Dias para a entrega de um pedido";
	}

	@Override
	public boolean isRequired() {
		return false;
	}

	@Override
	public boolean isMultiTenant() {
		return false;
	}

	@Override
	public void valid() {
		// Null passes, matching isRequired false; both bounds are inclusive, so 1 and 90 pass
		// while 0 and 91 throw.
		if (getValue() != null && (getValue() < 1 || getValue() > 90)) {
			throw new ValidationException("Prazo de entrega fora de 1 a 90 dias");
		}
	}
}
