/*
 * Shared base for the SDK's activities. It passes the base context through SdkCore, makes the
 * window full screen before any content is set, and decides once in onCreate whether a notch is
 * present. It also reapplies the immersive system UI flags on every start and resume. Subclasses
 * look up views, strings and other resources by name through ResourceUtil, and use dialog helpers
 * that all end in SDKDialog. A loading dialog is built lazily and dropped on hide, and an opt-in
 * touch hook hides the keyboard when a tap lands outside the focused EditText.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.context.SdkCore;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.ExError;
import com.ew.intl.ui.view.DialogButton;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NotchUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtil;
import com.ew.intl.util.ToastUtils;

/**
 * Activity基类 处理全屏等
 *
 */

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = LogUtils.makeLogTag("BaseActivity");

    /**
     * Set in initInternal only when the device has a notch and isNotchScreenSupported returns
     * true; read by getSystemUiFlags and adjustForNotch.
     */
    protected boolean notchScreen;

    /**
     * Built on the first showLoadingDialog call and set back to null by hideLoading.
     */
    private LoadingDialog loadingDialog;

    /**
     * Last focused EditText seen by isShouldHideInput; its focus is cleared when a tap outside it
     * hides the keyboard.
     */
    private EditText editText;

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by SdkCore replaces newBase before the framework attaches it, so
        // the activity is built on that context.
        newBase = SdkCore.getInstance().onAttachBaseContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 剃掉标题栏, 需要在 setContentView 之前
        setupFullScreen();
        // notchScreen is fixed here, once per creation, before any subclass code that follows
        // super.onCreate.
        initInternal();
    }

    private void initInternal() {
        DataManager.getInstance().restoreCache(this);
        notchScreen = NotchUtils.hasNotch(this) && isNotchScreenSupported();
        LogUtils.d(TAG, "initInternal: isNotchScreen = " + notchScreen);
    }

    protected void setupFullScreen() {
        // requestWindowFeature works only before content is set, so this runs from onCreate ahead
        // of any subclass setContentView. If isFullScreen returns false, the title bar and the
        // normal window stay.
        if (!isFullScreen()) return;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void adjustForNotch() {
        // The fullscreen window flag is removed only when a notch was detected.
        if (notchScreen) {
            clearFullScreenFlag();
        }
    }

    protected void clearFullScreenFlag() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clears just the FLAG_FULLSCREEN bit and keeps the other window flags. For example, flags
        // 0x480 with 0x400 cleared become 0x80.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // System UI visibility is set again on each start and resume, so the immersive state
        // returns when the user comes back to the activity.
        applySystemUiFlags();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySystemUiFlags();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // -----------------------------------工具方法--------------------------------------------

    protected void showShortToast(String message) {
        ToastUtils.showShort(this, message);
    }

    protected void showToast(String message, boolean isWarningStyle) {
        ToastUtils.show(this, message, isWarningStyle);
    }

    protected <T extends View> T findViewByName(String resourceName) {
        return ResourceUtil.findViewByName(this, resourceName);
    }

    protected <T extends View> T findChildViewByName(View view, String resourceName) {
        return ResourceUtil.findViewInView(view, resourceName);
    }

    protected View inflateView(String resourceName, ViewGroup root) {
        return ResourceUtil.inflate(this, resourceName, root);
    }

    protected int getLayoutId(String resourceName) {
        return ResourceUtil.getLayoutId(this, resourceName);
    }

    protected Drawable getDrawable(String resourceName) {
        return ResourceUtil.getDrawable(this, resourceName);
    }

    protected int getColorId(String resourceName) {
        return ResourceUtil.getColorId(this, resourceName);
    }

    protected String getString(String key) {
        return ResourceUtil.getString(this, key);
    }

    protected String getString(String key, Object... args) {
        return ResourceUtil.getFormattedString(this, key, args);
    }

    protected int getStyleId(String styleName) {
        return ResourceUtil.getStyleId(this, styleName);
    }

    protected int getAnimId(String animName) {
        return ResourceUtil.getAnimId(this, animName);
    }

    protected int getDimenId(String resourceName) {
        return ResourceUtil.getDimenId(this, resourceName);
    }

    protected int getDrawableId(String resourceName) {
        return ResourceUtil.getDrawableId(this, resourceName);
    }

    protected int getMipmapId(String resourceName) {
        return ResourceUtil.getMipmapId(this, resourceName);
    }

    protected int getViewId(String resourceName) {
        return ResourceUtil.getIdentifier(this, resourceName, "id");
    }

    /**
     * 获得输入框的输入内容
     *
     * @param editText 输入框
     * @return 输入框中的输入内容, 输入框为空时返回空字符串
     */
    protected String getEditTextString(EditText editText) {
        // A null field gives an empty string instead of throwing.
        if (editText == null) return "";
        return editText.getText().toString();
    }

    protected void hideView(View view) {
        ResourceUtil.hideView(view);
    }

    protected void setViewVisible(View view, boolean visible) {
        ResourceUtil.setVisible(view, visible);
    }

    protected boolean isPortrait() {
        return ScreenUtil.isPortrait(this);
    }

    protected void finishActivity() {
        // An activity already finishing is skipped. finish is posted through
        // SdkUtils.runOnUiThread, so callbacks on other threads can call this method.
        if (isFinishing()) return;
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    protected void showSureDialog(String message, DialogInterface.OnClickListener listener) {
        showDialogWithButton(null, message, getString("ew_sure"), listener);
    }

    protected void showDialog(String message, String btnName, DialogInterface.OnClickListener listener) {
        showDialogWithButton(null, message, btnName, listener);
    }

    protected void showSureMessage(String message) {
        showDialogWithButton(null, message, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showSureMessageAndFinish(String message) {
        showDialogWithButton(null, message, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }
        });
    }

    protected void showMessage(String message, String btnName) {
        showDialogWithButton(null, message, btnName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showMessageWithTitle(String title, String message) {
        showDialogWithButton(title, message, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showDialogWithButton(String title, String message, String btnName, DialogInterface.OnClickListener listener) {
        SDKDialog.showTitledOkDialog(this, title, message, btnName, listener);
    }

    protected void showTwoButtonDialog(String message, DialogInterface.OnClickListener listenerOfCancel, DialogInterface.OnClickListener listenerOfSure) {
        // The cancel listener serves both the top button and the dialog's cancel action.
        showThreeButtonDialog(message, getString("ew_cancel"), listenerOfCancel, getString("ew_sure"), listenerOfSure, listenerOfCancel);
    }

    protected void showCancelableDialog(String message, String btnSureName, DialogInterface.OnClickListener listenerOfSure) {
        showThreeButtonDialog(message, getString("ew_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, btnSureName, listenerOfSure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showThreeButtonDialog(String message, String btnTopName, DialogInterface.OnClickListener listenerOfTop,
                                         String btnBottomName, DialogInterface.OnClickListener listenerOfBottom, DialogInterface.OnClickListener listenerOfCancel) {
        showTripleButtonDialog(null, message, btnTopName, listenerOfTop, btnBottomName, listenerOfBottom, listenerOfCancel);
    }

    protected void showTripleButtonDialog(String title, String message, String btnTopName, DialogInterface.OnClickListener listenerOfTop,
                                          String btnBottomName, DialogInterface.OnClickListener listenerOfBottom, DialogInterface.OnClickListener listenerOfCancel) {
        SDKDialog.showLabeledThreeButtonDialog(this, title, message, btnTopName, listenerOfTop, btnBottomName, listenerOfBottom, listenerOfCancel);
    }

    protected void showCustomDialogWithMessage(String title, String message, DialogButton topButton,
                                               DialogButton centerButton, DialogButton bottomButton, DialogButton cancelButton) {
        SDKDialog.showButtonsDialog(this, title, message, topButton, centerButton, bottomButton, cancelButton);
    }

    protected void showCustomDialog(String message, DialogButton topButton, DialogButton centerButton,
                                    DialogButton bottomButton, DialogButton cancelButton) {
        showCustomDialogWithMessage(null, message, topButton, centerButton, bottomButton, cancelButton);
    }

    protected void showErrorDialog(String message, final ExError exError) {
        showErrorDialogWithListener(message, exError, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showErrorDialogWithListener(String message, ExError exError, DialogInterface.OnClickListener listener) {
        DialogButton cancelButton = DialogButton.cancel(listener);
        showErrorDialogWithButton(message, exError, cancelButton);
    }

    protected void showErrorDialogWithButton(String message, ExError exError, DialogButton cancelButton) {
        DialogButton contactButton = null;
        // A contact-us button is added only for errors that ErrorCodes.isAlertError accepts.
        if (ErrorCodes.isAlertError(exError)) {
            contactButton = DialogButton.contactUs(this);
        }

        // With no contact button the slots are (null, cancel, null), so cancel alone fills the
        // centre. With a contact button they are (cancel, contact, null). cancelButton is also
        // passed as the dialog's cancel action. message becomes the dialog title and exError's
        // message becomes the body.
        DialogButton button2 = contactButton == null ? null : cancelButton;
        DialogButton button3 = contactButton == null ? cancelButton : contactButton;
        DialogButton button4 = null;

        SDKDialog.showButtonsDialog(this, message, exError.getMsg(), button2, button3, button4, cancelButton);
    }

    public void showLoading() {
        showLoadingDialog(null);
    }

    protected void showLoadingDialog(final String tip) {
        // Activities that SdkUtils.isActivityValid rejects are skipped. Otherwise the dialog is
        // built and shown on the UI thread.
        if (!SdkUtils.isActivityValid(this)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // tip applies only when the dialog is first built. A second call before
                // hideLoading reuses the existing dialog with its original tip.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.LoadingBuilder(BaseActivity.this)
                            .setTip(tip)
                            .create();
                }
                loadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        if (!SdkUtils.isActivityValid(this)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the reference makes the next showLoadingDialog build a fresh dialog
                // with its own tip. If no dialog is showing, this does nothing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    protected void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void applySystemUiFlags() {
        int flags = getSystemUiFlags();
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 是否支持刘海屏（挖孔屏）
     */
    protected boolean isNotchScreenSupported() {
        // Default true. Overriding it with false keeps notchScreen false even on notched devices.
        return true;
    }

    /**
     * 是否全屏
     */
    protected boolean isFullScreen() {
        // Default true. Returning false skips setupFullScreen and selects the non-fullscreen flag
        // set.
        return true;
    }

    protected int getSystemUiFlags() {
        int flags;
        // Notched or non-fullscreen windows leave out LAYOUT_FULLSCREEN and FULLSCREEN, so the
        // status bar is not hidden. Both branches hide the navigation bar.
        if (notchScreen || !isFullScreen()) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        // IMMERSIVE_STICKY exists from API 19 (KITKAT). Older versions get LOW_PROFILE instead,
        // which dims the bars rather than hiding them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        return flags;
    }

    /**
     * 点击输入框以外区域是否隐藏输入法
     */
    protected boolean shouldHideInputOnTouch() {
        // Default false, so dispatchTouchEvent never hides the keyboard unless a subclass opts in.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is examined, once per gesture. The keyboard is hidden when the focused
        // view is an EditText and the tap falls outside it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && shouldHideInputOnTouch()) {

            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    hideKeyboard();
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go straight to the window and then to onTouchEvent, the same calls
        // Activity.dispatchTouchEvent makes apart from onUserInteraction.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // This also records the field, so dispatchTouchEvent can clear its focus later.
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Edges are compared strictly, so a tap exactly on an edge counts as outside. For
            // example, with left 100 and width 200, x = 100 or x = 300 returns true, while x = 150
            // with y inside returns false.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // A null or non-EditText focus never hides the keyboard.
        return false;
    }
}
