/*
 * Holds string constants that name Android resource entries, sorted into nested classes by
 * resource kind: view IDs, strings, styles, colors, animations, drawables and layouts. The classes
 * keep no state and declare no methods, so the only contract is that each literal equals an entry
 * name in the app's resources exactly. Each field is a static final String set from a literal,
 * which makes it a compile-time constant: Java copies the literal into every class that reads it,
 * so changing a value here only takes effect in callers once they are recompiled. Android keeps a
 * separate namespace for each resource type, so one value can appear in two nested classes and
 * still name two different resources.
 */
package com.ew.intl.ui;

// Android resource entry names, resolved by name at runtime.
public class ResourceIds {
    /**
     * Entry names of view IDs. A by-name lookup of one of these must ask for the id type, because
     * several of the same values also name a drawable, a layout or a string in the classes below.
     * Every value starts with ew_, so within the id namespace these names can only collide with
     * entries from elsewhere that also start with ew_.
     */
    public static final class ViewIds {
        /**
         * Same literal as DrawableIds.csLogo; the two stay distinct because one is resolved as an
         * id and the other as a drawable, so swapping the constants compiles but asks for the
         * wrong type.
         */
        public static final String csLogo = "ew_cs_logo";
        /**
         * Shares its value with DrawableIds.closeBtn, which names the image rather than the view;
         * the resource type passed to the lookup decides which of the two is found.
         */
        public static final String closeBtn = "ew_close_btn";
        public static final String webView = "ew_web_view";
        public static final String rootView = "ew_root_view";
        /**
         * The title bar entries here (centre text and, further down, the bar itself and its left,
         * right and second-right images) follow one ew_title_bar prefix; the bar name itself also
         * appears in LayoutIds with the same value.
         */
        public static final String titleBarCenterTv = "ew_title_bar_center_tv";
        public static final String logoIv = "ew_logo_iv";
        /**
         * Also defined in DrawableIds with an identical literal, as are titleBack and
         * inheritanceLogo just below; each pair names a view and an image that only share the
         * entry name.
         */
        public static final String switchLogo = "ew_switch_logo";
        public static final String titleBack = "ew_title_back";
        public static final String inheritanceLogo = "ew_inheritance_logo";
        public static final String inheritanceBtnTv = "ew_inheritance_btn_tv";
        /**
         * The value ew_bind_btn is reused as a string entry in StringIds.bindBtn; a view ID and a
         * string with the same name do not clash because they live in different type namespaces.
         */
        public static final String bindBtn = "ew_bind_btn";
        public static final String bindBtnTv = "ew_bind_btn_tv";
        /**
         * Switch and customer-service rows follow the same naming pattern of a button, its text
         * view and a right arrow, so adding a similar row means adding all three entries to the
         * layout and here.
         */
        public static final String switchBtn = "ew_switch_btn";
        public static final String switchBtnTv = "ew_switch_btn_tv";
        public static final String switchRightArrow = "ew_switch_right_arrow";
        public static final String csBtn = "ew_cs_btn";
        public static final String csBtnTv = "ew_cs_btn_tv";
        public static final String csRightArrow = "ew_cs_right_arrow";
        /**
         * Both this and termOfUseBtn below reuse literals that StringIds also defines, so a rename
         * in the layouts must be matched by the string resource only if the string entry is
         * renamed as well.
         */
        public static final String privacyPolicyBtn = "ew_privacy_policy_btn";
        public static final String termOfUseBtn = "ew_term_of_use_btn";
        public static final String checkbox = "ew_checkbox";
        /**
         * Separate from StringIds.uaTitle and uaContent; this entry is a view name and has no
         * string of the same name in this class set.
         */
        public static final String uaTv = "ew_ua_tv";
        public static final String goToLoginBtn = "ew_go_to_login_btn";
        public static final String listView = "ew_list_view";
        public static final String container = "ew_container";
        public static final String contentTv = "ew_content_tv";
        public static final String firstBtn = "ew_first_btn";
        public static final String secondBtn = "ew_second_btn";
        public static final String tipTitleTv = "ew_tip_title_tv";
        public static final String tipTv = "ew_tip_tv";
        public static final String dialogTitle = "ew_dialog_title";
        public static final String dialogMessage = "ew_dialog_message";
        public static final String dialogMidBtn = "ew_dialog_mid_btn";
        public static final String dialogRightBtn = "ew_dialog_right_btn";
        public static final String dialogLeftBtn = "ew_dialog_left_btn";
        /**
         * Input fields and their error labels are paired by naming: accountEt with accountErrorTv,
         * pswEt with pswErrorTv, and below pswConfirmEt with pswConfirmErrorTv and codeEt with
         * codeErrorTv.
         */
        public static final String accountEt = "ew_account_et";
        public static final String accountErrorTv = "ew_account_error_tv";
        public static final String pswEt = "ew_psw_et";
        /**
         * The show-password toggle has a second copy for the confirmation field further down
         * (showPswConfirmBtn); each must exist in whichever layout contains its matching password
         * field for the lookup to find it.
         */
        public static final String showPswBtn = "ew_show_psw_btn";
        public static final String pswErrorTv = "ew_psw_error_tv";
        public static final String submitBtn = "ew_submit_btn";
        public static final String registerBtn = "ew_register_btn";
        public static final String forgotBtn = "ew_forgot_btn";
        public static final String guildLine = "ew_guild_line";
        /**
         * Tip labels precede their edit fields in this list (inputIdTip before idEt, inputCodeTip
         * before codeEt); the order of fields in this class has no effect on lookups, which go
         * purely by the literal.
         */
        public static final String inputIdTip = "ew_input_id_tip";
        public static final String idEt = "ew_id_et";
        public static final String inputCodeTip = "ew_input_code_tip";
        public static final String codeEt = "ew_code_et";
        public static final String pswConfirmEt = "ew_psw_confirm_et";
        public static final String showPswConfirmBtn = "ew_show_psw_confirm_btn";
        public static final String pswConfirmErrorTv = "ew_psw_confirm_error_tv";
        public static final String codeBtn = "ew_code_btn";
        public static final String codeErrorTv = "ew_code_error_tv";
        /**
         * The ID display bar groups three entries, the bar, its text and a copy button, all
         * starting with ew_id_; StringIds holds the matching idCopySuccess and idTitle text under
         * different names.
         */
        public static final String idBar = "ew_id_bar";
        public static final String idTv = "ew_id_tv";
        public static final String idCopyBtn = "ew_id_copy_btn";
        public static final String codeInputTip = "ew_code_input_tip";
        public static final String codeConfirmTip = "ew_code_confirm_tip";
        public static final String codeConfirmEt = "ew_code_confirm_et";
        /**
         * Same value as StringIds.inheritanceTip; this one is a view, that one is text, and the
         * lookup type keeps them apart.
         */
        public static final String inheritanceTip = "ew_inheritance_tip";
        public static final String inheritanceBtn = "ew_inheritance_btn";
        /**
         * Declared apart from dialogTv1 and the other numbered dialog entries near the end of this
         * class; grouping in source is irrelevant, only the literal has to match the layout entry.
         */
        public static final String dialogTv2 = "ew_dialog_tv_2";
        public static final String rlExtendUrl = "ew_rl_extend_url";
        public static final String payProtocolBtn = "ew_pay_protocol_btn";
        /**
         * Identical literal to LayoutIds.titleBar, so the name refers to a view ID when resolved
         * as an id and to a layout file when resolved as a layout.
         */
        public static final String titleBar = "ew_title_bar";
        public static final String progressBar = "ew_progress_bar";
        public static final String itemRoot = "ew_item_root";
        public static final String itemIv = "ew_item_iv";
        public static final String itemTv = "ew_item_tv";
        public static final String titleBarLeftIv = "ew_title_bar_left_iv";
        public static final String titleBarRightIv = "ew_title_bar_right_iv";
        public static final String titleBarRightSecondIv = "ew_title_bar_right_second_iv";
        /**
         * Dialog buttons and split lines alternate from 1 to 4, each button preceded by its own
         * split line entry; a layout with fewer buttons simply lacks the higher-numbered names.
         */
        public static final String splitLine1 = "ew_split_line_1";
        public static final String dialogBtn1 = "ew_dialog_btn_1";
        public static final String splitLine2 = "ew_split_line_2";
        public static final String dialogBtn2 = "ew_dialog_btn_2";
        public static final String splitLine3 = "ew_split_line_3";
        public static final String dialogBtn3 = "ew_dialog_btn_3";
        public static final String splitLine4 = "ew_split_line_4";
        public static final String dialogBtn4 = "ew_dialog_btn_4";
        public static final String facebookBtnTv = "ew_facebook_btn_tv";
        /**
         * The loading view is made of three entries, a background, a progress bar and a tip text,
         * all prefixed ew_loading_; StringIds.loadingTip and LayoutIds.loading use related but
         * different names.
         */
        public static final String loadingBg = "ew_loading_bg";
        public static final String loadingProgressBar = "ew_loading_progress_bar";
        public static final String loadingTipTv = "ew_loading_tip_tv";
        public static final String orderBtn = "ew_order_btn";
        /**
         * Numbered dialog rows bundle a container, a checkbox and a text: row 1 has all three
         * here, row 2 has its container and checkbox here and its text as dialogTv2 further up.
         */
        public static final String dialogLl1 = "ew_dialog_ll_1";
        public static final String dialogCb1 = "ew_dialog_cb_1";
        public static final String dialogTv1 = "ew_dialog_tv_1";
        public static final String dialogLl2 = "ew_dialog_ll_2";
        public static final String dialogCb2 = "ew_dialog_cb_2";
    }

