package com.ew.intl.data;

import android.content.Context;
import android.os.Environment;

import com.ew.intl.util.AppUtils;

import java.io.File;

/**
 * Shared integer and string codes for the SDK. The same number appears in several groups: 4 is
 * StoreType.GOOGLE, LoginPlatform.TWITTER and LanguageType.JAPANESE. An int is only meaningful
 * next to the group it came from, so compare it only against constants of that same class.
 */
public class GameConstants {

    /** 支付方式 */
    public static final class StoreType {
        /** google play **/
        public static final int GOOGLE = 4;
        /** 10 store **/
        public static final int STORE_10 = 10;
        /** one store **/
        public static final int ONE_STORE = 12;
    }

    /**
     * 第三方登录平台
     */
    public static final class LoginPlatform {

        /** 登录失败 */
        public static final int ERROR = -2;
        /** 未知 */
        public static final int UNKNOWN = -1;
        /** google */
        public static final int GOOGLE = 1;
        /** email */
        public static final int EMAIL = 2;
        /** facebook */
        public static final int FACEBOOK = 3;
        /** twitter */
        public static final int TWITTER = 4;
        /** 游客模式 */
        public static final int GUEST = 5;
        /** 苹果登录 */
        public static final int APPLE = 6;
        /** line */
        public static final int LINE = 7;
        /** naver */
        public static final int NAVER = 8;
        /** 自定义平台登录 */
        public static final int CUSTOM = 100;
    }

    /**
     * Two-state flag where DEFAULT is 0. ModeType.DEFAULT is 1, so the two DEFAULT constants are
     * not interchangeable even though the names match.
     */
    public static final class FlagType {
        public static final int DEFAULT = 0;
        public static final int ENABLED = 1;
    }

    /** 分享平台 */
    public static final class ShareChannel {
        /** facebook */
        public static final int FACEBOOK = 1;
        /** twitter */
        public static final int TWITTER = 2;
    }

    /** 语言类型 */
    public static final class LanguageType {
        /** 英语 */
        public static final int ENGLISH = 1;
        /** 简体中文 */
        public static final int CHINESE_SIMPLIFIED = 2;
        /** 繁体中文 */
        public static final int TRADITIONAL_CHINESE = 3;
        /** 日文 */
        public static final int JAPANESE = 4;
        /** 韩文 */
        public static final int KOREAN = 5;
    }

    /**
     * 货币代码
     */
    public static final class CurrencyCode {
        /** 美元 */
        public static final String CURRENCY_USD = "USD";
        /** 港币 */
        public static final String CURRENCY_HKD = "HKD";
        /** 人民币 */
        public static final String CURRENCY_CNY = "CNY";
        /** 新台币 */
        public static final String CURRENCY_NTD = "NTD";

        /**
         * The string value is what gets matched and sent, so renaming the field is harmless but
         * editing the literal changes behaviour.
         */
        public static final String CURRENCY_JPY = "JPY";

        /**
         * Same rule as the other codes here: the literal is the value in use, not the field name.
         */
        public static final String CURRENCY_KPW = "KPW";
    }

    /**
     * 初始化配置 KEY
     */
    public static final class InitKeys {
        /** 初始化 key */
        public static final String INIT_SUCCESS_KEY = "CW_IS_INIT_SUCCESS";
    }

    /**
     * 网络状态
     */
    public static final class NetworkStatus {

        /** 离线 */
        public static final int OFFLINE = 0;
        /** 在线 */
        public static final int ONLINE = 1;
    }

    /**
     * 快捷广告类型
     */
    public static final class AdType {

        /** 激励广告 **/
        public static final int REWARDED = 1;
        /** 横幅广告 **/
        public static final int BANNER = 2;
        /** 插屏广告 **/
        public static final int INTERSTITIAL = 3;
    }

    /**
     * Uses the same 0 off and 1 on values as ToggleType and FlagType.ENABLED.
     */
    public static final class SwitchType {
        /** 开关关闭状态 */
        public static final int OFF_STATE = 0;
        /** 开关开启状态 */
        public static final int ON_STATE = 1;
    }

    /**
     * 文件存储key
     */
    public static final class StorageKeys {

        /**本地存储语言 key */
        public static final String LANGUAGE = "Language";

        /** 第一次获取到应用程序配置信息 */
        public static final String DOMAIN_CONFIG = "DomainConfig_V2";
        /** 第一次获取到应用程序配置信息 测试服 */
        public static final String DOMAIN_CONFIG_DEV = "DomainConfigDev_V2";

        /** 全局状态数据 */
        public static final String CORE_DATA = "core_data";

        /** 订单 */
        public static final String ORDER = "order";

