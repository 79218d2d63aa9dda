package br.com.pelveria.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utils for log.
 */
public final class LogUtils {

    private static final boolean SHOWTIME = false;
    private static final String SEPARATOR = "########################################################################################\n";
    /**
     * Stack index of the frame to report. 0 is the helper (classCall etc.), 1 is the public
     * generate/warning method, and 2 is its caller.
     */
    private static final int STACKTRACE_INITIAL = 2;
    /**
     * start, end and the conditional overloads call generate one level deeper. Index 3 skips
     * their own frame, so the line printed is that of whoever called them.
     */
    private static final int STACKTRACE_FINAL = 3;

    /**
     * Static and shared, so the logging methods are synchronized. start, end and the conditional
     * overloads raise it for exactly one log line, and generate resets it after printing.
     */
    private static int positionStackTrace = STACKTRACE_INITIAL;

    private LogUtils() {
        // Construtor privado
    }

    /**
     * Start the log session.
     */
    public static synchronized void start() {
        positionStackTrace = STACKTRACE_FINAL;
        LogUtils.generate("##### * * * I N I C I O * * * #####");
    }

    /**
     * End the log session.
     */
    public static synchronized void end() {
        positionStackTrace = STACKTRACE_FINAL;
        LogUtils.generate("##### * * * F I M * * * #####");
    }

    /**
     * Show message in console depends on the condition.
     *
     * @param ifCondition Condition.
     * @param message     Message.
     */
    public static synchronized void generate(boolean ifCondition, String message) {
        if (!ifCondition) {
            return;
        }
        positionStackTrace = STACKTRACE_FINAL;
        generate(message);
    }

    /**
     * Show message in console.
     *
     * @param message Message.
     */
    public static synchronized void generate(String message) {
        String classCall = classCall();
        String methodCall = methodCall();
        int rowCall = rowCall();
        generate(classCall, methodCall, rowCall, message, true);
    }

    public static synchronized void generate() {
        String classCall = classCall();
        String methodCall = methodCall();
        int rowCall = rowCall();
        generate(classCall, methodCall, rowCall, "", true);
    }

    /**
     * Show message warning in console depends on the condition.
     *
     * @param ifCondition Condition.
     * @param message     Message.
     */
    public static synchronized void warning(boolean ifCondition, String message) {
        if (!ifCondition) {
            return;
        }
        positionStackTrace = STACKTRACE_FINAL;
        warning(message);
    }

    /**
     * Show message warning in console.
     *
     * @param message Message.
     */
    public static synchronized void warning(String message) {

        String classCall = classCall();
        String methodCall = methodCall();
        int rowCall = rowCall();
        generate(classCall, methodCall, rowCall,
                "\n" + SEPARATOR + SEPARATOR + "####### ---> " + message + "\n" + SEPARATOR + SEPARATOR, true);

    }

    /**
     * Show message warning in console.
     */
    public static synchronized void warning() {

        String classCall = classCall();
        String methodCall = methodCall();
        int rowCall = rowCall();
        generate(classCall, methodCall, rowCall,
                "\n" + SEPARATOR + SEPARATOR + "#######\n" + SEPARATOR + SEPARATOR, true);

    }

    /**
     * Prints the stack trace of the exception.
     *
     * @param ex Exception.
     */
    public static void generate(Exception ex) {
        // printStackTrace writes to System.err, not to the System.out stream used by the other
        // methods.
        ex.printStackTrace();
    }

    /**
     * Ignores the exception.
     *
     * @param ex Exception.
     */
    public static void generateSilent(Exception ex) {
    }

    private static String methodCall() {
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement[] ste = thr.getStackTrace();
        // All three helpers must be called directly from the public method so that
        // positionStackTrace points at the same frame.
        return ste[positionStackTrace].getMethodName();
    }

    private static String classCall() {
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement[] ste = thr.getStackTrace();
        String result = ste[positionStackTrace].getClassName();
        if (result.contains(".")) {
            // Drops the package: "br.com.pelveria.util.JpaUtils" becomes "JpaUtils". A nested class
            // keeps its "$", e.g. "Outer$Inner".
            result = result.substring(result.lastIndexOf('.') + 1);
        }
        return result;
    }

    private static int rowCall() {
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement[] ste = thr.getStackTrace();
        return ste[positionStackTrace].getLineNumber();
    }

    private static void generate(String clazz, String method, int row, String message, boolean showMessage) {
        if (showMessage) {
            // Output looks like "JpaUtils:310 - isObjectInitialize - message".
            System.out.println(clazz + ":" + row + " - " + method + " - " + message);
        }
        // Reset here so the deeper index set by start or end applies to this single line only.
        positionStackTrace = STACKTRACE_INITIAL;
    }

    private static String timeLocal() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
}
