/*
 * Each createClient call builds a new WPClientImpl, so no client instance is cached or shared
 * between callers.
 */
package com.ew.intl.open;

/**
 * The WP plug-in of this SDK: hands out the WPClientImpl that shows WPDialog and CzDialog.
 */
public class WPFactory implements IWPFactory {

    @Override
    public WPClient createClient() {
        return new WPClientImpl();
    }
}
