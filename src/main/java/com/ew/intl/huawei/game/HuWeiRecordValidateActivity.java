/*
 * Shows a blocking screen that looks for Huawei in-app purchases the user still owns, sends each
 * to HwPayManager.validatePurchase, and then reports login success for the stored user data.
 * onCreate reads the user data, sets up a ten-second timer and starts the query on an executor
 * thread. The query pages through owned purchases with a continuation token. The finish path
 * reports to SdkCore exactly once and closes the screen, whichever of the timer, an empty page or
 * a failed query reaches it first. Back presses are ignored, so the step cannot be skipped.
 */
package com.ew.intl.huawei.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.ew.intl.bean.ThirdPayResult;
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
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HuWeiRecordValidateActivity extends BaseActivity {

    /**
     * Used for both the launching Intent extra and the saved instance state, so userData survives
     * the activity being recreated.
     */
    private static final String KEY_USER_DATA = "user_data";

    private static final String TAG = LogUtils.makeLogTag("HuWeiRecordValidateActivity");

    protected UserData userData;
    protected CountDownTimer countDownTimer;
    private View loadingView;
    /**
     * Lets finishQuery's login callback and finishActivity run at most once, even when the timer
     * and the query both try to finish.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_google_pay_record_validate"));
        // Order matters: initData creates the timer and initLoadingView finds the view before
        // startQuery uses both.
        initData(savedInstanceState);
        initLoadingView();
        startQuery();
    }

    private void initLoadingView() {
        loadingView = findViewByName("ew_loading_bg");
    }

    private void initData(Bundle savedInstanceState) {
        // A saved state takes priority, so after recreation the user data comes from
        // onSaveInstanceState rather than the original extra.
        if (savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(KEY_USER_DATA);
        } else {
            userData = (UserData) getIntent().getSerializableExtra(KEY_USER_DATA);
        }

        // Ten seconds in one-second ticks; ticks do nothing, and the end calls finishQuery whether
        // or not the query has answered, so login success is still reported.
        countDownTimer = new CountDownTimer(10 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogUtils.e(TAG, "onFinish: 查询超时");
                finishQuery();
            }
        };
    }

    private void startQuery() {
        if (SdkConfigs.loadInstance(this).getShowValidateLoading()) {
            hideView(loadingView);
        } else {
            setViewVisible(loadingView, true);
        }
        // The timer starts right after the query is submitted, so the ten seconds count from that
        // moment.
        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doQuery();
            }
        });
        countDownTimer.start();
    }

    private void doQuery() {
        LogUtils.d(TAG, "doQuery() called");
        // Null client and request make checkConsumeRecord create fresh ones, and a null token asks
        // for the first page.
        checkConsumeRecord(null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from firing after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_USER_DATA, userData);
    }

    private void finishQuery() {
        LogUtils.d(TAG, "finishQuery() called");
        // Only the first caller passes; later calls from the timer or another page return at once.
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SdkCore.getInstance().callbackLoginSuccess(userData);
        finishActivity();
    }

    /**
     * Swallowing back means the screen can only close through finishQuery, which also reports
     * login success.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Passes the user data under the same key that initData reads.
     */
    public static void navigate(Context context, UserData userData) {
        Intent intent = new Intent(context, HuWeiRecordValidateActivity.class);
        intent.putExtra(KEY_USER_DATA, userData);
        SdkUtils.startActivity(context, intent);
    }


    public void checkConsumeRecord(IapClient iapClient, OwnedPurchasesReq mOwnedPurchasesReq, final String continuationToken) {
        // The first page creates the client and request; later pages pass them back in, so every
        // page uses the same objects.
        if (iapClient == null) {
            iapClient = Iap.getIapClient(SdkUtils.getContext());
        }

        if (mOwnedPurchasesReq == null) {
            mOwnedPurchasesReq = new OwnedPurchasesReq();
        }

        mOwnedPurchasesReq.setPriceType(0);
        // The token is overwritten on every call, so the shared request always asks for the page
        // after the previous result.
        mOwnedPurchasesReq.setContinuationToken(continuationToken);

        final IapClient finalIapClient = iapClient;
        final OwnedPurchasesReq finalOwnedPurchasesReq = mOwnedPurchasesReq;
        iapClient.obtainOwnedPurchases(mOwnedPurchasesReq).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information if execution is successful.
                if (result == null) {
                    // Returns without finishing, leaving the timer to close the screen.
                    LogUtils.d(TAG, "没有未消耗商品: result is null");
                    return;
                }

                // Only this branch and the failure listener call finishQuery; a page with
                // purchases and no further token leaves the finish to the timer.
                if (result.getInAppPurchaseDataList() == null || result.getInAppPurchaseDataList().isEmpty()) {
                    LogUtils.d(TAG, "没有未消耗商品");
                    finishQuery();
                } else {
                    LogUtils.w(TAG, "查询到未消耗商品");
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> signatureList = result.getInAppSignature();
                    // Entry i of the purchase data list is paired with entry i of the signature
                    // list.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        // A record that fails to parse is logged and skipped, so the remaining
                        // records are still validated.
                        try {
                            // Obtain the order information.
                            final InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            LogUtils.w(TAG, "未消耗商品: " + inAppPurchaseData);
                            // Validation outcomes are only logged, and finishing the screen does
                            // not wait for them.
                            HwPayManager.validatePurchase(SdkUtils.getContext(), inAppPurchaseDataBean, signature, new Callback<ThirdPayResult>() {
                                @Override
                                public void onSuccess(ThirdPayResult result) {
                                    if (result.isSuccess()) {
                                        LogUtils.w(TAG, "消耗成功: productId: %s", inAppPurchaseDataBean.getProductId());
                                    } else {
                                        LogUtils.w(TAG, "消耗失败: productId: %s", inAppPurchaseDataBean.getProductId());
                                    }
                                }

                                @Override
                                public void onError(ExError error) {
                                    LogUtils.w(TAG, "消耗失败: productId: %s, code: %d, msg: %s", inAppPurchaseDataBean.getProductId(), error.getCode(), error.getMsg());

                                }
                            });
                        } catch (Exception e) {
                            LogUtils.w(TAG, "checkConsumeRecord 创建消耗商品失败: ", e);
                        }
                    }

                    String cToken = result.getContinuationToken();
                    // A non-empty token means another page exists; the same client and request are
                    // reused with the new token.
                    if (!TextUtils.isEmpty(cToken)) {
                        // More purchases remain; query the next page with the continuation token.
                        LogUtils.w(TAG, "未消耗商品过多, 需要分页查询");
                        checkConsumeRecord(finalIapClient, finalOwnedPurchasesReq, result.getContinuationToken());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed query still finishes, so login success is reported even when owned
                // purchases could not be read.
                LogUtils.w(TAG, "checkConsumeRecord onFailure: e", e);
                finishQuery();
            }
        });
    }
}
