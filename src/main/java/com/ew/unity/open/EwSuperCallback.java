/*
 * Reports an asynchronous outcome as either a typed value or an error message.
 */
package com.ew.unity.open;

public interface EwSuperCallback<T> {
    void onSuccess(T t);

    /**
     * 失败
     */
    void onFail(String errMsg);
}
