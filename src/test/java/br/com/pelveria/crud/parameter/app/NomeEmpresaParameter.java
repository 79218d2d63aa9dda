/*
 * Defines a required text parameter under system VENDAS and key empresa.nome, with texts for
 * display; isMultiTenant is left to Parameter, and the service test sees a separate value per
 * tenant.
 */
package br.com.pelveria.crud.parameter.app;

import br.com.pelveria.crud.parameter.Parameter;

/**
 * A text parameter, one value per tenant.
 */
public class NomeEmpresaParameter extends Parameter<String, ParametroService> {

	private static final long serialVersionUID = 1L;

	@Override
	public String system() {
		return "VENDAS";
	}

	@Override
	public String key() {
		return "empresa.nome";
	}

	@Override
	public String description() {
		return "Nome da empresa";
	}

	@Override
	public String explanation() {
		return "Nome da empresa impresso nos pedidos";
	}

	@Override
	public boolean isRequired() {
		return true;
	}

	@Override
	public void valid() {
		// any name
	}
}
