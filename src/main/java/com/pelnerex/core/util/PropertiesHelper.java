/*
 * Loads properties once from a stream and answers lookups with a caller default.
 */
package com.pelnerex.core.util;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesHelper {
    Properties properties = new Properties();

    public PropertiesHelper(InputStream input) {
        try {
            properties.load(input);
        } catch (Exception e) {
            // A failed load is only printed, and missing keys then fall back to defValue.
            e.printStackTrace();
        }
    }

    public String getValue(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }
}