        /**
         * 激活
         */
        public static final String ACTIVATION = "activation";
        /**
         * 上次登录的用户
         */
        public static final String LAST_LOGIN_USER = "last_login_user";
        /**
         * Separate key from LAST_LOGIN_USER, so the two stored entries never overwrite each other.
         */
        public static final String LAST_LOGIN_USER_DEBUG = "last_login_user_debug";
        /** 游客登录的用户 */
        public static final String GUEST = "Guest";

        /** 账号信息 */
        public static final String ACCOUNT_INFO = "AccountInfo";
        /** AD_ID */
        public static final String ADID = "ADID";
        /**
         * Kept next to ADID. The key string is the stored name, so changing it orphans previously
         * saved values.
         */
        public static final String LIMIT_AD_TRACKING = "LimitAdTracking";
        /** 唯一标识ID */
        public static final String UNIQUE_ID = "UniqueId";
        /** 是否第一次启动应用 */
        public static final String FIRST_OPEN = "FirstOpen";
        /** 是否已经请求过权限 */
        public static final String REQUESTED_PERMISSIONS = "RequestedPermissions";

        /** 默认地区 */
        public static final String DEFAULT_LOCAL = "DefaultLocal";

        /** 是否弹出过协议 */
        public static final String AGREEMENT = "Agreement";

        /** 获取notice列表初始化次数 */
        public static final String NOTICE_INIT_COUNT = "notice_init_count";

        /** 当前登录过的次数 */
        public static final String REVIEW_TIMES = "review_times";
        /** 主activity名称 */
        public static final String MAIN_ACTIVITY_NAME = "MainActivityName";
        /** firebase push token */
        public static final String FIREBASE_PUSH_TOKEN = "FirebasePushToken";
    }

    /** 路径配置 */
    public static final class PathConfig {

        /**
         * Not final, so these paths can be reassigned at runtime and every reader sees the latest
         * value. The root segment is spelled out here rather than built from ROOT_DIR_NAME, so
         * changing ROOT_DIR_NAME does not move these paths.
         */
        public static String BASE_CONF_PATH = "iyagames/base_conf";
        public static String LV_UP_CONF_PATH = "iyagames/lv_up_conf";
        public static String DM_CONF_PATH = "iyagames/dm_conf";
        public static String DM_D_CONF_PATH = "iyagames/dm_d_conf";

        /** 根目录名称 */
        public static final String ROOT_DIR_NAME = "iyagames";

        /**
         * 应用内部存储目录，不需要申请存储权限
         * <p>
         *
         * @param context 应用上下文
         * @return {@link String} 路径
         */
        public static String getGameDirectory(Context context) {
            // App-private files directory, so no storage permission is involved. The trailing
            // slash lets callers append file names directly, e.g.
            // "/data/user/0/<pkg>/files/MelbeRel/". The directory is not created here.
            return context.getFilesDir().getAbsolutePath() + "/MelbeRel/";
        }

        /**
         * 外部存储路径
         *
         * @param context 应用上下文
         * @return {@link String} 路径
         */
        public static String getStorageDirectory(Context context) {
            // Every branch ends with "/MelbeRel/" appended, so the result always ends with a slash.
            String path;

            // When app storage is selected, use the app-specific Downloads folder. That folder
            // needs no shared-storage permission.
            if (AppUtils.shouldUseAppStorage(context)) {
                File externalFilesDir = context.getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS);
                // getExternalFilesDir returns null when shared storage is not available, so fall
                // back to the internal files directory rather than failing.
                if (externalFilesDir == null) {
                    externalFilesDir = context.getFilesDir();
                }
                path = externalFilesDir.getAbsolutePath();
            } else {
                // Otherwise use the shared external storage root. Whether it can be written
                // depends on the device's storage permission state.
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            return path + "/MelbeRel/";
        }

        /** 谷歌支付所需的本地存储路径 */
        public static String getGooglePayDirectory(Context context) {
            // Sits under the internal game directory, e.g. ".../files/MelbeRel/GooglePay/", so it
            // works without storage permission.
            return getGameDirectory(context) + "GooglePay/";
        }
    }

    /** 杂项配置 */
    public static final class MiscConfig {
        /**
         * 字符集
         */
        public final static String CHARSET = "utf-8";
        /** 默认网络连接超时时间 */
        public static final int TIMEOUT_SECONDS = 60;

        /** 最小重试次数 */
        public static final int MIN_RETRY_COUNT = 2;

        /** 最大重试次数 */
        public static final int MAX_RETRY_COUNT = 100;

        /** MoPubManager  */
        public static final String MOPUB_MANAGER_CLASS = "MoPubManager";

        /** Get 方法 */
        public static final String GET_INSTANCE_METHOD = "getInstance";

        /** WPFactory  */
        public static final String WP_FACTORY_CLASS = "com.ew.intl.open.WPFactory";

        /** 预注册后缀 */
        public static final String PREREG_SUFFIX = ".prereg";
    }

