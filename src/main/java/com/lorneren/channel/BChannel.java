/*
 * Gives the channel hooks of BaseChannel default behaviour for a channel with no native SDK work.
 * Most hooks only log their arguments. Init, pay, share and exit only remember the listener in a
 * protected field. Hooks that must answer do so at once with a fixed outcome. Subclasses override
 * the public methods, or the protected queryProductList, gotoReviewInner, loadAdVideoInner and
 * playAdVideoInner hooks that the public methods delegate to. The callback helpers at the end post
 * results to the UI thread through ChannelUtils and skip null callbacks.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.channel.open.BaseChannel;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.BindConfig;
import com.lorneren.open.BindListener;
import com.lorneren.open.Callback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ResultInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ServerInfo;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;

import java.util.Arrays;
import java.util.List;

public abstract class BChannel extends BaseChannel {
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    /**
     * Listeners kept from the latest matching call so that a subclass can report an asynchronous
     * result later. Each new call overwrites the previous listener.
     */
    protected ChannelInitListener mInitListener;
    protected ProductQueringListener mQueryListener;
    protected ChannelPayListener mPayListener;
    protected ChannelShareListener mShareListener;
    protected ChannelExitListener mExitListener;
    protected ReviewListener mReviewListener;

    @Override
    public void onAppCreate(Context ctx) {
        super.onAppCreate(ctx);
        ChannelLogUtils.d(TAG, "onAppCreate() called with: ctx = [" + ctx + "]");
    }

    /**
     * 隐私协议
     *
     */
    @Override
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener) {
        ChannelLogUtils.d(TAG, "showFirstEnterGameAgreement() called with: activity = [" + activity + "], agreementListener = [" + agreementListener + "]");

        // Shows no agreement and hands the listener straight to callbackAgreementAgreed.
        callbackAgreementAgreed(agreementListener);
    }

    @Override
    public void changeLanguage(Activity activity, int code) {
        ChannelLogUtils.d(TAG, "changeLanguage() called with: activity = [" + activity + "], language = [" + code + "]");
    }

    @Override
    public void doInit(Activity activity, ChannelInitConfig channelInitConfig, ChannelInitListener channelInitListener) {
        ChannelLogUtils.d(TAG, "doInit() called with: activity = [" + activity + "], channelInitConfig = [" + channelInitConfig + "], channelInitListener = [" + channelInitListener + "]");
        // Only records the listener. Reporting the init result is left to a subclass through
        // mInitListener.
        mInitListener = channelInitListener;

    }

    @Override
    public void doQueryProductList(Activity activity, List<String> list, ProductQueringListener productQueringListener) {
        ChannelLogUtils.d(TAG, "doQueryProductList() called with: activity = [" + activity + "], list = [" + list + "], productQueringListener = [" + productQueringListener + "]");
        mQueryListener = productQueringListener;
        // Passes the stored field rather than the argument; both are the same object at this
        // point.
        queryProductList(activity, list, mQueryListener);
    }

    /**
     * By default it answers through callbackQueryProductListFinished with a null product list.
     * Subclasses override it to query their own store.
     */
    protected void queryProductList(Activity activity, List<String> list, ProductQueringListener productQueringListener) {
        callbackQueryProductListFinished(productQueringListener, null);
    }

    @Override
    public void doLogin(Activity activity, ChannelLoginListener channelLoginListener) {
        // super.doLogin runs first. The listener is then kept in the inherited mLoginListener for
        // a subclass to answer.
        super.doLogin(activity, channelLoginListener);
        ChannelLogUtils.d(TAG, "doLogin() called with: activity = [" + activity + "], listener = [" + channelLoginListener + "]");
        mLoginListener = channelLoginListener;
    }

    @Override
    public void preCZ(Activity activity, ChannelPayConfig channelPayConfig, SimpleCallback<Integer> simpleCallback) {
        // Answers 0 directly on the calling thread, unlike the helpers below, which post to the UI
        // thread. A null callback is skipped.
        if (simpleCallback != null) {
            simpleCallback.callback(0);
        }
    }

    @Override
    public void doPay(Activity activity, ChannelPayConfig channelPayConfig, ChannelPayListener channelPayListener) {
        ChannelLogUtils.d(TAG, "doPay() called with: activity = [" + activity + "], channelPayConfig = [" + channelPayConfig + "], channelPayListener = [" + channelPayListener + "]");
        // Only records the listener. The pay result must come from a subclass through
        // mPayListener.
        mPayListener = channelPayListener;
    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        ChannelLogUtils.d(TAG, "doCollectInfo() called with: activity = [" + activity + "], collectInfo = [" + collectInfo + "]");
    }

    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        ChannelLogUtils.d(TAG, "doEnterUserCenter() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        ChannelLogUtils.d(TAG, "doGetCustomService() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
    }

    @Override
    public void gotoReview(Activity activity, ReviewListener reviewListener) {
        ChannelLogUtils.d(TAG, "gotoReview() called with: activity = [" + activity + "], reviewListener = [" + reviewListener + "]");
        mReviewListener = reviewListener;
        // The listener is stored before delegating, so an override of gotoReviewInner can also
        // answer later through mReviewListener.
        gotoReviewInner(activity, mReviewListener);
    }

    protected void gotoReviewInner(Activity activity, ReviewListener mReviewListener) {
        // By default the review request is refused through callbackReviewRefuse.
        callbackReviewRefuse(mReviewListener);
    }

    @Override
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {
        ChannelLogUtils.d(TAG, "openCommunity() called with: activity = [" + activity + "], communityInfo = [" + communityInfo + "]");
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        ChannelLogUtils.d(TAG, "openOfficial() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
    }

    @Override
    public void doSwitchAccount(Activity activity) {
        ChannelLogUtils.d(TAG, "doSwitchAccount() called with: activity = [" + activity + "]");
    }

    /**
     * Switch account and user center are both reported as available by default, because each
     * returns true.
     */
    @Override
    public boolean hasSwitchAccount(Context ctx) {
        ChannelLogUtils.d(TAG, "hasSwitchAccount() called with: context = [" + ctx + "]");
        return true;
    }

    @Override
    public boolean hasUserCenter(Context ctx) {
        ChannelLogUtils.d(TAG, "hasUserCenter() called with: context = [" + ctx + "]");
        return true;
    }

    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener channelShareListener) {
        ChannelLogUtils.d(TAG, "doShare() called with: activity = [" + activity + "], shareConfig = [" + shareConfig + "], channelShareListener = [" + channelShareListener + "]");
        // Only records the listener; any share result has to be delivered by a subclass.
        mShareListener = channelShareListener;
    }

    @Override
    public void doExit(Activity activity, ChannelExitListener channelExitListener) {
        ChannelLogUtils.d(TAG, "doExit() called with: activity = [" + activity + "], channelExitListener = [" + channelExitListener + "]");
        // Only records the listener. No exit dialog or result is produced here.
        mExitListener = channelExitListener;
    }

    @Override
    public void bindTwitter(Activity activity, Callback<Void> callback) {
        ChannelLogUtils.d(TAG, "bindTwitter() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    @Override
    public void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> simpleCallback) {
        ChannelLogUtils.d(TAG, "translate() called with: activity = [" + activity + "], translationConfig = [" + translationConfig + "], simpleCallback = [" + simpleCallback + "]");
    }

    /**
     * Returns true by default.
     */
    @Override
    public boolean enableSuperShare() {
        return true;
    }

    @Override
    public void loadAdVideo(Activity activity) {
        // The overloads without a param forward null, so subclasses only need to override the
        // Inner hooks.
        loadAdVideo(activity, null);
    }

    @Override
    public void loadAdVideo(Activity activity, String param) {
        ChannelLogUtils.d(TAG, "loadAdVideo: " + param);
        loadAdVideoInner(activity, param);
    }

    /**
     * Empty hook: nothing is loaded unless a subclass overrides it.
     */
    protected void loadAdVideoInner(Activity activity, String param) {
    }

    @Override
    public void playAdVideo(Activity activity, PlayAdVideoListener playAdVideoListener) {
        playAdVideo(activity, null, playAdVideoListener);
    }

    @Override
    public void playAdVideo(Activity activity, String param, PlayAdVideoListener playAdVideoListener) {
        ChannelLogUtils.d(TAG, "playAdVideo activity: " + activity + ", param: " + param + ", listener: " + playAdVideoListener);
        playAdVideoInner(activity, param, playAdVideoListener);
    }

    /**
     * By default it reports onFail on the UI thread. With a null listener nothing happens.
     */
    protected void playAdVideoInner(Activity activity, String param, PlayAdVideoListener playAdVideoListener) {
        if (playAdVideoListener != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playAdVideoListener.onFail();
                }
            });
        }
    }

    @Override
    public void doBind(Activity activity, BindConfig bindConfig, BindListener bindListener) {
        // Binding, server info and zone switching fail by default. The server and zone failures
        // carry an empty message.
        callbackBindFail(bindListener);
    }

    @Override
    public void doGetServerInfo(Activity activity, SuperCallback<ServerInfo> superCallback) {
        callbackFail(superCallback, "");
    }

    @Override
    public void switchZone(Activity activity, String s, SuperCallback<Void> superCallback) {
        callbackFail(superCallback, "");
    }

    /**
     * Empty zone string by default.
     */
    @Override
    public String getCurrentZone() {
        return "";
    }

    @Override
    public void onCreate(Activity activity) {
        // This lifecycle hook and the ones below only log. Subclasses override the ones they need.
        ChannelLogUtils.d(TAG, "onCreate() called with: activity = [" + activity + "]");
    }

    @Override
    public void onResume(Activity activity) {
        ChannelLogUtils.d(TAG, "onResume() called with: activity = [" + activity + "]");
    }

    @Override
    public void onStart(Activity activity) {
        ChannelLogUtils.d(TAG, "onStart() called with: activity = [" + activity + "]");
    }

    @Override
    public void onRestart(Activity activity) {
        ChannelLogUtils.d(TAG, "onRestart() called with: activity = [" + activity + "]");
    }

    @Override
    public void onPause(Activity activity) {
        ChannelLogUtils.d(TAG, "onPause() called with: activity = [" + activity + "]");
    }

    @Override
    public void onStop(Activity activity) {
        ChannelLogUtils.d(TAG, "onStop() called with: activity = [" + activity + "]");
    }

    @Override
    public void onDestroy(Activity activity) {
        ChannelLogUtils.d(TAG, "onDestroy() called with: activity = [" + activity + "]");
    }

    @Override
    public void onBackPressed(Activity activity) {
        ChannelLogUtils.d(TAG, "onBackPressed() called with: activity = [" + activity + "]");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ChannelLogUtils.d(TAG, "onNewIntent() called with: activity = [" + activity + "]");
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelLogUtils.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], intent = [" + data + "]");
        // The default returns false for every request.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ChannelLogUtils.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    /**
     * Posts onSuccess to the UI thread with data as passed. A null callback is silently skipped.
     */
    protected <T> void callbackSuccess(final Callback<T> callback, final T data) {
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    /**
     * The ErrorInfo is built from the code and message on the UI thread when the task runs, then
     * passed to onFail.
     */
    protected <T> void callbackFail(final Callback<T> callback, final int errCode, final String errMsg) {
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(new ErrorInfo(errCode, errMsg));
                }
            });
        }
    }


    /**
     * Hands the whole ResultInfo to a SimpleCallback on the UI thread, for callers that report
     * success and failure in one object.
     */
    protected <T> void callbackResult(final SimpleCallback<ResultInfo<T>> callback, final ResultInfo<T> data) {
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(data);
                }
            });
        }
    }
}
