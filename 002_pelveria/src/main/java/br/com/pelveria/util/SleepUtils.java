package br.com.pelveria.util;

/**
 * Usada normalmente para interromper a aplicação pelo fornecimento de um tempo informado em milisegundos, segundos ou minutos
 *
 */
public final class SleepUtils {
    public static final int SIXTY = 60;
    public static final long ONE_HUNDRED = 1000L;

    private SleepUtils() {

    }
    /**
     * Espera os milisegundos informados
     *
     * @param milliSeconds tempo para aguardar em milisegundos
     */
    public static void pauseMilliSeconds(int milliSeconds) {
        try {
            Thread.sleep(milliSeconds);
        } catch (InterruptedException ex) {
            LogUtils.generate(ex);
            // Restores the interrupt flag so callers can still see it; the pause ends early.
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Espera os segundos informados
     *
     * @param segundos tempo para aguardar em segundos
     */
    public static void pauseSeconds(int segundos) {
        try {
            // Multiplying by the long ONE_HUNDRED (1000) avoids int overflow. Three seconds gives
            // 3000 ms.
            Thread.sleep(segundos * ONE_HUNDRED);
        } catch (InterruptedException ex) {
            LogUtils.generate(ex);
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Espera os minutos informados
     *
     * @param minutes tempo para aguardar em minutos
     */
    public static void pauseMinutes(int minutes) {
        try {
            // minutes * SIXTY is computed in int before widening to long. Two minutes gives 2 * 60
            // * 1000 = 120000 ms.
            Thread.sleep(minutes * SIXTY * ONE_HUNDRED);
        } catch (InterruptedException ex) {
            LogUtils.generate(ex);
            Thread.currentThread().interrupt();
        }

    }
}