    /**
     * Entry names of string resources, resolved with the string type. The first four values repeat
     * view ID names from ViewIds, which is allowed because string and id entries do not share a
     * namespace.
     */
    public static final class StringIds {
        public static final String bindBtn = "ew_bind_btn";
        public static final String privacyPolicyBtn = "ew_privacy_policy_btn";
        public static final String termOfUseBtn = "ew_term_of_use_btn";
        public static final String inheritanceTip = "ew_inheritance_tip";

        /**
         * Error texts begin here; the values follow an ew_error_ prefix throughout this class, so
         * a new error message can be added by declaring one more constant with that prefix and the
         * matching string entry.
         */
        public static final String errorUnknown = "ew_error_unknown";
        public static final String errorTwitterAlreadyBound = "ew_error_twitter_already_bound";
        public static final String errorAccountAlreadyBound = "ew_error_account_already_bound";

        /**
         * General dialog and action words; continueText further down also belongs to this kind of
         * plain label.
         */
        public static final String sure = "ew_sure";
        public static final String cancel = "ew_cancel";
        public static final String close = "ew_close";
        public static final String retry = "ew_retry";
        public static final String tips = "ew_tips";
        public static final String agree = "ew_agree";
        public static final String disagree = "ew_disagree";
        public static final String copy = "ew_copy";
        public static final String copySuccess = "ew_copy_success";
        public static final String loadingTip = "ew_loading_tip";
        public static final String serverIdNull = "ew_server_id_null";
        public static final String tipExitPay = "ew_tip_exit_pay";
        public static final String userCenter = "ew_user_center";
        public static final String guest = "ew_guest";
        public static final String guestLogin = "ew_guest_login";
        public static final String twitter = "ew_twitter";
        public static final String customService = "ew_custom_service";
        public static final String contactUs = "ew_contact_us";
        public static final String officialLink = "ew_official_link";
        public static final String switchAccountConfirmTip = "ew_switch_account_confirm_tip";
        public static final String bindTwitterConflictTip = "ew_bind_twitter_conflict_tip";
        public static final String bindTwitterSuccessTip = "ew_bind_twitter_success_tip";
        public static final String bindTwitterFailTip = "ew_bind_twitter_fail_tip";
        public static final String twitterAlreadyBoundTip = "ew_twitter_already_bound_tip";
        /**
         * Network and request failures: errorRequestFail and errorRequestFailWithMsg are two
         * distinct entries, so a caller picks one or the other by name and neither falls back to
         * the other.
         */
        public static final String errorReceiveNullData = "ew_error_receive_null_data";
        public static final String errorNetworkDisconnected = "ew_error_network_disconnected";
        public static final String errorRequestFail = "ew_error_request_fail";
        public static final String errorRequestFailWithMsg = "ew_error_request_fail_with_msg";
        public static final String errorRequestParam = "ew_error_request_param";
        public static final String errorJsonParse = "ew_error_json_parse";
        public static final String errorOrderDuplicated = "ew_error_order_duplicated";
        public static final String errorGetPayList = "ew_error_get_pay_list";
        /**
         * Google Play billing failures are split by stage, such as init, query, consume, purchase,
         * item already owned, validate, invalid product list and an async operation already in
         * progress, each with its own string entry.
         */
        public static final String errorGooglePayInitFail = "ew_error_google_pay_init_fail";
        public static final String errorGooglePayError = "ew_error_google_pay_error";
        public static final String errorGooglePayQueryFail = "ew_error_google_pay_query_fail";
        public static final String errorGooglePayConsumeFail = "ew_error_google_pay_consume_fail";
        public static final String errorGooglePayPurchaseFail = "ew_error_google_pay_purchase_fail";
        public static final String errorGooglePayItemAlreadyOwned = "ew_error_google_pay_item_already_owned";
        public static final String errorGooglePayValidateFail = "ew_error_google_pay_validate_fail";
        public static final String errorGoogleProductListInvalid = "ew_error_google_product_list_invalid";
        public static final String errorGooglePayIabAsyncInProgress = "ew_error_google_pay_iab_async_in_progress";
        public static final String errorJump2GooglePlayFail = "ew_error_jump_2_google_play_fail";
        public static final String errorTwitterLoginFail = "ew_error_twitter_login_fail";
        public static final String errorNotInit = "ew_error_not_init";
        public static final String errorNotLogin = "ew_error_not_login";
        public static final String errorParamWrong = "ew_error_param_wrong";
        public static final String errorLoginCancel = "ew_error_login_cancel";
        public static final String errorLoginFail = "ew_error_login_fail";
        /**
         * Kept next to the other generic errors; like them it is only a name, and whatever text
         * the resource holds is chosen by the resource files, not here.
         */
        public static final String errorSsl = "ew_error_ssl";
        public static final String errorGetAdidAndroidIdFail = "ew_error_get_adid_android_id_fail";

