package com.vallalor.core.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the values of a properties file through {@link PropertyExtractor} and prints them.
 */
public abstract class Example
{
    /**
     * Entry point.
     *
     * @param args The name of the properties file to read.
     * @throws IOException Thrown in case the file cannot be read.
     */
    public static void main(String[] args) throws IOException
    {
        Properties properties = new Properties();
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any file is
        // opened. The try-with-resources closes the stream even when load fails.
        try (InputStream in = new FileInputStream(args[0]))
        {
            properties.load(in);
        }
        System.out.println("keys: " + PropertyExtractor.getMatchingKeys(properties, k -> k.startsWith("server.")));
        // Unlike the other reads, a missing port ends the run with an exception rather than an
        // empty result.
        System.out.println("port: " + PropertyExtractor.extractRequiredProperty(properties, "server.port", Integer.class));
        System.out.println("timeout: " + PropertyExtractor.extractProperty(properties, "server.timeout", Double.class));
        System.out.println("debug: " + PropertyExtractor.extractProperty(properties, "server.debug", Boolean.class));
        System.out.println("hosts: " + PropertyExtractor.extractPropertyAsList(properties, "server.hosts", String.class, ","));
        // Entries are split on ";" and each key from its value on "=", so "a=1;b=2" gives two
        // entries.
        System.out.println("limits: " + PropertyExtractor.extractPropertyAsMap(properties, "server.limits", String.class, Long.class, ";", "="));
    }
}
