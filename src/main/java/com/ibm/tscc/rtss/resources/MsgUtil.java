package com.ibm.tscc.rtss.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up messages in a resource bundle by key and formats them with their arguments.
 */
public class MsgUtil {

    public static String getString(String bundleName, String key) {
        return getString(bundleName, key, null);
    }

    public static String getString(String bundleName, String key, Object[] args) {
        return getString(bundleName, key, args, key, Locale.getDefault());
    }

    /**
     * Returns the message of key in the named bundle, formatted with args. When the bundle or the
     * key is missing, defaultMessage is formatted instead.
     */
    public static String getString(String bundleName, String key, Object[] args,
            String defaultMessage, Locale locale) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(bundleName, locale).getString(key);
        } catch (MissingResourceException e) {
            pattern = defaultMessage;
        }
        if (pattern == null || args == null || args.length == 0) {
            return pattern;
        }
        return new MessageFormat(pattern, locale).format(args);
    }
}
