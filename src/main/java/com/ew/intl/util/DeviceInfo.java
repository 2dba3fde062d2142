/*
 * Reads device, system, network and app details from Android platform APIs and returns each one as
 * a string, number or map. Many of the readers catch failures and return fixed fallbacks such as
 * "0", "", -1 or "0*0" instead of throwing. getDeviceInfoMap combines several of them with system
 * properties into one ordered map. getAndroidId, which that map calls, also writes debug logs
 * built from getBuildInfoString and getDeviceId. The class has no mutable fields, so no state
 * carries over between calls.
 */
package com.ew.intl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 设备信息.
 */
public class DeviceInfo {

    /**
     * getLocalLanguage never returns this value, because an empty or unmatched country falls back
     * to LANGUAGE_OTHER.
     */
    public static final int LANGUAGE_UNKNOWN = -1;

    /** 其他语言 */
    public static final int LANGUAGE_OTHER = 1;

    /** 简体中文 */
    public static final int LANGUAGE_CHINESE = 2;

    /** 繁体中文 */
    public static final int LANGUAGE_TRADITIONAL_CHINESE = 3;

    /** 日文 */
    public static final int LANGUAGE_JAPANESE = 4;

    /** 韩文 */
    public static final int LANGUAGE_KOREAN = 5;

    /**
     * Maps the default locale's country code, not its language code, to one of the LANGUAGE_
     * constants. For example, a zh_TW locale has country "TW" and gives 3, and en_GB gives 1.
     * Matching ignores case.
     */
    public static int getLocalLanguage(){
        String country = Locale.getDefault().getCountry();
        int lang;
        // A locale made only of a language, such as "zh" with no country, has an empty country and
        // lands here as LANGUAGE_OTHER.
        if(StringUtils.isEmpty(country)){
            lang = LANGUAGE_OTHER;
        } else{
            if(country.equalsIgnoreCase("cn")){
                lang = LANGUAGE_CHINESE;
            } else if(country.equalsIgnoreCase("tw")){
                lang = LANGUAGE_TRADITIONAL_CHINESE;
            } else if(country.equalsIgnoreCase("jp")){
                lang = LANGUAGE_JAPANESE;
            } else if(country.equalsIgnoreCase("kr")){
                lang = LANGUAGE_KOREAN;
            } else{
                lang = LANGUAGE_OTHER;
            }
        }
        return lang;
    }

