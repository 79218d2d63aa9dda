/*
 * Service bean carrying BaseParameterService's logic for ParametroEntity and ParametroRepository;
 * both parameter classes name it as their service type.
 */
package br.com.pelveria.crud.parameter.app;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.parameter.BaseParameterService;

@PelveRiaService
public class ParametroService extends BaseParameterService<ParametroEntity, ParametroRepository> {

	private static final long serialVersionUID = 1L;
}
