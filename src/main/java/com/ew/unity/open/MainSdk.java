/*
 * Abstract base for SDK implementations that lets them hand results to EwCallback listeners on the
 * Android main thread. Results pass from callbackSuccess or callbackFail to runOnUiThread, which
 * runs the delivery at once if the caller is already on the main thread and otherwise posts it to
 * a Handler tied to the main looper.
 */
package com.ew.unity.open;

import android.os.Handler;
import android.os.Looper;

/**
 * <pre>
 *     desc   : sdk实现基类
 * </pre>
 */
public abstract class MainSdk implements IMainSdk {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null callback is skipped without error.
     */
    protected <T> void callbackSuccess(final EwCallback<T> callback, final T data) {
        if (callback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    protected <T> void callbackFail(final EwCallback<T> callback, final EwErrorInfo error) {
        if (callback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(error);
                }
            });
        }
    }

    protected void runOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }

        // On the main thread the callback runs before this method returns; from any other thread
        // it runs later, once the main looper handles the posted message.
        if (isMainThread()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
