/*
 * Gathers static helpers shared across the SDK. It keeps the application and base contexts passed
 * in through init and attachBaseContext, and a main-thread Handler that is built on first use.
 * Activity launches and callbacks are routed onto the UI thread through that Handler. Persistent
 * flags are read and written through CacheUtils under fixed string keys, while the app id, app key
 * and feature switches come from ConfigReader using the context stored by init. Store-page and
 * browser launches set the intent flags and fallbacks each case needs.
 */
package com.lorneren.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorneren.bean.ServerData;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AppUtils;
import com.lorneren.util.CacheUtils;
import com.lorneren.util.ConfigReader;
import com.lorneren.util.FileUtils;
import com.lorneren.util.LanguageUtils;
import com.lorneren.util.LogUtils;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;
import com.lorneren.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Currency;

/**
 * SDK内部工具
 */
public class SdkUtils {

    private static final String TAG = LogUtils.makeLogTag("SDKUtils");

    /**
     * Set by init and read by getAppId, getAppKey, isLocationPermissionEnabled and
     * showTestModeWarning, so init must run before those; it is null until then.
     */
    private static Context appContext;
    /**
     * Created on the first call to getMainHandler and bound to the main looper, so anything posted
     * through it runs on the UI thread.
     */
    private static Handler mainHandler;
    /**
     * Set only by attachBaseContext and returned unchanged by getBaseContext; nothing else in this
     * class reads it.
     */
    private static Context baseContext;

