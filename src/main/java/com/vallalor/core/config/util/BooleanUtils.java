package com.vallalor.core.config.util;

/**
 * Helpers for reading boolean values.
 */
public abstract class BooleanUtils
{
    /**
     * Reads text as a boolean.
     *
     * @param value The text to read.
     * @return True for "true", "yes", "on" and "1" in any letter case, false for any other text.
     */
    public static boolean toBool(String value)
    {
        // "1" is compared exactly, unlike the words. Null gives false, because
        // equalsIgnoreCase(null) returns false.
        return "true".equalsIgnoreCase(value)
                || "yes".equalsIgnoreCase(value)
                || "on".equalsIgnoreCase(value)
                || "1".equals(value);
    }
}
