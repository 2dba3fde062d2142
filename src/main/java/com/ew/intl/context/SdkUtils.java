/*
 * Static helpers shared across the SDK: they hold a context given through init or
 * attachBaseContext and a lazily created main-thread Handler. They also keep key-value state in
 * the Analytics store for locale, language, ad id, unique id, agreement, first open, review count,
 * main activity name and the encrypted last-login account. The launch helpers and runOnUiThread
 * run work inline on the main thread and post it to that Handler from any other thread. init must
 * run before the methods that call getContext, such as isDebugMode, the last-account helpers,
 * showDataTestWarning and buildDebugInfo with a null context. The availability checks combine an
 * SdkConfigs switch with each client manager's own check, and buildDebugInfo gathers app, SDK and
 * signing details into one text block.
 */
package com.ew.intl.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.hutool.core.util.StrUtil;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerLib;
import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.data.DataManager;
import com.ew.intl.naver.NaverManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.google.GoogleAdvertisingHelper;
import com.ew.intl.huawei.HuaWeiGameManager;
import com.ew.intl.onestore.OneStoreManager;
import com.ew.intl.open.IWPFactory;
import com.ew.intl.taptap.TapTapGameManager;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.util.AppInfoUtil;
import com.ew.intl.util.Analytics;
import com.ew.intl.util.CountryUtil;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.DeviceInfo;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.PasswordValidator;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ToastUtils;
import com.ew.intl.util.reflect.ClientFactoryLoader;
import com.facebook.FacebookSdk;
import com.lorneren.open.SuperSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class SdkUtils {

    private static final String TAG = LogUtils.makeLogTag("SDKUtils");

    /**
     * Created on first use by getMainHandler and bound to the main looper, so every runnable
     * posted through it runs on the UI thread.
     */
    private static Handler mainHandler;
    /**
     * Set only by attachBaseContext and kept apart from mContext, which init sets.
     */
    private static Context baseContext;
    /**
     * Context returned by getContext and used by the debug flag, last-account key and toast
     * helpers; it stays null until init is called.
     */
    private static Context mContext;

    public static void attachBaseContext(Context newBase) {
        baseContext = newBase;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Builds the handler on the first call and returns the same instance afterwards.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * On the main thread the task runs inline and finishes before this returns; from any other
     * thread it is queued and runs later. A null runnable is ignored.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (AppInfoUtil.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the task never runs inline; a delay of zero or
     * less just queues it behind the work already waiting on the main looper.
     */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Asks ActivityManager for all running services and returns true at the first whose class name
     * equals serviceName exactly; an empty list gives false.
     */
    private static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services.size() <= 0) {
            return false;
        }
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * The label is stored under the "ewlabel" key, with a null or empty label saved as an empty
     * string; msg is shown as a toast only when it is not empty.
     */
    public static void saveEwLabel(Context context, String ewLabel, String msg) {
        StringUtils.saveString(context.getApplicationContext(), "ewlabel", StringUtils.isEmpty(ewLabel) ? "" : ewLabel);

        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(context.getApplicationContext(), msg);
        }
    }

    public static void startActivity(Context context, Class<?> activity, boolean newTask) {
        startActivityWithDelay(context, activity, newTask, 0);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller asks for it or when the context is not an
     * Activity, because starting from a non-Activity context needs a new task. With a delay of 0
     * on the main thread the launch happens inline. Otherwise it is posted: a delay of 0 from a
     * worker thread becomes postDelayed with 0 and runs on the next main-loop pass.
     */
    public static void startActivityWithDelay(final Context context, Class<?> activity, final boolean newTask, long delayMillis) {
        final Intent intent = new Intent(context, activity);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (delayMillis <= 0 && AppInfoUtil.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delayMillis);
        }
    }

    public static void startActivity(Context context, Class<?> activity) {
        SdkUtils.startActivity(context, activity, false);
    }

    public static void startActivity(Context context, Intent intent) {
        SdkUtils.startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean newTask) {
        startActivityWithDelay(context, intent, newTask, 0);
    }

    /**
     * Follows the same flag rule as the Class overload, but the flag is added to the caller's own
     * Intent. A positive delay always posts. Otherwise the launch runs inline on the main thread
     * or is posted from other threads, so the activity is started on the UI thread in every
     * branch.
     */
    public static void startActivityWithDelay(final Context context, final Intent intent, boolean newTask, long delayMillis) {
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (delayMillis > 0) {
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delayMillis);
        } else if (AppInfoUtil.isMainThread()) {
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
     * Calls startActivityForResult on the main thread, directly or by posting; the result comes
     * back to the activity's onActivityResult with the same requestCode.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (AppInfoUtil.isMainThread()) {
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
     * Works like startActivityForResult, but the result is delivered to this framework Fragment
     * instead of its activity.
     */
    public static void startFragmentForResult(final Fragment fragment, final Intent intent, final int requestCode) {
        if (AppInfoUtil.isMainThread()) {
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
     * Joins every line of the assets file ig_packetid.txt with the line breaks removed, so lines
     * "ab" and "c" give "abc". A missing or unreadable file is logged and yields an empty string.
     */
    public static String readPacketId(Context context) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("ig_packetid.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            StringBuilder packetId = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                packetId.append(line);
            }
            return packetId.toString();
        } catch (IOException e) {
            LogUtils.w(TAG, "getPacketIdFromAssets error: ", e);
        }
        return "";
    }

    /**
     * 判断是否有非法字符 '#'
     *
     * @return true 有'#'字符 false 无'#'字符
     */
    public static boolean containsHash(String str) {
        // 表示匹配#
        String regEx = "(.*)?[#]+(.*)?";
        return PasswordValidator.matches(regEx, str);
    }

    /**
     * 判断输入是否有效
     */
    public static boolean isValid(String str) {
        // A null or empty input is rejected before PasswordValidator.isValidInput is consulted.
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        if (!PasswordValidator.isValidInput(str)) {
            return false;
        }
        return true;
    }

    /**
     * Tries the market scheme first and falls back to the web URL only when no activity resolves
     * it. If neither resolves, nothing starts and no error is raised. NEW_TASK is set because the
     * context may not be an Activity.
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        Uri uri;
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        uri = Uri.parse("market://details?id=" + packageName);
        it.setData(uri); // 无法解析到应用商店时改用网页链接
        ComponentName cn = it.resolveActivity(context.getPackageManager());
        if (cn != null) {
            context.startActivity(it);
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            it.setData(uri);
            cn = it.resolveActivity(context.getPackageManager());
            if (cn != null) {
                context.startActivity(it);
            }
        }
    }

    /**
     * @param context 上下文，用来获取包名；
     *                精准匹配到谷歌商店，“com.android.vending” 是Google Play市场的包名
     */
    public static void openMarket(Context context) {
        // An exception from the launch, such as ActivityNotFoundException when the store app is
        // absent, switches to the web URL without the package restriction.
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            SdkUtils.startActivity(context, intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            SdkUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public static boolean isDebugMode() {
        // Reads the debug flag from the GlobalData loaded for the init context; a missing
        // GlobalData counts as not debug.
        GlobalData globalData = DataManager.getInstance().getGlobalData(getContext());
        return globalData != null && globalData.isDebug();
    }

    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing()) {
            return false;
        }

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older systems an activity
        // that is not finishing is treated as valid.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /* 多语言相关处理： */

    public static void setLocale(Context context, Locale locale) {
        // The locale is kept in the Analytics store under "DefaultLocal" rather than in the
        // context's configuration, and getLocale reads it back as a Locale object.
        Analytics.saveObject("DefaultLocal", locale);
    }

    public static Locale getLocale(Context context) {
        return Analytics.getObject("DefaultLocal", Locale.class);
    }

    public static boolean supportMultiLanguage(Context context) {
        return SdkConfigs.loadInstance(context).getSupportMultiLanguage();
    }

    /**
     * The stored choice matters only while SdkConfigs enables multi-language; getLanguage ignores
     * it otherwise.
     */
    public static void setLanguage(Context context, int language) {
        Analytics.saveInt("Language", language);
    }

    public static int getLanguage(Context context) {
        // Without multi-language support the device language from CountryUtil is returned. With
        // it, the saved value is used, and the device language is the default when nothing was
        // saved.
        if (!SdkConfigs.loadInstance(context).getSupportMultiLanguage()) {
            return CountryUtil.getLocalLanguage();
        }
        return Analytics.getInt("Language", CountryUtil.getLocalLanguage());
    }

    /**
     * Uses the OAID when the HuaWei client is enabled and available, and the advertising id
     * otherwise. A non-empty result is cached under "ADID" for getSavedAdId, while an empty result
     * leaves any earlier cached value in place and is still returned.
     */
    public static String fetchAdId(Context context) {
        String adId;
        if (isHuaWeiAvailable()) {
            adId = HuaWeiGameManager.getInstance().getOAID(context);
        } else {
            adId = GoogleAdvertisingHelper.getAdvertisingId(context);
        }
        if (!TextUtils.isEmpty(adId)) {
            Analytics.saveString("ADID", adId);
        }
        return adId;
    }

    public static String getSavedAdId(Context context) {
        return Analytics.getString("ADID");
    }

    /**
     * Caches the current limit-ad-tracking flag. isLimitAdTrackingEnabled reads only this cache,
     * so it returns false until saveLimitAdTracking has run.
     */
    public static void saveLimitAdTracking(Context context) {
        Analytics.saveBoolean("LimitAdTracking", GoogleAdvertisingHelper.isLimitAdTrackingEnabled(context));
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {
        return Analytics.getBoolean("LimitAdTracking", false);
    }

    public static String getUniqueId(Context context) {
        return Analytics.getString("UniqueId");
    }

    public static void saveUniqueId(Context context, String uniqueId) {
        Analytics.saveString("UniqueId", uniqueId);
    }

    public static void refreshUniqueId(Context context) {
        updateUniqueId(context, true);
    }

    /**
     * Takes a fresh ad id when forced and the cached one otherwise, and falls back to the Android
     * id when that value is empty; the result overwrites "UniqueId". For example, with no cached
     * ad id and forceRefreshAdId false, the Android id is saved.
     */
    public static void updateUniqueId(Context context, boolean forceRefreshAdId) {
        String uniqueId = forceRefreshAdId ? fetchAdId(context) : getSavedAdId(context);
        if (TextUtils.isEmpty(uniqueId)) {
            LogUtils.w(TAG, "updateUniqueId: can't get AdId");
            uniqueId = DeviceInfo.getAndroidId(context);
        }
        saveUniqueId(context, uniqueId);
    }

    /**
     * Any non-empty stored value counts as agreed (setAgreed writes "1"), so only an empty or
     * missing value means not agreed.
     */
    public static boolean hasAgreed(Context context) {
        return !TextUtils.isEmpty(Analytics.getString("Agreement"));
    }

    public static void setAgreed(Context context) {
        Analytics.saveString("Agreement", "1");
    }

    public static AccountInfo getLastAccountInfo(Context context) {
        // Debug and non-debug modes keep the last account under separate keys, so turning the
        // debug flag on or off hides the account saved in the other mode.
        String key = DataManager.getInstance().getGlobalData(getContext()).isDebug() ?
                "last_login_user_debug" : "last_login_user";

        String src = Analytics.getString(key);
        String jsonString;
        try {
            // The stored text is decrypted with the init data content as the key. Any exception is
            // logged with the stored text and replaced by an empty string, which
            // AccountInfo.fromJsonString then parses.
            jsonString = CryptoUtil.decrypt(src, DataManager.getInstance().getInitData(context).getContent());
        } catch (Exception e) {
            jsonString = "";
            LogUtils.w(TAG, "getLastAccountInfo: error: src: ", src);
        }
        return AccountInfo.fromJsonString(jsonString);
    }

    public static void saveLastAccountInfo(Context context, AccountInfo accountInfo) {
        saveLastAccountInfo(context, accountInfo, null);
    }

    /**
     * A null account is ignored and leaves the stored entry untouched. The JSON form is encrypted
     * with the same init-data key that getLastAccountInfo uses to decrypt. If encryption throws,
     * an empty string is stored, which clears the saved account.
     */
    public static void saveLastAccountInfo(Context context, AccountInfo accountInfo, AccountDatabase accountDb) {
        if (accountInfo == null) {
            return;
        }

        String jsonString;
        try {
            String content = accountInfo.toJson().toString();
            content = StringUtils.nullToEmpty(content);
            jsonString = CryptoUtil.encrypt(content, DataManager.getInstance().getInitData(context).getContent());
        } catch (Exception e) {
            jsonString = "";
            LogUtils.w(TAG, "saveLastAccountInfo: error: ", e);
        }

        String key = DataManager.getInstance().getGlobalData(getContext()).isDebug() ?
                "last_login_user_debug" : "last_login_user";
        Analytics.saveString(key, jsonString);
    }

    /**
     * Writes an empty string under the key for the current debug mode; the entry for the other
     * mode is kept.
     */
    public static void clearLastAccountInfo() {
        LogUtils.w(TAG, "clearLastAccountInfo");
        String key = DataManager.getInstance().getGlobalData(getContext()).isDebug() ?
                "last_login_user_debug" : "last_login_user";
        Analytics.saveString(key, "");
    }

    /**
     * Stays true until setFirstOpen has stored a value under "FirstOpen".
     */
    public static boolean isFirstOpen(Context context) {
        return StringUtils.isEmpty(Analytics.getString("FirstOpen"));
    }

    public static void setFirstOpen(Context context) {
        Analytics.saveString("FirstOpen", "1");
    }

    /**
     * The counter is 0 when it was never saved, and resetReviewTimes writes 0 explicitly.
     */
    public static int getReviewTimes(Context context) {
        return Analytics.getInt("review_times", 0);
    }

    public static void resetReviewTimes(Context context) {
        saveReviewTimes(context, 0);
    }

    public static void saveReviewTimes(Context context, int reviewTimes) {
        Analytics.saveInt("review_times", reviewTimes);
    }

    /**
     * Records the activity's fully qualified class name so isMainActivity can recognise that class
     * later; a null activity leaves the previous name in place.
     */
    public static void saveMainActivityName(Activity activity) {
        if (activity == null) {
            return;
        }
        Analytics.saveString("MainActivityName", activity.getClass().getName());
    }

    public static String getMainActivityName(Context context) {
        return Analytics.getString("MainActivityName");
    }

    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Compares class names, so any instance of the saved class matches. With no saved name,
        // TextUtils.equals(null, name) gives false.
        return TextUtils.equals(getMainActivityName(activity), activity.getClass().getName());
    }

    /**
     * Adds ": " after the source when one is given, shows the toast on the init context and always
     * returns true.
     */
    public static boolean showDataTestWarning(String source) {
        source = TextUtils.isEmpty(source) ? "" : source + ": ";
        String msg = source + "数据测试模式,切记关掉!";
        ToastUtils.showToast(getContext(), msg);
        return true;
    }

    /**
     * Both the SdkConfigs switch and the manager's own check must pass. The switch is tested
     * first, so the manager is not consulted while the feature is off; the next two checks follow
     * the same pattern.
     */
    public static boolean isOneStoreAvailable() {
        return SdkConfigs.getInstance().getEnableOneStoreIAP()
                && OneStoreManager.getInstance().isAvailable();
    }

    public static boolean isHuaWeiAvailable() {
        return SdkConfigs.getInstance().getEnableHuaWei()
                && HuaWeiGameManager.getInstance().isClientAvailable();
    }

    public static boolean isThirdClientAvailable() {
        return SdkConfigs.getInstance().getEnableTapTap()
                && TapTapGameManager.getInstance().isClientAvailable();
    }

    /**
     * A null context falls back to the init context. The text is built from label and value lines
     * with blank lines between groups: identifiers and area data, bundled SDK versions, resource
     * ids, app and system versions, and signing digests. EnableWP shows whether the WPFactory
     * class could be created by reflection. The web client id is cut to its first 20 characters,
     * and a missing one becomes an empty string.
     */
    public static String buildDebugInfo(Context context) {
        if (context == null) {
            context = getContext();
        }
        StringBuilder builder = new StringBuilder();
        final GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        builder.append("AppId:\t").append(globalData.getAppId()).append("\n");
        builder.append("OpenId:\t").append(globalData.getUserData().getOpenId()).append("\n").append("\n");

        builder.append("AppName:\t").append(AppInfoUtil.getAppName(context)).append("\n");
        builder.append("PackageName:\t").append(context.getPackageName()).append("\n");
        builder.append("EnableWP:\t").append(ClientFactoryLoader
                .createInstance("com.ew.intl.open.WPFactory", IWPFactory.class) != null).append("\n");
        builder.append("BizCenter:\t").append(globalData.getBizCenter()).append("\n");
        builder.append("GameAreaId:\t").append(globalData.getGameAreaId()).append("\n");
        builder.append("CpAreaId:\t").append(globalData.getCpAreaId()).append("\n").append("\n");

        builder.append("SDK:\t").append("5.0.3").append("\n");
        builder.append("SuperSDK:\t").append(SuperSDK.getSdkVersionName()).append("\n");
        builder.append("AppsFlyer SDK:\t").append(AppsFlyerLib.getInstance().getSdkVersion()).append("\n");
        builder.append("Facebook SDK:\t").append(FacebookSdk.getSdkVersion()).append("\n");
        builder.append("Firebase SDK:\t").append(FirebaseManager.getAppVersion()).append("\n");
        builder.append("Twitter SDK:\t").append(TwitterManager.getInstance().getSdkVersion()).append("\n");
        builder.append("Naver SDK:\t").append(NaverManager.getInstance().getVersion()).append("\n");
        builder.append("AppLovin SDK:\t").append(AppLovinSdk.VERSION).append("\n").append("\n");

        builder.append("Google ProjectId: ").append(ResourceUtil.getStringByName(context, "project_id")).append("\n");
        builder.append("Google ClientId: ").append(StrUtil.nullToEmpty(StrUtil.subWithLength(
                ResourceUtil.getStringByName(context, "default_web_client_id"), 0, 20))).append("\n");
        builder.append("Firebase ProjectNumber: ").append(ResourceUtil.getStringByName(context, "gcm_defaultSenderId")).append("\n");
        builder.append("Facebook AppId: ").append(ResourceUtil.getStringByName(context, "facebook_app_id")).append("\n").append("\n");

        builder.append("AppVersionCode:\t").append(AppInfoUtil.getAppVersionCode(context)).append("\n");
        builder.append("AppVersionName:\t").append(AppInfoUtil.getAppVersionName(context)).append("\n");
        builder.append("TargetSdkVersion:\t").append(context.getApplicationInfo().targetSdkVersion).append("\n");
        builder.append("SystemVersion:\t").append(Build.VERSION.SDK_INT).append("\n").append("\n");

        builder.append("MD5:\t").append(AppInfoUtil.getSignatureMd5(context)).append("\n");
        builder.append("SHA1:\t").append(AppInfoUtil.getSignatureSha1(context)).append("\n");
        builder.append("SHA1_Base64:\t").append(AppInfoUtil.getSignatureSha1Base64(context));
        return builder.toString();
    }
}
