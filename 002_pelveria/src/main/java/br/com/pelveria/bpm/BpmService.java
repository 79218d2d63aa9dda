/*
 * Gives callers, through a CDI-resolved instance, the process diagram XML by forwarding to
 * BpmRepository.getInstance().
 */
package br.com.pelveria.bpm;

import br.com.pelveria.annotation.PelveRiaService;

import javax.enterprise.inject.spi.CDI;

@PelveRiaService
public class BpmService {

	public static BpmService getInstance() {
		return CDI.current().select(BpmService.class).get();
	}

	public String diagram(String processDefinitionId) {
		return BpmRepository.getInstance().diagram(processDefinitionId);
	}
}
