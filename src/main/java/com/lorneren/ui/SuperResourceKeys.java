/*
 * Holds the names of resources, grouped by resource type into nested classes: drawables, colors,
 * layouts, strings, styles, animations and view ids. The activities pass these names to
 * ResourceUtils helpers, which look resources up by name and type while the app runs, for example
 * getIdRes with the "id" type. Each value must therefore match a resource name of that type
 * exactly, and a renamed resource has to be renamed here as well. Every value shown starts with
 * the "super_" prefix.
 */
package com.lorneren.ui;

/**
 * Acts only as a namespace: the outer class declares no values of its own.
 */
public class SuperResourceKeys {

    /**
     * PopupActivity turns both names into drawable ids and hands them to its ImageCheckBox as the
     * checked and unchecked images, in that order.
     */
    public static final class DrawableKeys {

        public static final String popChecked = "super_pop_checked";
        public static final String popUncheck = "super_pop_uncheck";
    }


    /**
     * Color names, resolved through getColorId. PopupActivity uses white and yellowEddd97 for the
     * tip text when the box is unchecked and checked.
     */
    public static final class ColorKeys {

        public static final String translucent = "super_translucent";
        public static final String colorMain = "super_color_main";
        public static final String white = "super_white";
        public static final String yellow = "super_yellow";
        public static final String yellowEddd97 = "super_yellow_eddd97";
        public static final String orange = "super_orange";
        public static final String red = "super_red";
        public static final String greed = "super_greed";
    }

    /**
     * Layout names for getLayoutId and inflateView. layoutTitleBar has the same string as
     * ViewIds.titleBar. That is allowed because Android keeps layout names and id names in
     * separate namespaces.
     */
    public static final class LayoutKeys {

        public static final String layoutTitleBar = "super_title_bar";
        public static final String layoutDialog = "super_dialog";
        public static final String layoutLoading = "super_loading";
        public static final String layoutActivityNotice = "super_activity_notice";
        public static final String layoutActivityUpdate = "super_activity_update";
        public static final String layoutActivityCommonWeb = "super_activity_common_web";
        public static final String layoutActivityPopup = "super_activity_popup";
        public static final String layoutDialogNetwork = "super_dialog_network";
    }


    /**
     * String resource names, read through getString or getFormattedString on BaseActivity.
     */
    public static final class StringKeys {

        public static final String errorUnknown = "super_error_unknown";
        public static final String errorReceiveNullData = "super_error_receive_null_data";
        public static final String errorNetworkDisconnected = "super_error_network_disconnected";
        public static final String errorRequestFail = "super_error_request_fail";
        public static final String errorRequestFailWithMsg = "super_error_request_fail_with_msg";
        public static final String errorRequestParam = "super_error_request_param";
        public static final String errorJsonParse = "super_error_json_parse";
        public static final String errorOrderDuplicate = "super_error_order_duplicate";
        public static final String errorNotInit = "super_error_not_init";
        public static final String errorParamWrong = "super_error_param_wrong";
        public static final String errorSsl = "super_error_ssl";
        public static final String errorJumpToGooglePlayFail = "super_error_jump_2_google_play_fail";

        /**
         * BaseActivity uses sure and cancel as the default button labels for its dialogs.
         * NoticeActivity uses close as the message of its exit confirmation.
         */
        public static final String tips = "super_tips";
        public static final String sure = "super_sure";
        public static final String cancel = "super_cancel";
        public static final String close = "super_close";
        public static final String retry = "super_retry";
        public static final String exit = "super_exit";
        public static final String exitTitle = "super_exit_title";
        public static final String exitMsg = "super_exit_msg";
        public static final String copy = "super_copy";
        public static final String copySuccess = "super_copy_success";
        public static final String loadingTip = "super_loading_tip";
        public static final String payFinished = "super_pay_finished";
        public static final String payCanceled = "super_pay_canceled";
        public static final String payFailed = "super_pay_failed";
        public static final String productInvalid = "super_product_invalid";
        public static final String downloadByMobileNetwork = "super_download_by_mobile_network";
        public static final String permissionDialogTitle = "super_permission_dialog_title";
        public static final String permissionDialogRequest = "super_permission_dialog_request";
        public static final String permissionDialogSetting = "super_permission_dialog_setting";
        public static final String contactUs = "super_contact_us";
        public static final String done = "super_done";
        public static final String ok = "super_ok";

        public static final String networkCheckDone = "super_network_check_done";
        public static final String networkResultOk = "super_network_result_ok";
        public static final String networkResultMaybeOk = "super_network_result_maybe_ok";
        public static final String networkResultDisconnected = "super_network_result_disconnected";
        public static final String networkDisconnected = "super_network_disconnected";
        public static final String getFail = "super_get_fail";
        public static final String timeOut = "super_time_out";
        public static final String checkNetwork = "super_check_network";
        public static final String errorNotLogin = "super_error_not_login";

        public static final String networkTip = "super_network_tip";
    }

    /**
     * Style names, resolved to ids through getStyleId.
     */
    public static final class StyleKeys {

        public static final String dialogStyle = "super_dialog_style";
        public static final String loadingStyle = "super_loading_style";
    }

    /**
     * Animation resource names, looked up by name like the other keys.
     */
    public static final class AnimKeys {

        public static final String animWebRealProgress = "super_anim_web_real_progress";
        public static final String animWebFakeProgress = "super_anim_web_fake_progress";
    }


    /**
     * View id names, resolved with the "id" resource type. findView infers its return type from
     * the variable it is assigned to. An id placed on a view of a different class therefore fails
     * with a ClassCastException at that assignment.
     */
    public static final class ViewIds {

        public static final String dialogTitle = "super_dialog_title";
        public static final String dialogMessage = "super_dialog_message";
        public static final String dialogLeftBtn = "super_dialog_left_btn";
        public static final String dialogRightBtn = "super_dialog_right_btn";
        public static final String dialogMidBtn = "super_dialog_mid_btn";
        public static final String loadingTipTv = "super_loading_tip_tv";
        public static final String webView = "super_web_view";
        public static final String progressBar = "super_progress_bar";
        public static final String backBtn = "super_back_btn";
        public static final String closeBtn = "super_close_btn";
        public static final String titleBarLeftIv = "super_title_bar_left_iv";
        public static final String titleBarCenterTv = "super_title_bar_center_tv";
        public static final String titleBarRightIv = "super_title_bar_right_iv";
        public static final String titleBarRightSecondIv = "super_title_bar_right_second_iv";
        /**
         * CommonWebActivity finds its TitleBar by this id.
         */
        public static final String titleBar = "super_title_bar";
        public static final String container = "super_container";
        public static final String contentIv = "super_content_iv";
        /**
         * In PopupActivity, tapping the checkboxBtn view or the tipTv view toggles the
         * ImageCheckBox found by checkbox.
         */
        public static final String checkboxBtn = "super_checkbox_btn";
        public static final String checkbox = "super_checkbox";
        public static final String tipTv = "super_tip_tv";
        public static final String titleTv = "super_title_tv";
        public static final String networkConnectionTv = "super_network_connection_tv";
        public static final String networkConnectionPb = "super_network_connection_pb";
        public static final String networkTypeTv = "super_network_type_tv";
        public static final String networkTypePb = "super_network_type_pb";
        public static final String networkIpTv = "super_network_ip_tv";
        public static final String networkIpPb = "super_network_ip_pb";
        public static final String networkLagTv = "super_network_lag_tv";
        public static final String networkLagPb = "super_network_lag_pb";
        public static final String resultTv = "super_result_tv";
        public static final String submitBtn = "super_submit_btn";
    }
}
