/*
 * Runs a network diagnosis inside a dialog and shows each result as it arrives. onCreate binds the
 * views, writes an encoded server tip and starts runChecks. runChecks chains four checks
 * (connectivity, network type, public IP, ping latency), and each one starts only after the
 * previous one calls back. Each check shows its progress bar, works on a new thread, stores its
 * result in a field, then posts back to the UI thread to show coloured text and continue. The last
 * step combines the fields into an overall verdict.
 */
package com.lorneren.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.hutool.core.util.RuntimeUtil;

import com.lorneren.common.DataManager;
import com.lorneren.bean.DomainInfo;
import com.lorneren.bean.ServerData;
import com.lorneren.core.DomainManager;
import com.lorneren.core.SdkUtils;
import com.lorneren.net.Downloader;
import com.lorneren.open.SimpleCallback;
import com.lorneren.util.EncodeUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.NumberUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.ThreadUtils;

import java.util.List;

/**
 * 自定义对话框
 */
public class NetworkDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = LogUtils.makeLogTag("NetworkDialog");

    private TextView titleView;
    private TextView resultView;
    private TextView connectionView;
    private ProgressBar connectionProgress;
    private TextView typeView;
    private ProgressBar typeProgress;
    private TextView ipView;
    private ProgressBar ipProgress;
    private TextView tipView;
    private TextView lagView;
    private ProgressBar lagProgress;
    private Button submitButton;

    private OnClickListener clickListener;
    private String host;
    /**
     * Passed to ping as -c; it is 5 unless setPingCount changes it before the checks start.
     */
    private int pingCount = 5;

    /**
     * These result fields are written on the worker threads and read on the UI thread after each
     * check posts back.
     */
    private boolean connected;
    private String networkType;
    private String ipAddress;
    /**
     * -1 marks a failed or missing measurement, and both checkLatency and the final verdict treat
     * any negative value that way.
     */
    private int pingLag = -1;

    public NetworkDialog(Context context) {
        super(context);
    }

    public NetworkDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NetworkDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Does nothing for an invalid activity; otherwise it builds, configures and shows the dialog
     * on the UI thread. Host and ping count are set before show() because the first show() runs
     * onCreate, which starts the checks at once.
     */
    public static void show2(final Activity activity, final String host, final int pingTimes, final OnClickListener clickListener) {
        if (!SdkUtils.isActivityValid(activity)) {
            return;
        }
        SdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final NetworkDialog dialog = new NetworkDialog(activity, ResourceUtils.getThemeId(activity, "super_dialog_style"));
                dialog.setHost(host);
                dialog.setPingCount(pingTimes);
                dialog.setClickListener(clickListener);

                // Neither the back key nor outside touches can close the dialog; onBackPressed is
                // also overridden to do nothing.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOwnerActivity(activity);
                dialog.show();
            }
        });
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId("super_dialog_network"));
        restoreInstanceState(bundle);
        initViews();
        // initViews must run first, because setupViews starts checks that write into the bound
        // views.
        setupViews();
    }

    private void restoreInstanceState(Bundle bundle) {

    }

    private void initViews() {
        titleView = findViewByName("super_title_tv");
        resultView = findViewByName("super_result_tv");

        connectionView = findViewByName("super_network_connection_tv");
        connectionProgress = findViewByName("super_network_connection_pb");

        typeView = findViewByName("super_network_type_tv");
        typeProgress = findViewByName("super_network_type_pb");

        ipView = findViewByName("super_network_ip_tv");
        ipProgress = findViewByName("super_network_ip_pb");

        tipView = findViewByName("super_tip_tv");

        lagView = findViewByName("super_network_lag_tv");
        lagProgress = findViewByName("super_network_lag_pb");

        submitButton = findViewByName("super_submit_btn");
        submitButton.setOnClickListener(this);
    }

    private void setupViews() {
        tipView.setText(format("super_network_tip", buildTipText()));
        runChecks();
    }

    private String buildTipText() {
        ServerData data = DataManager.getInstance().getGlobalData().getServerData();
        // Without server data the tip falls back to the fixed text V1; otherwise
        // "bizCenter:gameAreaId" is passed through EncodeUtils.encode.
        if (data == null) {
            return "V1";
        }
        String text = data.getBizCenter() + ":" + data.getGameAreaId();
        return EncodeUtils.encode(text);
    }

    private void runChecks() {
        // Until the last check finishes, the result text stays passed to setViewVisible(true) and
        // the button reads cancel.
        setViewVisible(resultView, true);
        submitButton.setText(getString("super_cancel"));

        checkConnection(new SimpleCallback<Void>() {
            @Override
            public void callback(Void aVoid) {
                checkNetworkType(new SimpleCallback<Void>() {
                    @Override
                    public void callback(Void aVoid) {
                        checkIp(new SimpleCallback<Void>() {
                            @Override
                            public void callback(Void aVoid) {
                                checkLatency(new SimpleCallback<Void>() {
                                    @Override
                                    public void callback(Void aVoid) {
                                        // This is reached only after all four checks have posted
                                        // back, so every result field is set by now.
                                        titleView.setText(getString("super_network_check_done"));
                                        submitButton.setText(getString("super_done"));

                                        showView(resultView);
                                        // A disconnected state shows red. Connected with a
                                        // non-empty IP and a lag from 0 to 2000 ms shows ok; any
                                        // other connected case shows maybe-ok in orange. For
                                        // example, connected with an IP but a lag of -1 because
                                        // ping failed gives maybe-ok.
                                        if (connected) {
                                            if (!TextUtils.isEmpty(ipAddress) && pingLag >= 0 && pingLag <= 2000) {
                                                resultView.setText(getString("super_network_result_ok"));
                                                resultView.setTextColor(getContext().getResources().getColor(getColorId("super_color_main")));
                                            } else {
                                                resultView.setText(getString("super_network_result_maybe_ok"));
                                                resultView.setTextColor(getContext().getResources().getColor(getColorId("super_orange")));
                                            }

                                        } else {
                                            resultView.setText(getString("super_network_result_disconnected"));
                                            resultView.setTextColor(getContext().getResources().getColor(getColorId("super_red")));
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 检查连接
     *
     * @param callback 检查完毕回调
     */
    private void checkConnection(final SimpleCallback<Void> callback) {
        // Every check follows this shape: pass the value text to setViewVisible(true), reveal the
        // progress bar, pause or work on a new thread, then post back to the UI thread to reverse
        // the pair and call the next step.
        setViewVisible(connectionView, true);
        showView(connectionProgress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.sleep(2L);
                connected = NetworkUtils.isConnected(SdkUtils.getContext());
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewVisible(connectionProgress, true);

                        showView(connectionView);
                        if (connected) {
                            connectionView.setText(getString("super_ok"));

                            connectionView.setTextColor(getContext().getResources().getColor(getColorId("super_color_main")));
                        } else {
                            connectionView.setText(getString("super_network_disconnected"));
                            connectionView.setTextColor(getContext().getResources().getColor(getColorId("super_red")));
                        }
                        // The next check is called only from inside this UI-thread post, which
                        // keeps the checks strictly in sequence.
                        callback.callback(null);
                    }
                });
            }
        }).start();
    }

    /**
     * 检查网络类型
     *
     * @param callback 检查完毕，回调
     */
    private void checkNetworkType(final SimpleCallback<Void> callback) {
        setViewVisible(typeView, true);
        showView(typeProgress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.sleep(2L);
                networkType = NetworkUtils.getNetworkType(SdkUtils.getContext());
                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewVisible(typeProgress, true);

                        showView(typeView);
                        // The string "invalid" from NetworkUtils.getNetworkType counts as a
                        // failure; any other value is shown in upper case.
                        if (networkType.equals("invalid")) {
                            typeView.setText(getString("super_get_fail"));
                            typeView.setTextColor(getContext().getResources().getColor(getColorId("super_red")));
                        } else {
                            typeView.setText(networkType.toUpperCase());
                            typeView.setTextColor(getContext().getResources().getColor(getColorId("super_color_main")));
                        }
                        callback.callback(null);
                    }
                });
            }
        }).start();
    }

    /**
     * 检查IP
     *
     * @param callback 检查完毕，回调
     */
    private void checkIp(final SimpleCallback<Void> callback) {
        setViewVisible(ipView, true);
        showView(ipProgress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocks the worker thread for the request. The URL list may be null when
                // there is no "get_ip" domain info, and an empty result is shown as a failure.
                ipAddress = Downloader.requestIp(resolveIpList());

                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewVisible(ipProgress, true);
                        showView(ipView);
                        if (TextUtils.isEmpty(ipAddress)) {
                            ipView.setText(getString("super_get_fail"));
                            ipView.setTextColor(getContext().getResources().getColor(getColorId("super_red")));
                        } else {
                            ipView.setText(ipAddress);
                            ipView.setTextColor(getContext().getResources().getColor(getColorId("super_color_main")));
                        }
                        callback.callback(null);
                    }
                });
            }
        }).start();
    }

    /**
     * 获取查询IP的地址列表
     */
    private List<String> resolveIpList() {
        // Looks up the configured IP-query URLs under the "get_ip" key and returns null when
        // DomainManager has none.
        DomainInfo info = DomainManager.getInstance().getDomainInfo("get_ip");
        LogUtils.d(TAG, "domain: " + info);
        if (info == null) {
            return null;
        }
        return info.getUrls();
    }

    /**
     * 检查延时
     *
     * @param callback 检查完毕，回调
     */
    private void checkLatency(final SimpleCallback<Void> callback) {
        setViewVisible(lagView, true);
        showView(lagProgress);
        /* 注：ping的次数由pingCount指定 */
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The blocking ping runs on this worker thread, so the UI thread is not held up.
                pingLag = pingHost();

                SdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewVisible(lagProgress, true);

                        showView(lagView);
                        // Colour bands: a negative value is a timeout in red, below 100 ms uses
                        // the main colour, 100 to 499 ms is yellow, and 500 ms or more is red. For
                        // example, a 250 ms lag shows "250ms" in yellow.
                        if (pingLag < 0) {
                            lagView.setText(getString("super_time_out"));
                            lagView.setTextColor(getContext().getResources().getColor(getColorId("super_red")));
                        } else {
                            lagView.setText(pingLag + "ms");
                            if (pingLag < 100) {
                                lagView.setTextColor(getContext().getResources().getColor(getColorId("super_color_main")));
                            } else if (pingLag >= 100 && pingLag < 500) {
                                lagView.setTextColor(getContext().getResources().getColor(getColorId("super_yellow_eddd97")));
                            } else {
                                lagView.setTextColor(getContext().getResources().getColor(getColorId("super_red")));
                            }
                        }
                        callback.callback(null);
                    }
                });
            }
        }).start();
    }

    /**
     * 用ping命令ping主机
     */
    private int pingHost() {
        // Stays -1 if anything throws, since every exception is swallowed and reported as this
        // value.
        int lag = -1;
        try {
            final int timeout = 10; // 超时10s后返回
            // Runs the system ping with -c pingCount probes and a -w deadline of 10 seconds, and
            // collects its output lines.
            List<String> resultList = RuntimeUtil.execForLines("ping", "-c", String.valueOf(pingCount),
                    "-w", String.valueOf(timeout), host);

            int count = 0;
            float sum = 0;
            /* 把相关信息打印出 */
            for (String line : resultList) {
                LogUtils.d(TAG, line);
                /* 只找类似time=6.683 ms 这样的结果，否则不作为统计 */
                final String PATTERN = "time=";
                // Only lines holding time= count. For "time=6.683 ms", the text after time= is
                // "6.683 ms"; removing "ms" and trimming leaves 6.683. Values that are not
                // positive are skipped.
                if (line.contains(PATTERN)) {
                    String replacedLine = line.split(PATTERN)[1].replace("ms", "").trim();
                    float n = NumberUtils.parseFloat(replacedLine);
                    if (n > 0) {
                        count++;
                        sum += n;
                    }
                }
            }
            if (sum < 0) {
                return lag;
            }

            // The average is sum over count through NumberUtils.divide, with trailing arguments 0
            // and 0, taken as an int. For example, replies of 6.683 and 7.317 ms give 14.0 over 2,
            // so 7.
            lag = NumberUtils.divide(String.valueOf(sum), String.valueOf(count), 0, 0).intValue();
        } catch (Exception e) {
        }
        return lag;
    }

    @Override
    public void onBackPressed() {
        /* 阻止用户返回 */
    }

    public void onClick(View view) {
        // Only the submit button reports, passing this dialog and 0 to the listener. Nothing here
        // dismisses the dialog, so closing it is left to that listener.
        if (view.equals(submitButton)) {
            if (this.clickListener != null) {
                this.clickListener.onClick(this, 0);
            }
        }
    }
}
