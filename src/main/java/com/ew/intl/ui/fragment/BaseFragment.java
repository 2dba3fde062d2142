/*
 * Abstract base for the SDK's fragments, hosted by an activity that must implement
 * BackHandledInterface and may implement FragmentController. onCreateView captures the host,
 * replays the saved hidden flag, calls readArguments, inflates the layout named by
 * getLayoutResName and calls initView; onViewCreated follows with initData. While shown, the
 * fragment registers itself with the host as the selected fragment. The remaining helpers resolve
 * resources by name and show views, toasts, dialogs and a loading dialog, or hide the keyboard.
 * They all work through the captured activity, so they are usable only once onCreateView has
 * begun.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtil;
import com.ew.intl.util.ToastUtils;

/**
 * 通用的 {@link Fragment}
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = Logger.makeLogTag("BaseFragment");

    private static final String KEY_HIDDEN_STATE = "hidden_state";

    /**
     * Set from the host in initFragmentState. It is not null after that, because a host without
     * BackHandledInterface throws there.
     */
    protected BackHandledInterface backHandler;
    /**
     * Stays null when the host does not implement FragmentController, so every navigation helper
     * below needs a host that does.
     */
    protected FragmentController fragmentController;

    protected int containerId;

    protected int transitionId;
    /**
     * Captured in initFragmentState rather than in onAttach, so the helpers that use it work only
     * from onCreateView onward.
     */
    protected Activity activity;
    protected Handler mainHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initFragmentState must run first, because readArguments, initView and every helper
        // depend on the activity and handler it sets.
        initFragmentState(savedInstanceState);

        readArguments(savedInstanceState);

        // Inflating with a null parent means layout parameters on the layout's root are not
        // resolved against the container. The framework attaches the returned view.
        View view = inflater.inflate(getLayoutId(getLayoutResName()), null, false);
        initView(view, savedInstanceState);

        return view;
    }

    protected void initFragmentState(Bundle savedInstanceState) {
        activity = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());

        if (activity instanceof BackHandledInterface) {
            backHandler = (BackHandledInterface) activity;
        } else {
            // A host without BackHandledInterface fails fast here with a ClassCastException,
            // before any view is created.
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }

        if (activity instanceof FragmentController) {
            fragmentController = (FragmentController) activity;
        }

        // After recreation, the saved flag is replayed in a separate transaction that hides or
        // shows this fragment. A missing key reads as false, which shows it.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(KEY_HIDDEN_STATE);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time this fragment becomes visible, and on every onStart while it is shown, it
        // registers itself with the host as the selected fragment. The host therefore tracks
        // whichever fragment was shown last.
        if (!hidden) {
            backHandler.setSelectedFragment(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in initFragmentState.
        outState.putBoolean(KEY_HIDDEN_STATE, isHidden());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onHiddenChanged does not fire when the host merely restarts, so a fragment that is
        // already shown re-registers here.
        if (!isHidden()) {
            backHandler.setSelectedFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * showExitAlert calls this from its OK button. Subclasses can override it to leave some other
     * way than finishing the host.
     */
    protected void exit() {
        finishActivity();
    }

    protected abstract void readArguments(Bundle savedInstanceState);

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    public abstract String getTitle();

    /**
     * Defaults to true; subclasses override it to report that they cannot go back.
     */
    public boolean canGoBack() {
        return true;
    }

    public abstract void refreshData();

    protected abstract String getLayoutResName();

    /**
     * Looks the tag up through the controller and opens the result with neither replace nor back
     * stack. A null lookup result is passed on unchanged.
     */
    protected void showFragmentByTag(String tag) {
        BaseFragment fragment = fragmentController.findFragmentByTag(tag);

        openFragment(fragment);
    }

    /**
     * Like showFragmentByTag, but the caller chooses replace. It never adds to the back stack.
     */
    protected void switchFragmentByTag(String tag, boolean replace) {
        BaseFragment fragment = fragmentController.findFragmentByTag(tag);

        openFragmentWithFlag(fragment, replace);
    }

    protected void openFragment(BaseFragment fragment) {
        openFragmentWithFlags(fragment, false, false);
    }

    protected void openFragmentWithFlag(BaseFragment fragment, boolean replace) {
        openFragmentWithFlags(fragment, replace, false);
    }

    /**
     * All navigation helpers end here, leaving the transaction details to the host's
     * FragmentController.
     */
    protected void openFragmentWithFlags(BaseFragment fragment, boolean replace, boolean addToBackStack) {
        fragmentController.showFragment(fragment, replace, addToBackStack);
    }

    protected BaseFragment findFragmentByTag(String tag) {
        return fragmentController.findFragmentByTag(tag);
    }

    protected void showToast(String msg) {
        ToastUtils.showShortToast(activity, msg);
    }

    protected void showTimedToast(String msg, boolean isLengthShort) {
        ToastUtils.showToast(activity, msg, isLengthShort);
    }

    /**
     * Resolves the name against the host activity rather than this fragment's own view.
     * findChildView searches a given parent instead, which suits a view just inflated in initView.
     */
    protected <T extends View> T findViewByName(String name) {
        return ResourceUtil.findView(activity, name);
    }

    protected <T extends View> T findChildView(View parent, String name) {
        return ResourceUtil.findChildViewByName(parent, name);
    }

    /**
     * Calls ResourceUtil.inflateView with the name and container rather than looking among
     * existing views.
     */
    protected <T extends View> T findViewInGroup(String name, ViewGroup container) {
        return ResourceUtil.inflateView(activity, name, container);
    }

    protected int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(activity, name);
    }

    protected Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(activity, name);
    }

    protected int getImageId(String name) {
        return ResourceUtil.getImageId(activity, name);
    }

    protected String getString(String name) {
        return ResourceUtil.getString(activity, name);
    }

    protected String getString(String name, Object... objects) {
        return ResourceUtil.getStringWithArgs(activity, name, objects);
    }

    protected int getStyleId(String name) {
        return ResourceUtil.getStyleId(activity, name);
    }

    protected int getAnimId(String name) {
        return ResourceUtil.getAnimId(activity, name);
    }

    protected int getRawId(String name) {
        return ResourceUtil.getRawId(activity, name);
    }

    protected int getMenuId(String name) {
        return ResourceUtil.getMenuId(activity, name);
    }

    protected int getAttrId(String name) {
        return ResourceUtil.getAttrId(activity, name);
    }

    protected void showView(View v) {
        if (v == null) {
            return;
        }

        v.setVisibility(View.VISIBLE);
    }

    /**
     * true gives GONE, which frees the view's layout space; false gives INVISIBLE, which keeps the
     * space. Neither value makes the view visible; showView does that. A null view is ignored.
     */
    protected void setViewHidden(View v, boolean isHidden) {
        if (v == null) {
            return;
        }

        int flag = View.INVISIBLE;
        if (isHidden) {
            flag = View.GONE;
        }

        v.setVisibility(flag);
    }

    /**
     * A null field reads as an empty string rather than throwing.
     */
    protected String getEditText(EditText editText) {
        if (editText == null) {
            return "";
        }

        return editText.getText().toString();
    }

    protected boolean isPortrait() {
        return ScreenUtil.isPortrait(activity);
    }

    protected void finishActivity() {
        // Skips a host that is already finishing. Posting finish to the UI thread lets this be
        // called from a background callback; on the UI thread, runOnUiThread runs it at once.
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    protected void showAlert(String msg) {
        String okString = getString("ew_sure");

        // A dialog with no title whose single OK button only dismisses.
        showDialog(null, msg, okString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showExitAlert(String msg) {
        String okString = getString("ew_sure");

        showDialog(null, msg, okString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();
            }
        });
    }

    protected void showConfirmDialog(CharSequence message, DialogInterface.OnClickListener listener) {
        final String okString = getString("ew_sure");

        showDialog(null, message, okString, listener);
    }

    protected void showNamedDialog(CharSequence message, String okText, DialogInterface.OnClickListener listener) {
        showDialog(null, message, okText, listener);
    }

    protected void showDialog(String title, CharSequence message, String okText
            , DialogInterface.OnClickListener listener) {
        SDKDialog.showTitledOkDialog(activity, title, message, okText, listener);
    }

    /**
     * Cancel is button one and OK is button two. The cancel listener is also passed as the third
     * listener, so that path behaves like pressing cancel.
     */
    protected void showTwoButtonDialog(CharSequence message
            , DialogInterface.OnClickListener cancelListener
            , DialogInterface.OnClickListener okListener) {
        final String cancelString = getString("ew_cancel");
        final String okString = getString("ew_sure");

        showThreeButtonDialog(message, cancelString, cancelListener, okString, okListener, cancelListener);
    }

    protected void showThreeButtonDialog(CharSequence content, String buttonOne
            , DialogInterface.OnClickListener listener1, String buttonTwo
            , DialogInterface.OnClickListener listener2, DialogInterface.OnClickListener listener3) {
        showFullDialog(null, content, buttonOne, listener1, buttonTwo, listener2, listener3);
    }

    protected void showFullDialog(String title, CharSequence message, String buttonOne
            , DialogInterface.OnClickListener listener1, String buttonTwo
            , DialogInterface.OnClickListener listener2, DialogInterface.OnClickListener listener3) {
        SDKDialog.showLabeledThreeButtonDialog(activity, title, message, buttonOne, listener1
                , buttonTwo, listener2, listener3);
    }

    protected void showLoading() {
        showLoadingDialog(null);
    }

    /**
     * Created lazily and dropped after a hide, so the tip applies only when a new dialog is built.
     * For example, showLoadingDialog("B") while an undismissed dialog built with "A" still exists
     * keeps "A".
     */
    private LoadingDialog loadingDialog;

    protected void showLoadingDialog(String tip) {
        // Both show and hide do nothing when SdkUtils.isActivityValid rejects the host.
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingBuilder(activity).setTip(tip).create();
        }

        // A second call while the dialog is up is ignored rather than stacking dialogs.
        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.show();
    }

    protected void hideLoading() {
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }

        // The dialog is set to null only when it was showing, so the next showLoadingDialog builds
        // a fresh one with its own tip.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void hideKeyboard() {
        // Does nothing without a focused view, because the input method needs that view's window
        // token. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        if (activity.getCurrentFocus() != null) {
            /*隐藏软键盘*/
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
