/*
 * Shows a full-screen dialog with a title, an optional tip title and tip, and up to two image
 * buttons whose pictures Picasso loads from URLs. open() copies the texts and image URLs from a
 * WPData, plus the listener, into the dialog on the UI thread. onCreate then restores any saved
 * values, looks up the views by name and fills them in updateViews. Each of the three buttons
 * reports to the WPClient.WPListener, if one is set, and closes the dialog, while back presses,
 * outside touches and cancel are ignored.
 */
package com.ew.intl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.open.WPClient;
import com.ew.intl.open.WPData;
import com.ew.intl.ui.view.BaseDialog;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.squareup.picasso.Picasso;

public class WPDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; each field must use the same key
     * in both.
     */
    private static final String TIP_TITLE_KEY = "TipTitle";
    private static final String TIP_KEY = "Tip";
    private static final String FIRST_IMG_KEY = "FirstImg";
    private static final String SECOND_IMG_KEY = "SecondImg";
    private static final String KEY_TITLE = "Title";

    private TextView titleView;
    private TextView tipTitleView;
    private TextView tipView;
    private ImageView firstButton;
    private ImageView secondButton;
    private ImageView closeButton;

    private String title;
    private String tipTitle;
    private String tip;
    private String firstImgUrl;
    private String secondImgUrl;

    /**
     * May be null, in which case onClick still closes the dialog without notifying anyone.
     */
    private WPClient.WPListener listener;

    public WPDialog(Context context) {
        super(context);
    }

    public WPDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WPDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setFirstImgUrl(String url) {
        this.firstImgUrl = url;
    }

    public void setSecondImgUrl(String secondImgUrl) {
        this.secondImgUrl = secondImgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setListener(WPClient.WPListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes("ew_dialog_wp"));
        // Restoring before updateViews makes a recreated dialog show the saved texts and images
        // instead of null fields.
        restoreState(savedInstanceState);
        initViews();
        updateViews();
    }

    /**
     * Fields are overwritten only when a Bundle exists, so on a fresh create the setter values
     * stay. The listener is not stored, so after recreation it is null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            firstImgUrl = savedInstanceState.getString(FIRST_IMG_KEY);
            secondImgUrl = savedInstanceState.getString(SECOND_IMG_KEY);
            title = savedInstanceState.getString(KEY_TITLE);
            tipTitle = savedInstanceState.getString(TIP_TITLE_KEY);
            tip = savedInstanceState.getString(TIP_KEY);
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Saves all five strings, which restoreState reads back under the same keys.
        Bundle bundle = super.onSaveInstanceState();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(TIP_TITLE_KEY, tipTitle);
        bundle.putString(TIP_KEY, tip);
        bundle.putString(FIRST_IMG_KEY, firstImgUrl);
        bundle.putString(SECOND_IMG_KEY, secondImgUrl);

        return bundle;
    }

    private void initViews() {

        titleView = (TextView) findViewByName("ew_title_bar_center_tv");
        tipTitleView = (TextView) findViewByName("ew_tip_title_tv");
        tipView = (TextView) findViewByName("ew_tip_tv");
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());  // 设置滚动
        firstButton = (ImageView) findViewByName("ew_first_btn");
        firstButton.setOnClickListener(this);
        secondButton = (ImageView) findViewByName("ew_second_btn");
        secondButton.setOnClickListener(this);
        closeButton = (ImageView) findViewByName("ew_close_btn");
        closeButton.setOnClickListener(this);
    }

    /**
     * Each optional part follows one rule: an empty value calls setViewEnabled(view, true), and a
     * non-empty one sets the content and calls resetView. The tip texts are checked with
     * StringUtils.isEmpty, while the image URLs use TextUtils.isEmpty, which treats both null and
     * "" as empty.
     */
    private void updateViews() {

        titleView.setText(title);

        if (StringUtils.isEmpty(tipTitle)) {
            setViewEnabled(tipTitleView, true);
        } else {
            tipTitleView.setText(tipTitle);
            resetView(tipTitleView);
        }

        if (StringUtils.isEmpty(tip)) {
            setViewEnabled(tipView, true);
        } else {
            tipView.setText(tip);
            resetView(tipView);
        }

        boolean hasFirstImgUrl = !TextUtils.isEmpty(firstImgUrl);
        if (!hasFirstImgUrl) {
            setViewEnabled(firstButton, true);
        } else {
            resetView(firstButton);
            // Picasso loads asynchronously, so the picture can arrive after the dialog is already
            // shown.
            Picasso.with(getContext()).load(firstImgUrl).into(firstButton);
        }

        boolean hasSecondImgUrl = !TextUtils.isEmpty(secondImgUrl);
        if (!hasSecondImgUrl) {
            setViewEnabled(secondButton, true);
        } else {
            resetView(secondButton);
            Picasso.with(getContext()).load(secondImgUrl).into(secondButton);
        }

    }

    @Override
    public void onClick(View v) {
        // Ignored when ClickGuard reports a fast click. In each branch the listener, if set, is
        // called before close(): the first and second buttons call their own methods, and the
        // close button calls onCancel.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.equals(firstButton)) {
            if (listener != null) {
                listener.onFirstBtnClick();
            }
            close();
        } else if (v.equals(secondButton)) {
            if (listener != null) {
                listener.onSecondBtnClick();
            }
            close();
        } else if (v.equals(closeButton)) {
            if (listener != null) {
                listener.onCancel();
            }
            close();
        }
    }

    /**
     * Combined with setCancelable(false) in open, this leaves the three buttons as the user's way
     * out.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }

    @Override
    public void show() {

        super.show();

        // The window is sized to the display's full pixel width and height after super.show(), the
        // same as CzDialog.
        Window win = getWindow();

        WindowManager.LayoutParams lpm = win.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lpm.width = dm.widthPixels;
        lpm.height = dm.heightPixels;

        win.setAttributes(lpm);
    }


    /**
     * The Runnable reads data on the UI thread, so data must be non-null when it runs; the dialog
     * style is looked up from the SDK context by name.
     */
    public static void open(final Activity activity, final WPData data, final WPClient.WPListener listener) {
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WPDialog dlg = new WPDialog(activity,
                        ResourceUtil.getStyleId(SdkUtils.getContext(), "ew_style_dialog"));

                dlg.setTitle(data.getTitle());
                dlg.setTipTitle(data.getTipTitle());
                dlg.setTip(data.getTip());
                dlg.setFirstImgUrl(data.getFirstImgUrl());
                dlg.setSecondImgUrl(data.getSecondImgUrl());
                dlg.setListener(listener);

                dlg.setOwnerActivity(activity);
                dlg.setCancelable(false);
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
            }
        });
    }
}