    /**
     * Names of configuration entries. The string value is the name that gets matched, so changing
     * a literal breaks existing configs, while renaming the Java field alone does not.
     */
    public static final class ConfigKeys {

        /** Google 应用程序标识 **/
        public static final String GOOGLE_CLIENT_ID = "GOOGLE_CLIENT_ID";

        /**
         * One key per ad format. This unsuffixed key is distinct from the banner and interstitial
         * keys below, and each is configured separately.
         */
        public static final String APPLOVIN_AD_UNIT_ID = "APPLOVIN_AD_UNIT_ID";
        public static final String APPLOVIN_BANNER_AD_UNIT_ID
                = "APPLOVIN_BANNER_AD_UNIT_ID";
        public static final String APPLOVIN_INTERSTITIAL_AD_UNIT_ID
                = "APPLOVIN_INTERSTITIAL_AD_UNIT_ID";

        /** 是否启用 SDK 初始化提示 **/
        public static final String SHOW_SDK_INIT_LOADING = "SHOW_SDK_INIT_LOADING";

        /** 是否启用 SDK Login 提示 **/
        public static final String SHOW_SDK_LOGIN_LOADING = "SHOW_SDK_LOGIN_LOADING";

        /** 是否启用 SDK 初始化失败对话框 **/
        public static final String SHOW_INIT_FAIL_DIALOG = "SHOW_INIT_FAIL_DIALOG";

        /** 是否启用 SDK 支付等待提示 **/
        public static final String SHOW_SDK_PAY_LOADING = "SHOW_SDK_PAY_LOADING";
        /** 是否启用 SDK 支付需谨慎提示 */
        public static final String SHOW_PAY_TIPS_DIALOG = "SHOW_PAY_TIPS_DIALOG";
        /** 是否启用 SDK 验证提示 */
        public static final String SHOW_VALIDATE_LOADING = "SHOW_VALIDATE_LOADING";

        /** 是否启用 视频广告的提示框  */
        public static final String SHOW_AD_VIDEO_TIPS_DIALOG
                = "SHOW_AD_VIDEO_TIPS_DIALOG";
        /** 不支持加载广告的时候是否需要弹框提示 */
        public static final String SHOW_AD_LOADING = "SHOW_AD_LOADING";
        /** 是否启用 GDPR提示框 */
        public static final String SHOW_AD_GDPR_DIALOG = "SHOW_AD_GDPR_DIALOG";
        /** 加载广告对话框是否可以取消*/
        public static final String AD_LOADING_CANCELABLE = "AD_LOADING_CANCELABLE";
        /** 启用Web 客服 **/
        public static final String ENABLE_WEB_CUSTOM_SERVICE = "ENABLE_WEB_CUSTOM_SERVICE";

        /**
         * 是否在初始化之前请求权限
         */
        public static final String SHOW_INIT_PERMISSION_BEFORE_DIALOG
                = "SHOW_INIT_PERMISSION_BEFORE_DIALOG";

        /** 是否初始化后切换语言 */
        public static final String CHANGE_LANGUAGE_ON_APP_CREATE =
                "CHANGE_LANGUAGE_ON_APP_CREATE";

        /**
         * 是否支持多语言功能
         */
        public static final String SUPPORT_MULTI_LANGUAGE
                = "SUPPORT_MULTI_LANGUAGE";

        /** 启动正常启动SDK后默认使用的语言 */
        public static final String EW_DEFAULT_LANGUAGE = "EW_DEFAULT_LANGUAGE";
        /** 是否启用 切换账号功能 */
        public static final String ENABLE_SWITCH_ACCOUNT = "ENABLE_SWITCH_ACCOUNT";
        /** 支付sdk是否能关闭 */
        public static final String ENABLE_PAY_BACK_PRESS = "ENABLE_PAY_BACK_PRESS";
        /** 启用继承码功能 */
        public static final String ENABLE_INHERITANCE_CODE =
                "ENABLE_INHERITANCE_CODE";
        /** 每次初始化展示服务协议,合理使用数据协议 */
        public static final String ENABLE_USER_AGREEMENT = "ENABLE_USER_AGREEMENT";
        /** 用户服务协议和合理使用数据协议 */
        public static final String ENABLE_CHECK_USER_AGREEMENT = "ENABLE_CHECK_USER_AGREEMENT";
        /** 是否打开facebook登录 */
        public static final String ENABLE_FACEBOOK_LOGIN = "ENABLE_FACEBOOK_LOGIN";
        /** 是否打开google登录 */
        public static final String ENABLE_GOOGLE_LOGIN = "ENABLE_GOOGLE_LOGIN";
        /** Google Ad Mob ID */
        public static final String GOOGLE_ADMOB_ID = "GOOGLE_ADMOB_ID";
        /** Google Pay Key */
        public static final String GOOGLE_PAY_KEY = "GOOGLE_PAY_KEY";
        /** Twitter Consumer Key */
        public static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";
        /** Twitter Consumer Secret */
        public static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";

