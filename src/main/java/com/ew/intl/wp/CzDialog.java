/*
 * Shows a full-screen, non-cancelable dialog that loads a signed URL in a web view and tells a
 * WPClient.CzListener how it ended. open() builds the dialog on the UI thread and passes in the
 * URL, callback URL, PayConfig and listener through setters, which must run before onCreate
 * because onCreate reads them. On a fresh create, restoreState appends "&sign=" and the encrypted
 * user, protocol and PayConfig parameters to the URL. On recreation it instead takes the stored,
 * already signed URL from the Bundle. The web view client watches navigation: a URL containing the
 * callback URL sets finished and ends the dialog with listener.onFinished, while the close button
 * ends it with onCancel.
 */
package com.ew.intl.wp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ew.intl.api.EwApi;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.WPClient;
import com.ew.intl.ui.view.BaseDialog;
import com.ew.intl.ui.view.webview.CommonWebChromeClient;
import com.ew.intl.ui.view.webview.CommonWebView;
import com.ew.intl.ui.view.webview.CommonWebViewClient;
import com.ew.intl.ui.view.webview.UrlResolver;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.ClickGuard;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.net.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CzDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag("CzDialog");

    /**
     * Sent as the "protocol" parameter inside the signed data and shown in the sign log lines.
     */
    private static final int PROTOCOL = 500002;

    private static final String KEY_URL = "Url";
    private static final String CALLBACK_URL_KEY = "CallbackUrl";
    private static final String CONFIG_KEY = "Config";

    /**
     * Called once from onFinished(); when null the dialog just closes.
     */
    private WPClient.CzListener listener;

    private String url;
    private String callbackUrl;
    private PayConfig payConfig;

    /**
     * Set only when the web view reaches the callback URL, and it decides between
     * listener.onFinished and listener.onCancel.
     */
    private boolean finished;

    private CommonWebView webView;
    private ImageView closeButton;

    /**
     * Eight random characters when debug logging is on, else empty; it is not put in the Bundle,
     * so after recreation getLogPrefix() gives an empty prefix.
     */
    private String traceId;

    public CzDialog(Context context) {
        super(context);
    }

    public CzDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CzDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    public void setListener(WPClient.CzListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutRes("ew_dialog_cz"));
        // Must run before loadContent, because it settles the final url that loadContent loads.
        restoreState(savedInstanceState);

        initViews();
        loadContent();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
            callbackUrl = savedInstanceState.getString(CALLBACK_URL_KEY);
            payConfig = savedInstanceState.getParcelable(CONFIG_KEY);
        } else {
            traceId = LogUtils.isDebugEnabled() ? StringUtils.randomString(8) : "";
            // Appended only on a fresh create, because a restored url already carries the sign and
            // must not get it twice. The '&' separator expects url to hold a query string already;
            // if signing fails, createParams gives "" and the URL ends in "&sign=".
            url += "&sign=" + createParams();
        }

        LogUtils.d(TAG, getLogPrefix() + "initData: url: " + url + ", callback: " + callbackUrl);
    }

    /**
     * Starts from EwApi's current-user parameters and adds protocol as a string. When a PayConfig
     * is set it also adds server and role ids and names, then signs the map; any exception is
     * logged and yields an empty string.
     */
    private String createParams() {

        Map<String, Object> params = EwApi.buildCurrentUserParams();

        params.put("protocol", String.valueOf(PROTOCOL));
        if (payConfig != null) {
            params.put("serverId", payConfig.getServerId());
            params.put("serverName", payConfig.getServerName());
            params.put("roleId", payConfig.getRoleId());
            params.put("roleName", payConfig.getRoleName());
        }

        try {
            return signParams(params);
        } catch (Exception exp) {
            LogUtils.w(TAG, getLogPrefix() + "createParams: err: " + exp);
            return "";
        }
    }

    private String encodeParams(Map<String, Object> map) throws UnsupportedEncodingException {
        return RequestUtil.buildQueryString(map, true, false);
    }

    /**
     * Turns the map into a query string with RequestUtil and encrypts it with CryptoUtil, passing
     * the content of DataManager's init data as the second argument; both the plain and the
     * encrypted string are logged. It is protected, so a subclass can change how the sign is
     * built.
     */
    protected String signParams(Map<String, Object> params) throws Exception {
        String data = encodeParams(params);
        LogUtils.i(TAG, getLogPrefix() + "500002: Before : %s", data);
        String sign = CryptoUtil.encrypt(data, DataManager.getInstance().getInitData(SdkUtils.getContext()).getContent());
        LogUtils.d(TAG, getLogPrefix() + "500002: After : %s", sign);
        return sign;
    }

    /**
     * With traceId abc12345 this returns "tid[abc12345], ", and with an empty traceId it returns
     * "", so log lines from one dialog share a tag.
     */
    protected String getLogPrefix() {
        if (StringUtils.isEmpty(traceId)) {
            return "";
        }
        return "tid[" + traceId + "], ";
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Stores the signed url, the callback URL and the PayConfig so that a recreated dialog
        // loads the same page; listener, traceId and finished are not stored.
        Bundle bundle = super.onSaveInstanceState();
        bundle.putString(KEY_URL, url);
        bundle.putString(CALLBACK_URL_KEY, callbackUrl);
        bundle.putParcelable(CONFIG_KEY, payConfig);
        return bundle;
    }

    private void initViews() {

        webView = (CommonWebView) findViewByName("ew_web_view");
        closeButton = (ImageView) findViewByName("ew_close_btn");
        closeButton.setOnClickListener(this);
    }

    private void loadContent() {
        setupWebView();
        webView.loadUrl(url);
    }

    private void setupWebView() {

        // The anonymous client sends url resolution to resolveUrl(prefix, key) and overrides
        // navigation handling.
        CommonWebViewClient webViewClient = new CommonWebViewClient(getActivity(), new UrlResolver() {
            @Override
            public String resolve(Activity context, String prefix, String key, int size) {
                return resolveUrl(prefix, key);
            }
        }, null, 0) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, CzDialog.this.getLogPrefix() + "shouldOverrideUrlLoading: " + url);
                // Checked first, so the callback page is never loaded; returning true stops the
                // load after the dialog has been ended.
                if (isCallbackUrl(url)) {
                    finished = true;
                    CzDialog.this.onFinished();
                    return true;
                }
                // A URL not starting with "http" (https passes this test too) goes to
                // AppInfoUtil.launchUri, with a toast if launching fails. It is consumed either
                // way, so the web view never tries to load it.
                if (!url.startsWith("http")) {
                    if (!AppInfoUtil.launchUri(CzDialog.this.getActivity(), url)) {
                        ToastUtils.show(CzDialog.this.getActivity(), "launch failed.");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        CommonWebChromeClient webChromeClient = new CommonWebChromeClient(getActivity());

        webView.setClients(webViewClient, webChromeClient);
    }

    /**
     * A plain substring test, so the callback URL counts wherever it appears, including inside
     * another URL's query string.
     */
    private boolean isCallbackUrl(String url) {
        return url.contains(callbackUrl);
    }

    private String resolveUrl(String url, String assetPath) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard reports a fast click, so a rapid second tap on close does
        // nothing.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.equals(closeButton)) {
            onFinished();

        }
    }

    @Override
    public void show() {

        super.show();

        Window win = getWindow();

        // Done after super.show(): the window is sized to the display's full pixel width and
        // height, e.g. 1080 by 2340 on such a screen, so the dialog fills it.
        WindowManager.LayoutParams lpm = win.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lpm.width = dm.widthPixels;
        lpm.height = dm.heightPixels;

        win.setAttributes(lpm);
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history; with no history left it does nothing and super is not
        // called, so the dialog stays open.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
    }

    /**
     * Shared end path for the callback URL and the close button: finished tells the listener which
     * of the two happened, and close() follows in both cases.
     */
    private void onFinished() {
        if (listener != null) {
            if (finished) {
                listener.onFinished();
            } else {
                listener.onCancel();
            }
        }
        close();
    }

    public static void open(final Activity activity, final String url, final String callbackUrl
            , final PayConfig payConfig, final WPClient.CzListener listener) {
        // Runs on the UI thread. Cancel and outside-touch cancel are turned off, which, together
        // with onBackPressed, leaves the callback URL and the close button as the ways out.
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CzDialog dlg = new CzDialog(activity,
                        ResourceUtil.getStyleId(SdkUtils.getContext(), "ew_style_dialog"));

                dlg.setUrl(url);
                dlg.setCallbackUrl(callbackUrl);
                dlg.setPayConfig(payConfig);
                dlg.setListener(listener);

                dlg.setOwnerActivity(activity);
                dlg.setCancelable(false);
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
            }
        });
    }
}
