/*
 * Serves as the base for the SDK's activities. It swaps in the base context returned by
 * SuperSdkCore, calls DataManager.restoreCache on every create, and keeps the window in immersive
 * full screen. It also gives subclasses shortcuts for resources looked up by name, dialogs, toasts
 * and a loading dialog. Resource lookups go to ResourceUtils with this activity as the context,
 * and dialogs go to SDKDialog, so subclasses only pass SuperResourceKeys names and listeners.
 * System UI is hidden again on each resume and each time the window regains focus, which hides any
 * bars that appeared while focus was elsewhere.
 */
package com.lorneren.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorneren.common.DataManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.core.SuperSdkCore;
import com.lorneren.ui.SuperResourceKeys;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.ScreenUtils;
import com.lorneren.util.ToastUtils;

public abstract class BaseActivity extends Activity {

    /**
     * Created on the first showLoadingWithMessage call and set back to null only by hideLoading.
     * While it exists, later calls reuse it, so their message is ignored.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate. The context returned by SuperSdkCore replaces newBase for the
        // whole activity, so every name-based resource lookup in this class resolves against it.
        Context context = SuperSdkCore.getInstance().attachBaseContextInternal(newBase, false);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including re-creation from saved state, and before any setup a
        // subclass does after calling super.onCreate.
        registerManager();
    }

    private void registerManager() {
        DataManager.getInstance().restoreCache(this);
    }

    /**
     * requestWindowFeature must be called before setContentView, or Android throws. A subclass
     * therefore has to call this early in onCreate.
     */
    protected void setFullscreenWindow() {
        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive flags are reapplied here because leaving the activity can bring the system
        // bars back.
        hideSystemUi();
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

    protected void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    protected void showToastWithFlag(String msg, boolean isLong) {
        ToastUtils.showToastWithFlag(this, msg, isLong);
    }

    /**
     * T is taken from the assignment target, so a view of another class fails with a
     * ClassCastException at the caller.
     */
    protected <T extends View> T findView(String idName) {
        return ResourceUtils.findView(this, idName);
    }

    protected <T extends View> T findChildView(View parentView, String idName) {
        return ResourceUtils.findChildView(parentView, idName);
    }

    protected View inflateView(String layoutName, ViewGroup parentView) {
        return ResourceUtils.inflateView(this, layoutName, parentView);
    }

    protected int getLayoutId(String layoutName) {
        return ResourceUtils.getLayoutId(this, layoutName);
    }

    /**
     * Overloads Context.getDrawable(int) with a String name. Calls that pass an int still reach
     * the platform method.
     */
    protected Drawable getDrawable(String drawableName) {
        return ResourceUtils.getDrawable(this, drawableName);
    }

    protected int getDrawableId(String drawableName) {
        return ResourceUtils.getDrawableId(this, drawableName);
    }

    /**
     * Overloads the platform getString(int) by name. Dialogs below use it to fill button labels
     * from StringKeys.
     */
    protected String getString(String stringName) {
        return ResourceUtils.getString(this, stringName);
    }

    protected String getFormattedString(String stringName, Object... formatArgs) {
        return ResourceUtils.getFormattedString(this, stringName, formatArgs);
    }

    protected int getMipmapId(String mipmapName) {
        return ResourceUtils.getMipmapId(this, mipmapName);
    }


    protected int getStyleId(String styleName) {
        return ResourceUtils.getStyleId(this, styleName);
    }

    protected int getColorId(String colorName) {
        return ResourceUtils.getColorId(this, colorName);
    }

    protected int getIntegerId(String intName) {
        return ResourceUtils.getIntegerId(this, intName);
    }

    protected int getDimenId(String dimenName) {
        return ResourceUtils.getDimenId(this, dimenName);
    }

    /**
     * Looks the name up with resource type "id", so names from SuperResourceKeys.ViewIds fit here.
     */
    protected int getIdRes(String viewIdName) {
        return ResourceUtils.getIdentifier(this, viewIdName, "id");
    }

    protected void hideView(View view) {
        ResourceUtils.hideView(view);
    }

    protected void setViewVisible(View view, boolean isVisible) {
        ResourceUtils.setViewVisible(view, isVisible);
    }

    /**
     * A null field yields "" instead of throwing, so callers can compare the result without a null
     * check.
     */
    protected String getTextOf(EditText editText) {
        if (editText == null) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(this);
    }

    /**
     * Returns early once the activity is already finishing, so repeated calls do nothing. On the
     * UI thread runOnUiThread runs finish at once; from another thread it posts it.
     */
    protected void finishSafely() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Each one-button dialog below funnels into showNamedDialog with no title. All except
     * showDialogWithButton and showDismissDialog label the button with the sure string.
     */
    protected void showSureDialog(String message, DialogInterface.OnClickListener rightListener) {
        showNamedDialog(null, message, getString(SuperResourceKeys.StringKeys.sure), rightListener);
    }

    protected void showDialogWithButton(String message, String positively, DialogInterface.OnClickListener rightListener) {
        showNamedDialog(null, message, positively, rightListener);
    }

    protected void showInfoDialog(String message) {
        showNamedDialog(null, message, getString(SuperResourceKeys.StringKeys.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showInfoDialogThenFinish(String message) {
        showNamedDialog(null, message, getString(SuperResourceKeys.StringKeys.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishSafely();
            }
        });
    }

    protected void showDismissDialog(String message, String positively) {
        showNamedDialog(null, message, positively, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showNamedDialog(String title, String message, String positively, DialogInterface.OnClickListener rightListener) {
        SDKDialog.showDialog(this, title, message, positively, rightListener);
    }

    /**
     * The left button is labelled cancel and the right one sure. The middle button gets only a
     * listener, with no label passed from here.
     */
    protected void showThreeButtonDialog(String message, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener middleListener) {
        showCustomButtonDialog(message, getString(SuperResourceKeys.StringKeys.cancel), leftListener, getString(SuperResourceKeys.StringKeys.sure), rightListener, middleListener);
    }

    protected void showCancelDialog(String message, String positively, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener middleListener) {
        showCustomButtonDialog(message, getString(SuperResourceKeys.StringKeys.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(SuperResourceKeys.StringKeys.sure), rightListener, middleListener);
    }

    /**
     * Passes a null title to showFullDialog, which hands every argument unchanged to
     * SDKDialog.showMultiButtonDialog.
     */
    protected void showCustomButtonDialog(String message, String leftNegatively, DialogInterface.OnClickListener leftListener, String rightPositively, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener middleListener) {
        showFullDialog(null, message, leftNegatively, leftListener, rightPositively, rightListener, middleListener);
    }

    protected void showFullDialog(String title, String message, String leftNegatively, DialogInterface.OnClickListener leftListener, String rightPositively, DialogInterface.OnClickListener rightListener, DialogInterface.OnClickListener middleListener) {
        SDKDialog.showMultiButtonDialog(this, title, message, leftNegatively, leftListener, rightPositively, rightListener, middleListener);
    }

    protected void showLoading() {
        showLoadingWithMessage(null);
    }

    protected void showLoadingWithMessage(String message) {
        // Skips showing when SdkUtils.isActivityValid rejects this activity, for example when a
        // call arrives after the activity has gone away.
        if (!SdkUtils.isActivityValid(this)) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setMessage(message).build();
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (!SdkUtils.isActivityValid(this)) {
            return;
        }

        // Only a dialog that is showing gets dismissed and released. One that exists but is not
        // showing stays, and the next show reuses it with its old message.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    protected void hideKeyboard() {
        // Does nothing when no view has focus. Otherwise it hides the keyboard using the focused
        // view's window token.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();
        }
    }

    protected void hideSystemUi() {
        // From KitKat (API 19) on, the immersive flags keep the bars hidden until the user swipes
        // them in. Older versions get LOW_PROFILE, because the immersive flags exist only from API
        // 19. The LAYOUT_ flags size content as if the bars were hidden, so the layout does not
        // shift when they appear.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION :
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


    /**
     * Gives anonymous listeners in subclasses a way to reach the activity, since inside them
     * "this" is the listener.
     */
    protected Activity getActivity() {
        return this;
    }

}
