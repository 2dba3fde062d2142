/*
 * Implementations must keep the class name CafeManager looks up, or the feature stays off.
 */
package com.ew.intl.open;

/**
 * Factory of the optional cafe plug-in. CafeManager loads it by the class name
 * "com.ew.intl.open.CafeClientFactory"; when that class is absent the feature is off.
 */
public interface ICafeClientFactory {
    ICafeClient createClient();
}
