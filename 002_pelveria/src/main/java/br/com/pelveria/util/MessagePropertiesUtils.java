/*
 * Resolves message text from resource bundles. messageBundle asks getBundle for three bundle names
 * in turn; getBundle picks the locale, using the tenant as its variant when one is set. If no
 * bundle holds the key, messageBundle strips surrounding braces and retries, or else returns
 * "???key???". messageBundleParam fills the found text with String.format and then with
 * MessageFormat. The MessageFormat parameters are resolved through messageBundle unless they start
 * with "#".
 */
package br.com.pelveria.util;

import br.com.pelveria.model.MultiTenant;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagePropertiesUtils {

    private MessagePropertiesUtils() {
        // Construtor privado
    }

    /**
     * Search key in message file properties.
     *
     * @param baseName Base name of the bundle
     * @param key      Key of the message
     * @return message properties
     */
    public static String messageBundle(String baseName, String key) {
        try {
            ResourceBundle resourceBundle = getBundle(baseName);
            // keySet also holds the keys of parent bundles, so a key found only in a more general
            // locale file still counts here.
            if (resourceBundle.keySet().stream().anyMatch(k -> k.equals(key))) {
                return resourceBundle.getString(key);
            }
        } catch (Exception ex) {
            LogUtils.generateSilent(ex);
        }
        // Lookup order: baseName, then baseName+"Company", then baseName+"PelveRia". The first bundle
        // holding the key wins, and a missing bundle is skipped.
        try {
            ResourceBundle resourceBundle = getBundle(baseName + "Company");
            if (resourceBundle.keySet().stream().anyMatch(k -> k.equals(key))) {
                return resourceBundle.getString(key);
            }
        } catch (Exception ex) {
            LogUtils.generateSilent(ex);
        }
        try {
            ResourceBundle resourceBundle = getBundle(baseName + "PelveRia");
            if (resourceBundle.keySet().stream().anyMatch(k -> k.equals(key))) {
                return resourceBundle.getString(key);
            }
        } catch (Exception ex) {
            LogUtils.generateSilent(ex);
        }
        // A key such as "{greeting}" that was not found is retried as "greeting"; each retry is
        // two characters shorter, so the recursion ends.
        if (key.startsWith("{") && key.endsWith("}")) {
            String newKey = key.substring(1, key.length() - 1);
            return messageBundle(baseName, newKey);
        }
        return "???" + key + "???";
    }

    public static String messageBundleParam(String baseName, String key, String... parameters) {
        // messageBundleParameters overwrites the caller's array in place, so String.format here
        // sees the raw values while MessageFormat below sees the resolved ones.
        String value = String.format(messageBundle(baseName, key), (Object[]) parameters);
        String[] params = messageBundleParameters(baseName, parameters);
        try {
            return MessageFormat.format(value, (Object[]) params);
        } catch (MissingResourceException e) {
            return "???" + key + "???";
        }
    }

    private static ResourceBundle getBundle(String baseName) {
        Locale locale = Locale.getDefault();
        try {
            // Multitenant.
            try {
                // The tenant id becomes the locale variant, e.g. pt_BR with tenant 7 gives
                // pt_BR_7, so a bundle for that variant is found first. A failure while reading
                // the tenant keeps the default locale.
                if (MultiTenant.getInstance().exists() && !locale.getVariant().equals("" + MultiTenant.getInstance().get())) {
                    locale = new Locale(locale.getLanguage(), locale.getCountry(), "" + MultiTenant.getInstance().get());
                }
            } catch (Exception ex) {
                LogUtils.generateSilent(ex);
            }
            return ResourceBundle.getBundle(baseName, locale);
        } catch (Exception ex) {
            LogUtils.generateSilent(ex);
            // After the default locale fails, pt-BR is tried, then "bundle.bundle", then baseName
            // again, whose exception reaches the catch in messageBundle.
            locale = new Locale("pt", "BR");
            try {
                return ResourceBundle.getBundle(baseName, locale);
            } catch (Exception ex1) {
                LogUtils.generateSilent(ex1);
                try {
                    return ResourceBundle.getBundle("bundle.bundle");
                } catch (Exception ex2) {
                    LogUtils.generateSilent(ex2);
                    return ResourceBundle.getBundle(baseName);
                }
            }
        }
    }

    private static String[] messageBundleParameters(String baseName, String[] parametros) {
        if (parametros == null || parametros.length < 1) {
            return parametros;
        }
        for (int i = 0; i < parametros.length; i++) {
            if (parametros[i] != null) {
                String parametro = parametros[i];
                // "#abc" passes "abc" through unchanged; any other value is treated as a key,
                // giving "???value???" when it is absent. Null entries stay null.
                if (parametro.startsWith("#")) {
                    parametros[i] = parametro.substring(1);
                } else {
                    parametros[i] = MessagePropertiesUtils.messageBundle(baseName, parametro);
                }
            }
        }
        return parametros;
    }
}
