package com.vallalor.core.config;

import com.vallalor.core.config.converter.ConverterMap;
import com.vallalor.core.config.converter.IValueConverter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Class for extracting properties from some generic property source.
 */
public abstract class PropertyExtractor
{
    /**
     * Collection of value converters.
     */
    private static final ConverterMap CONVERTERS = new ConverterMap();

    /**
     * Finds the keys in the related sub-collection that match the predicate.
     *
     * @param properties The collection of values keyed by property name that
     *                   we should search in.
     * @param pred   The predicate we use to filter the keys with.
     * @return The sub collection of keys that match the predicate.
     */
    public static Set<String> getMatchingKeys(Map<?, Object> properties, Predicate<String> pred)
    {
        // Results come back in no particular order; an empty property map or no matching key gives
        // an empty set.
        Set<String> result = new HashSet<>();
        //noinspection FeatureEnvy
        for (Object keyObject : properties.keySet())
        {
            // Every key must be a String; any other key type fails here with a ClassCastException
            // before the predicate sees it.
            String key = (String) keyObject;
            if (pred.test(key))
            {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Extracts the value for a particular property key.
     *
     * @param properties    The collection of values keyed by property name that
     *                      we should work with.
     * @param key           The key to be fetched.
     * @param type          The expected type of the value for the fetched property.
     * @param <T> The expected type of the value for the fetched property.
     * @return The requested property value.
     * @throws NoSuchElementException Thrown in case the given key could not be found.
     */
    static <T> T extractRequiredProperty(Map<?, Object> properties, String key, Class<T> type)
    {
        // The check uses containsKey, not a null test, so a key present with a null value still
        // counts as found and its null goes to the converter.
        if (properties.containsKey(key))
        {
            Object value = properties.get(key);
            IValueConverter<T> converter = CONVERTERS.findConverter(type);
            // The result may be null when the converter maps a null or blank value to null, even
            // though the key is required.
            return converter.convert(value);
        }
        throw new NoSuchElementException("Reading non-existent " + type.getName() + " key: " + key);
    }

    /**
     * Optionally extracts the value for a particular property key.
     *
     * @param properties The collection of values keyed by property name that
     *                   we should work with.
     * @param key        The key to be fetched.
     * @param type       The expected type of the value for the fetched property.
     * @param <T>        The expected type of the value for the fetched property.
     * @return The requested property value, or an empty optional if the key is
     *         absent or the converted value is null.
     */
    static <T> Optional<T> extractProperty(
            final Map<?, Object> properties,
            String key,
            Class<T> type)
    {
        if (properties.containsKey(key))
        {
            Object value = properties.get(key);
            IValueConverter<T> converter = CONVERTERS.findConverter(type);
            // ofNullable folds a present-but-null value and a blank numeric string into the same
            // empty result as a missing key.
            return Optional.ofNullable(converter.convert(value));
        }
        return Optional.empty();
    }

    /**
     * Extracts the value for the specified property as a list of values.
     *
     * @param properties       The collection of values keyed by property name that
     *                         we should work with.
     * @param key              The key to be fetched.
     * @param type             The expected type for the individual elements in the
     *                         list.
     * @param elementSeparator The string used to separate the values.
     * @param <T>              The expected type for individual elements in the list.
     * @return The requested property value.
     */
    static <T> List<T> extractPropertyAsList(
            Map<?, Object> properties,
            String key,
            Class<T> type,
            String elementSeparator)
    {
        // A missing key or a blank string yields an empty list; a present null or non-text value
        // throws instead.
        if (properties.containsKey(key))
        {
            Object rawValue = properties.get(key);
            if (rawValue != null)
            {
                if (rawValue instanceof CharSequence)
                {
                    String valueString = rawValue.toString().trim();
                    if (!valueString.isEmpty())
                    {
                        IValueConverter<T> converter = CONVERTERS.findConverter(type);

                        // The separator is a regular expression, so characters like "|" or "."
                        // must be escaped. Because split drops trailing empty strings, "a,b,"
                        // gives two elements, but "a,,b" keeps an empty middle element that then
                        // reaches the converter.
                        String[] values = valueString.split(elementSeparator);
                        // Each element is trimmed first, so "1, 2 ,3" with separator "," converts
                        // to 1, 2 and 3.
                        return Arrays
                                .stream(values)
                                .map(String::trim)
                                .map(converter::convert)
                                .collect(Collectors.toList());
                    }
                }
                else
                {
                    throw new IllegalArgumentException("Property '" + key + "' is not a CharSequence: " + rawValue.getClass());
                }
            }
            else
            {
                throw new NullPointerException("Property '" + key + "' is null");
            }
        }
        return Collections.emptyList();
    }

    /**
     * Extracts the value for the specified property as a map of values.
     *
     * @param properties        The collection of values keyed by property name that
     *                          we should work with.
     * @param key               The key to be fetched.
     * @param keyType            The expected type for the individual keys in the
 *                          map.
     * @param valueType           The expected type for the individual values in the
 *                          map.
     * @param elementsSeparator The regex used to delimit the individual mappings
     *                          in the value.
     * @param keyValueSeparator The string used to separate the individual keys and
     *                          values.
     * @param <T>               The expected type for individual keys.
     * @param <U>               The expected type for individual values.
     * @return The requested property value.
     * @throws IllegalArgumentException The formatted property value had an
     *                                  invalid number of key-value pairs.
     */
    @SuppressWarnings("HardcodedFileSeparator")
    public static <T, U> Map<T, U> extractPropertyAsMap(
            Map<?, Object> properties,
            String key,
            Class<T> keyType,
            Class<U> valueType,
            String elementsSeparator,
            String keyValueSeparator)
    {
        if (properties.containsKey(key))
        {
            Object rawValue = properties.get(key);
            if (rawValue != null)
            {
                if (rawValue instanceof CharSequence)
                {
                    String valueString = rawValue.toString().trim();
                    if (!valueString.isEmpty())
                    {
                        // Keys are lowercased before conversion. A duplicate key after
                        // lowercasing, such as "A=1;a=2", makes toMap throw IllegalStateException.
                        // A pair with no separator, such as "x", maps to an empty value and is
                        // then rejected. Extra separators, as in "a=b=c", keep only "b".
                        Map<String, String> propsMap =
                                Arrays.stream(valueString.split(elementsSeparator))
                                        .map(s -> s.split(keyValueSeparator))
                                        .collect(
                                                Collectors.toMap(
                                                        split -> split[0].toLowerCase(),
                                                        split -> 1 < split.length ? split[1] : ""));

                        IValueConverter<T> keyConverter = CONVERTERS.findConverter(keyType);
                        IValueConverter<U> valueConverter = CONVERTERS.findConverter(valueType);

                        Map<T, U> convertedMap = new HashMap<>();

                        propsMap.forEach((k, v) ->
                        {
                            // This check runs after the whole string is split, so a bad pair
                            // anywhere fails the entire map. Key and value parts are not trimmed,
                            // so "a = 1" yields the key "a " and the value " 1".
                            if (k.isEmpty() || v.isEmpty())
                            {
                                throw new IllegalArgumentException("empty key or value is not allowed.");
                            }

                            T convertedKey = keyConverter.convert(k);
                            U convertedValue = valueConverter.convert(v);
                            // The target is a HashMap, so the order of the input entries is not
                            // kept, and converted keys that collide leave only one entry.
                            convertedMap.put(convertedKey, convertedValue);
                        });

                        return convertedMap;
                    }
                }
                else
                {
                    throw new IllegalArgumentException("Property '" + key + "' is not a CharSequence: " + rawValue.getClass());
                }
            }
            else
            {
                throw new NullPointerException("Property '" + key + "' is null");
            }
        }
        // As with the list form, only a missing key or a blank string yields an empty map.
        return Collections.emptyMap();
    }
}
