/*
 * A single method typed by its result; implementers must handle a null result.
 */
package com.lorneren.open;

/**
 * Single-method callback; callers pass null for "done" or for a failure.
 */
public interface SimpleCallback<T> {
    void callback(T result);
}
