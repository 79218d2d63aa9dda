/*
 * Checks hashtag replacement from a map, system properties and the environment, then several text
 * helpers and a bundle message with a parameter.
 */
package br.com.pelveria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.pelveria.exception.HashTagException;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * Hashtags trocadas pelo mapa, pelas propriedades do sistema e pelo ambiente; texto acentuado;
 * mensagem do bundle com parâmetro.
 */
public class HashTagUtilsTest {

	@Test
	public void trocaHashTagsETrataTexto() {
		System.setProperty("db_url", "jdbc:h2:mem:x");
		Map<String, String> tags = Collections.singletonMap("nome", "Ana");
		try {
			// #{path} is expected to resolve to the PATH environment variable, so the lowercase
			// tag must match the uppercase variable.
			assertEquals("Ana usa jdbc:h2:mem:x em " + System.getenv("PATH"),
					HashTagUtils.replaceHashTag("#{nome} usa #{db_url} em #{path}", tags));
		}
		finally {
			// Cleared in finally so the property does not leak into later tests in the same JVM.
			System.clearProperty("db_url");
		}
		try {
			HashTagUtils.replaceHashTag("#{tag_inexistente}", tags);
			fail("tag sem valor em nenhuma fonte");
		}
		catch (HashTagException ex) {
			// esperado
		}

		assertEquals("Acao Indio", StringUtils.removeAccents("Ação Índio"));
		assertEquals("D''Avila d''Ávila", StringUtils.replace("D'Avila d'Ávila", "'", "''", 0));
		assertEquals("Acao Indio", CharacterUtils.removeCharEspecial("Ação Índio"));
		String ascii = StringUtils.replicate("texto simples ", 10);
		assertEquals(ascii, CharacterUtils.iSOtoUTF8(ascii));
		assertEquals(ascii, CharacterUtils.uTF8toISO(ascii));

		// The parameter is itself a bundle key, resolved to Telefone before it is placed in the
		// message.
		assertEquals("Telefone: campo obrigatório", BundleUtils.messageBundleParam("message.required", "label.telefone"));
	}
}
