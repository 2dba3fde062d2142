/*
 * Requests WRITE_EXTERNAL_STORAGE through PermissionManager and reports the outcome to a
 * SimpleCallback posted with SdkUtils.runOnUiThread. requestStoragePermission builds its tip texts
 * from string resources and the SdkConfigs before-dialog switch, then returns the raw result list.
 * The Simple and WithOptions variants reduce the outcome to a single Boolean. Each request list
 * holds one PermissionRequest, which is why the Boolean variants look only at the first result.
 */
package com.ew.intl.context;

import android.Manifest;
import android.content.Context;

import com.ew.intl.open.SimpleCallback;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.permission.PermissionCallback;
import com.ew.intl.util.permission.PermissionManager;
import com.ew.intl.util.permission.PermissionRequest;
import com.ew.intl.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

public class StoragePermissions {
    /**
     * 请求外部存储权限
     *
     * @param activity Activity
     * @param callback 回调
     */
    public static void requestStoragePermission(Context activity, final SimpleCallback<List<PermissionResult>> callback) {
        // When AppUtils reports that no storage permission is needed, the callback receives null
        // instead of a result list, so callers must handle null.
        if (AppUtils.isStoragePermissionNotRequired(activity)) {
            // 无需申请，直接回调
            postCallback(callback, null);
            return;
        }
        
        // The text stays empty unless the config switch is on. Then the init tip and the storage
        // tip are joined with no separator.
        String before = "";
        if (SdkConfigs.loadInstance(activity).getShowInitPermissionBeforeDialog()) {
            String before1 = ResourceUtil.getString(activity, "ew_permission_tips_init");
            String before2 = ResourceUtil.getString(activity, "ew_permission_tips_before_external_storage");
            before = before1 + before2;
        }
        String rational = ResourceUtil.getString(activity, "ew_permission_tips_rational_external_storage");
        String missing = ResourceUtil.getString(activity, "ew_permission_tips_missing_external_storage");
        
        List<PermissionRequest> requests = new ArrayList<>();
        // Force and skip are both false here. The three texts fill the before, rational and
        // missing slots of the request.
        requests.add(new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, before, rational, missing, false, false));
        PermissionManager.getInstance().requestPermissions(activity, requests, new PermissionCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                postCallback(callback, results);
            }
        });
    }
    
    /**
     * Shortcut with neither the before dialog nor the rational tip, so both texts reach the
     * request as null.
     */
    public static void requestStoragePermissionSimple(final Context activity, final boolean force, final boolean skip, final SimpleCallback<Boolean> callback) {
        requestStoragePermissionWithOptions(activity, force, skip, false, false, callback);
    }
    
    public static void requestStoragePermissionWithOptions(final Context activity, final boolean force, final boolean skip, final boolean showBeforeDialog, final boolean showRationalTip, final SimpleCallback<Boolean> callback) {
        List<PermissionRequest> requests = new ArrayList<>();
        // Unlike requestStoragePermission, tips that are switched off are null here, not empty
        // strings.
        String before = null;
        String rational = null;
        if (showBeforeDialog) {
            before = ResourceUtil.getString(activity, "ew_permission_tips_before_external_storage");
        }
        if (showRationalTip) {
            rational = ResourceUtil.getString(activity, "ew_permission_tips_rational_external_storage");
        }
        // The missing-permission text is always loaded, whatever the two display switches say.
        String forbidden = ResourceUtil.getString(activity, "ew_permission_tips_missing_external_storage");
        
        PermissionRequest request = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, before, rational, forbidden, force, skip);
        requests.add(request);
        PermissionManager.getInstance().requestPermissions(activity, requests, new PermissionCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                // Only the first result counts, matching the single request built above. A null or
                // empty list counts as denied and yields false.
                if (results != null && !results.isEmpty() && results.get(0).isGranted()) {
                    // 获取了权限
                    postCallback(callback, true);
                } else {
                    postCallback(callback, false);
                }
            }
        });
    }
    
    /**
     * A null callback is ignored. Otherwise the result, which may itself be null, is delivered in
     * a Runnable through SdkUtils.runOnUiThread.
     */
    private static <T> void postCallback(final SimpleCallback<T> callback, final T rt) {
        if (callback == null) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.callback(rt);
            }
        });
    }
}
