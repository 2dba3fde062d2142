/*
 * Verifies Google purchases with the server through EwApi.verifyGooglePay. Unverified purchases
 * are kept as encrypted record files so they can be checked again later. Each record is stored
 * under a directory for the current user and named from a digest of its Google order ID. It is
 * encrypted with a key taken from the init data. validateGooglePay works on an executor thread and
 * writes or finds the record before each server call. A successful result deletes the record and
 * reports analytics. A failed result rewrites the record, or drops it once its try count reaches
 * the limit. getRecordsFromFiles and getRecordFromFileByGoogleOrder read the records back and
 * delete any that cannot be decrypted or parsed.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.EwApi;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.GooglePayResult;
import com.ew.intl.bean.UserData;
import com.ew.intl.context.AnalyticsManager;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.data.GameConstants.PathConfig;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.DigestUtil;
import com.ew.intl.util.ExecutorManager;
import com.ew.intl.util.FileUtils;
import com.ew.intl.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GooglePayRecordValidator {

    private static final String TAG = Logger.makeLogTag("GooglePayRecordValidate");
    /**
     * Compared with the try count stored in each record; this class reads that count but never
     * changes it.
     */
    private static final int MAX_TRY_TIMES = 5;

    /**
     * 校验指定订单
     * */
    public static void validatePurchase(GooglePayInfo info, Callback<GooglePayResult> callback) {
        // Unlike validateGooglePay, this never reads or writes a record file. Analytics are
        // reported only for a successful result, and neither callback is posted to the UI thread
        // here.
        Logger.d(TAG, "validatePurchase: info: " + info + ", callback: " + callback);
        EwApi.verifyGooglePay(SdkUtils.getContext(), info, new Callback<GooglePayResult>() {
            @Override
            public void onSuccess(GooglePayResult result) {
                handleResult(result);
            }

            @Override
            public void onError(ExError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            public void handleResult(GooglePayResult result) {
                if (result.isSuccess()) {
                    // 上报google支付成功事件
                    AnalyticsManager.onPurchaseSuccess(SdkUtils.getContext(), result.getPrice(), result.getCurrency(),
                            result.getCpProductId(), result.getGoogleProductId(), result.getOrder(), result.getGoogleOrder());
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        }, true);
    }

    /**
     * Google支付订单校验
     */
    public static void validateGooglePay(final Activity activity, final List<GooglePayInfo> list, final boolean fromFileRecord, final Callback<GooglePayInfo> resultCallback) {
        // An empty or null list returns at once, and the callback is never called.
        if (list == null || list.isEmpty()) {
            return;
        }
        Logger.d(TAG, "validateGooglePay() called with: list = [" + list + "], fromFileRecord = [" + fromFileRecord + "]");

        ExecutorManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each purchase is verified on its own. With three records, the loading view is
                // shown three times and the callback can fire up to three times.
                for (final GooglePayInfo info : list) {
                    final String filePath;
                    // A record read from a file already exists on disk, so only its path is
                    // rebuilt. A new purchase is written first so that it stays on disk if the
                    // verification never finishes or fails.
                    if (fromFileRecord) {
                        filePath = getRecordFilePath(info);
                    } else {
                        filePath = writeToFile(info);
                    }
                    Logger.d(TAG, "validateGooglePay: Record File Path = %s", filePath);

                    showLoading(activity);

                    EwApi.verifyGooglePay(SdkUtils.getContext(), info, new Callback<GooglePayResult>() {
                        @Override
                        public void onSuccess(GooglePayResult result) {
                            handleResult(result);
                        }

                        @Override
                        public void onError(final ExError error) {
                            // Errors from the request itself leave the record file untouched, so
                            // it remains available for a later retry.
                            hideLoading(activity);
                            Logger.w(TAG, "validateGooglePay onError: " + error);
                            if (resultCallback != null) {
                                SdkUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultCallback.onError(error);
                                    }
                                });
                            }
                        }

                        public void handleResult(GooglePayResult result) {
                            // filePath is "" when there was no user data or building the path
                            // failed. new File("").exists() is false, so no file is deleted or
                            // rewritten in that case.
                            File file = new File(filePath);
                            if (result.isSuccess()) {
                                // The record is removed before analytics and the callback, so a
                                // verified purchase is not found again by getRecordsFromFiles.
                                if (file.exists()) {
                                    file.delete();
                                }
                                Logger.d(TAG, "ValidateSuccess: delete: %s", file.getAbsolutePath());
                                // 上报google支付成功事件
                                AnalyticsManager.onPurchaseSuccess(SdkUtils.getContext(), result.getPrice(), result.getCurrency(),
                                        result.getCpProductId(), result.getGoogleProductId(), result.getOrder(), result.getGoogleOrder());

                                hideLoading(activity);

                                if (resultCallback != null) {
                                    SdkUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The original GooglePayInfo is returned, not the
                                            // server's GooglePayResult.
                                            resultCallback.onSuccess(info);
                                        }
                                    });
                                }

                            } else {
                                Logger.e(TAG, "ValidateFailed: %s", info);
                                // Only an existing record is kept up to date; a record whose first
                                // write failed is not created here.
                                if (file.exists()) {
                                    // With MAX_TRY_TIMES of 5, a try count of 5 or more deletes
                                    // the record, and 4 rewrites it unchanged through writeToFile.
                                    // writeToFile rebuilds the path from the current user.
                                    if (info.getTryTimes() >= MAX_TRY_TIMES) {
                                        Logger.i(TAG, "ValidateFailed: delete: %s, TryTimes: %d", file.getAbsolutePath(), info.getTryTimes());
                                        file.delete();
                                    } else {
                                        Logger.i(TAG, "ValidateFailed: update: %s, TryTimes: %d", file.getAbsolutePath(), info.getTryTimes());
                                        writeToFile(info);
                                    }
                                }

                                hideLoading(activity);

                                if (resultCallback != null) {
                                    SdkUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Every server rejection is reported with the fixed
                                            // code -3008, whatever the result contains.
                                            resultCallback.onError(new ExError(-3008,
                                                    ErrorCodes.getErrorMessage(SdkUtils.getContext(), -3008)));
                                        }
                                    });
                                }
                            }
                        }
                    }, !fromFileRecord);
                }
            }
        });
    }

    /**
     * Returns "" instead of null when there is no user or building the path fails, so callers can
     * always build a File from it.
     */
    private static String getRecordFilePath(GooglePayInfo info) {
        try {
            String parentFilePath = getRecordParentFilePath();
            if (parentFilePath == null) {
                return "";
            }
            // The path is the Google Pay directory, the user ID, a separator, then the digest of
            // the Google order ID plus ".rec". The same order for the same user therefore always
            // maps to the same file.
            return parentFilePath + DigestUtil.digest(info.getGoogleOrder()) + ".rec";
        } catch (Exception e) {
            Logger.w(TAG, "getRecordFilePath error: ", e);
        }
        return "";
    }

    /**
     * Returns null when no user data is stored, which getRecordFilePath turns into "".
     */
    private static String getRecordParentFilePath() {
        try {
            UserData ud = DataManager.getInstance().getUserData(SdkUtils.getContext());
            if (ud == null) {
                return null;
            }
            return PathConfig.getGooglePayDirectory(SdkUtils.getContext())
                    + ud.getUserId()
                    + File.separator;
        } catch (Exception e) {
            Logger.w(TAG, "getRecordParentFilePath error: ", e);
        }
        return null;
    }

    /**
     * Scans every readable record and returns the first whose Google order ID matches. Reading the
     * records also deletes any that fail to decrypt or parse.
     */
    static GooglePayInfo getRecordFromFileByGoogleOrder(String googleOrder) {
        if (TextUtils.isEmpty(googleOrder)) {
            return null;
        }
        List<GooglePayInfo> list = getRecordsFromFiles();
        if (list != null && !list.isEmpty()) {
            for (GooglePayInfo info : list) {
                if (info != null && TextUtils.equals(info.getGoogleOrder(), googleOrder)) {
                    Logger.w(TAG, "getRecordFromFileByGoogleOrder: found: " + info);
                    return info;
                }
            }
        }
        return null;
    }

    public static List<GooglePayInfo> getRecordsFromFiles() {
        List<GooglePayInfo> allRecordList = new ArrayList<>();
        List<File> files = FileUtils.listFiles(getRecordParentFilePath(), new ArrayList<File>());
        // A null file list gives an empty list, so callers never get null.
        if (files == null) {
            return allRecordList;
        }
        for (File file : files) {
            Logger.i(TAG, "getRecordsFromFiles: file:%s", file.getName());
            // Only regular files are read as records; directories are skipped.
            if (file.isFile()) {
                String json = FileUtils.readFile(file, "utf-8").toString();
                try {
                    // Files hold cipher text, which must be decrypted with the current init-data
                    // key before parsing. If the key changes, older records fail here and are
                    // deleted.
                    String realJson = CryptoUtil.decrypt(json, getKey());
                    GooglePayInfo info = GooglePayInfo.fromJson(realJson);
                    if (info != null) {
                        Logger.i(TAG, "getRecordsFromFiles: found: %s", info);
                        allRecordList.add(info);
                    } else {
                        // A record that decrypts but does not parse is deleted so it is not read
                        // again.
                        file.delete();
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "getRecordsFromFiles: delete: " + file.getAbsolutePath() + ", error: ", e);
                    file.delete();
                }
            }
        }
        return allRecordList;
    }

    /**
     * Write errors are only logged. The path is returned even when nothing was written, so the
     * caller may later look at a file that does not exist.
     */
    static String writeToFile(GooglePayInfo info) {
        String filePath = getRecordFilePath(info);
        try {
            FileUtils.writeFile(filePath, CryptoUtil.encrypt(info.toJson(), getKey()));
        } catch (Exception e) {
            Logger.w(TAG, "writeToFile: error: ", e);
        }
        Logger.i(TAG, "writeToFile: path: %s;\ncontent: %s", filePath, info);
        return filePath;
    }

    /**
     * The key is the content string of the init data. Reading and writing records depends on that
     * data already being stored, and both callers run this inside a try block.
     */
    private static String getKey() {
        return DataManager.getInstance().getInitData(SdkUtils.getContext()).getContent();
    }

    /**
     * Nothing is shown for an invalid activity. A BaseActivity uses its own loading view; any
     * other activity uses the shared LoadingManager.
     */
    private static void showLoading(Activity activity) {
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        } else {
            LoadingManager.getInstance().show(activity);
        }
    }

    /**
     * Mirrors showLoading, so an activity that became invalid during the request keeps no loading
     * view to hide.
     */
    private static void hideLoading(Activity activity) {
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else {
            LoadingManager.getInstance().hide();
        }
    }

}
