/*
 * Typed by its success value, unlike SuperCallback, whose failure is just a string.
 */
package com.lorneren.open;

/**
 * Result callback carrying an ErrorInfo on failure.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFail(ErrorInfo errorInfo);
}