    public static void attachBaseContext(Context base) {
        baseContext = base;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static void init(Context ctx) {
        appContext = ctx;
    }

    public static Context getContext() {
        return SdkUtils.appContext;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs the task inline when already on the main thread, so it finishes before this method
     * returns; from any other thread it is queued and runs later. A null task is ignored.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (AppUtils.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Unlike runOnUiThread, this always posts, even from the main thread, so the task runs on the
     * UI thread no earlier than delay milliseconds later.
     */
    public static void runDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delay);
    }

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added in that case as well as when the caller asks for it. Calls made off the
     * main thread are moved onto it.
     */
    public static void startActivity(final Context context, Class<?> cls, boolean newTask) {
        final Intent intent = new Intent(context, cls);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void startActivity(final Context context, Class<?> cls) {
        startActivity(context, cls, false);
    }

    public static void startActivity(final Context context, final Intent intent) {
        startActivity(context, intent, false);
    }

    /**
     * Adds the new-task flag to the caller's own Intent object, so the flag stays on it if the
     * intent is reused.
     */
    public static void startActivity(final Context context, final Intent intent, boolean newTask) {
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Result-based launches are moved onto the main thread the same way, and the result comes back
     * to this activity under requestCode.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (AppUtils.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * Same as the activity variant, but the result is delivered to the framework
     * android.app.Fragment that started it.
     */
    public static void startFragmentForResult(final Fragment fragment, final Intent intent, final int requestCode) {
        if (AppUtils.isMainThread()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    fragment.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * Aims the market details URI at the package set on the intent. If nothing can handle it,
     * startActivity throws and the catch shows a localized toast instead. An empty package name
     * returns without doing anything.
     */
    public static void launchAppDetail(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "super_error_jump_2_google_play_fail"));
        }
    }

    /**
     * On a mobile network the user is asked first: only the confirm listener opens the browser,
     * while the cancel listener and the last listener passed to SDKDialog just dismiss. On other
     * networks the URL opens at once. A null or finishing activity is a no-op.
     */
    public static void openDownloadUrl(final Activity activity, final String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (NetworkUtils.isMobileNetwork(activity)) {
            String message = ResourceUtils.getString(activity, "super_download_by_mobile_network");
            String sureText = ResourceUtils.getString(activity, "super_sure");
            String cancelText = ResourceUtils.getString(activity, "super_cancel");
            SDKDialog.show(activity, message, sureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.openUrlByBrowser(activity, url);
                    dialog.dismiss();
                }
            }, cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            AppUtils.openUrlByBrowser(activity, url);
        }
    }

    /**
     * Checks resolveActivity before each launch instead of catching exceptions. The market URI is
     * tried first, then the same id on the web store URL, and if neither has a handler nothing
     * happens. The new-task flag lets a non-Activity context launch.
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns 2 when the configured orientation contains portrait in any letter case, and 1 when
     * it is empty or anything else. For example, sensorPortrait gives 2 and landscape gives 1.
     */
    public static int getScreenOrientation(Context context) {
        SDKConfigs configs = SDKConfigs.loadInstance(context);
        String orientation = configs.getOrientation();
        if (StringUtils.isEmpty(orientation)) {
            return 1;
        }
        if (orientation.toLowerCase().contains("portrait")) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Reads EW_APP_ID through the context stored by init; a null or empty config value falls back
     * to def.
     */
    public static String getAppId(String def) {
        String appId = ConfigReader.getString(getContext(), "EW_APP_ID");
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return def;
    }

    /**
     * Same lookup for EW_APP_KEY, with def returned when the value is null or empty.
     */
    public static String getAppKey(String def) {
        String appId = ConfigReader.getString(getContext(), "EW_APP_KEY");
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return def;
    }

    /**
     * 读取包ID，读取不到时返回默认值
     *
     * @param pid 默认值
     */
    public static String getPacketIdOrDefault(Context context, String pid) {

        // An empty file result, including the empty string returned when the asset is missing,
        // makes the caller's pid win.
        String packetid = readPacketIdFile(context);
        if (StringUtils.isEmpty(packetid)) {
            packetid = pid;
        }

        return packetid;
    }

    /**
     * 从assets中的ig_packetid.txt读取包ID，失败返回空串
     */
    public static String readPacketIdFile(Context context) {

        // Assigned only after all lines are read, so any exception while opening or reading
        // returns the empty string.
        String packetid = "";
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream input = assetManager.open("ig_packetid.txt");
            InputStreamReader inputReader = new InputStreamReader(input);
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) result.append(line);
            packetid = result.toString();
        } catch (Exception e) {
            return packetid;
        }

        return packetid;
    }

    /**
     * 判断Activity是否有效的
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices are judged by isFinishing
        // alone.
        if (Build.VERSION.SDK_INT < 17) {
            return true;
        }
        return !activity.isDestroyed();
    }

    /**
     * 缓存当前语言设置
     */
    public static void setLanguage(Context context, int type) {
        CacheUtils.putObject("language", type);
    }

    /**
     * 获取当前语言设置
     */
    public static int getLanguage(Context context) {
        SuperSdkCore core = SuperSdkCore.getInstance();
        com.lorneren.channel.open.IChannel channel = core.getChannel();
        // When the current channel does not support multiple languages, any choice cached by
        // setLanguage is ignored and the device language is returned.
        if (!channel.supportMultiLanguage(context)) {
            return LanguageUtils.getLocalLanguage();
        }
        // The device language is also the fallback when nothing has been cached yet.
        int type = CacheUtils.getInt("language", LanguageUtils.getLocalLanguage());
        return type;
    }

    /**
     * 判断应用是否第一次打开
     */
    public static boolean isFirstOpen(Context context) {
        // Any non-empty stored value means the app was opened before. markFirstOpenDone writes the
        // text false, which is non-empty, so after that call this method returns false.
        String key = CacheUtils.getString("FirstOpen");
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        return false;
    }

    /**
     * 标记第一次打开完成
     */
    public static void markFirstOpenDone(Context context) {
        CacheUtils.putString("FirstOpen", "false");
    }

    /**
     * 缓存已经请求权限成功的信息
     */
    public static void addRequestedPermission(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Requested names are kept as one comma-joined string, and membership is a plain substring
        // test on it.
        String names = CacheUtils.getString("RequestedPermissions");
        if (!TextUtils.isEmpty(names) && names.contains(name)) {
            return;
        }
        // Appends a comma and the new name to the stored value, so each added name follows a
        // comma.
        CacheUtils.putString("RequestedPermissions", names + "," + name);
    }

    /**
     * 是否已经请求某个权限
     */
    public static boolean hasRequestedPermission(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String names = CacheUtils.getString("RequestedPermissions");
        if (TextUtils.isEmpty(names) || !names.contains(name)) {
            return false;
        }
        return true;
    }

    /**
     * 获取已存的AdId
     */
    public static String getAdId(Context context) {
        return CacheUtils.getString("AdId");
    }

    /**
     * 存储广告ID
     */
    public static void setAdId(Context context, String adid) {
        CacheUtils.putString("AdId", adid);
    }

    /**
     * 获取图片缓存目录，出错时返回null
     *
     * @return 缓存目录
     */
    public static File getImageCacheDir(Context c) {
        try {
            // Only builds the path of an images folder under the app cache directory; the folder
            // is not created here.
            return new File(c.getCacheDir(), "/images");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除图片缓存
     */
    public static void clearImageCache(Context c) {
        try {
            File folder = getImageCacheDir(c);
            // Skipped when the folder was never created. FileUtils.deleteFile receives the
            // absolute path of the whole folder.
            if (folder != null && folder.exists()) {
                FileUtils.deleteFile(folder.getAbsolutePath());
                LogUtils.w(TAG, "clearImageCaches: " + folder.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已配置开启定位权限，默认false
     */
    public static boolean isLocationPermissionEnabled() {
        return ConfigReader.getBoolean(getContext(), "ENABLE_LOCATION_PERMISSION", false);
    }

    /**
     * 存储主Activity
     */
    public static void saveMainActivityName(Activity activity) {
        if (activity == null) {
            return;
        }
        CacheUtils.putString("MainActivityName", activity.getClass().getName());
    }

    /**
     * 获取已存储的主Activity类名
     */
    public static String getMainActivityName(Context context) {
        return CacheUtils.getString("MainActivityName");
    }

    /**
     * 当前activity是否主activity
     */
    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = getMainActivityName(activity);
        // Compares the fully qualified class name with the one stored by saveMainActivityName, so
        // until a name has been saved this returns false.
        return TextUtils.equals(name, activity.getClass().getName());
    }

    /**
     * 展示测试版本警告
     */
    public static boolean showTestModeWarning(String tag) {
        // A null or empty tag leaves just the warning text; otherwise the tag and a colon come
        // first. The method returns true in every case.
        String text = TextUtils.isEmpty(tag) ? "" : tag + ": ";
        text += "Data test Mode, should turn off!";
        ToastUtils.showToast(getContext(), text);
        return true;
    }

    /**
     * 格式化价格
     *
     * @param price    用户价格
     * @param currency 货币代码
     */
    public static String formatPrice(String price, String currency) {
        // Currency.getInstance throws for a code that is not an ISO 4217 currency. The symbol
        // depends on the default locale, so USD with 9.99 may read $9.99 or US$9.99. The price
        // string is appended as given, with no number formatting.
        Currency localCurrency = Currency.getInstance(currency);
        StringBuilder sb = new StringBuilder();
        sb.append(localCurrency.getSymbol());
        sb.append(price);
        return sb.toString();
    }

    /**
     * 获取存储的服务器数据
     */
    public static ServerData getServerData() {
        ServerData obj = CacheUtils.getObject("SdkServerData", ServerData.class);
        return obj;
    }

    /**
     * 保存服务器数据
     */
    public static void setServerData(ServerData data) {
        // A null argument leaves the previously cached server data in place.
        if (data != null) {
            CacheUtils.putObject("SdkServerData", data);
        }
    }


}
