package com.vallalor.core.config.converter;

import java.util.function.Function;

/**
 *  A generic converter for a number-like type.
 *
 * @param <T>   numeric type.
 */
public class NumericConverter<T extends Number> implements IValueConverter<T>
{
    private final Class<T> m_typeClass;
    private final Function<String, T> m_parser;
    private final Function<Number, T> m_numberConverter;

    /**
     * Constructor.
     * @param typeClass A numeric type token.
     * @param parser    A function to parse the value from a string.
     * @param numberConverter   A function to convert generic @Number to the target type.
     */
    NumericConverter(
            Class<T> typeClass,
            Function<String, T> parser,
            Function<Number, T> numberConverter)
    {
        m_typeClass = typeClass;
        m_parser = parser;
        m_numberConverter = numberConverter;
    }

    @Override
    public T convert(Object value)
    {
        // Null passes straight through, so callers wrapping the result in Optional see it as
        // absent.
        if (null == value)
        {
            return null;
        }
        else if (m_typeClass.isAssignableFrom(value.getClass()))
        {
            return m_typeClass.cast(value);
        }
        else if (value instanceof Number)
        {
            // Approximate match numeric types.
            return m_numberConverter.apply((Number) value);
        }
        else if (value instanceof CharSequence)
        {
            String valueStr = value.toString().trim();
            // A blank string counts as no value, not a parse error; a non-numeric string makes the
            // parser throw NumberFormatException.
            return valueStr.isEmpty() ? null : m_parser.apply(valueStr);
        }

        throw new IllegalArgumentException("Unexpected property type: " + value.getClass());
    }
}
