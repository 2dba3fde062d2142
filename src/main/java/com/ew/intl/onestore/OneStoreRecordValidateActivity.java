/*
 * Runs as a gate after login. It checks for existing purchase records through OneStorePayClient,
 * then reports login success with the stored UserData and closes. onCreate restores the user,
 * builds the pay client and a 10-second timer, then starts checkRecords on a background executor
 * alongside the timer. Whichever comes first, the check's callback or the timer's expiry, calls
 * finishValidation. An atomic flag there lets only the first caller report and finish.
 */
package com.ew.intl.onestore;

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
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class OneStoreRecordValidateActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag("OneStoreRecordValidateActivity");
    private static final String USER_DATA_KEY = "user_data";

    protected OneStorePayClient payClient;
    protected UserData userData;
    protected CountDownTimer countDownTimer;

    private View loadingView;

    /**
     * compareAndSet on this flag keeps finishValidation single-shot when the timer and the record
     * callback arrive close together, possibly on different threads.
     */
    private final AtomicBoolean validationFinished = new AtomicBoolean(false);

    public static void navigate(Context context, UserData userData) {
        Intent intent = new Intent(context, OneStoreRecordValidateActivity.class);
        intent.putExtra(USER_DATA_KEY, userData);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_google_pay_record_validate"));

        restoreState(savedInstanceState);
        findLoadingView();

        startValidation();
    }

    private void findLoadingView() {
        loadingView = findViewByName("ew_loading_bg");
    }

    /**
     * Besides restoring userData, this creates the pay client and the timer, so it must run before
     * startValidation. UserData is stored as a Serializable under USER_DATA_KEY.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(USER_DATA_KEY);
        } else {
            userData = (UserData) getIntent().getSerializableExtra(USER_DATA_KEY);
        }
        payClient = new OneStorePayClient(OneStoreRecordValidateActivity.this);

        // The timer runs for 10000 ms with 1000 ms ticks. Ticks are ignored, so the only effect is
        // that validation finishes after 10 seconds even if checkRecords has not answered.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millis) {
            }

            @Override
            public void onFinish() {
                LogUtils.e(TAG, "onFinish: 查询超时");
                finishValidation();
            }
        };
    }

    private void startValidation() {
        if (SdkConfigs.loadInstance(this).getShowValidateLoading()) {
            hideView(loadingView);
        } else {
            setViewVisible(loadingView, true);
        }
        // checkRecords is started from an executor thread rather than the UI thread. The timer
        // starts right after the task is submitted, so the 10-second window counts from here.
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                queryRecords();
            }
        });
        countDownTimer.start();
    }

    private void queryRecords() {
        LogUtils.d(TAG, "doQuery() called");
        // The result is only logged. Success and error both lead to finishValidation, so login
        // success is reported either way.
        payClient.checkRecords(new Callback<PayResult>() {

            @Override
            public void onSuccess(PayResult data) {
                LogUtils.d(TAG, "queryAndConsumeRecords onSuccess: data = %s", data);
                finishValidation();
            }

            @Override
            public void onError(ExError error) {
                LogUtils.e(TAG, "queryAndConsumeRecords onError: " + error);
                finishValidation();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must use the same key that restoreState reads.
        outState.putSerializable(USER_DATA_KEY, userData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps onFinish from calling finishValidation after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void finishValidation() {
        LogUtils.d(TAG, "finishQuery() called");
        // A second caller, either the late timer or the late record callback, returns here without
        // reporting again.
        if (!validationFinished.compareAndSet(false, true)) {
            return;
        }
        SdkCore.getInstance().callbackLoginSuccess(userData);
        finishActivity();
    }

    /**
     * The back key is ignored, so this screen closes only through finishValidation.
     */
    @Override
    public void onBackPressed() {

    }
}