        /**
         * The external storage permission has three texts, a tip before asking, a rational tip and
         * a missing tip; the generic permission texts further down repeat the same three stages
         * without the storage suffix.
         */
        public static final String permissionTipsBeforeExternalStorage = "ew_permission_tips_before_external_storage";
        public static final String permissionTipsRationalExternalStorage = "ew_permission_tips_rational_external_storage";
        public static final String permissionTipsMissingExternalStorage = "ew_permission_tips_missing_external_storage";

        /**
         * Login failure texts for individual sign-in providers; Twitter's counterpart is
         * errorTwitterLoginFail above and Huawei's is errorHuaweiLoginFail further down, so they
         * are not grouped in one place.
         */
        public static final String errorGoogleLoginFail = "ew_error_google_login_fail";
        public static final String errorFacebookLoginFail = "ew_error_facebook_login_fail";

        /**
         * Account linking labels come in pairs of connect and bound text for each provider, such
         * as connectWithFacebook with facebookBound and connectWithGoogle with googleBound.
         */
        public static final String connectWithFacebook = "ew_connect_with_facebook";
        public static final String facebookBound = "ew_facebook_bound";
        public static final String googleBound = "ew_google_bound";
        public static final String connectWithGoogle = "ew_connect_with_google";
        public static final String loginWithFacebook = "ew_login_with_facebook";
        public static final String loginWithGoogle = "ew_login_with_google";
        public static final String switchAccount = "ew_switch_account";
        public static final String privacyPolicy = "ew_privacy_policy";
        public static final String termOfUse = "ew_term_of_use";
        /**
         * privacyPolicyTv and termOfUseTv are string entries despite the Tv suffix; they are
         * separate from privacyPolicy, termOfUse and from the privacyPolicyBtn and termOfUseBtn
         * entries at the top of this class.
         */
        public static final String privacyPolicyTv = "ew_privacy_policy_tv";
        public static final String termOfUseTv = "ew_term_of_use_tv";
        public static final String startGameBtn = "ew_start_game_btn";
        public static final String agreeAndStartBtn = "ew_agree_and_start_btn";

