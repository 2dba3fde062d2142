/*
 * Shows an update prompt as an activity. start() puts the update type and a package name into the
 * intent. onCreate restores the type from a saved bundle or from that intent, binds the message
 * view and two buttons, and then refreshViews fills them. Type 0 closes the screen at once; type 1
 * lets the user only leave the app; any other type lets the user dismiss the prompt. The right
 * button opens the update source from the shared init data, and closing the screen goes through
 * exit(), which calls UpdateManager.onUpdateDone before finishSafely.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorneren.common.DataManager;
import com.lorneren.bean.InnerInitData;
import com.lorneren.core.SdkUtils;
import com.lorneren.core.UpdateManager;
import com.lorneren.util.AppUtils;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.StringUtils;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_PACKAGE_NAME = "PackageName";
    private static final String EXTRA_UPDATE_TYPE = "UpdateType";
    private int updateType;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    public static void start(Context context, int updateType, String packageName) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // An empty package name falls back to the caller's own package, so the extra is never
        // empty.
        intent.putExtra(EXTRA_PACKAGE_NAME, StringUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        intent.putExtra(EXTRA_UPDATE_TYPE, updateType);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId("super_activity_update"));
        // This must run before refreshViews, which branches on updateType; a missing value reads
        // as 0 and closes the screen straight away.
        restoreUpdateType(bundle);
        initViews();
        refreshViews();
    }

    private void restoreUpdateType(Bundle bundle) {
        // After recreation the saved bundle is used instead of the launching intent, and
        // onSaveInstanceState keeps the value there.
        if (bundle != null) {
            this.updateType = bundle.getInt(EXTRA_UPDATE_TYPE, 0);
        } else {
            this.updateType = getIntent().getIntExtra(EXTRA_UPDATE_TYPE, 0);
        }
    }

    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putInt(EXTRA_UPDATE_TYPE, this.updateType);
        super.onSaveInstanceState(bundle);
    }

    private void initViews() {
        this.messageView = (TextView) findView("super_dialog_message");
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.leftButton = (TextView) findView("super_dialog_left_btn");
        this.leftButton.setOnClickListener(this);
        this.rightButton = (TextView) findView("super_dialog_right_btn");
        this.rightButton.setOnClickListener(this);
    }

    private void refreshViews() {
        if (this.updateType == 0) {
            exit();
            return;
        }
        // The update text comes from the shared init data and is rendered as HTML; when it is
        // empty, the layout's own message text stays.
        String text = DataManager.getInstance().getInitData(this).getUpdateContent();
        if (!TextUtils.isEmpty(text)) {
            this.messageView.setText(Html.fromHtml(text));
        }
        // For type 1 the left button is labelled exit and passed to setViewVisible with true, and
        // the method returns before the cancel label below is applied.
        if (this.updateType == 1) {
            this.leftButton.setText(getString("super_exit"));
            setViewVisible(this.leftButton, true);
            return;
        }
        this.leftButton.setText(getString("super_cancel"));
    }

    public void onBackPressed() {
        // Type 1 never finishes this screen on back: only confirming the dialog closes the whole
        // app through AppUtils.exitApp, and the other two listeners just dismiss the dialog.
        if (this.updateType == 1) {
            showFullDialog(getString("super_exit_title"), getString("super_exit_msg"), getString("super_exit"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    AppUtils.exitApp(UpdateActivity.this);
                }
            }, getString("super_cancel"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return;
        }
        exit();
    }

    public void onClick(View view) {
        // Taps that ClickUtils counts as too fast are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.equals(this.rightButton)) {
            openUpdate();
        } else if (view.equals(this.leftButton)) {
            // The left button behaves exactly like the back key, so its effect depends on
            // updateType.
            onBackPressed();
        }
    }

    private void openUpdate() {
        InnerInitData initData = DataManager.getInstance().getInitData(this);
        // A non-empty update URL takes priority and opens in a browser; otherwise Google Play
        // opens for updatePackage, or for this app's package when that is empty.
        if (!TextUtils.isEmpty(initData.getUpdateUrl())) {
            AppUtils.openUrlByBrowser(this, initData.getUpdateUrl());
            return;
        }
        String packageName = initData.getUpdatePackage();
        SdkUtils.gotoGooglePlay(this, TextUtils.isEmpty(packageName) ? getPackageName() : packageName);
    }

    private void exit() {
        UpdateManager.getInstance().onUpdateDone();
        finishSafely();
    }
}
