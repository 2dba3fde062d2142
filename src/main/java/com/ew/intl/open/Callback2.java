/*
 * Success carries a typed result; failure carries no code or transaction ids.
 */
package com.ew.intl.open;

/**
 * Like Callback, but the failure side carries only a message.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onError(String msg);
}