    /**
     * 获取 Settings.Secure.ANDROID_ID，并输出设备信息调试日志
     * @param context application context
     * @return ANDROID_ID
     */
    public static String  getAndroidId(Context context){

            // The three log lines are only a side effect; the returned value is always ANDROID_ID.
            // Each call therefore runs getDeviceId and DigestUtil.parseDeviceId only for logging.
            String str = getBuildInfoString();
            Log.d("Test", "getDeviceID: " + str);
            Log.d("Test", "getDeviceID: " + getDeviceId());
            Log.d("Test", "parseDeviceID: " + DigestUtil.parseDeviceId(str));
            // Returns whatever the secure settings provider holds for ANDROID_ID. It does not
            // depend on the Build string or the DRM id logged above.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备唯一识别码
     * @return
     */
    public static String getDeviceId() {
        // Starts as "" so that both catch paths and a null property give an empty result.
        String deviceId="";
        // The two longs are the high and low halves of the scheme UUID passed to MediaDrm. A
        // device without that scheme throws UnsupportedSchemeException, and the method returns "".
        UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        try { //这里直接把throw UnsupportedSchemeException and MediaDrm.MediaDrmStateException 两个异常捕获的
            MediaDrm mMediaDrm = new MediaDrm(uuid);
            byte[]  deviceUniqueId  = mMediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            // NO_WRAP keeps the Base64 text on one line, so the id can be used as a single token.
            deviceId = deviceUniqueId == null ? "" : Base64.encodeToString(deviceUniqueId, Base64.NO_WRAP);
            return deviceId;
        } catch ( UnsupportedSchemeException e ) {
            e.printStackTrace();
        } catch (MediaDrm.MediaDrmStateException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 根据设备的Build信息，返回设备的指纹
     * @return
     */
    public static String  getBuildFingerprintCode(){

        // Each term is a length taken modulo 10, so every term is 0 to 9 and the sum is 0 to 135
        // across 15 terms. For example, a 12-character BOARD adds 2 and a null radio version adds
        // 0. Build.TIME % 10 adds the last digit of the build timestamp. Different devices can
        // easily give the same value.
        long  FingerPrint = Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.USER.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.HARDWARE.length() % 10 +
                Build.FINGERPRINT.length() % 10 +
                Build.VERSION.INCREMENTAL.length() % 10 +
                (Build.getRadioVersion() == null ? 0 : Build.getRadioVersion().length() % 10) +
                Build.TIME % 10;
        // Logs the raw Build fields behind the sum at debug level. The radio version is not
        // included, although it is part of the sum.
        Log.d("Test", "parseDevicesId: " + "\nBOARD:" + Build.BOARD + "\nBRAND:" + Build.BRAND + "\nDEVICE:" + Build.DEVICE + "\nUSER:" + Build.USER +
                "\nDISPLAY:" + Build.DISPLAY + "\nHOST:" + Build.HOST + "\nID:" + Build.ID + "\nMANUFACTURER:" + Build.MANUFACTURER + "\nMODEL:" + Build.MODEL + "\nPRODUCT:" + Build.PRODUCT + "\nHARDWARE:" + Build.HARDWARE +
                "\nFINGERPRINT:" + Build.FINGERPRINT + "\nINCREMENTAL:" + Build.VERSION.INCREMENTAL + "\nTIME:" + Build.TIME);
        return String.valueOf(FingerPrint);
    }

    /**
     * 获取手机设备信息
     * @return 设备信息字符串
     */
    public static String getBuildInfoString(){

        // Fields are joined with no separator, so their boundaries cannot be recovered and
        // reordering these lines changes the result given to DigestUtil.parseDeviceId. Build.TIME
        // is appended as decimal digits.
        String BuildInfo = "";
        // Any null Build field would be appended as the text "null" by string concatenation.
        BuildInfo += Build.BOARD;
        BuildInfo += Build.BRAND;
        BuildInfo += Build.DEVICE;
        BuildInfo += Build.USER;
        BuildInfo += Build.DISPLAY;
        BuildInfo += Build.HOST;
        BuildInfo += Build.ID;
        BuildInfo += Build.MANUFACTURER;
        BuildInfo += Build.MODEL;
        BuildInfo += Build.PRODUCT;
        BuildInfo += Build.HARDWARE;
        BuildInfo += Build.FINGERPRINT;
        BuildInfo += Build.VERSION.INCREMENTAL;
        // The long is converted to its decimal text, for example 1600000000000 becomes
        // "1600000000000".
        BuildInfo += Build.TIME;

        return BuildInfo;
    }

    /**
     * 获取 Sim 卡标识
     *
     * @param mContext 上下文
     * @return 不为空
     */
    public static String getImsi(Context mContext) {
        // Only the getSubscriberId call is inside the try, and the catch is empty. A
        // SecurityException, for example from a missing phone-state permission, still ends in "0".
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String sid = null;
        try {
            sid = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }

        // A null or empty subscriber id becomes "0", so callers never receive null.
        if (StringUtils.isEmpty(sid)) {
            sid = "0";
        }

        return sid;
    }

    /**
     * 获取手机 IMEI 标识
     *
     * @param mContext 上下文
     * @return 不为空
     */
    public static String getImei(Context mContext) {

        String imei = null;
        // Follows the same pattern as getImsi: getDeviceId may throw or return null, and both
        // cases collapse to "0".
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }

        if (StringUtils.isEmpty(imei)) {
            imei = "0";
        }

        return imei;
    }

    /**
     * 获取Mac 地址
     *
     * @param context 上下文
     * @return 不为空
     */
    public static String getMacAddress2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Nothing here is wrapped in a try, so an exception from WifiManager reaches the caller.
        // Only a null or empty MAC string is replaced.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        if (StringUtils.isEmpty(mac)) {
            // The fallback keeps the colon-separated six-part shape, so callers that split on ':'
            // still get six parts.
            mac = "0:0:0:0:0:0";
        }

        return mac;
    }

