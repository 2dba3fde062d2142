/*
 * Contract for the WP flow: doWP runs it and reports an Integer outcome, and the two nested
 * listeners carry the events of its dialogs.
 */
package com.ew.intl.open;

import android.app.Activity;

public interface WPClient {

    void doWP(Activity activity, PayConfig extra, WPData wpData, SimpleCallback<Integer> resultCallback);

    interface WPListener {
        void onFirstBtnClick();

        void onSecondBtnClick();  // 跳转充值页面

        void onCancel(); // 取消
    }

    interface CzListener {
        void onFinished();

        void onCancel();
    }
}
