/*
 * Groups the SDK's fixed values into nested holder classes: version, file paths, config key names,
 * network settings, int codes and storage keys. Static final primitives and string literals are
 * compile-time constants, so Java copies them into every class that uses them. Changing one of
 * them means rebuilding every class that uses it.
 */
package com.lorneren.common;

import android.os.Environment;

public class Constants {

    public static final class Version {

        /**
         * The code and the name describe the same release, so they must be changed together.
         */
        public static final int SDK_VERSION_CODE = 504;

        public static final String SDK_VERSION_NAME = "5.0.4";

    }

    public static final class Paths {

        public static final String SDK_DIR_NAME = "supersdk";

        /**
         * Built from Environment.getDataDirectory when the class is initialized, so it is not a
         * compile-time constant and is read at run time. It ends with a slash, which DOWNLOAD_PATH
         * relies on when it appends a name.
         */
        public static final String SDK_ROOT_PATH = Environment.getDataDirectory().getPath() + "/" + SDK_DIR_NAME + "/";

        public static final String DOWNLOAD_PATH = SDK_ROOT_PATH + "download/";

        /**
         * These two are neither final nor placed under SDK_ROOT_PATH. They are relative to the SDK
         * directory name and can be reassigned at run time.
         */
        public static String CONF_PATH = SDK_DIR_NAME + "/dm_conf";

        public static String DEV_CONF_PATH = SDK_DIR_NAME + "/dm_d_conf";

    }

    public static final class ConfigKeys {
        public static final String EW_APP_ID_KEY = "EW_APP_ID";

        public static final String EW_APP_KEY_KEY = "EW_APP_KEY";

        public static final String EW_BIZ_CENTER_KEY = "EW_BIZ_CENTER";

        public static final String EW_EVENT_APP_KEY_KEY = "EW_SUPER_EVENT_APP_KEY";

        public static final String EW_EVENT_APP_SEC_KEY = "EW_SUPER_EVENT_APP_SEC";

        public static final String SCREEN_ORIENTATION_KEY = "SUPER_SCREEN_ORIENTATION";

        public static final String SHOW_LOADING_KEY = "SHOW_SDK_LOADING";

        public static final String SHOW_INIT_FAIL_KEY = "SHOW_INIT_FAIL_DIALOG";

        public static final String SHOW_LOGIN_FAIL_KEY = "SHOW_LOGIN_FAIL_DIALOG";

        public static final String SHOW_RETRY_LOGIN_KEY = "SHOW_RETRY_LOGIN_DIALOG";

        public static final String SHOW_PAY_TIPS_KEY = "SHOW_PAY_TIPS_DIALOG";

        public static final String SHOW_PAY_LOADING_KEY = "SHOW_SDK_PAY_LOADING";

        public static final String ENABLE_LOCATION_KEY = "ENABLE_LOCATION_PERMISSION";

        public static final String PAY_TYPE_KEY = "EW_ORDER_PAY_TYPE";

        public static final String USE_OAID_KEY = "EW_USE_OAID";

        public static final String ENABLE_SIGN_CHECK_KEY = "EW_ENABLE_SIGN_CHECK";

        public static final String ENABLE_WEB_DEBUG_KEY = "EW_ENABLE_WEB_VIEW_DEBUG";

        public static final String ENABLE_PRE_CALLBACK_KEY = "EW_ENABLE_PRE_CZ_CALLBACK";

    }

    public static final class SdkConfig {

        public static final String CHARSET = "utf-8";

        public static final String CHANNEL_CLASS = "com.lorneren.channel.Channel";

        public static final int TIMEOUT_SHORT = 100;

        public static final int RETRY_COUNT = 2;

        public static final int RETRY_LONG = 4;

        public static final String IP_URL = "https://api64.ipify.org?format=json";

        public static final String LOCATION_URL = "https://ipapi.co/json/";

        public static final String PING_HOST = "www.google.com";

        public static final String SIGN_SEED = "YOUR_SIGN_SEED";

        public static final int PAGE_SIZE_SMALL = 100;

        public static final int PAGE_SIZE_LARGE = 200;

    }

    public static final class InitState {

        public static final String INIT_SUCCESS_KEY = "SUPER_IS_INIT_SUCCESS";
    }

    public static final class Flag {

        public static final int VALUE = 1;
    }

    public static final class Language {

        /**
         * Language codes are plain ints. GlobalData's language field defaults to 0, which is the
         * same value as LANGUAGE_AUTO.
         */
        public static final int LANGUAGE_AUTO = 0;

        public static final int ENGLISH = 1;

        public static final int TRADITIONAL_CHINESE = 2;

    }

    /**
     * Orientation codes start at 1, while GlobalData's screenOrientation defaults to 0, which
     * matches neither code.
     */
    public static final class Orientation {

        public static final int LANDSCAPE = 1;

        public static final int PORTRAIT = 2;

    }

    public static final class Result2 {

        public static final int RESULT_OK = 0;

        public static final int RESULT_FAIL = 1;

        public static final int RESULT_UNKNOWN = 999;

    }

    public static final class Kind {

        public static final int KIND_ZERO = 0;

        public static final int KIND_ONE = 1;

    }

    public static final class Mode {

        public static final int NONE = 0;

        public static final int MODE_ONE = 1;

        public static final int MODE_TWO = 2;

    }

    public static final class DataScope {

        public static final String GLOBAL = "global";

    }

    public static final class ToggleState {

        public static final int TOGGLE_OFF = 0;

        public static final int TOGGLE_ON = 1;
    }

    /**
     * Each value is defined through Mode, so the dialog codes always equal the matching Mode
     * codes: NONE is 0, DIALOG_ONE is 1 and DIALOG_TWO is 2.
     */
    public static final class DialogMode {

        public static final int NONE = Mode.NONE;

        public static final int DIALOG_ONE = Mode.MODE_ONE;

        public static final int DIALOG_TWO = Mode.MODE_TWO;
    }

    public static final class StorageKeys {

        public static final String LANGUAGE = "language";

        /**
         * DataManager stores GlobalData under this key, and clearStorage blanks it together with
         * EXTRA_KEY.
         */
        public static final String CORE_DATA_KEY = "core_data";

        public static final String EXTRA_KEY = "extra";

        public static final String ACTIVATION_KEY = "activation";

        public static final String NOTICE_INIT_COUNT_KEY = "notice_init_count";

        public static final String FIRST_OPEN_KEY = "FirstOpen";

        public static final String REQUESTED_PERMISSIONS_KEY = "RequestedPermissions";

        public static final String AD_ID_KEY = "AdId";

        public static final String MAIN_ACTIVITY_KEy = "MainActivityName";

        public static final String POP_MSG_RECORD_KEY = "PopMsgRecord";

        public static final String SERVER_DATA_KEY = "SdkServerData";

        /**
         * These keys are saved strings, so renaming one leaves any data saved under the old name
         * unread.
         */
        public static final String DOMAIN_CONFIG_KEY = "DomainConfig_V2";

        public static final String DOMAIN_CONFIG_DEV_KEY = "DomainConfigDev_V2";
    }

}
