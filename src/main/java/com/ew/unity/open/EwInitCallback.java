package com.ew.unity.open;

/**
 * @Description: SDK初始化结果回调
 */
public interface EwInitCallback {

    /**
     * SDK初始化成功
     */
    void onInitSuccess(EwInitData initData);

    /**
     * SDK初始化失败
     * @param errorInfo 错误信息
     */
    void onInitFailed(EwErrorInfo errorInfo);
}
