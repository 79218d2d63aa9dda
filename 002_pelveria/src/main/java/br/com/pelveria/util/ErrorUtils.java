/*
 * Turns an exception into a list of user-facing message strings. messagesErro walks the cause
 * chain and, for each throwable, collects bean-validation violation messages and BaseException
 * messages through the two extractors. Only the innermost cause is also passed to
 * extractOtherErrorFrom. When nothing was collected, the innermost cause's own message is used
 * instead.
 */
package br.com.pelveria.util;

import br.com.pelveria.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.OptimisticLockException;
import javax.validation.ConstraintViolationException;

public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static List<String> messagesErro(Exception ex) {
        ex.printStackTrace();
        List<String> errors = new ArrayList<>();
        // Only the outermost exception is tested here, so a lock conflict wrapped inside another
        // exception does not add the concurrency message.
        if(OptimisticLockException.class.isAssignableFrom(ex.getClass())) {
            errors.add(BundleUtils.messageBundle("label.concorrencia")+": "+BundleUtils.messageBundle("message.erroConcorrencia"));
        }
        Throwable first = ex;
        // Stops at the throwable whose cause is null, which leaves first on the root cause for the
        // steps below.
        while (first.getCause() != null) {
            errors.addAll(extractErrorsFromConstraintViolation(first));
            errors.addAll(extractErrorsFromBaseException(first));
            first = first.getCause();
        }
        errors.addAll(extractErrorsFromConstraintViolation(first));
        errors.addAll(extractErrorsFromBaseException(first));
        extractOtherErrorFrom(first).ifPresent(errors::add);
        if (errors.isEmpty()) {
            errors.add(first.getCause() == null ? first.getMessage() : first.getCause().getMessage());
        }
        return errors;
    }

    private static List<String> extractErrorsFromConstraintViolation(Throwable exception) {
        List<String> result = new ArrayList<>();
        if (ConstraintViolationException.class.isAssignableFrom(exception.getClass())) {
            ConstraintViolationException constraintViolationException = (ConstraintViolationException) exception;
            // Collecting to a set drops duplicate messages and does not keep the violation order.
            result.addAll(new ArrayList<>(constraintViolationException.getConstraintViolations().stream().map(e -> {
                // A message that already starts with <b> or holds a colon is taken as formatted.
                // Any other message gets the bold localized label of its property path: for path
                // nome and message X the result is <b>, the bundle text for label.nome, </b>: X.
                if (!e.getMessage().startsWith("<b>") && !e.getMessage().contains(":")) {
                    String campo = e.getPropertyPath().toString().isBlank() ? "" : "<b>" + BundleUtils.messageBundle("label." + e.getPropertyPath()) + "</b>: ";
                    return campo + e.getMessage();
                }
                return e.getMessage();
            }).collect(Collectors.toSet())));
        }
        return result.stream().map(e -> (e.replace(": {0}:", ":"))).collect(Collectors.toList());
    }

    private static List<String> extractErrorsFromBaseException(Throwable throwable) {
        List<String> result = new ArrayList<>();
        if (BaseException.class.isAssignableFrom(throwable.getClass())) {
            BaseException baseException = (BaseException) throwable;
            if (baseException.getListExceptions().isEmpty()) {
                result.add(baseException.getMessage());
            } else {
                baseException.getListExceptions().forEach(be -> result.add(be.getMessage()));
            }
        }
        return result;
    }

    private static Optional<String> extractOtherErrorFrom(Throwable exception) {
        if (!ConstraintViolationException.class.isAssignableFrom(exception.getClass()) && !BaseException.class.isAssignableFrom(
            exception.getClass()) && exception.getLocalizedMessage() != null && !exception.getLocalizedMessage().isEmpty() && !exception.getLocalizedMessage().startsWith(
            exception.getClass().getName())) {
            // Empty messages and messages that begin with the exception's class name are skipped;
            // the rest get the localized label.erro prefix.
            return Optional.of(BundleUtils.messageBundle("label.erro") + ": " + exception.getLocalizedMessage());
        }
        return Optional.empty();
    }

}
