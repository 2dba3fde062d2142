/*
 * Runs a permission request as a Session on the main thread. The session filters the requests,
 * shows the before tips in one dialog, and adds a PermissionFragment that calls Android's request.
 * On the fragment's answer it re-reads the granted state and either asks again after a rationale
 * dialog or ends with a missing-tips dialog. The Session holds the context, requests and callback
 * for the whole run; it is handed to the fragment, which gives it back once through onAnswered.
 * Every path ends in Session.finish, and the singleton keeps no state between calls.
 */
package com.ew.intl.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions of the EW layer. For the permissions not granted yet it shows the before
 * tips, asks Android through a small headless fragment (so the host activity need not forward
 * onRequestPermissionsResult), asks again after the rationale tip for forced requests while
 * Android still allows it, and shows the missing tips for denials that are not skipped. Without an
 * Activity nothing is asked and the current state is answered. Answers arrive on the main thread.
 */
public class PermissionManager {

    private static final String TAG = LogUtils.makeLogTag("PermissionManager");

    private static final String FRAGMENT_TAG = "ew_permission_request";

    private static final int REQUEST_CODE = 6001;

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only when both the read and the write storage permissions are granted; a null context
     * gives false.
     */
    public static boolean hasStorageRWPermission(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null && !StringUtils.isEmpty(permission)
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null entries and entries without a permission name are dropped, so a null or all-invalid
     * list still ends with the callback receiving an empty list. The session starts on the main
     * thread because it shows dialogs and commits fragment transactions.
     */
    public void requestPermissions(final Context context, List<PermissionRequest> requests, final PermissionCallback callback) {
        final List<PermissionRequest> valid = new ArrayList<>();
        if (requests != null) {
            for (PermissionRequest request : requests) {
                if (request != null && !StringUtils.isEmpty(request.getPermission())) {
                    valid.add(request);
                }
            }
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                new Session(context, valid, callback).start();
            }
        };
        SdkUtils.runOnUiThread(start);
    }

    /**
     * One call of requestPermissions, from the before tips to the answer.
     */
    private static class Session {

        private final Context context;
        private final List<PermissionRequest> requests;
        private final PermissionCallback callback;

        Session(Context context, List<PermissionRequest> requests, PermissionCallback callback) {
            this.context = context;
            this.requests = requests;
            this.callback = callback;
        }

        void start() {
            final List<PermissionRequest> missing = notGranted();
            // When nothing needs asking, or there is no live activity to ask from, the answer is
            // given at once from the current state and no tips are shown.
            if (missing.isEmpty() || !isActive()) {
                finish();
                return;
            }
            // LinkedHashSet keeps first-seen order and shows a tip shared by several requests only
            // once.
            Set<String> tips = new LinkedHashSet<>();
            for (PermissionRequest request : missing) {
                addTip(tips, request.getBeforeTip());
            }
            showTips(tips, new Runnable() {
                @Override
                public void run() {
                    ask(missing);
                }
            });
        }

        private void ask(List<PermissionRequest> list) {
            if (!isActive()) {
                finish();
                return;
            }
            // A permission named by several requests is asked once; every request still gets its
            // own result in finish.
            Set<String> names = new LinkedHashSet<>();
            for (PermissionRequest request : list) {
                names.add(request.getPermission());
            }
            LogUtils.d(TAG, "ask: %s", names);
            PermissionFragment fragment = new PermissionFragment();
            // The fragment gets the names and this session before it is added.
            // commitAllowingStateLoss lets the add happen even after the activity has saved its
            // state, instead of throwing IllegalStateException.
            fragment.setRequest(names.toArray(new String[0]), this);
            ((Activity) context).getFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }

