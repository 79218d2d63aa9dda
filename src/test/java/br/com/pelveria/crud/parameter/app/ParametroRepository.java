/*
 * Narrows BaseParameterRepository to ParametroEntity; ParametroDao implements it and
 * ParametroService is typed by it.
 */
package br.com.pelveria.crud.parameter.app;

import br.com.pelveria.annotation.PelveRiaRepository;
import br.com.pelveria.crud.parameter.BaseParameterRepository;

@PelveRiaRepository
public interface ParametroRepository extends BaseParameterRepository<ParametroEntity> {
}