    /**
     * 获取系统 SDK 版本号
     * @return SDK版本号
     */
    public static String getSdkVersionString() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取设备型号
     * @return 设备型号
     */
    public static String getModel() {
        String ml = Build.MODEL;
        // Joins manufacturer and model with one space; for example, manufacturer "ACME" and model
        // "Z1" give "ACME Z1". The manufacturer is added even when MODEL already starts with it.
        return getManufacturer() + " " + ml;
    }

    /**
     * 获取设备制造商
     * @return 设备制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取系统版本名
     * @return 系统版本名
     */
    public static String getSysVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统版本号
     * @return 系统版本号
     */
    public static int getSysVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取屏幕分辨率（宽*高）
     * @param context 上下文
     * @return 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point outPoint = new Point();
            // From API 19 the full physical size is read, including areas used by system bars.
            // Below that, getSize gives the app-usable area, so older devices can report a smaller
            // height.
            if (Build.VERSION.SDK_INT >= 19) {
                defaultDisplay.getRealSize(outPoint);
            } else {
                defaultDisplay.getSize(outPoint);
            }
            // Formats as width*height in pixels of the current orientation, for example
            // "1080*2340" in portrait.
            return outPoint.x + "*" + outPoint.y;
        } catch (Throwable e) {
        }
        return "0*0";
    }

    /**
     * 获取当前屏幕宽度 ，单位：px.
     *
     * @param context 上下文，应为 Activity
     * @return px，若结果为0则说明异常
     */
    public static int getScreenWidth(Context context) {
        final int width;
        // Only an Activity's own WindowManager is used. An application or service context gives 0
        // instead of a real width.
        if (context instanceof Activity) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // getMetrics may leave out system decoration, so the value can be smaller than the
            // width from getScreenResolution.
            width = outMetrics.widthPixels;
        } else {
            width = 0;
        }
        return width;
    }

    /**
     * 获取当前屏幕高度 ，单位：px.
     *
     * @param context 上下文，应为 Activity
     * @return px，若结果为 0则说明异常
     */
    public static int getScreenHeight(Context context) {
        final int height;
        // Same Activity-only rule as getScreenWidth: any other Context gives a height of 0.
        if (context instanceof Activity) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            height = outMetrics.heightPixels;
        } else {
            height = 0;
        }
        return height;
    }

    /**
     * 获取手机 ipAddress
     *
     * @return
     */
    public static String getIpAddress() {
        try {
            // Scans interfaces in the order the system lists them and returns the first
            // non-loopback address found. No address family is filtered, so an IPv6 literal can be
            // returned.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException while listing interfaces is logged and the method returns "".
            LogUtils.d("TAG", ex.toString());
        }
        return "";
    }


    /**
     * 获取应用程序版本号.
     * @param context 上下文
     * @return 版本号
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // versionCode is the int field; a missing package gives 0 below.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取应用程序版本名.
     * @param context 上下文
     * @return 版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info;
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // The manifest may leave versionName unset, in which case this can return null rather
            // than the "" fallback.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取当前网络类型
     * -1：没有网络  1：WIFI网络 0：mobile网络
     *
     * @param context 上下文
     * @return
     */
    public static int getNetworkType2(Context context) {
        // -1 is the result both when no network is active or available and when any exception
        // occurs.
        int netType = -1;
        try{
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Checks availability, not connection, so a network that is available but still
            // connecting is still reported by type.
            if(info==null||!info.isAvailable()){
                return netType;
            }
            // Returns the ConnectivityManager type constant directly: 0 for mobile and 1 for
            // Wi-Fi. Other types, such as Ethernet, pass through with their own values.
            netType= info.getType();
        }catch(Exception e){
        }
        return netType;
    }
    /**
     * Returns true for the listed 3G-family codes and also for HSPA+ and LTE. GPRS, EDGE, CDMA,
     * iDEN, unknown and any code not listed give false.
     */
    private static boolean isThirdGenerationNetwork(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return "Wap"、"2G"、"3G"、"WIFI" 或空串
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // Unlike getNetworkType2, this needs a connected network; otherwise it returns "".
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return "";
        }

        // Compares the type name with equalsIgnoreCase, so "wifi" and "WIFI" both map to "WIFI".
        String type = activeNetInfo.getTypeName();
        if (type.equalsIgnoreCase("WIFI")) {
            return "WIFI";
        } else if (type.equalsIgnoreCase("MOBILE")) {
            // A non-empty default proxy host is taken as a WAP connection. Only a proxy-free
            // mobile link is then split into "3G" or "2G".
            String apn = android.net.Proxy.getDefaultHost();
            if (TextUtils.isEmpty(apn)) {
                //如果HOST是空的, 说明是net网络
                if (isThirdGenerationNetwork(context)) {
                    // Because isThirdGenerationNetwork counts LTE and HSPA+, this label covers
                    // those links too.
                    return "3G";
                } else //非3G网络一律返回2G
                {
                    return "2G";
                }
            } else //否则就是wap连接
            {
                return "Wap";
            }
        }
        // Connected types other than Wi-Fi or mobile, such as Ethernet or Bluetooth, return "".
        return "";
    }


    /**
     * 检测SIM卡是否拨插好了
     *
     * @return true 或 false
     */
    public static Boolean isSimReady(Context context) {

        //获取拥有SIM卡的信息
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //SIM卡是否拨插好了
        int simState = telephonyManager.getSimState();
        // Starts false, so every SIM state other than READY returns false. That includes unknown,
        // PIN-required and network-locked states, not only ABSENT.
        Boolean isSimOK = false;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                //没有SIM卡
                isSimOK = false;
                break;
            case TelephonyManager.SIM_STATE_READY:
                //SIM卡就绪
                isSimOK = true;
                break;
        }
        return isSimOK;
    }

    /**
     * 获取默认浏览器的名称与描述
     *
     * @param context 上下文
     * @return
     */
    public static ActivityInfo getDefaultBrowser(Context context) {
        //创建Action为VIEW的意图
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //添加类别为DEFAULT
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //添加类别为BROWSABLE，这样一来满足条件的activity就都是浏览器了。
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        //创建url
        Uri uri = Uri.parse("http://");
        //设置data和type
        intent.setDataAndType(uri, null);
        //查询满足上述intent条件的activity的信息，若存在多个系统则为所有浏览器的信息。
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // null means no activity matched, so the device has no browser.
        ActivityInfo activityInfo = null;
        //若查询结果大于0则说明至少存在一个浏览器，否则说明没有浏览器。
        if (resolveInfoList.size() > 0) {
            //获取第一个浏览器信息
            activityInfo = resolveInfoList.get(0).activityInfo;
        }

        //返回结果，若为null则说明没有浏览器，若不为null则说明有浏览器
        return activityInfo;
    }
    
    /**
     * Builds a LinkedHashMap so that keys keep their insertion order when the map is iterated or
     * printed. The app, package and process entries come first, then time, version and
     * system-property entries.
     */
    public static Map<String, String> getDeviceInfoMap(Context context){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("AppName",  AppInfoUtil.getAppName(context));
        map.put("PackageName", context.getPackageName());
        map.put("Process", AppInfoUtil.getProcessName(context));

        // 当前时间，格式 yyyy-MM-dd HH:mm:ss
        String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The date is formatted in the device's default time zone; Locale.CHINA affects only how
        // the text is written.
        map.put("time", curDate);

        // 应用版本
        PackageInfo pi;
        // A failure to read the app's own package info gives "-1" and "unknown". This keeps the
        // two version keys present in the map in every case.
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("AppVersionCode", String.valueOf(pi.versionCode));
            map.put("AppVersionName", pi.versionName);
        } catch (Exception e) {
            map.put("AppVersionCode", "-1");
            map.put("AppVersionName", "unknown");
        }


        // Each property key is passed with "unknown" as the second argument, used as the value
        // when the property has no value.
        map.put("ro.product.device", SystemProperties.get("ro.product.device", "unknown"));
        map.put("ro.build.version.release", SystemProperties.get("ro.build.version.release", "unknown"));
        map.put("ro.build.version.sdk", SystemProperties.get("ro.build.version.sdk", "unknown"));

        // IMEI  IMSI  MacAddress DeviceID
        map.put("IMEI", getImei(context));
        // The IMEI and IMSI values are "0" when unreadable, following the rules of getImei and
        // getImsi.
        map.put("IMSI", getImsi(context));
        // getMacAddress2 has no catch, so a Wi-Fi service failure here ends the whole map build
        // with an exception.
        map.put("MacAddress", getMacAddress2(context));
        // "DeviceID" holds the ANDROID_ID, not the DRM-based getDeviceId value. The call also
        // writes the debug logs from getAndroidId each time the map is built.
        map.put("DeviceID", getAndroidId(context));
        map.put("Board", SystemProperties.get("ro.product.board", "unknown"));
        map.put("gsm.version.baseband", SystemProperties.get("gsm.version.baseband", "unknown"));
        map.put("ro.bootloader", SystemProperties.get("ro.bootloader", "unknown"));

        map.put("ro.product.brand", SystemProperties.get("ro.product.brand", "unknown"));//标示,品牌
        map.put("ro.product.cpu.abi", SystemProperties.get("ro.product.cpu.abi", "unknown"));
        map.put("ro.product.cpu.abi2", SystemProperties.get("ro.product.cpu.abi2", "unknown"));
        map.put("ro.product.cpu.abilist", SystemProperties.get("ro.product.cpu.abilist", "unknown"));
        map.put("ro.product.cpu.abilist32", SystemProperties.get("ro.product.cpu.abilist32", "unknown"));
        map.put("ro.product.cpu.abilist64", SystemProperties.get("ro.product.cpu.abilist64", "unknown"));
        map.put("ro.build.display.id", SystemProperties.get("ro.build.display.id", "unknown"));//rom名称，版本
        map.put("ro.build.fingerprint", SystemProperties.get("ro.build.fingerprint", "unknown"));//标示设备信息
        map.put("ro.hardware", SystemProperties.get("ro.hardware", "unknown"));//标示设备名称
        map.put("ro.build.host", SystemProperties.get("ro.build.host", "unknown"));//主机名
        map.put("ro.build.id", SystemProperties.get("ro.build.id", "unknown"));//标示,版本Id
        map.put("ro.product.manufacturer", SystemProperties.get("ro.product.manufacturer", "unknown"));//标示制造商
        map.put("ro.product.model", SystemProperties.get("ro.product.model", "unknown"));//标示型号
        map.put("ro.product.name", SystemProperties.get("ro.product.name", "unknown"));//标示产品型号
        map.put("ro.product.locale", SystemProperties.get("ro.product.locale", "unknown"));//标示默认语言与地区
        map.put("ro.board.platform", SystemProperties.get("ro.board.platform", "unknown"));//标记平台
        map.put("ro.build.tags", SystemProperties.get("ro.build.tags", "unknown"));//编译信息

        map.put("ro.build.type", SystemProperties.get("ro.build.type", "unknown"));
        map.put("ro.build.user", SystemProperties.get("ro.build.user", "unknown"));

        map.put("ro.build.version.codename", SystemProperties.get("ro.build.version.codename", "unknown"));
        map.put("ro.build.version.incremental", SystemProperties.get("ro.build.version.incremental", "unknown"));
        return map;
    }

    /**
     * 平台标识，Android 为 1
     * @return
     */
    public static String getPlatformCode(){
        // Returns a fixed code for the Android platform, with no device lookup.
        return "1";
    }

}