        public static final String bindFacebookSuccess = "ew_bind_facebook_success";
        public static final String bindGoogleSuccess = "ew_bind_google_success";
        public static final String switchAccountWarning = "ew_switch_account_warning";
        public static final String switchAccountFinish = "ew_switch_account_finish";
        /**
         * The field cannot be called continue because that is a reserved word in Java, so the name
         * here differs from the value ew_continue.
         */
        public static final String continueText = "ew_continue";
        public static final String exitGame = "ew_exit_game";

        public static final String bindCancel = "ew_bind_cancel";
        public static final String bindFail = "ew_bind_fail";
        public static final String goToBindTwitterTip = "ew_go_to_bind_twitter_tip";
        public static final String bindTwitterSuccess = "ew_bind_twitter_success";

        /**
         * Payment outcomes pair a message with a title: payFinished with payFinishedTitle,
         * payFailed with payFailedTitle and payCanceled with payCanceledTitle, while payInitFail
         * has no title entry.
         */
        public static final String goOnPay = "ew_go_on_pay";
        public static final String payFinished = "ew_pay_finished";
        public static final String payFinishedTitle = "ew_pay_finished_title";
        public static final String payFailed = "ew_pay_failed";
        public static final String payFailedTitle = "ew_pay_failed_title";
        public static final String payInitFail = "ew_pay_init_fail";
        public static final String payCanceled = "ew_pay_canceled";
        public static final String payCanceledTitle = "ew_pay_canceled_title";

        public static final String shareFailed = "ew_share_failed";

        public static final String loginTitle = "ew_login_title";
        public static final String loginWithTwitter = "ew_login_with_twitter";
        public static final String loginGuest = "ew_login_guest";
        public static final String exitTip = "ew_exit_tip";
        public static final String goToBind = "ew_go_to_bind";
        public static final String goOnPlaying = "ew_go_on_playing";
        public static final String exitGameTitle = "ew_exit_game_title";
        public static final String exitGameContent = "ew_exit_game_content";

        /**
         * The general permission dialog texts; the missing space before the equals sign in the
         * last three declarations has no effect on the values.
         */
        public static final String permissionDialogTitle = "ew_permission_dialog_title";
        public static final String permissionDialogRequest = "ew_permission_dialog_request";
        public static final String permissionDialogSetting = "ew_permission_dialog_setting";
        public static final String permissionRationalTips= "ew_permission_rational_tips";
        public static final String permissionMissingTips= "ew_permission_missing_tips";
        public static final String permissionTipsInit= "ew_permission_tips_init";

        public static final String inheritanceLimit = "ew_inheritance_limit";

        public static final String connectWithThirdPartyAccount = "ew_connect_with_third_party_account";
        public static final String connectWithTwitter = "ew_connect_with_twitter";
        public static final String twitterBound = "ew_twitter_bound";

        /**
         * LINE, Apple, Naver, plat and Huawei each get a set of entries built from the same words:
         * connect with, login with, bound, bind success and fail titles; the sets are not all
         * complete or adjacent.
         */
        public static final String connectWithLine = "ew_connect_with_line";
        public static final String loginWithLine = "ew_login_with_line";
        public static final String lineBound = "ew_line_bound";
        public static final String bindLineSuccess = "ew_bind_line_success";
        /**
         * Connect fail titles for LINE, Twitter, Facebook and Google come as a block, and the
         * sign-in fail titles for the same four follow; Naver's two fail titles are declared much
         * later, beside checkNetwork.
         */
        public static final String connectWithLineFailTitle = "ew_connect_with_line_fail_title";
        public static final String connectWithTwitterFailTitle = "ew_connect_with_twitter_fail_title";
        public static final String connectWithFacebookFailTitle = "ew_connect_with_facebook_fail_title";
        public static final String connectWithGoogleFailTitle = "ew_connect_with_google_fail_title";
        
        public static final String signInWithLineFailTitle = "ew_sign_in_with_line_fail_title";
        public static final String signInWithTwitterFailTitle = "ew_sign_in_with_twitter_fail_title";
        public static final String signInWithFacebookFailTitle = "ew_sign_in_with_facebook_fail_title";
        public static final String signInWithGoogleFailTitle = "ew_sign_in_with_google_fail_title";

        /**
         * Apple is the only provider whose six entries, including both fail titles, are declared
         * together in one block.
         */
        public static final String connectWithApple = "ew_connect_with_apple";
        public static final String loginWithApple = "ew_login_with_apple";
        public static final String appleBound = "ew_apple_bound";
        public static final String bindAppleSuccess = "ew_bind_apple_success";
        public static final String signInWithAppleFailTitle = "ew_sign_in_with_apple_fail_title";
        public static final String connectWithAppleFailTitle = "ew_connect_with_apple_fail_title";


