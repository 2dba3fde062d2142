package com.ew.intl.context;

import android.content.Context;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.util.LogUtils;

public class TranslationManager {

  private static final String TAG = LogUtils.makeLogTag("TranslationManager");

  /**
   * Always answers with a null result without reading config. The callback is invoked directly, so
   * it must not be null here.
   */
  public static void translate(Context context, TranslationConfig config,
      final SimpleCallback<TranslationResult> callback) {
    callback.callback(null);
  }

  private static <T> void invokeCallback(SimpleCallback<T> callback, T data) {
    if (callback != null) {
      callback.callback(data);
    }
  }
}
