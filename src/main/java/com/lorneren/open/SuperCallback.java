/*
 * Typed by its success value, unlike Callback, whose failure delivers an ErrorInfo.
 */
package com.lorneren.open;

/**
 * Result callback carrying only a message on failure.
 */
public interface SuperCallback<T> {
    void onSuccess(T result);

    void onFail(String errorMsg);
}
