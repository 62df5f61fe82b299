package com.vallalor.core.config.converter;

/**
 * Converts a raw property value to a value of a particular type.
 *
 * @param <T> The type the value is converted to.
 */
public interface IValueConverter<T>
{
    /**
     * Converts a raw property value.
     *
     * @param value The raw value, which may be null.
     * @return The converted value.
     */
    T convert(Object value);
}
