/*
 * Checks CPF and CNPJ validation and formatting, and CEP formatting.
 */
package br.com.pelveria.util.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CPF, CNPJ e CEP validados e formatados.
 */
public class CpfCnpjUtilsTest {

	@Test
	public void validaEFormataDocumentos() {
		assertTrue(CpfCnpjUtils.valida("111.444.777-35"));
		// Differs from the line above only in the last check digit, so a wrong check digit alone
		// must fail. The CNPJ case below also shows validation accepting digits without the mask.
		assertFalse(CpfCnpjUtils.valida("111.444.777-36"));
		assertTrue(CpfCnpjUtils.validaCnpj("11.222.333/0001-81"));
		assertFalse(CpfCnpjUtils.validaCnpj("11222333000182"));
		assertEquals("111.444.777-35", CpfCnpjUtils.formata("11144477735"));
		assertEquals("11.222.333/0001-81", CpfCnpjUtils.formata("11222333000181"));
		assertEquals("12345-678", CepUtils.formataCep("12345678"));
	}
}
