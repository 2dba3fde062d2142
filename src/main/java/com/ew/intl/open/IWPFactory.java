/*
 * Produces the WPClient; the implementing class must keep the looked-up name.
 */
package com.ew.intl.open;

/**
 * Factory of the WP plug-in, loaded by the class name "com.ew.intl.open.WPFactory"
 * (GameConstants.MiscConfig.WP_FACTORY_CLASS).
 */
public interface IWPFactory {
    WPClient createClient();
}
