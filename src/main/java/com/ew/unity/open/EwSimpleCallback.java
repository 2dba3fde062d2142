/*
 * Single-method callback that delivers one result of type T.
 */
package com.ew.unity.open;

/**
 * @Description: 简单回调
 */
public interface EwSimpleCallback<T> {

    void callback(T result);
}
