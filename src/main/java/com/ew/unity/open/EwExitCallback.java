package com.ew.unity.open;

/**
 * @Description: 退出游戏回调
 */
public interface EwExitCallback {

    /**
     * 确认退出
     */
    void onExitGame();

    /**
     * 显示退出框
     */
    void onShowExitDialog();
}
