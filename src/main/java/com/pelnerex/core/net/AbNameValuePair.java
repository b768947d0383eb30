/*
 * An immutable name and value whose two constructors accept only a String or a File. The typed
 * getters check the runtime type and return null for the other kind.
 */
package com.pelnerex.core.net;

import java.io.File;

/**
 * One request parameter: a name with a string value or a file value.
 */
public class AbNameValuePair {
    private final String name;
    private final Object value;

    public AbNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public AbNameValuePair(String name, File value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isStringValue() {
        // A null value, from either constructor, is neither a string nor a file, so both checks
        // are false.
        return value instanceof String;
    }

    public boolean isFileValue() {
        return value instanceof File;
    }

    public String getStringValue() {
        return isStringValue() ? (String) value : null;
    }

    public File getFileValue() {
        return isFileValue() ? (File) value : null;
    }
}
