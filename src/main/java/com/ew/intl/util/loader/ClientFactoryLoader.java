/*
 * Passes the class name and expected type to the reflect loader and returns its instance, or null,
 * unchanged.
 */
package com.ew.intl.util.loader;

/**
 * The plug-in loader under its second package name; util.reflect.ClientFactoryLoader does the
 * work.
 */
public class ClientFactoryLoader {

    public static <T> T load(String className, Class<T> type) {
        return com.ew.intl.util.reflect.ClientFactoryLoader.newInstance(className, type);
    }
}
