package com.ew.unity.open;

/**
 * @Description: 回调
 */
public interface EwCallback<T> {

    /**
     * 成功
     *
     * @param t 返回数据
     */
    void onSuccess(T t);

    /**
     * 失败
     * @param error 错误信息
     */
    void onFailed(EwErrorInfo error);
}
