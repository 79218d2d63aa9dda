package br.com.pelveria.util;

import java.io.IOException;

/**
 * Métodos uteis para verificar programas em execução no Linux e no Windows
 *
 */
public final class SoftwareUtils {
    private SoftwareUtils() {

    }

    /**
     * Verifica se o programa esta executando no Linux
     *
     * @param programa nome do programa a ser buscado
     * @return true se o programa estar executando ou false, caso contrário
     */
    public static boolean runningLinux(String programa) {
        try {
            final StringBuilder sb = new StringBuilder();
            LineCommandUtils.executaCommando("ps -ef | grep " + quoteShellArgument(programa) + " | wc -l ", sb);
            // Only the exact text "2" counts as not running. Any other captured output, including
            // a different count, means running.
            return !sb.toString().equals("2");
        } catch (InterruptedException | IOException e) {
            LogUtils.generate(e);
            return false;
        }
    }

    /**
     * Verifica se o programa esta executando no Windows
     *
     * @param programa nome do programa a ser buscado
     * @return true se o programa estar executando ou false, caso contrário
     */
    public static boolean runningWindows(String programa) {
        try {
            final StringBuilder sb = new StringBuilder();
            int retorno = LineCommandUtils.executaCommando("tasklist /FI \"IMAGENAME eq " + programa.toLowerCase() + "\"", sb);
            LogUtils.generate("TAMANHO do sb = " + sb.length() + " e o retorno = " + retorno);
            if (sb.length() == 0) {
                return false;
            }
            // The output must contain the name, compared without regard to case, as the filter was
            // built with the lowercased name.
            if (!sb.toString().toLowerCase().contains(programa.toLowerCase())) {
                return false;
            }
            return sb.length() > 0;

        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Wraps the name in single quotes so the shell does not interpret it. An embedded quote is
     * closed, escaped and reopened: it's becomes 'it'\''s'.
     */
    private static String quoteShellArgument(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
