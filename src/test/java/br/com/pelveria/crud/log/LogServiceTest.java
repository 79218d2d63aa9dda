/*
 * Drives LogService through three runs of one identifier: one finished with success, one finished
 * with error, and one started inside a host transaction that then throws. It then reads all three
 * back in a new transaction. The asserts show that each run keeps its lines and outcome even when
 * the surrounding transaction is rolled back, and that the runs share a single LogEntity for the
 * identifier.
 */
package br.com.pelveria.crud.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import br.com.pelveria.host.HostTest;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The processing log of a run, written by LogService in transactions of its own.
 */
public class LogServiceTest extends HostTest {

	@Test
	public void runsKeepTheirLinesAndOutcomeAlsoWhenTheCallerRollsBack() throws Exception {
		final LogService logService = LogService.getInstance();
		tenant(newTenant());

		final Long sucesso = logService.iniciaProcessamento("IMPORTACAO", "Importação de clientes");
		logService.adicionaInformacao(sucesso, "Lidos 2 clientes");
		logService.adicionaInformacao(sucesso, "Gravados 2 clientes");
		logService.finalizaSucesso(sucesso);
		final Long erro = logService.iniciaProcessamento("IMPORTACAO", "Importação de clientes");
		logService.finalizaErro(erro);
		// A one-slot array lets the lambda hand out the id it gets, since locals captured by a
		// lambda must be effectively final.
		final Long[] desfeito = new Long[1];
		// Throwing inside host.transaction rolls it back and the exception reaches assertThrows;
		// the run started inside is still read back below.
		assertThrows(IllegalStateException.class, () -> host.transaction(() -> {
			desfeito[0] = logService.iniciaProcessamento("IMPORTACAO", "Importação de clientes");
			logService.adicionaInformacao(desfeito[0], "Falhou a gravação");
			throw new IllegalStateException("rollback");
		}));

		// The reads run inside a host transaction, and the callback returns null because it must
		// return a value.
		host.transaction(() -> {
			final LogProcessamentoEntity run = LogProcessamentoRepository.getInstance().find(sucesso);
			assertEquals("S", sn(run));
			assertNotNull(run.getDataHoraFim());
			assertEquals(Set.of("Lidos 2 clientes", "Gravados 2 clientes"), linhas(run));
			assertEquals("N", sn(LogProcessamentoRepository.getInstance().find(erro)));
			assertEquals(Set.of("Falhou a gravação"), linhas(LogProcessamentoRepository.getInstance().find(desfeito[0])));
			// Three runs of IMPORTACAO leave one LogEntity row, so later runs of an identifier
			// reuse it rather than add rows.
			assertEquals(1, LogRepository.getInstance().searchAllBy(LogEntity_.identificador, "IMPORTACAO").size());
			return null;
		});
	}

	private static String sn(LogProcessamentoEntity run) {
		return run.getSucesso() ? "S" : "N";
	}

	private static Set<String> linhas(LogProcessamentoEntity run) {
		return run.getListaLogProcessamentoInformacao().stream()
				.map(LogProcessamentoInformacaoEntity::getInformacao).collect(Collectors.toSet());
	}
}
