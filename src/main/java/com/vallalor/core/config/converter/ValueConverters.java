package com.vallalor.core.config.converter;

import com.vallalor.core.config.util.BooleanUtils;

/**
 * A collection of value converters.
 */
abstract class ValueConverters
{
    /**
     * Creates a converter for integer types.
     *
     * @return The converter for integers.
     */
    static IValueConverter<Integer> getIntegerConverter()
    {
        return new NumericConverter<>(
                Integer.class,
                Integer::parseInt,
                Number::intValue);
    }

    /**
     * Creates a converter for long types.
     *
     * @return The converter for longs.
     */
    static IValueConverter<Long> getLongConverter()
    {
        return new NumericConverter<>(
                Long.class,
                Long::parseLong,
                Number::longValue);
    }

    /**
     * Creates a converter for float types.
     *
     * @return The converter for floats.
     */
    static IValueConverter<Float> getFloatConverter()
    {
        return new NumericConverter<>(
                Float.class,
                Float::parseFloat,
                Number::floatValue);
    }

    /**
     * Creates a converter for double types.
     *
     * @return The converter for doubles.
     */
    static IValueConverter<Double> getDoubleConverter()
    {
        return new NumericConverter<>(
                Double.class,
                Double::parseDouble,
                Number::doubleValue);
    }

    /**
     * Creates a converter for boolean types.
     *
     * @return The converter for booleans.
     */
    static IValueConverter<Boolean> getBooleanConverter()
    {
        return value ->
        {
            if (null == value)
            {
                // Unlike the other converters, this never returns null: a missing value reads as
                // false.
                return false;
            }
            else if (value instanceof Boolean)
            {
                return (Boolean) value;
            }
            else if (value instanceof CharSequence)
            {
                // What text counts as true is decided by BooleanUtils.toBool; the text is trimmed
                // first.
                return BooleanUtils.toBool(value.toString().trim());
            }

            // A non-text value, such as the number 1, is read as false rather than rejected.
            return false;
        };
    }

    /**
     * Creates a converter for string types.
     *
     * @return The converter for strings.
     */
    static IValueConverter<String> getStringConverter()
    {
        return value ->
        {
            if (null == value)
            {
                // Null is kept as null, so an optional string property with a null value reads as
                // absent.
                return null;
            }
            else if (value instanceof String)
            {
                return (String) value;
            }

            // Any other type is passed through toString, so numbers and booleans are accepted as
            // text.
            return value.toString();
        };
    }
}
