package br.com.pelveria.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;

/**
 * Execução de comandos na linha de comando do sistema operacional
 */
public final class LineCommandUtils {

	private LineCommandUtils() {
		// Construtor privado
	}

	/**
	 * Executa o comando pelo shell (sh -c no Linux, cmd /c no Windows), então pipes e
	 * redirecionamentos funcionam. A saída padrão é acrescentada em saida com as linhas separadas
	 * por "\n" e sem quebras de linha no final: a saída "2\n" fica "2". A saída de erro vai para
	 * a do processo Java.
	 *
	 * @param comando linha de comando
	 * @param saida recebe a saída do comando
	 * @return código de saída do comando
	 */
	public static int executaCommando(final String comando, final StringBuilder saida) throws IOException, InterruptedException {
		final ProcessBuilder builder;
		if (OperationSystemUtils.windows()) {
			builder = new ProcessBuilder("cmd", "/c", comando);
		}
		else {
			builder = new ProcessBuilder("sh", "-c", comando);
		}
		builder.redirectError(Redirect.INHERIT);
		final Process processo = builder.start();
		final int inicio = saida.length();
		try (BufferedReader leitor = new BufferedReader(new InputStreamReader(processo.getInputStream()))) {
			String linha;
			while ((linha = leitor.readLine()) != null) {
				saida.append(linha).append('\n');
			}
		}
		// Retira as quebras de linha do final, inclusive linhas vazias, apenas do que foi lido
		while (saida.length() > inicio && saida.charAt(saida.length() - 1) == '\n') {
			saida.setLength(saida.length() - 1);
		}
		return processo.waitFor();
	}
}
