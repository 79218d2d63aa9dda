/*
 * Saves two parameters under two tenants, through both ParametroService and the parameters' own
 * save, then reads them back under each tenant. NomeEmpresaParameter keeps one value per tenant.
 * PrazoEntregaParameter is not multi-tenant and is one shared row: tenantB reads the 30 saved by
 * tenantA, and its change to 45 is what tenantA sees next. An out-of-range value is rejected on
 * save and leaves the stored value unchanged.
 */
package br.com.pelveria.crud.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import br.com.pelveria.crud.parameter.app.NomeEmpresaParameter;
import br.com.pelveria.crud.parameter.app.ParametroEntity;
import br.com.pelveria.crud.parameter.app.ParametroService;
import br.com.pelveria.crud.parameter.app.PrazoEntregaParameter;
import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.host.HostTest;

import org.junit.Test;

/**
 * Application parameters saved and read through the application's BaseParameterService.
 */
public class BaseParameterServiceTest extends HostTest {

	@Test
	public void textPerTenantAndSharedNumberAreSavedReadAndValidated() {
		final ParametroService parametros = host.bean(ParametroService.class);
		final long tenantA = newTenant();
		final long tenantB = newTenant();
		tenant(tenantA);
		final NomeEmpresaParameter nomeA = new NomeEmpresaParameter();
		nomeA.setValue("Pelveria Norte");
		// Saving through the parameter itself and through the service, as with prazo below, both
		// store the value.
		nomeA.save();
		final PrazoEntregaParameter prazo = new PrazoEntregaParameter();
		prazo.setValue(30L);
		parametros.save(prazo);
		tenant(tenantB);
		final NomeEmpresaParameter nomeB = new NomeEmpresaParameter();
		nomeB.setValue("Pelveria Sul");
		parametros.save(nomeB);

		assertEquals("Pelveria Sul", parametros.getParameter(NomeEmpresaParameter.class).getValue());
		final PrazoEntregaParameter prazoB = parametros.getParameter(PrazoEntregaParameter.class);
		assertEquals(Long.valueOf(30), prazoB.getValue());
		prazoB.setValue(45L);
		prazoB.save();
		tenant(tenantA);
		assertEquals("Pelveria Norte", parametros.getParameter(NomeEmpresaParameter.class).getValue());
		assertEquals(Long.valueOf(45), parametros.getParameter(PrazoEntregaParameter.class).getValue());
		final ParametroEntity linhaPrazo = parametros.getRepository().findBySystemKey(prazo).iterator().next();
		// The shared row carries tenant id 0 rather than tenantA's, even though tenantA saved it.
		assertEquals(0, linhaPrazo.getMultiTenantId());
		assertFalse(linhaPrazo.isMultiTenant());
		assertEquals("Geral", linhaPrazo.getCategoria());

		prazoB.setValue(120L);
		// 120 is above 90, so PrazoEntregaParameter.valid throws on save; re-reading 45 shows
		// nothing was written.
		assertEquals("Prazo de entrega fora de 1 a 90 dias", assertThrows(ValidationException.class, prazoB::save).getMessage());
		assertEquals(Long.valueOf(45), parametros.getParameter(PrazoEntregaParameter.class).getValue());
	}
}