        /**
         * Naver's block holds four entries; its signInWithNaverFailTitle and
         * connectWithNaverFailTitle are further down this class.
         */
        public static final String connectWithNaver = "ew_connect_with_naver";
        public static final String loginWithNaver = "ew_login_with_naver";
        public static final String naverBound = "ew_naver_bound";
        public static final String bindNaverSuccess = "ew_bind_naver_success";
        
        /**
         * User agreement, ad and review texts; reviewSubmit and reviewRefuse are the two choice
         * labels alongside reviewTitle and reviewContent.
         */
        public static final String uaTitle = "ew_ua_title";
        public static final String uaContent = "ew_ua_content";
        public static final String adVideoRequestingTip = "ew_ad_video_requesting_tip";
        public static final String reviewTitle = "ew_review_title";
        public static final String reviewContent = "ew_review_content";
        public static final String reviewSubmit = "ew_review_submit";
        public static final String reviewRefuse = "ew_review_refuse";
        /**
         * Inheritance code texts cover setting a code, logging in with one, input prompts, rule
         * text, submit and cancel labels, error cases and the success message, all under the
         * inheritance word in the value.
         */
        public static final String setInheritanceCode = "ew_set_inheritance_code";
        public static final String loginWithInheritanceCode = "ew_login_with_inheritance_code";
        public static final String idTitle = "ew_id_title";
        public static final String inheritanceIdInput = "ew_inheritance_id_input";
        public static final String inheritanceCodeInput = "ew_inheritance_code_input";
        public static final String inheritanceCodeConfirm = "ew_inheritance_code_confirm";
        public static final String inheritanceCodeRule = "ew_inheritance_code_rule";
        public static final String inheritanceId = "ew_inheritance_id";
        public static final String inheritanceCode = "ew_inheritance_code";
        public static final String inheritanceSubmit = "ew_inheritance_submit";
        public static final String inheritanceCancel = "ew_inheritance_cancel";
        public static final String inheritanceLogin = "ew_inheritance_login";
        /**
         * Inheritance errors distinguish an empty input, an invalid one, a login failure, a set
         * failure and differing entries, each as its own string so a caller must choose the exact
         * case by name.
         */
        public static final String errorInheritanceEmpty = "ew_error_inheritance_empty";
        public static final String errorInheritanceInvalid = "ew_error_inheritance_invalid";
        public static final String errorInheritanceLoginFail = "ew_error_inheritance_login_fail";
        public static final String errorInheritanceSetFail = "ew_error_inheritance_set_fail";
        public static final String errorInheritanceDifferent = "ew_error_inheritance_different";
        public static final String setInheritanceSuccess = "ew_set_inheritance_success";
        public static final String idCopySuccess = "ew_id_copy_success";
        /**
         * Titles for the plat account screens: bind, forgot and reset here, with register and
         * login titles declared near the end of this class.
         */
        public static final String platAccountBindTitle = "ew_plat_account_bind_title";
        public static final String platAccountForgotTitle = "ew_plat_account_forgot_title";
        public static final String platAccountResetTitle = "ew_plat_account_reset_title";
        public static final String platAccountBind = "ew_plat_account_bind";
        public static final String platAccountBound = "ew_plat_account_bound";
        /**
         * Form validation messages for email, code and password, including format and confirmation
         * mismatch; these are chosen by name only, so the checks that pick them live outside this
         * class.
         */
        public static final String errorEmailEmpty = "ew_error_email_empty";
        public static final String errorCodeEmpty = "ew_error_code_empty";
        public static final String errorPswEmpty = "ew_error_psw_empty";
        public static final String errorPswFormatInvalid = "ew_error_psw_format_invalid";
        public static final String errorPswConfirmNotMatch = "ew_error_psw_confirm_not_match";
        public static final String codeSent = "ew_code_sent";
        /**
         * A separate entry from codeSent and codeSendSuccess; three related names exist for the
         * code sending step and each maps to its own string.
         */
        public static final String getCodeCountDownText = "ew_get_code_count_down_text";
        public static final String loadFail = "ew_load_fail";
        public static final String codeSendSuccess = "ew_code_send_success";
        public static final String resetPswSuccess = "ew_reset_psw_success";
        public static final String platRegisterSuccess = "ew_plat_register_success";
        public static final String platUaUncheckTip = "ew_plat_ua_uncheck_tip";
        /**
         * Unhandled order checking has title and tip pairs for the check, the no-order case and
         * the finished case, plus a failure text and a later tip.
         */
        public static final String checkUnhandledOrderTitle = "ew_check_unhandled_order_title";
        public static final String noUnhandledOrderTitle = "ew_no_unhandled_order_title";
        public static final String noUnhandledOrderTip = "ew_no_unhandled_order_tip";
        public static final String checkUnhandledOrderFinishTitle = "ew_check_unhandled_order_finish_title";
        public static final String checkUnhandledOrderFinishTip = "ew_check_unhandled_order_finish_tip";
        public static final String checkUnhandledOrderFail = "ew_check_unhandled_order_fail";
        public static final String checkUnhandledOrderLaterTip = "ew_check_unhandled_order_later_tip";
        public static final String checkUnhandledOrderTip = "ew_check_unhandled_order_tip";

        public static final String checkNetwork = "ew_check_network";
        public static final String signInWithNaverFailTitle = "ew_sign_in_with_naver_fail_title";
        public static final String connectWithNaverFailTitle = "ew_connect_with_naver_fail_title";