        void onAnswered() {
            final List<PermissionRequest> again = new ArrayList<>();
            Set<String> rationaleTips = new LinkedHashSet<>();
            Set<String> missingTips = new LinkedHashSet<>();
            // The state is read again with checkSelfPermission, not taken from Android's grant
            // results.
            for (PermissionRequest request : notGranted()) {
                // A request is asked again only when it is forced, has a rationale tip, and
                // Android reports that a rationale should be shown. Android stops reporting that
                // once the user chose not to be asked again. Each repeat ask comes back here, so
                // the loop ends on a grant or on that refusal.
                if (request.isForce() && !StringUtils.isEmpty(request.getRationaleTip()) && isActive()
                        && ((Activity) context).shouldShowRequestPermissionRationale(request.getPermission())) {
                    again.add(request);
                    addTip(rationaleTips, request.getRationaleTip());
                } else if (!request.isSkip()) {
                    addTip(missingTips, request.getMissingTip());
                }
            }
            // Requests asked again are answered in a later onAnswered, so this round's missing
            // tips are dropped and rebuilt then from the new state.
            if (!again.isEmpty()) {
                showTips(rationaleTips, new Runnable() {
                    @Override
                    public void run() {
                        ask(again);
                    }
                });
                return;
            }
            showTips(missingTips, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * One result per request, in request order.
         */
        private void finish() {
            // Results cover all valid requests, including those granted before the run, each read
            // from the current state.
            List<PermissionResult> results = new ArrayList<>();
            for (PermissionRequest request : requests) {
                results.add(new PermissionResult(request.getPermission(), isGranted(context, request.getPermission())));
            }
            LogUtils.d(TAG, "results: %s", results);
            if (callback != null) {
                callback.onFinished(results);
            }
        }

        private List<PermissionRequest> notGranted() {
            List<PermissionRequest> list = new ArrayList<>();
            for (PermissionRequest request : requests) {
                if (!isGranted(context, request.getPermission())) {
                    list.add(request);
                }
            }
            return list;
        }

        private boolean isActive() {
            // Only a live Activity can show the dialogs and host the fragment; any other Context
            // takes the answer-at-once path.
            return context instanceof Activity && !((Activity) context).isFinishing()
                    && !((Activity) context).isDestroyed();
        }

        private static void addTip(Set<String> tips, String tip) {
            if (!StringUtils.isEmpty(tip)) {
                tips.add(tip);
            }
        }

        /**
         * Shows the tips in one dialog and runs next when it is closed; without tips (or without
         * an activity to show them on) next runs at once.
         */
        private void showTips(Set<String> tips, final Runnable next) {
            // Running next directly keeps the chain moving without a dialog, so an activity that
            // goes away mid-run still leads through ask's own check to finish.
            if (tips.isEmpty() || !isActive()) {
                next.run();
                return;
            }
            StringBuilder message = new StringBuilder();
            for (String tip : tips) {
                if (message.length() > 0) {
                    message.append("\n");
                }
                message.append(tip);
            }
            // The dialog is not cancelable, so back presses and outside taps cannot close it
            // without running next.
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            next.run();
                        }
                    })
                    .show();
        }
    }

    /**
     * Asks Android once when it is added and removes itself when the answer is in. Recreated
     * without a request (after a configuration change), it only removes itself.
     */
    @SuppressWarnings("deprecation")
    public static class PermissionFragment extends Fragment {

        /**
         * Permission names to ask for; null when Android recreated the fragment itself.
         */
        private String[] permissions;

        /**
         * The run to resume; it is cleared once answered, so a repeated result is ignored.
         */
        private Session session;

        /**
         * Android rebuilds fragments through this public no-argument constructor. That is why the
         * request arrives through setRequest and is lost on recreation.
         */
        public PermissionFragment() {
        }

        void setRequest(String[] permissions, Session session) {
            this.permissions = permissions;
            this.session = session;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                removeSelf();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || session == null) {
                return;
            }
            // The session is taken and cleared first, and the fragment is removed before
            // onAnswered, which may add a new fragment under the same tag for the next ask.
            Session answered = session;
            session = null;
            removeSelf();
            answered.onAnswered();
        }

        private void removeSelf() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
