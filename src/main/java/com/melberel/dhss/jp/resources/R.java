package com.melberel.dhss.jp.resources;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int com_crashlytics_android_build_id = 2131886179;
        public static final int default_android_client_id = 2131886222;
        public static final int default_web_client_id = 2131886223;
        public static final int gcm_defaultSenderId = 2131886474;
        public static final int google_api_key = 2131886475;
        public static final int google_app_id = 2131886476;
        public static final int google_crash_reporting_api_key = 2131886477;
        public static final int google_storage_bucket = 2131886478;
        public static final int project_id = 2131886545;

    }

    public static final class drawable {
        private drawable() {
        }

        public static final int icon = 2131231111;
        public static final int notification_icon = 2131231143;

    }

    public static final class color {
        private color() {
        }

        public static final int blue = 2131099706;

    }
}
