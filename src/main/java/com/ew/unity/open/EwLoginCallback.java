package com.ew.unity.open;

/**
 * @Description: 登录回调
 */
public interface EwLoginCallback {

    /**
     * 登录成功
     *
     * @param userData 用户数据
     */
    void onLoginSuccess(EwUserData userData);

    /**
     * 切换账号登录成功
     * @param userData 用户数据
     */
    void onSwitchAccountSuccess(EwUserData userData);

    /**
     * 退出
     */
    void onLogout();

    /**
     * 登录取消
     */
    void onLoginCancel();

    /**
     * 登录失败
     * @param error 错误信息
     */
    void onLoginFail(EwErrorInfo error);

}
