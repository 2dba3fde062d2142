/*
 * requestPermissions turns PermissionOps into a list of names on the calling thread, then on the
 * main thread works out which are still missing. With nothing missing or no usable Activity it
 * calls deliver at once; otherwise it adds a PermissionFragment carrying the missing names, the
 * full list and the callback, and that fragment calls deliver from onRequestPermissionsResult.
 * deliver merges Android's answers with the current state, so the callback sees every requested
 * name. requestPermission wraps one PermissionOps around the same path.
 */
package com.lorneren.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorneren.core.SdkUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions. Permissions that are not yet granted are asked from Android through a
 * small headless fragment added to the activity, which receives Android's answer itself, so the
 * host activity does not have to forward onRequestPermissionsResult. Without an Activity (or with
 * a finishing one) nothing is asked and the current state is answered. Answers arrive on the main
 * thread.
 */
public class PermissionHelper {

    private static final String TAG = LogUtils.makeLogTag("PermissionHelper");

    private static final String FRAGMENT_TAG = "super_permission_request";

    /**
     * Passed to Fragment.requestPermissions and checked again in onRequestPermissionsResult, so
     * results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 5001;

    private static volatile PermissionHelper instance;

    private PermissionHelper() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance fully built before other
     * threads see it, and the lock is taken only while the field is still null.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // A null context or an empty name gives false without asking Android, so deliver reports
        // such names as not granted.
        return context != null && !StringUtils.isEmpty(permission)
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for one permission; the callback gets its name and whether it is granted.
     */
    public void requestPermission(Context context, final PermissionOps permission, final IPermissionRequestCallback callback) {
        // A null permission becomes an empty list, which requestPermissions answers with an empty
        // result list; the branch below then reports false.
        List<PermissionOps> ops = permission == null
                ? Collections.<PermissionOps>emptyList() : Collections.singletonList(permission);
        requestPermissions(context, ops, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                if (callback == null) {
                    return;
                }
                if (results.isEmpty()) {
                    // Also reached when the permission's name is null or empty, because
                    // requestPermissions drops nameless entries; that null or empty name is what
                    // the callback receives.
                    callback.onFinished(permission == null ? null : permission.getPermission(), false);
                } else {
                    callback.onFinished(results.get(0).getPermission(), results.get(0).isGranted());
                }
            }
        });
    }

    /**
     * Asks for the permissions that are not granted yet; the callback gets one result per
     * permission named in ops, in that order (entries without a name are left out).
     */
    public void requestPermissions(final Context context, List<PermissionOps> permissions, final IMultiplePermissionsRequestCallback callback) {
        // Names are collected on the calling thread with duplicates and order kept, so the results
        // list one entry per named op; ops CAMERA, CAMERA give two results.
        final List<String> names = new ArrayList<>();
        if (permissions != null) {
            for (PermissionOps op : permissions) {
                if (op != null && !StringUtils.isEmpty(op.getPermission())) {
                    names.add(op.getPermission());
                }
            }
        }
        LogUtils.d(TAG, "requestPermissions: " + names);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                // Each name still lacking a grant is asked once: for names [CAMERA, CAMERA,
                // LOCATION] with LOCATION already granted, missing is [CAMERA].
                List<String> missing = new ArrayList<>();
                for (String name : names) {
                    if (!isPermissionGranted(context, name) && !missing.contains(name)) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty() || !(context instanceof Activity)
                        || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    // An empty answer map makes deliver fall back to isPermissionGranted for every
                    // name.
                    deliver(context, names, Collections.<String, Boolean>emptyMap(), callback);
                    return;
                }
                PermissionFragment fragment = new PermissionFragment();
                // The fragment gets the deduplicated missing array to ask Android with, but the
                // full names list to answer with, so granted and duplicate names still appear in
                // the results.
                fragment.setRequest(missing.toArray(new String[0]), names, callback);
                ((Activity) context).getFragmentManager().beginTransaction()
                        .add(fragment, FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            }
        };
        // The checks and the fragment transaction run in this main-thread runnable, so deliver,
        // called from here or from the fragment, runs on the main thread too.
        SdkUtils.runOnUiThread(request);
    }

    /**
     * Answers for every name: Android's answer where there is one, else the current state.
     */
    private static void deliver(Context context, List<String> names, Map<String, Boolean> answers,
                                IMultiplePermissionsRequestCallback callback) {
        List<PermissionResult> results = new ArrayList<>();
        for (String name : names) {
            // A name Android answered takes that answer; any other name, such as one already
            // granted or one left out of Android's arrays, is checked again now. For names
            // [CAMERA, LOCATION] and answers {CAMERA=false}, the results are CAMERA false and
            // LOCATION by its current state.
            Boolean answer = answers.get(name);
            results.add(new PermissionResult(name, answer != null ? answer : isPermissionGranted(context, name)));
        }
        LogUtils.d(TAG, "permission results: " + results);
        if (callback != null) {
            callback.onFinished(results);
        }
    }

    /**
     * Asks Android once when it is added and removes itself when the answer is in. Recreated
     * without a request (after a configuration change), it only removes itself.
     */
    @SuppressWarnings("deprecation")
    public static class PermissionFragment extends Fragment {

        /**
         * These three fields live only in memory and are not saved with the fragment, so an
         * instance rebuilt by the system has them null.
         */
        private String[] permissions;

        private List<String> names;

        private IMultiplePermissionsRequestCallback callback;

        public PermissionFragment() {
        }

        void setRequest(String[] permissions, List<String> names, IMultiplePermissionsRequestCallback callback) {
            this.permissions = permissions;
            this.names = names;
            this.callback = callback;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Returning before requestPermissions keeps a rebuilt fragment from prompting the user
            // with no callback left to answer.
            if (permissions == null) {
                removeSelf();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // names is cleared after the first answer, so a second result delivered to the same
            // fragment is ignored.
            if (requestCode != REQUEST_CODE || names == null) {
                return;
            }
            Map<String, Boolean> answers = new HashMap<>();
            // Bounded by both arrays so a shorter grantResults is never indexed past its end;
            // names left out of answers fall back to the current state in deliver.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                answers.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            // Taken while the fragment is still attached; if getActivity gives null,
            // isPermissionGranted reports every unanswered name as not granted.
            Activity activity = getActivity();
            removeSelf();
            deliver(activity, names, answers, callback);
            names = null;
        }

        private void removeSelf() {
            // getFragmentManager is null once the fragment is no longer attached, and then there
            // is nothing to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
