/*
 * Checks that a ConverterMap returns working converters for its registered types and rejects any
 * other type. JUnit creates a new test instance for each method, so every test gets a fresh map.
 */
package com.vallalor.core.config.converter;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tests for {@link ConverterMap} and the converters it hands on.
 */
class ConverterMapTest
{
    private final ConverterMap m_converters = new ConverterMap();

    @Test
    void convertsTextAndNumbersToEachType()
    {
        // Text is trimmed before parsing, and numbers are converted across types, such as the
        // Integer 7 to Long and the Long 3 to Double.
        assertEquals(42, m_converters.findConverter(Integer.class).convert(" 42 "));
        assertEquals(7L, m_converters.findConverter(Long.class).convert(7));
        assertEquals(1.5f, m_converters.findConverter(Float.class).convert("1.5"));
        assertEquals(3.0, m_converters.findConverter(Double.class).convert(3L));
        assertEquals("5", m_converters.findConverter(String.class).convert(5));
        IValueConverter<Boolean> bool = m_converters.findConverter(Boolean.class);
        for (String text : new String[] {"TRUE", " Yes ", "on", "1"})
        {
            assertTrue(bool.convert(text), text);
        }
    }

    @Test
    void numberRules()
    {
        IValueConverter<Integer> converter = m_converters.findConverter(Integer.class);
        // Blank text gives null, non-numeric text throws NumberFormatException, and a value that
        // is neither text nor a number throws IllegalArgumentException.
        assertNull(converter.convert("  "));
        assertThrows(NumberFormatException.class, () -> converter.convert("abc"));
        assertThrows(IllegalArgumentException.class, () -> converter.convert(new Object()));
    }

    @Test
    void booleanIsFalseForNullOtherTextAndNonText()
    {
        IValueConverter<Boolean> converter = m_converters.findConverter(Boolean.class);
        assertFalse(converter.convert(null));
        assertFalse(converter.convert("no"));
        // The Integer 1 gives false even though the text "1" gives true, so only text is read as a
        // boolean.
        assertFalse(converter.convert(1));
    }

    @Test
    void unknownTypeThrows()
    {
        // Character has no registered converter.
        assertThrows(IllegalArgumentException.class, () -> m_converters.findConverter(Character.class));
    }
}
