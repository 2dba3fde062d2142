/*
 * Receives the outcome of a BaseApi request, posted on its callback executor.
 */
package com.lorneren.api;

import com.lorneren.open.ErrorInfo;

public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
