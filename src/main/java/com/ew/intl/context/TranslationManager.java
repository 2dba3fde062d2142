package com.ew.intl.context;

import android.content.Context;

import com.ew.intl.api.EwApi;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.LogUtils;

public class TranslationManager {

  private static final String TAG = LogUtils.makeLogTag("TranslationManager");

  /**
   * Asks the backend (EwApi.translate) for the translation of the config's text; a failed request
   * answers with a null result. A null callback is allowed.
   */
  public static void translate(Context context, TranslationConfig config,
      final SimpleCallback<TranslationResult> callback) {
    EwApi.translate(context, config, new Callback<TranslationResult>() {
      @Override
      public void onSuccess(TranslationResult result) {
        invokeCallback(callback, result);
      }

      @Override
      public void onError(ExError error) {
        LogUtils.w(TAG, "translate: error: " + error);
        invokeCallback(callback, null);
      }
    });
  }

  private static <T> void invokeCallback(SimpleCallback<T> callback, T data) {
    if (callback != null) {
      callback.callback(data);
    }
  }
}
