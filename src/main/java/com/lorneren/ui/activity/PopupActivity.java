/*
 * Shows a queue of popup images one at a time. The list arrives serialized in the intent, each
 * image is loaded with Picasso, tapping the image opens its link in CommonWebActivity, and the
 * close button moves to the next popup. A checkbox, toggled by its button or the tip text, saves a
 * record for today under the user's open id if the popup is closed while it is checked. When the
 * queue runs out, PopupMsgManager.onFinish is called and the activity finishes. The back key is
 * ignored, so popups can only be left through close.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorneren.common.DataManager;
import com.lorneren.bean.PopupInfo;
import com.lorneren.bean.PopupMsgRecord;
import com.lorneren.core.PopupMsgManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.ui.SuperResourceKeys;
import com.lorneren.ui.view.ImageCheckBox;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.CollectionUtils;
import com.lorneren.util.LogUtils;

import java.io.Serializable;
import java.util.List;

public class PopupActivity extends BaseActivity implements View.OnClickListener, ImageCheckBox.CheckListener {

    private static final String TAG = LogUtils.makeLogTag("PopupActivity");
    private static final String KEY_POP_LIST = "PopList";
    /**
     * Holds only the popups not yet shown. Each one is removed as it is displayed, so saved state
     * carries just the remaining ones.
     */
    private List<PopupInfo> popInfoList;
    /**
     * The popup on screen, or null once the queue is exhausted.
     */
    private PopupInfo currentPopInfo;
    private View container;
    private View closeBtn;
    private View checkboxBtn;
    private ImageView contentIv;
    private ImageCheckBox checkBox;
    private TextView tipTv;

    public static void start(Context context, List<PopupInfo> popInfoList) {
        Intent intent = new Intent(context, PopupActivity.class);
        intent.putExtra(KEY_POP_LIST, (Serializable) popInfoList);
        SdkUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(SuperResourceKeys.LayoutKeys.layoutActivityPopup));
        readArguments(savedInstanceState);
        initViews();
        initPopups();
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            popInfoList = (List<PopupInfo>) savedInstanceState.getSerializable(KEY_POP_LIST);
        } else {
            popInfoList = (List<PopupInfo>) getIntent().getSerializableExtra(KEY_POP_LIST);
        }
        LogUtils.d(TAG, "popInfoList: " + popInfoList);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_POP_LIST, (Serializable) popInfoList);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        container = findView(SuperResourceKeys.ViewIds.container);
        closeBtn = findView(SuperResourceKeys.ViewIds.closeBtn);
        closeBtn.setOnClickListener(this);
        checkboxBtn = findView(SuperResourceKeys.ViewIds.checkboxBtn);
        checkboxBtn.setOnClickListener(this);
        checkBox = findView(SuperResourceKeys.ViewIds.checkbox);
        tipTv = findView(SuperResourceKeys.ViewIds.tipTv);
        tipTv.setOnClickListener(this);
        contentIv = findView(SuperResourceKeys.ViewIds.contentIv);
        contentIv.setOnClickListener(this);
    }

    private void initPopups() {
        // An empty or missing list finishes straight away and still notifies PopupMsgManager.
        if (CollectionUtils.isEmpty(popInfoList)) {
            onFinish();
        } else {
            // Both drawable ids are resolved by name. The box starts unchecked, and this activity
            // receives its changes through onCheckedChanged.
            checkBox.init(getDrawableId(SuperResourceKeys.DrawableKeys.popChecked), getDrawableId(SuperResourceKeys.DrawableKeys.popUncheck), false, this);
            hideView(container);
            showNextPopup();
        }
    }

    /**
     * Example: with [A, B], initPopups shows A and leaves [B]. Close shows B and leaves []. The
     * next close finds the list empty, clears currentPopInfo and finishes.
     */
    private void showNextPopup() {
        if (CollectionUtils.isEmpty(popInfoList)) {
            currentPopInfo = null;
            onFinish();
        } else {
            // Resets the box for each popup, so a tick given to one popup does not carry over to
            // the next.
            checkBox.setChecked(false);
            // remove(0) both takes the next popup and shrinks the queue, so the list must be
            // mutable.
            currentPopInfo = popInfoList.remove(0);
            LogUtils.d(TAG, "currentPopMsg: " + currentPopInfo);
            Picasso.with(this).load(currentPopInfo.getImgUrl()).into(contentIv);
        }
    }

    private void onFinish() {
        PopupMsgManager.getInstance().onFinish();
        finishSafely();
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // Ignores taps that ClickUtils.isFastClick treats as too quick, so one double tap cannot
        // skip two popups.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (view.equals(closeBtn)) {
            onConfirmClicked();
        } else if (view.equals(contentIv)) {
            onContentClicked();
        } else if (view.equals(checkboxBtn) || view.equals(tipTv)) {
            // Tapping either the checkbox button or the tip text flips the box. onCheckedChanged
            // then recolours the tip.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    private void onConfirmClicked() {
        // The record is saved for the popup being closed before showNextPopup replaces
        // currentPopInfo.
        if (currentPopInfo != null) {
            if (checkBox.isChecked()) {
                PopupMsgRecord.saveTodayRecord(DataManager.getInstance().getUserData().getOpenId(), currentPopInfo.getPopId());
            }
            showNextPopup();
        } else {
            // With nothing left to show, closing just finishes and notifies PopupMsgManager.
            onFinish();
        }
    }

    private void onContentClicked() {
        if (currentPopInfo == null) {
            return;
        }

        // Passes a null title, and the popup stays open underneath while the page is shown.
        CommonWebActivity.start(this, null, currentPopInfo.getUrl());
    }


    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Checked shows the tip in yellowEddd97 and unchecked in white. Both colours are resolved
        // by name and then read through getResources().getColor.
        if (isChecked) {
            tipTv.setTextColor(getResources().getColor(getColorId(SuperResourceKeys.ColorKeys.yellowEddd97)));
        } else {
            tipTv.setTextColor(getResources().getColor(getColorId(SuperResourceKeys.ColorKeys.white)));
        }
    }
}