        /**
         * Product and validation texts; errorPayValidateFail differs from
         * errorGooglePayValidateFail above and names a different string entry.
         */
        public static final String productInvalid = "ew_product_invalid";
        public static final String errorPayValidateFail = "ew_error_pay_validate_fail";
        public static final String noSpecialItem = "ew_no_special_item";

        /**
         * Full plat provider set with all six entries together, followed by the labels used on its
         * register and login forms.
         */
        public static final String connectWithPlat = "ew_connect_with_plat";
        public static final String loginWithPlat = "ew_login_with_plat";
        public static final String platBound = "ew_plat_bound";
        public static final String bindPlatSuccess = "ew_bind_plat_success";
        public static final String signInWithPlatFailTitle = "ew_sign_in_with_plat_fail_title";
        public static final String connectWithPlatFailTitle = "ew_connect_with_plat_fail_title";
        public static final String register = "ew_register";
        public static final String login = "ew_login";
        public static final String readAndAgree = "ew_read_and_agree";
        public static final String hasPlatAccount = "ew_has_plat_account";
        public static final String registerPlatAccount = "ew_register_plat_account";
        public static final String getCode = "ew_get_code";
        /**
         * Input hints for the plat forms; hintCodeRule and hintCodeConfirm share the code wording
         * with the inheritance texts but are separate entries.
         */
        public static final String hintEmail = "ew_hint_email";
        public static final String hintCode = "ew_hint_code";
        public static final String hintPsw = "ew_hint_psw";
        public static final String hintCodeRule = "ew_hint_code_rule";
        public static final String hintCodeConfirm = "ew_hint_code_confirm";
        public static final String forgotPsw = "ew_forgot_psw";
        public static final String nextStep = "ew_next_step";
        public static final String platAccountRegisterTitle = "ew_plat_account_register_title";
        public static final String platAccountLoginTitle = "ew_plat_account_login_title";
        public static final String createNewAccount = "ew_create_new_account";
        /**
         * Huawei errors are split by step, such as login, unsupported pay area, record query, pay
         * launch fail or error, and consume, plus a general order fetch failure.
         */
        public static final String errorHuaweiLoginFail = "ew_error_huawei_login_fail";
        public static final String errorHuaweiPayAreaNotSupport = "ew_error_huawei_pay_area_not_support";
        public static final String errorHuaweiQueryRecordFail = "ew_error_huawei_query_record_fail";
        public static final String errorHuaweiLaunchPayFail = "ew_error_huawei_launch_pay_fail";
        public static final String errorHuaweiLaunchPayError = "ew_error_huawei_launch_pay_error";
        public static final String errorHuaweiConsumeFail = "ew_error_huawei_consume_fail";
        public static final String errorGetOrderFail = "ew_error_get_order_fail";

        /**
         * Huawei's set has a bind failure text, bindHuaweiFailed, and no sign-in or connect fail
         * titles, unlike the other provider blocks.
         */
        public static final String loginWithHuawei = "ew_login_with_huawei";
        public static final String connectWithHuawei = "ew_connect_with_huawei";
        public static final String bindHuaweiSuccess = "ew_bind_huawei_success";
        public static final String bindHuaweiFailed = "ew_bind_huawei_failed";
        public static final String huaweiBound = "ew_huawei_bound";
    }
    
    /**
     * Style entry names; none of these values repeats a name from another nested class, so each is
     * unique across the whole set.
     */
    public static final class StyleIds {
        public static final String styleThemeFullScreen = "ew_style_theme_full_screen";
        public static final String styleThemeNoTitle = "ew_style_theme_no_title";
        public static final String styleLoginDialog = "ew_style_login_dialog";
        public static final String translationZ = "ew_translation_z";
        public static final String elevation = "ew_elevation";
        public static final String styleThemeMain = "ew_style_theme_main";
        public static final String styleThemeDialogActivity = "ew_style_theme_dialog_activity";
        public static final String styleDialog = "ew_style_dialog";
        public static final String styleLoading = "ew_style_loading";
        public static final String styleMarquee = "ew_style_marquee";
    }
    
    /**
     * Color entry names. Each field name mirrors the value after the ew_ prefix, including its
     * letter-and-digit suffix, so a renamed color entry needs the literal updated and, to keep
     * that pairing, the field as well.
     */
    public static final class ColorIds {
        public static final String translucent = "ew_translucent";
        public static final String translucent11 = "ew_translucent_11";
        public static final String translucent33 = "ew_translucent_33";
        public static final String translucent55 = "ew_translucent_55";
        public static final String translucentCc = "ew_translucent_cc";
        public static final String translucentE0 = "ew_translucent_e0";
        public static final String black = "ew_black";
        public static final String black48464c = "ew_black_48464c";
        public static final String black7f48464c = "ew_black_7f48464c";
        public static final String black383b48 = "ew_black_383b48";
        public static final String white = "ew_white";
        public static final String red = "ew_red";
        public static final String redFd5451 = "ew_red_fd5451";
        public static final String gray2c3b49 = "ew_gray_2c3b49";

