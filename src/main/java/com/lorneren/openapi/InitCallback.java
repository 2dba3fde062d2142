/*
 * Success delivers InitData; failure delivers an ErrorInfo rather than a plain message.
 */
package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;

/**
 * Init result of the openapi layer.
 */
public interface InitCallback {
    void onInitSuccess(InitData data);

    void onInitFailed(ErrorInfo errorInfo);
}
