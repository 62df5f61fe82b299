package com.vallalor.core.config.converter;

import java.util.HashMap;
import java.util.Map;

/**
 * The value converters keyed by the type they convert to.
 */
public class ConverterMap
{
    /**
     * The converters keyed by their target type.
     */
    private final Map<Class<?>, IValueConverter<?>> m_converters = new HashMap<>();

    /**
     * Constructor; registers the converters made by {@link ValueConverters}.
     */
    public ConverterMap()
    {
        // Each type has one converter, and putting a type twice keeps only the last one.
        m_converters.put(Integer.class, ValueConverters.getIntegerConverter());
        m_converters.put(Long.class, ValueConverters.getLongConverter());
        m_converters.put(Float.class, ValueConverters.getFloatConverter());
        m_converters.put(Double.class, ValueConverters.getDoubleConverter());
        m_converters.put(Boolean.class, ValueConverters.getBooleanConverter());
        m_converters.put(String.class, ValueConverters.getStringConverter());
    }

    /**
     * Finds the converter for a type.
     *
     * @param type The type to convert to.
     * @param <T>  The type to convert to.
     * @return The converter for the type.
     * @throws IllegalArgumentException Thrown in case there is no converter for the type.
     */
    @SuppressWarnings("unchecked")
    public <T> IValueConverter<T> findConverter(Class<T> type)
    {
        // The lookup matches the exact class. A primitive such as int.class or any other
        // unregistered class finds no entry and throws.
        IValueConverter<?> converter = m_converters.get(type);
        if (null == converter)
        {
            throw new IllegalArgumentException("No converter for type: " + type.getName());
        }
        // This unchecked cast holds only while every entry is registered under the type its
        // converter produces. Keep that pairing when adding entries.
        return (IValueConverter<T>) converter;
    }
}
