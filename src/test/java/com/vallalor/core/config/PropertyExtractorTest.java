/*
 * Checks the extractor's static methods against plain maps from props and, for key filtering, a
 * Properties object: typed required and optional lookups, splitting values into lists and maps,
 * and how missing, null, blank and non-text values are treated. Each test builds its own input, so
 * no state passes between tests.
 */
package com.vallalor.core.config;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Tests for {@link PropertyExtractor}.
 */
class PropertyExtractorTest
{
    /**
     * Builds a property map from key-value pairs.
     */
    private static Map<Object, Object> props(Object... pairs)
    {
        Map<Object, Object> map = new HashMap<>();
        // Arguments are read two at a time as key then value, so an odd count fails on pairs[i +
        // 1]; a HashMap is used because it accepts null values, which a Properties table rejects.
        for (int i = 0; i < pairs.length; i += 2)
        {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    void findsMatchingKeys()
    {
        Properties properties = new Properties();
        properties.setProperty("server.port", "1");
        properties.setProperty("server.host", "h");
        properties.setProperty("client.port", "2");
        // Only the two keys starting with "server." should come back, and comparing sets makes the
        // order of the result irrelevant.
        assertEquals(new HashSet<>(Arrays.asList("server.port", "server.host")),
                PropertyExtractor.getMatchingKeys(properties, k -> k.startsWith("server.")));
    }

    @Test
    void extractsRequiredProperty()
    {
        assertEquals(8080, PropertyExtractor.extractRequiredProperty(props("port", "8080"), "port", Integer.class));
    }

    @Test
    void extractsOptionalProperty()
    {
        assertEquals(Optional.of(0.5), PropertyExtractor.extractProperty(props("ratio", "0.5"), "ratio", Double.class));
    }

    @Test
    void extractsPropertyAsTrimmedList()
    {
        // Splitting "a, b ,c" on "," gives "a", " b " and "c", so the expected list shows that
        // each item is trimmed and the order is kept.
        assertEquals(Arrays.asList("a", "b", "c"),
                PropertyExtractor.extractPropertyAsList(props("hosts", "a, b ,c"), "hosts", String.class, ","));
    }

    @Test
    void extractsPropertyAsMapWithLowercasedKeys()
    {
        Map<String, Long> expected = new HashMap<>();
        expected.put("a", 1L);
        expected.put("b", 2L);
        // "A=1;b=2" is split on ";" into pairs and each pair on "="; the expected key "a" for "A"
        // shows that keys are lowercased, and the values become Long.
        assertEquals(expected, PropertyExtractor.extractPropertyAsMap(
                props("limits", "A=1;b=2"), "limits", String.class, Long.class, ";", "="));
    }

    @Test
    void missingRequiredThrowsAndOptionalIsEmpty()
    {
        assertThrows(NoSuchElementException.class,
                () -> PropertyExtractor.extractRequiredProperty(props(), "port", Integer.class));
        // An absent key, a key mapped to null and a whitespace-only value should all give an empty
        // Optional; the key is passed as the failure message to show which case broke.
        Map<Object, Object> properties = props("null", null, "blank", "  ");
        for (String key : Arrays.asList("missing", "null", "blank"))
        {
            assertEquals(Optional.empty(), PropertyExtractor.extractProperty(properties, key, Integer.class), key);
        }
    }

    @Test
    void listRules()
    {
        // A missing or blank value gives an empty list, but unlike the optional lookup a null
        // value throws NullPointerException and the non-text value 5 throws
        // IllegalArgumentException.
        Map<Object, Object> properties = props("blank", " ", "null", null, "number", 5);
        assertEquals(Collections.emptyList(), PropertyExtractor.extractPropertyAsList(properties, "missing", String.class, ","));
        assertEquals(Collections.emptyList(), PropertyExtractor.extractPropertyAsList(properties, "blank", String.class, ","));
        assertThrows(NullPointerException.class,
                () -> PropertyExtractor.extractPropertyAsList(properties, "null", String.class, ","));
        assertThrows(IllegalArgumentException.class,
                () -> PropertyExtractor.extractPropertyAsList(properties, "number", String.class, ","));
    }

    @Test
    void mapRejectsEmptyPartsAndNonText()
    {
        // "=1" has an empty key, "a=" an empty value and 5 is not text, and each should raise
        // IllegalArgumentException.
        Map<Object, Object> properties = props("noKey", "=1", "noValue", "a=", "number", 5);
        for (String key : Arrays.asList("noKey", "noValue", "number"))
        {
            assertThrows(IllegalArgumentException.class, () -> PropertyExtractor.extractPropertyAsMap(
                    properties, key, String.class, Integer.class, ";", "="), key);
        }
    }
}
