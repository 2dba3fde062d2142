/*
 * Abstract base for IChannel implementations. It keeps the application context captured in
 * onAppCreate and remembers the login listener given to doLogin, so a later account switch can be
 * reported to that listener. It also offers protected helpers that pass results to listeners, and
 * each helper skips a null listener. The init, login, product, pay, share, review, exit and
 * agreement helpers call the listener on the calling thread. The bind helpers and the generic
 * SimpleCallback and SuperCallback helpers instead dispatch through SdkUtils.runOnUiThread.
 * onAppCreate must run before getContext or getChannelExtra, since both read the stored context.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;

import com.lorneren.common.DataManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.BindListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;

import java.util.List;

/**
 * 渠道接口基类
 */
public abstract class BaseChannel implements IChannel {

    /**
     * Set only by onAppCreate and null until then, so getContext returns null and getChannelExtra
     * passes null to DataManager if called earlier.
     */
    private Context mCtx;

    protected Context getContext() {
        return mCtx;
    }

    /**
     * 缓存登录回调，供切换账号回调使用
     */
    protected ChannelLoginListener mLoginListener;

    @Override
    public void onAppCreate(Context appCtx) {
        // Keeps the application context instead of the one passed in, so an Activity given here is
        // not what the channel holds on to.
        this.mCtx = appCtx.getApplicationContext();
    }

    @Override
    public boolean isCpChannel() {
        // Defaults to false; a subclass overrides this to answer otherwise.
        return false;
    }

    @Override
    public void doLogin(Activity context, ChannelLoginListener listener) {
        // Only records the listener for callbackSwitchAccount. A subclass that overrides doLogin
        // must call super or set mLoginListener itself, or account switches reach no listener.
        this.mLoginListener = listener;
    }

    protected String getChannelExtra() {
        // Reads the extra string from the init data that DataManager returns for the stored
        // context.
        return DataManager.getInstance().getInitData(mCtx).getChannelExtra();
    }

    protected void callbackInitSuccess(ChannelInitListener listener, ChannelInitResult initResult) {
        if (listener != null) {
            listener.onSuccess(initResult);
        }
    }

    protected void callbackInitFailed(ChannelInitListener listener, String msg) {
        if (listener != null) {
            listener.onFailed(msg);
        }
    }

    protected void callbackLoginSuccess(ChannelLoginListener listener, ChannelUserInfo userInfo) {
        if (listener != null) {
            listener.onSuccess(userInfo);
        }
    }

    protected void callbackLoginCanceled(ChannelLoginListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    protected void callbackLoginFailed(ChannelLoginListener listener, String msg) {
        if (listener != null) {
            listener.onFailed(msg);
        }
    }

    protected void callbackSwitchAccount() {
        // Unlike the other helpers, this one takes no listener argument and uses the one saved by
        // doLogin. Copying the field to a local makes the null check and the call use the same
        // reference.
        ChannelLoginListener listener = this.mLoginListener;
        if (listener != null) {
            listener.onSwitchAccount();
        }
    }

    protected void callbackSwitchAccountSuccess(ChannelLoginListener listener, ChannelUserInfo userInfo) {
        if (listener != null) {
            listener.onSwitchAccountSuccess(userInfo);
        }
    }

    protected void callbackQueryProductListFinished(ProductQueringListener listener, List<ProductInfo> products) {
        if (listener != null) {
            // The list is passed through as received, so an empty or null list reaches the
            // listener unchanged.
            listener.onQueryFinished(products);
        }
    }

    protected void callbackPaySuccess(ChannelPayListener listener, ChannelPayResult payResult) {
        if (listener != null) {
            listener.onSuccess(payResult);
        }
    }

    protected void callbackPayCanceled(ChannelPayListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    protected void callbackPayFailed(ChannelPayListener listener, String msg) {
        if (listener != null) {
            // Pay and share failures call onFail, while init and login failures call onFailed,
            // following each listener's own method name.
            listener.onFail(msg);
        }
    }

    protected void callbackShareSuccess(ChannelShareListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    protected void callbackShareCanceled(ChannelShareListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    protected void callbackShareFailed(ChannelShareListener listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }

    protected void callbackReview(ReviewListener listener) {
        if (listener != null) {
            listener.onClickReview();
        }
    }

    protected void callbackReviewNextTime(ReviewListener listener) {
        if (listener != null) {
            listener.onClickNextTime();
        }
    }

    protected void callbackReviewRefuse(ReviewListener listener) {
        if (listener != null) {
            listener.onClickRefused();
        }
    }

    protected void callbackExitGame(ChannelExitListener listener) {
        if (listener != null) {
            listener.onExitGame();
        }
    }

    protected void callbackShowExitDialog(ChannelExitListener listener) {
        if (listener != null) {
            listener.onShowGameExitDialog();
        }
    }

    protected void callbackAgreementAgreed(AgreementListener listener) {
        if (listener != null) {
            listener.onAgree();
        }
    }

    protected void callbackAgreementDisagreed(AgreementListener listener) {
        if (listener != null) {
            listener.onDisagree();
        }
    }

    protected void callbackBindSuccess(BindListener listener) {
        if (listener != null) {
            // Bind results go through SdkUtils.runOnUiThread rather than a direct call, unlike the
            // init, login, pay and share helpers above.
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    protected void callbackBindFail(BindListener listener) {
        if (listener != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail();
                }
            });
        }
    }

    /**
     * Generic helper that hands the value, null included, to callback.callback on the UI thread.
     */
    protected <T> void callbackFinished(SimpleCallback<T> callback, T object) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(object);
                }
            });
        }
    }

    protected <T> void callbackSuccess(SuperCallback<T> callback, T object) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(object);
                }
            });
        }
    }

    /**
     * Failure counterpart of callbackSuccess; only the message is delivered, on the UI thread.
     */
    protected <T> void callbackFail(SuperCallback<T> callback, String msg) {
        if (callback != null) {
            SdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(msg);
                }
            });
        }
    }
}
