/*
 * Runs Bean Validation checks on whole objects, single properties or candidate property values.
 * Any violation becomes a ConstraintViolationException that carries the violation set. Each of the
 * three validating methods builds its own default ValidatorFactory on every call, so no validator
 * state is shared between calls. The existsConstraints variants wrap them, log the exception
 * through LogUtils and return true instead of throwing. Message lookups go to
 * MessagePropertiesUtils with the ValidationMessages bundle.
 */
package br.com.pelveria.util;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.groups.Default;

public final class BeanValidationUtils {
	private static final String VALIDATION_MESSAGES = "ValidationMessages";

	private BeanValidationUtils() {
	}

	public static <T> void validation(final T objeto, Class<?>... classes) {
		// With no groups given, or a null array, validation runs against the Default group only,
		// so callers can leave out the varargs.
		if (classes == null || classes.length == 0) {
			classes = new Class<?>[]{Default.class};
		}

		final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		final Validator validator = factory.getValidator();
		final Set<ConstraintViolation<T>> constraintViolations = validator.validate(objeto, classes);
		if (!constraintViolations.isEmpty()) {
			throw new ConstraintViolationException(constraintViolations);
		}
	}

	/**
	 * Unlike validation, the groups array is passed through unchanged, so an empty array relies on
	 * the validator's own default-group handling.
	 */
	public static <T> void validationProperty(final T objeto, final String property, final Class<?>... classes) {
		final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		final Validator validator = factory.getValidator();

		final Set<ConstraintViolation<T>> constraintViolations = validator.validateProperty(objeto, property, classes);
		if (!constraintViolations.isEmpty()) {
			throw new ConstraintViolationException(constraintViolations);
		}
	}

	/**
	 * Checks value against the constraints declared on property of classe without needing an
	 * instance of it.
	 */
	public static <T> void validationValue(final Class<T> classe, final String property, final Object value, final Class<?>... classes) {
		final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		final Validator validator = factory.getValidator();

		final Set<ConstraintViolation<T>> constraintViolations = validator.validateValue(classe, property, value, classes);
		if (!constraintViolations.isEmpty()) {
			throw new ConstraintViolationException(constraintViolations);
		}
	}

	/**
	 * Returns true when at least one violation was found, after logging it; exceptions other than
	 * ConstraintViolationException still propagate to the caller.
	 */
	public static <T> boolean existsConstraintsValidation(final T objeto, final Class<?>... classes) {
		try {
			validation(objeto, classes);
			return false;
		}
		catch (final ConstraintViolationException ve) {
			LogUtils.generate(ve);
			return true;
		}
	}

	public static <T> boolean existsConstraintsValidationProperty(final T objeto, final String property, final Class<?>... classes) {
		try {
			validationProperty(objeto, property, classes);
			return false;
		}
		catch (final ConstraintViolationException ve) {
			LogUtils.generate(ve);
			return true;
		}
	}

	public static <T> boolean existsConstraintsValidationValue(final Class<T> classe, final String property, final Object value,
			final Class<?>... classes) {
		try {
			validationValue(classe, property, value, classes);
			return false;
		}
		catch (final ConstraintViolationException ve) {
			LogUtils.generate(ve);
			return true;
		}
	}

	public static boolean existsKeyBundle(final String key) {
		final String value = messageBundle(key);
		// A lookup whose text contains ??? is taken as a key absent from the bundle.
		return !value.contains("???");
	}

	public static String messageBundle(final String key) {
		return MessagePropertiesUtils.messageBundle(VALIDATION_MESSAGES, key);
	}

	public static String messageBundleParam(final String key, final String... parameters) {
		return MessagePropertiesUtils.messageBundleParam(VALIDATION_MESSAGES, key, parameters);
	}
}
