// Stand-in for the Facebook Android SDK (share). There is no share screen: the outcome comes from
// setNextResult, which a test calls before the share; without one the share
// is cancelled. It goes back through the host Activity's onActivityResult and the
// CallbackManager, as the real SDK's does.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final String TAG = "ShareDialog";
    /**
     * Not the Facebook SDK's share request code; only this stub's CallbackManager pairs with it.
     */
    private static final int REQUEST_CODE = 7102;
    private static int nextResultCode = Activity.RESULT_CANCELED;
    private static String nextError;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook for the next share (used once): Activity.RESULT_OK shares, RESULT_CANCELED
     * cancels; a non-null errorMessage makes it fail with that message.
     */
    public static synchronized void setNextResult(int resultCode, String errorMessage) {
        nextResultCode = resultCode;
        nextError = errorMessage;
    }

    /**
     * True for ShareLinkContent alone and without looking at the device, where the Facebook SDK
     * checks whether a dialog can show that content.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        Intent data = new Intent();
        int resultCode;
        synchronized (ShareDialog.class) {
            resultCode = nextResultCode;
            data.putExtra("error", nextError);
            nextResultCode = Activity.RESULT_CANCELED;
            nextError = null;
        }
        Log.d(TAG, "show: result " + resultCode + ", error " + data.getStringExtra("error"));
        CallbackManager.deliverResult(activity, REQUEST_CODE, resultCode, data);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }
}
