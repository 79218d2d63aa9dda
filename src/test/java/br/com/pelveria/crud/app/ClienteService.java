/*
 * Service for the test customers; all of its operations come from CrudService over
 * ClienteRepository.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.annotation.PelveRiaService;
import br.com.pelveria.crud.service.CrudService;

@PelveRiaService
public class ClienteService extends CrudService<ClienteEntity, ClienteRepository> {
}
