/*
 * Declares a single generic method, so a lambda can serve as the callback.
 */
package com.ew.intl.open;

/**
 * One-shot value callback. Some callers send null to mean "nothing" or "failed".
 */
public interface SimpleCallback<T> {
    void callback(T data);
}
