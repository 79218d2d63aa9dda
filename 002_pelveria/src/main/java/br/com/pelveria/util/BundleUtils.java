/*
 * Reads messages from the bundle.bundle resource bundle through MessagePropertiesUtils, with and
 * without parameters.
 */
package br.com.pelveria.util;

public final class BundleUtils {
	/**
	 * ResourceBundle localizado na pasta bundle
	 */
	private static final String BUNDLE_BUNDLE = "bundle.bundle";

	private BundleUtils() {
	}

	public static String messageBundle(final String key) {
		return MessagePropertiesUtils.messageBundle(BUNDLE_BUNDLE, key);
	}

	public static String messageBundleParam(final String key, final String... parameters) {
		return MessagePropertiesUtils.messageBundleParam(BUNDLE_BUNDLE, key, parameters);
	}

	/**
	 * Same lookup as messageBundleParam, passing exactly one parameter.
	 */
	public static String messageBundleExpressionLanguage(final String key, final String param) {
		return MessagePropertiesUtils.messageBundleParam(BUNDLE_BUNDLE, key, param);
	}

	public static boolean exists(final String key) {
		final String value = messageBundle(key);
		// Any text containing ??? counts as a missing key.
		return !value.contains("???");
	}
}