        /** adjust id */
        public static final String EW_ADJUST_KEY = "EW_ADJUST_KEY";
        /** adjust click token */
        public static final String EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS =
                "EW_ADJUST_EVENT_TOKEN_PURCHASE_SUCCESS";

        /** Channel ID **/
        public static final String EW_CHANNEL_ID = "EW_CHANNEL_ID";
        /** 平台账号登录 **/
        public static final String ENABLE_PLAT_ACCOUNT_LOGIN = "ENABLE_PLAT_ACCOUNT_LOGIN";
        /** Twitter 登录 */
        public static final String ENABLE_TWITTER_LOGIN = "ENABLE_TWITTER_LOGIN";
        /** Line 登录 */
        public static final String ENABLE_LINE_LOGIN = "ENABLE_LINE_LOGIN";
        /** Naver 登录 **/
        public static final String ENABLE_NAVER_LOGIN = "ENABLE_NAVER_LOGIN";
        /** Apple 登录 **/
        public static final String ENABLE_APPLE_LOGIN = "ENABLE_APPLE_LOGIN";

        /** One Store */
        public static final String ENABLE_ONE_STORE = "ENABLE_ONE_STORE";

        // Line 账号配置
        /** Line Channel Id */
        public static final String LINE_CHANNEL_ID = "LINE_CHANNEL_ID";
        /** Line Channel Secret */
        public static final String LINE_CHANNEL_SECRET = "LINE_CHANNEL_SECRET";

        // Naver 账号配置
        /** Client ID **/
        public static final String NAVER_CLIENT_ID = "NAVER_CLIENT_ID";
        /** Client Secret **/
        public static final String NAVER_CLIENT_SECRET = "NAVER_CLIENT_SECRET";
        /** Naver Lounge ID **/
        public static final String NAVER_LOUNGE_ID = "NAVER_LOUNGE_ID";

        /** AdFun */
        public static final String ENABLE_AD_FUN = "ENABLE_AD_FUN";

        /** 调试WebView开关 **/
        public static final String EW_ENABLE_WEB_VIEW_DEBUG = "EW_ENABLE_WEB_VIEW_DEBUG";

        /** 启用One Store IAP */
        public static final String EW_ENABLE_ONE_STORE_IAP = "EW_ENABLE_ONE_STORE_IAP";
        /** 启用 华为服务 */
        public static final String EW_ENABLE_HUA_WEI = "EW_ENABLE_HUA_WEI";
        /** Google 登录类型 **/
        public static final String EW_GOOGLE_LOGIN_TYPE = "EW_GOOGLE_LOGIN_TYPE";

        /** 启用 TapTap */
        public static final String EW_ENABLE_TAPTAP = "EW_ENABLE_TAPTAP";

        /** One Store Key **/
        public static final String EW_ONE_STORE_KEY = "EW_ONE_STORE_KEY";
        /** Naver 圈子 ID **/
        public static final String EW_CAFE_ID = "EW_CAFE_ID";
        /** Naver 圈子 Client ID **/
        public static final String EW_CAFE_CLIENT_ID = "EW_CAFE_CLIENT_ID";
        /** Naver 圈子 Client Secret **/
        public static final String EW_CAFE_CLIENT_SECRET = "EW_CAFE_CLIENT_SECRET";
        /** 圈子 kakao APP Key */
        public static final String EW_KAKAO_APP_KEY = "EW_KAKAO_APP_KEY";
        /** 圈子视频录制功能开启 **/
        public static final String EW_ENABLE_CAFE_VIDEO_RECORD
                = "EW_ENABLE_CAFE_VIDEO_RECORD";

        /** EEvent AppKey */
        public static final String EW_E_EVENT_APP_KEY = "EW_E_EVENT_APP_KEY";

        /** EEvent AppSec */
        public static final String EW_E_EVENT_APP_SEC = "EW_E_EVENT_APP_SEC";
    }

    /** sdk 版本信息 */
    public static final class SdkVersion {
        /** SDK 版本代码 */
        public static final int SDK_VERSION_CODE = 503;
        /** SDK 版本名称 */
        public static final String SDK_VERSION_NAME = "5.0.3";
    }

    /** 开关 */
    public static final class ToggleType {
        /**
         * Off
         */
        public static final int OFF = 0;

        /**
         * On
         */
        public static final int ON = 1;
    }

    /** 模式 */
    public static final class ModeType {
        /**
         * Default
         */
        public static final int DEFAULT = 1;

        /**
         * Disabled
         */
        public static final int DISABLED = 0;
    }

}