        public static final String gray333333 = "ew_gray_333333";
        public static final String gray666666 = "ew_gray_666666";
        /**
         * The literal keeps uppercase letters in its suffix while the field name is all lowercase;
         * resource names compare case-sensitively, so the literal must stay exactly as the entry
         * is named.
         */
        public static final String gray94989d = "ew_gray_94989D";
        public static final String gray999999 = "ew_gray_999999";
        public static final String grayCccccc = "ew_gray_cccccc";
        public static final String grayD2ebff = "ew_gray_d2ebff";
        public static final String grayBbd2ebff = "ew_gray_bbd2ebff";
        public static final String grayDff0fd = "ew_gray_dff0fd";
        public static final String grayD8d8d8 = "ew_gray_d8d8d8";
        public static final String grayE0e0e0 = "ew_gray_e0e0e0";
        public static final String grayEeeeee = "ew_gray_eeeeee";
        public static final String grayE1e1e1 = "ew_gray_e1e1e1";
        public static final String grayF4f4f4 = "ew_gray_f4f4f4";
        public static final String grayA2a4a0 = "ew_gray_a2a4a0";
        public static final String gray453b54 = "ew_gray_453b54";
        public static final String colorMain = "ew_color_main";
        public static final String colorMainPressed = "ew_color_main_pressed";
        /**
         * The only normal and pressed pair in this class; the drawable class holds several more
         * pairs with the same normal and pressed wording.
         */
        public static final String facebookNormal = "ew_facebook_normal";
        public static final String facebookPressed = "ew_facebook_pressed";
    }
    
    /**
     * Animation entry names, resolved with the anim type; the web progress has two separate
     * entries, a real one and a fake one, and loading has a plain and a login variant.
     */
    public static final class AnimIds {
        public static final String animWebRealProgress = "ew_anim_web_real_progress";
        public static final String animLoading = "ew_anim_loading";
        public static final String animLoadingLogin = "ew_anim_loading_login";
        public static final String animWebFakeProgress = "ew_anim_web_fake_progress";
    }    
    /**
     * Drawable entry names. Five values (csLogo, closeBtn, switchLogo, titleBack and
     * inheritanceLogo) are identical to ViewIds entries and name images rather than views when
     * resolved as drawables.
     */
    public static final class DrawableIds {
        public static final String selectorBtnEffectsBlue = "ew_selector_btn_effects_blue";
        public static final String selectorBtnGray = "ew_selector_btn_gray";
        public static final String selectorBtnWhite = "ew_selector_btn_white";
        public static final String shapeIdBg = "ew_shape_id_bg";
        public static final String selectorBtnCopy = "ew_selector_btn_copy";
        public static final String shapeTextBg = "ew_shape_text_bg";
        public static final String shapeLoadingBg = "ew_shape_loading_bg";
        /**
         * Button backgrounds come in several forms: selectors, and shapes in normal, pressed and
         * disabled states, such as shapeBtnNormal, shapeBtnPressed and shapeBtnDisabled.
         */
        public static final String selectorBtnNormal = "ew_selector_btn_normal";
        public static final String shapeBtnNormal = "ew_shape_btn_normal";
        public static final String shapeBtnDisabled = "ew_shape_btn_disabled";
        public static final String selectorBtnFacebook = "ew_selector_btn_facebook";
        public static final String shapeDialogBg = "ew_shape_dialog_bg";
        public static final String shapeMainBg = "ew_shape_main_bg";
        public static final String selectorCenterTwitterBtn = "ew_selector_center_twitter_btn";
        public static final String selectorSmallBtnEffectsBlue = "ew_selector_small_btn_effects_blue";
        public static final String shapeFbBtnNormal = "ew_shape_fb_btn_normal";
        public static final String selectorCenterSwitchBtn = "ew_selector_center_switch_btn";
        public static final String csLogo = "ew_cs_logo";
        /**
         * Provider logos mostly come as enable and disable pairs, but the spelling varies: Apple
         * uses logoAppleEnable, plat pairs logoPlatEnable with logoPlatDisabled, and Huawei's
         * enabled logo is plain ew_huawei_logo, so each literal must be copied exactly.
         */
        public static final String googleLogoEnable = "ew_google_logo_enable";
        public static final String lineLogoEnable = "ew_line_logo_enable";
        public static final String btnDisable = "ew_btn_disable";
        public static final String switchAccountBtnPressed = "ew_switch_account_btn_pressed";
        public static final String loginBtnTourist = "ew_login_btn_tourist";
        public static final String btnBlueNormal = "ew_btn_blue_normal";
        public static final String connectWithThirdParty = "ew_connect_with_third_party";
        public static final String logoAppleEnable = "ew_logo_apple_enable";
        public static final String selectorBtnBlue = "ew_selector_btn_blue";
        public static final String shapeFbBtnPressed = "ew_shape_fb_btn_pressed";
        public static final String selectorBtnEffectsWhite = "ew_selector_btn_effects_white";
        public static final String selectorCenterOfficialLinkBtn = "ew_selector_center_official_link_btn";
        public static final String selectorCenterCustomServiceBtn = "ew_selector_center_custom_service_btn";
        public static final String selectorBtnEffectsBottomCorner = "ew_selector_btn_effects_bottom_corner";
        public static final String loadingLoginBg = "ew_loading_login_bg";
        public static final String selectorBtnEffects = "ew_selector_btn_effects";
        public static final String shapeBtnPressed = "ew_shape_btn_pressed";
        public static final String shapeWebBg = "ew_shape_web_bg";
        public static final String userCenterItemOfficialLink = "ew_user_center_item_official_link";
        public static final String userCenterItemTwitter = "ew_user_center_item_twitter";
        public static final String naverLogoDisable = "ew_naver_logo_disable";
        public static final String logoTwitterDisable = "ew_logo_twitter_disable";
        public static final String userCenterItemTwitterUnbind = "ew_user_center_item_twitter_unbind";
        public static final String loginTouristLogo = "ew_login_tourist_logo";
        public static final String loginBtnTwitter = "ew_login_btn_twitter";
        /**
         * Copy button images come as copyNormal and copyPressed, alongside the selectorBtnCopy
         * entry near the top of this class.
         */
        public static final String copyNormal = "ew_copy_normal";
        public static final String rightArrow = "ew_right_arrow";
        public static final String btnWhitePressed = "ew_btn_white_pressed";
        public static final String logoPlatEnable = "ew_logo_plat_enable";
        /**
         * The password visibility images are pswShow here and pswHide further down; they are
         * separate entries rather than one selector.
         */
        public static final String pswShow = "ew_psw_show";
        public static final String closeBtn = "ew_close_btn";
        public static final String googleLogoDisable = "ew_google_logo_disable";
        public static final String userCenterItemTwitterBound = "ew_user_center_item_twitter_bound";
        public static final String googleDefaultLogoDisable = "ew_google_default_logo_disable";
        public static final String googleDefaultLogoEnable = "ew_google_default_logo_enable";
        public static final String centerLogo = "ew_center_logo";
        public static final String huaweiLogo = "ew_huawei_logo";
        public static final String huaweiLogoDisable = "ew_huawei_logo_disable";
        public static final String shapeBlueStroke = "ew_shape_blue_stroke";
        public static final String shapeGreyStroke = "ew_shape_grey_stroke";
        /**
         * Checkbox states are two separate drawables, checkboxUncheck and checkboxChecked,
         * declared apart from each other in this list.
         */
        public static final String checkboxUncheck = "ew_checkbox_uncheck";
        public static final String alertGreen = "ew_alert_green";
        public static final String logoFacebookEnable = "ew_logo_facebook_enable";
        public static final String pswHide = "ew_psw_hide";
        public static final String logoTwitterEnable = "ew_logo_twitter_enable";
        public static final String loginTwitterLogo = "ew_login_twitter_logo";
        public static final String alertRed = "ew_alert_red";
        public static final String titleRefresh = "ew_title_refresh";
        public static final String loadingRotate = "ew_loading_rotate";
        public static final String popBg = "ew_pop_bg";
        public static final String switchAccountBtn = "ew_switch_account_btn";
        public static final String copyPressed = "ew_copy_pressed";
        public static final String logoFacebookDisable = "ew_logo_facebook_disable";
        public static final String naverLogoEnable = "ew_naver_logo_enable";
        public static final String userCenterItemCustomService = "ew_user_center_item_custom_service";
        public static final String switchLogo = "ew_switch_logo";
        public static final String btnBluePressed = "ew_btn_blue_pressed";
        public static final String titleBack = "ew_title_back";
        public static final String lineLogoDisable = "ew_line_logo_disable";
        /**
         * Pressed image for the close button, paired with closeBtn above; the unpressed name also
         * names a view in ViewIds.
         */
        public static final String closeBtnPressed = "ew_close_btn_pressed";
        public static final String inheritanceLogo = "ew_inheritance_logo";
        public static final String logoPlatDisabled = "ew_logo_plat_disabled";
        public static final String titleClose = "ew_title_close";
        public static final String logoAppleDisable = "ew_logo_apple_disable";
        public static final String btnWhiteNormal = "ew_btn_white_normal";
        public static final String checkboxChecked = "ew_checkbox_checked";
    }
    
