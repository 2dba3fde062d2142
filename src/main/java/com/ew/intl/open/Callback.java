/*
 * Typed success result or ExError failure, delivered through one interface.
 */
package com.ew.intl.open;

/**
 * Asynchronous result of the SDK: exactly one of the two methods runs for each request.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(ExError error);
}
