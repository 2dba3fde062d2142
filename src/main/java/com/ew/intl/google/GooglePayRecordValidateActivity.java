/*
 * Blocks the screen while earlier Google Play purchases are queried and consumed, then completes
 * the pending login. The query runs on a background executor while a 10-second countdown runs.
 * Whichever comes first, the query callback or the timeout, calls finishQuery, which reports login
 * success with the stored UserData and closes the screen. An AtomicBoolean makes that completion
 * happen once, and the back key is ignored so the user cannot leave before it.
 */
package com.ew.intl.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.ew.intl.bean.UserData;
import com.ew.intl.context.SdkConfigs;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class GooglePayRecordValidateActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag("GooglePayRecordValidate");

    private static final String userDataKey = "user_data";
    /**
     * 登录时的信息
     */
    protected UserData userData;
    protected CountDownTimer timeoutTimer;
    /**
     * Flips to true on the first finishQuery call so the timeout and the query result cannot both
     * report login success.
     */
    private final AtomicBoolean queryFinished = new AtomicBoolean(false);
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_google_pay_record_validate"));
        loadUserData(savedInstanceState);
        findLoadingView();
        startValidation();
    }

    private void findLoadingView() {
        loadingView = findViewByName("ew_loading_bg");
    }

    private void loadUserData(Bundle savedInstanceState) {
        // Saved state takes precedence over the Intent; UserData is passed as a Serializable
        // through both.
        if (savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(userDataKey);
        } else {
            userData = (UserData) getIntent().getSerializableExtra(userDataKey);
        }
        // Runs for 10000 ms, and the one-second ticks do nothing; only onFinish matters. The timer
        // is created here, so loadUserData must run before startValidation starts it.
        timeoutTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogUtils.e(
                        TAG,
                        "onFinish: 查询超时"
                );
                // A timeout ends the wait through the same one-time path as a finished query.
                finishQuery();
            }
        };
    }

    private void startValidation() {
        boolean showEnabled = SdkConfigs.loadInstance(this).getShowValidateLoading();
        if(showEnabled) {
            hideView(loadingView);
        } else {
            setViewVisible(loadingView, true);
        }
        // The query runs off the main thread, and the timer starts right after, so the 10-second
        // limit counts from here.
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                queryRecords();
            }
        });
        timeoutTimer.start();
    }

    /**
     * 查询订单列表入口方法
     */
    private void queryRecords() {
        LogUtils.d(TAG, "doQuery() called");
        // Success and error finish the same way, so login proceeds whether or not the records were
        // processed.
        GooglePayClient.queryAndConsumeRecords(this, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                LogUtils.d(
                        TAG,
                        "queryAndConsumeRecords onSuccess: data = %s",
                        data
                );
                finishQuery();
            }

            @Override
            public void onError(ExError exError) {
                LogUtils.e(
                        TAG,
                        "queryAndConsumeRecords onError: " + exError
                );
                finishQuery();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(userDataKey, userData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from firing after the Activity is gone.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    private void finishQuery() {
        // compareAndSet lets only the first caller through; e.g. a query that returns at 3 s wins,
        // and a timeout at 10 s is then ignored.
        if (!queryFinished.compareAndSet(false, true)) {
            return;
        }
        LogUtils.d(TAG, "finishQuery() called");
        // 补单结束后回调登录成功
        SdkCore.getInstance().callbackLoginSuccess(userData);
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // 不允许退出
    }

    public static void navigate(Context context, UserData userData) {
        Intent intent = new Intent(context, GooglePayRecordValidateActivity.class);
        // Passes the login's UserData as a Serializable extra under the same key used for saved
        // state.
        intent.putExtra(userDataKey, userData);
        SdkUtils.startActivity(context, intent);
    }
}