    /**
     * Layout entry names, resolved with the layout type. The last entry, titleBar, has the same
     * value as ViewIds.titleBar but names a layout file rather than a view ID.
     */
    public static final class LayoutIds {
        public static final String dialogCz = "ew_dialog_cz";
        public static final String activityPlatLogin = "ew_activity_plat_login";
        public static final String activityInheritanceLogin = "ew_activity_inheritance_login";
        public static final String activityPlatReset = "ew_activity_plat_reset";
        public static final String activityPlatForgetPsw = "ew_activity_plat_forget_psw";
        public static final String activityInheritanceSet = "ew_activity_inheritance_set";
        public static final String activityUserCenter = "ew_activity_user_center";
        public static final String activityPlatRegister = "ew_activity_plat_register";
        public static final String activityPlatBind = "ew_activity_plat_bind";
        public static final String activityBind = "ew_activity_bind";
        public static final String activitySwitchAccount = "ew_activity_switch_account";
        public static final String dialogWp = "ew_dialog_wp";
        public static final String dialog = "ew_dialog";
        public static final String activityCommonWeb = "ew_activity_common_web";
        public static final String buttonItem = "ew_button_item";
        public static final String dialogDualBtn = "ew_dialog_dual_btn";
        /**
         * Both dual dialogs start with ew_dialog_dual_, with one for buttons and one for checks;
         * the plain dialog layout above is a separate entry.
         */
        public static final String dialogDualCheck = "ew_dialog_dual_check";
        public static final String activityGooglePayRecordValidate = "ew_activity_google_pay_record_validate";
        public static final String loading = "ew_loading";
        public static final String popTip = "ew_pop_tip";

        /**
         * The final three layouts are the auto login and order check screens and the shared title
         * bar.
         */
        public static final String activityAutoLogin = "ew_activity_auto_login";
        public static final String activityCheckOrder = "ew_activity_check_order";
        public static final String titleBar = "ew_title_bar";
    }

    
}
