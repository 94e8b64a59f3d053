package com.rennovio.sdk9211;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int file_game_paths = 0x7f0d0000;
        public static final int network_security_config = 0x7f0d0001;

        private xml() {
        }
    }

    public static final class styleable {
        public static final int ColorButton_bt_tag = 0x00000000;
        public static final int ColorButton_radius_size = 0x00000001;
        public static final int[] ColorButton = {0x7f010000, 0x7f01000a};

        private styleable() {
        }
    }

    public static final class style {
        public static final int ActivityDialogStyle = 0x7f0b0000;
        public static final int AppBaseTheme = 0x7f0b0001;
        public static final int AppTheme = 0x7f0b0002;
        public static final int MyCheckBox = 0x7f0b0003;

        public static final int login_dialog = 0x7f0b0011;

        public static final int progress_dialog = 0x7f0b0012;

        public static final int quick_login_dialog = 0x7f0b0013;

        public static final int sh_MyCheckBox = 0x7f0b0014;

        public static final int sh_dialog = 0x7f0b0015;

        public static final int sh_notice = 0x7f0b0016;

        public static final int sh_permissions = 0x7f0b0017;

        public static final int sh_progress_dialog = 0x7f0b0018;

        public static final int welcome_dialog = 0x7f0b0019;

        private style() {
        }
    }

    public static final class string {
        public static final int null_string = 0x7f0a0005;

        public static final int pay_result_callback_msg = 0x7f0a0006;

        public static final int pay_result_tip = 0x7f0a0007;

        public static final int sh_1s_register = 0x7f0a0009;

        public static final int sh_6_15_pwd = 0x7f0a000a;

        public static final int sh_ESQ_callnumber = 0x7f0a000b;

        public static final int sh_account = 0x7f0a000c;

        public static final int sh_account_history = 0x7f0a000d;

        public static final int sh_advise_user_unbind = 0x7f0a000e;

        public static final int sh_agree = 0x7f0a000f;

        public static final int sh_back = 0x7f0a0010;

        public static final int sh_band_email = 0x7f0a0011;

        public static final int sh_band_phone = 0x7f0a0012;

        public static final int sh_cancel = 0x7f0a0013;

        public static final int sh_cancel_update = 0x7f0a0014;

        public static final int sh_cancel_update_warn = 0x7f0a0015;

        public static final int sh_certification = 0x7f0a0016;

        public static final int sh_certification_phone = 0x7f0a0017;

        public static final int sh_certification_tip = 0x7f0a0018;

        public static final int sh_certification_tip1 = 0x7f0a0019;

        public static final int sh_certification_tip2 = 0x7f0a001a;

        public static final int sh_certification_tip3 = 0x7f0a001b;

        public static final int sh_congratulation_register = 0x7f0a001c;

        public static final int sh_continue_download = 0x7f0a001d;

        public static final int sh_customer_kf = 0x7f0a001e;

        public static final int sh_disagree = 0x7f0a001f;

        public static final int sh_email = 0x7f0a0020;

        public static final int sh_email_or_phone = 0x7f0a0021;

        public static final int sh_exit_tip = 0x7f0a0022;

        public static final int sh_fill_in_the_real_name = 0x7f0a0023;

        public static final int sh_find_pwd = 0x7f0a0024;

        public static final int sh_force_notice = 0x7f0a0025;

        public static final int sh_forget_pwd = 0x7f0a0026;

        public static final int sh_frist_pwd = 0x7f0a0027;

        public static final int sh_get_code = 0x7f0a0028;

        public static final int sh_get_code_time = 0x7f0a0029;

        public static final int sh_go_certification = 0x7f0a002a;

        public static final int sh_have_real_name = 0x7f0a002b;

        public static final int sh_help = 0x7f0a002c;

        public static final int sh_id_certification_fail_tip = 0x7f0a002d;

        public static final int sh_id_certification_ing = 0x7f0a002e;

        public static final int sh_id_certification_suc = 0x7f0a002f;

        public static final int sh_input_account_pls = 0x7f0a0030;

        public static final int sh_input_code_pls = 0x7f0a0031;

        public static final int sh_input_frist_pwd = 0x7f0a0032;

        public static final int sh_input_id = 0x7f0a0033;

        public static final int sh_input_new_pwd = 0x7f0a0034;

        public static final int sh_input_new_pwd_again = 0x7f0a0035;

        public static final int sh_input_porem = 0x7f0a0036;

        public static final int sh_input_pwd_pls = 0x7f0a0037;

        public static final int sh_input_realname = 0x7f0a0038;

        public static final int sh_input_realname_tip = 0x7f0a0039;

        public static final int sh_input_your_account = 0x7f0a003a;

        public static final int sh_input_your_code = 0x7f0a003b;

        public static final int sh_input_your_email = 0x7f0a003c;

        public static final int sh_input_your_number = 0x7f0a003d;

        public static final int sh_input_your_phone = 0x7f0a003e;

        public static final int sh_input_your_pwd = 0x7f0a003f;

        public static final int sh_issure_exit = 0x7f0a0040;

        public static final int sh_issure_update = 0x7f0a0041;

        public static final int sh_login_error_tip = 0x7f0a0042;

        public static final int sh_miss_per = 0x7f0a0043;

        public static final int sh_modify_pwd = 0x7f0a0044;

        public static final int sh_need_modify_pwd_account = 0x7f0a0045;

        public static final int sh_new_pwd = 0x7f0a0046;

        public static final int sh_next = 0x7f0a0047;

        public static final int sh_no_permissions = 0x7f0a0048;

        public static final int sh_no_record = 0x7f0a0049;

        public static final int sh_pay_center = 0x7f0a004a;

        public static final int sh_pay_tip = 0x7f0a004b;

        public static final int sh_pay_title = 0x7f0a004c;

        public static final int sh_permission = 0x7f0a004d;

        public static final int sh_permission_remind = 0x7f0a004e;

        public static final int sh_phone_have_registered = 0x7f0a004f;

        public static final int sh_phone_number = 0x7f0a0050;

        public static final int sh_phone_register = 0x7f0a0051;

        public static final int sh_phone_set_pwd = 0x7f0a0052;

        public static final int sh_privacy_content = 0x7f0a0053;

        public static final int sh_privacy_privileges = 0x7f0a0054;

        public static final int sh_privacy_tip = 0x7f0a0055;

        public static final int sh_pwd = 0x7f0a0056;

        public static final int sh_quit = 0x7f0a0057;

        public static final int sh_quit_game = 0x7f0a0058;

        public static final int sh_regist_account_error = 0x7f0a0059;

        public static final int sh_register_fail_tip = 0x7f0a005a;

        public static final int sh_register_success = 0x7f0a005b;

        public static final int sh_resure_pwd = 0x7f0a005c;

        public static final int sh_sending_email_tip = 0x7f0a005d;

        public static final int sh_set_login_pwd = 0x7f0a005e;

        public static final int sh_settings = 0x7f0a005f;

        public static final int sh_string_help_text = 0x7f0a0060;

        public static final int sh_sure_change = 0x7f0a0061;

        public static final int sh_switch_account = 0x7f0a0062;

        public static final int sh_tip_email_acitivite = 0x7f0a0063;

        public static final int sh_tip_find_pwd = 0x7f0a0064;

        public static final int sh_tip_find_pwd_tip = 0x7f0a0065;

        public static final int sh_unband_email_tip = 0x7f0a0066;

        public static final int sh_unband_success_tip = 0x7f0a0067;

        public static final int sh_uncertification = 0x7f0a0068;

        public static final int sh_unconfig_params_tip = 0x7f0a0069;

        public static final int sh_underage_remind = 0x7f0a006a;

        public static final int sh_uninstall_qq = 0x7f0a006b;

        public static final int sh_update = 0x7f0a006c;

        public static final int sh_update_downloading = 0x7f0a006d;

        public static final int sh_update_progress_value = 0x7f0a006e;

        public static final int sh_update_sign_error = 0x7f0a006f;

        public static final int sh_user_existed = 0x7f0a0070;

        public static final int sh_warm_prompt = 0x7f0a0071;

        public static final int sh_wechat_pay_tip = 0x7f0a0072;

        public static final int sh_welcome_back = 0x7f0a0073;

        public static final int sh_wx_qq_login = 0x7f0a0074;

        public static final int sh_you_has_band_phone = 0x7f0a0075;

        public static final int sh_your_account_number = 0x7f0a0076;

        public static final int sh_your_account_unbind_phone = 0x7f0a0077;

        public static final int sh_your_send_code_error = 0x7f0a0078;

        public static final int sh_yyb_qq_login = 0x7f0a0079;

        public static final int shsdk_1s_regster = 0x7f0a007a;

        public static final int shsdk_account_has_band = 0x7f0a007b;

        public static final int shsdk_account_login_error = 0x7f0a007c;

        public static final int shsdk_account_loginning_tip = 0x7f0a007d;

        public static final int shsdk_account_pwd_email_null = 0x7f0a007e;

        public static final int shsdk_account_pwd_login_null = 0x7f0a007f;

        public static final int shsdk_account_text = 0x7f0a0080;

        public static final int shsdk_annouce_userAgreement = 0x7f0a0081;

        public static final int shsdk_annouce_userPrivacy = 0x7f0a0082;

        public static final int shsdk_announce_hint = 0x7f0a0083;

        public static final int shsdk_band_account_hasband = 0x7f0a0084;

        public static final int shsdk_band_email = 0x7f0a0085;

        public static final int shsdk_band_email_fail_1 = 0x7f0a0086;

        public static final int shsdk_band_email_fail_7 = 0x7f0a0087;

        public static final int shsdk_band_email_fail_8 = 0x7f0a0088;

        public static final int shsdk_band_email_fail_9 = 0x7f0a0089;

        public static final int shsdk_band_email_fail_fu1 = 0x7f0a008a;

        public static final int shsdk_band_email_success = 0x7f0a008b;

        public static final int shsdk_band_email_tip = 0x7f0a008c;

        public static final int shsdk_band_email_title_tip = 0x7f0a008d;

        public static final int shsdk_band_need_account = 0x7f0a008e;

        public static final int shsdk_band_need_code = 0x7f0a008f;

        public static final int shsdk_band_need_phone = 0x7f0a0090;

        public static final int shsdk_band_need_pwd = 0x7f0a0091;

        public static final int shsdk_band_phone = 0x7f0a0092;

        public static final int shsdk_band_phone_fail = 0x7f0a0093;

        public static final int shsdk_band_phone_hasband = 0x7f0a0094;

        public static final int shsdk_band_phone_success = 0x7f0a0095;

        public static final int shsdk_band_pwd_error = 0x7f0a0096;

        public static final int shsdk_band_unphone = 0x7f0a0097;

        public static final int shsdk_cancel = 0x7f0a0098;

        public static final int shsdk_email_text = 0x7f0a0099;

        public static final int shsdk_enter_game = 0x7f0a009a;

        public static final int shsdk_find_back = 0x7f0a009b;

        public static final int shsdk_find_pwd_email_error = 0x7f0a009c;

        public static final int shsdk_find_pwd_fail = 0x7f0a009d;

        public static final int shsdk_find_pwd_ing = 0x7f0a009e;

        public static final int shsdk_find_pwd_mail = 0x7f0a009f;

        public static final int shsdk_find_pwd_param_error = 0x7f0a00a0;

        public static final int shsdk_find_pwd_phone = 0x7f0a00a1;

        public static final int shsdk_find_pwd_phone_error = 0x7f0a00a2;

        public static final int shsdk_get_phone_code = 0x7f0a00a3;

        public static final int shsdk_get_phone_code_fail = 0x7f0a00a4;

        public static final int shsdk_get_regist_account = 0x7f0a00a5;

        public static final int shsdk_http_param_error = 0x7f0a00a6;

        public static final int shsdk_init_ad = 0x7f0a00a7;

        public static final int shsdk_init_fail = 0x7f0a00a8;

        public static final int shsdk_init_ing = 0x7f0a00a9;

        public static final int shsdk_init_login_ing = 0x7f0a00aa;

        public static final int shsdk_init_regist_ing = 0x7f0a00ab;

        public static final int shsdk_init_success = 0x7f0a00ac;

        public static final int shsdk_input_mailorphone = 0x7f0a00ad;

        public static final int shsdk_input_phone_code_fail = 0x7f0a00ae;

        public static final int shsdk_input_right_pwd_tip = 0x7f0a00af;

        public static final int shsdk_input_wrong_pwd = 0x7f0a00b0;

        public static final int shsdk_invalid_param = 0x7f0a00b1;

        public static final int shsdk_loading = 0x7f0a00b2;

        public static final int shsdk_login_fail = 0x7f0a00b3;

        public static final int shsdk_login_ing = 0x7f0a00b4;

        public static final int shsdk_modify_pwd_confirm_err = 0x7f0a00b5;

        public static final int shsdk_modify_pwd_confirm_null = 0x7f0a00b6;

        public static final int shsdk_modify_pwd_fail = 0x7f0a00b7;

        public static final int shsdk_modify_pwd_ing = 0x7f0a00b8;

        public static final int shsdk_modify_pwd_new_null = 0x7f0a00b9;

        public static final int shsdk_modify_pwd_old_null = 0x7f0a00ba;

        public static final int shsdk_modify_pwd_success = 0x7f0a00bb;

        public static final int shsdk_need_login = 0x7f0a00bc;

        public static final int shsdk_net_error = 0x7f0a00bd;

        public static final int shsdk_net_timeout = 0x7f0a00be;

        public static final int shsdk_param_miss = 0x7f0a00bf;

        public static final int shsdk_pay_fail = 0x7f0a00c0;

        public static final int shsdk_pay_login_ing = 0x7f0a00c1;

        public static final int shsdk_pay_success = 0x7f0a00c2;

        public static final int shsdk_pay_verify_ing = 0x7f0a00c3;

        public static final int shsdk_phone = 0x7f0a00c4;

        public static final int shsdk_phone_has_band = 0x7f0a00c5;

        public static final int shsdk_phone_input = 0x7f0a00c6;

        public static final int shsdk_phone_miss = 0x7f0a00c7;

        public static final int shsdk_phone_miss_token = 0x7f0a00c8;

        public static final int shsdk_phone_text = 0x7f0a00c9;

        public static final int shsdk_player921_text = 0x7f0a00ca;

        public static final int shsdk_pwd_diff = 0x7f0a00cb;

        public static final int shsdk_pwd_text = 0x7f0a00cc;

        public static final int shsdk_regist_pwd_error = 0x7f0a00cd;

        public static final int shsdk_regist_suc = 0x7f0a00ce;

        public static final int shsdk_regist_suc_screen = 0x7f0a00cf;

        public static final int shsdk_regist_terms = 0x7f0a00d0;

        public static final int shsdk_regist_terms_contents = 0x7f0a00d1;

        public static final int shsdk_request_time_out_tip = 0x7f0a00d2;

        public static final int shsdk_server_error = 0x7f0a00d3;

        public static final int shsdk_should_agree_regist_terms = 0x7f0a00d4;

        public static final int shsdk_sure = 0x7f0a00d5;

        public static final int shsdk_sure_band = 0x7f0a00d6;

        public static final int shsdk_sure_unband = 0x7f0a00d7;

        public static final int shsdk_sure_unband_email = 0x7f0a00d8;

        public static final int shsdk_sure_unband_phone = 0x7f0a00d9;

        public static final int shsdk_uid_error_tip = 0x7f0a00da;

        public static final int shsdk_unband_email_tip = 0x7f0a00db;

        public static final int shsdk_underage_limit = 0x7f0a00dc;

        public static final int shsdk_underage_notice = 0x7f0a00dd;

        public static final int shsdk_underage_terms_contents = 0x7f0a00de;

        public static final int shsdk_upload_applist = 0x7f0a00df;

        public static final int shsdk_upload_fail = 0x7f0a00e0;

        public static final int shsdk_upload_ing = 0x7f0a00e1;

        public static final int shsdk_upload_success = 0x7f0a00e2;

        public static final int shsdk_user_exited = 0x7f0a00e3;

        public static final int shsdk_usercenter = 0x7f0a00e4;

        public static final int shsdk_usercenter_info = 0x7f0a00e5;

        public static final int shsdk_your_account_need_band = 0x7f0a00e6;

        public static final int shsdk_your_email_had_band = 0x7f0a00e7;

        public static final int shsdk_your_phone_had_band = 0x7f0a00e8;

        public static final int title_activity_login = 0x7f0a00ea;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 0x7f080000;

        public static final int activity_welcome = 0x7f080001;

        public static final int sh_activity_float_view_page = 0x7f080012;

        public static final int sh_bind_tip_dialog = 0x7f080013;

        public static final int sh_certification_dialog = 0x7f080014;

        public static final int sh_common_title = 0x7f080015;

        public static final int sh_dialog_progress = 0x7f080016;

        public static final int sh_dialog_update_progress = 0x7f080017;

        public static final int sh_exit_game_dialog = 0x7f080018;

        public static final int sh_force_notice_dialog = 0x7f080019;

        public static final int sh_id_certification_dialog = 0x7f08001a;

        public static final int sh_idcertfucation_notice_dialog = 0x7f08001b;

        public static final int sh_kf_dialog = 0x7f08001c;

        public static final int sh_lb_content_dialog = 0x7f08001d;

        public static final int sh_list_item = 0x7f08001e;

        public static final int sh_login_dialog = 0x7f08001f;

        public static final int sh_login_dialog_portrait = 0x7f080020;

        public static final int sh_login_error_tip_dialog = 0x7f080021;

        public static final int sh_notice_dialog = 0x7f080022;

        public static final int sh_pay_with921_webview = 0x7f080023;

        public static final int sh_pay_with921_webview_landscape = 0x7f080024;

        public static final int sh_pay_with921_webview_portrait = 0x7f080025;

        public static final int sh_permission_dialog = 0x7f080026;

        public static final int sh_phone_regist_set_pwd = 0x7f080027;

        public static final int sh_pop_window_web_layout = 0x7f080028;

        public static final int sh_popwindow_view = 0x7f080029;

        public static final int sh_progress_view = 0x7f08002a;

        public static final int sh_quick_login_auto921_dialog = 0x7f08002b;

        public static final int sh_regist_dialog = 0x7f08002c;

        public static final int sh_regist_item = 0x7f08002d;

        public static final int sh_regist_phone_dialog = 0x7f08002e;

        public static final int sh_rh_announce = 0x7f08002f;

        public static final int sh_rh_announce_confirm_again = 0x7f080030;

        public static final int sh_rh_announce_privacy_view = 0x7f080031;

        public static final int sh_show_flash_activity = 0x7f080032;

        public static final int sh_underage_dialog = 0x7f080034;

        public static final int sh_underage_item = 0x7f080035;

        public static final int sh_update_warn_dialog = 0x7f080036;

        public static final int sh_user_band_email = 0x7f080037;

        public static final int sh_user_band_phone = 0x7f080038;

        public static final int sh_user_center = 0x7f080039;

        public static final int sh_user_center_band_email_dialog = 0x7f08003a;

        public static final int sh_user_center_band_phone_dialog = 0x7f08003b;

        public static final int sh_user_center_find_pwd_dialog = 0x7f08003c;

        public static final int sh_user_center_float_view = 0x7f08003d;

        public static final int sh_user_center_float_view_list = 0x7f08003e;

        public static final int sh_user_center_modify_pwd_dialog = 0x7f08003f;

        public static final int sh_user_gift = 0x7f080040;

        public static final int sh_user_modify_pwd = 0x7f080041;

        public static final int sh_user_privacy_policy_dialog = 0x7f080042;

        public static final int sh_user_unbind_email = 0x7f080043;

        public static final int sh_user_unbind_phone = 0x7f080044;

        public static final int sh_ysdk_login = 0x7f080045;

        public static final int sh_ysdk_switch_account = 0x7f080046;

        private layout() {
        }
    }

    public static final class id {
        public static final int account_listview = 0x7f060000;

        public static final int agreement = 0x7f060008;

        public static final int band_email = 0x7f06000a;

        public static final int band_phone = 0x7f06000b;

        public static final int bt_back = 0x7f06000d;

        public static final int bt_cer = 0x7f06000e;

        public static final int bt_complete_info = 0x7f06000f;

        public static final int bt_customer_service = 0x7f060010;

        public static final int bt_fn_back = 0x7f060011;

        public static final int bt_forum = 0x7f060012;

        public static final int bt_gift = 0x7f060013;

        public static final int bt_msg = 0x7f060014;

        public static final int bt_prefecture = 0x7f060015;

        public static final int bt_uncer = 0x7f060016;

        public static final int bt_user = 0x7f060017;

        public static final int checkbox = 0x7f060019;

        public static final int code_edit = 0x7f06001b;

        public static final int compete_btn = 0x7f06001c;

        public static final int confirm_pwd_edit = 0x7f06001d;

        public static final int content = 0x7f06001e;

        public static final int down_btn = 0x7f06001f;

        public static final int down_btn1 = 0x7f060020;

        public static final int enter_btn = 0x7f060022;

        public static final int et_code_input = 0x7f060023;

        public static final int et_confirm_new_pwd_input = 0x7f060024;

        public static final int et_email_input = 0x7f060025;

        public static final int et_email_pwd_input = 0x7f060026;

        public static final int et_id_input = 0x7f060027;

        public static final int et_name_input = 0x7f060028;

        public static final int et_new_pwd_input = 0x7f060029;

        public static final int et_phone_input = 0x7f06002a;

        public static final int et_pwd_input = 0x7f06002b;

        public static final int et_unband_code_input = 0x7f06002c;

        public static final int find_pwd = 0x7f06002d;

        public static final int find_pwd_cancel_btn = 0x7f06002e;

        public static final int find_pwd_confirm_btn = 0x7f06002f;

        public static final int forget_text = 0x7f060031;

        public static final int frist = 0x7f060032;

        public static final int get_code = 0x7f060034;

        public static final int get_regist_code = 0x7f060035;

        public static final int history_account = 0x7f060036;

        public static final int ib_center_back = 0x7f060037;

        public static final int ib_center_close = 0x7f060038;

        public static final int id_tv_loadingmsg = 0x7f06003b;

        public static final int item_close = 0x7f06003e;

        public static final int iv_back = 0x7f06003f;

        public static final int iv_band_email = 0x7f060040;

        public static final int iv_band_phone = 0x7f060041;

        public static final int iv_bg = 0x7f060042;

        public static final int iv_center_float_view = 0x7f060043;

        public static final int iv_center_title = 0x7f060044;

        public static final int iv_center_user_info = 0x7f060045;

        public static final int iv_certification = 0x7f060046;

        public static final int iv_close = 0x7f060047;

        public static final int iv_custody = 0x7f060048;

        public static final int iv_douyu = 0x7f060049;

        public static final int iv_email_band_commit = 0x7f06004a;

        public static final int iv_logo = 0x7f06004b;

        public static final int iv_modify_pwd = 0x7f06004c;

        public static final int iv_phone_band_commit = 0x7f06004d;

        public static final int iv_show_bg = 0x7f06004e;

        public static final int iv_user_head = 0x7f06004f;

        public static final int iv_usercenter_commit = 0x7f060050;

        public static final int list_text = 0x7f060053;

        public static final int ll = 0x7f060054;

        public static final int ll1 = 0x7f060055;

        public static final int ll2 = 0x7f060056;

        public static final int ll_1 = 0x7f060057;

        public static final int ll_account_number = 0x7f060058;

        public static final int ll_account_title = 0x7f060059;

        public static final int ll_content = 0x7f06005a;

        public static final int ll_float_view_list = 0x7f06005b;

        public static final int ll_get_code = 0x7f06005c;

        public static final int ll_get_code_line = 0x7f06005d;

        public static final int ll_phone_title = 0x7f06005e;

        public static final int low_view = 0x7f06005f;

        public static final int modify_pwd = 0x7f060061;

        public static final int mtv_lb = 0x7f060062;

        public static final int new_pwd_edit = 0x7f060063;

        public static final int old_pwd_edit = 0x7f060068;

        public static final int phone_reg_btn = 0x7f060069;

        public static final int phone_reg_pwd_edit = 0x7f06006a;

        public static final int privacy = 0x7f06006b;

        public static final int pwd_edit = 0x7f06006c;

        public static final int qq_login_btn = 0x7f06006d;

        public static final int reg_agree = 0x7f06006e;

        public static final int reg_back_btn = 0x7f06006f;

        public static final int reg_btn = 0x7f060070;

        public static final int reg_code_edit = 0x7f060071;

        public static final int reg_compete_btn = 0x7f060072;

        public static final int reg_item_back_btn = 0x7f060073;

        public static final int reg_phone_back_btn = 0x7f060074;

        public static final int reg_phone_edit = 0x7f060075;

        public static final int reg_phone_no = 0x7f060076;

        public static final int reg_pwd_edit = 0x7f060077;

        public static final int regist_item_text = 0x7f060078;

        public static final int rl1 = 0x7f06007b;

        public static final int rl2 = 0x7f06007c;

        public static final int rl_1 = 0x7f06007d;

        public static final int rl_2 = 0x7f06007e;

        public static final int rl_register_agree = 0x7f06007f;

        public static final int second = 0x7f060080;

        public static final int sh_activity_float_view_page = 0x7f060081;

        public static final int sh_announce_agree = 0x7f060082;

        public static final int sh_announce_refuse = 0x7f060083;

        public static final int sh_bt_agree = 0x7f060084;

        public static final int sh_bt_close_policy = 0x7f060085;

        public static final int sh_bt_disagree = 0x7f060086;

        public static final int sh_find_pwd_cancel_btn = 0x7f060087;

        public static final int sh_find_pwd_confirm_btn = 0x7f060088;

        public static final int sh_pop_window_close = 0x7f060089;

        public static final int sh_pop_window_webview = 0x7f06008a;

        public static final int sh_tv_content = 0x7f06008b;

        public static final int sh_tv_exit_game = 0x7f06008c;

        public static final int sh_tv_fill_real_name = 0x7f06008d;

        public static final int sh_tv_goon_setting = 0x7f06008e;

        public static final int sh_tv_privacy_content = 0x7f06008f;

        public static final int sh_tv_privacy_tip = 0x7f060090;

        public static final int sh_tv_tip = 0x7f060091;

        public static final int sh_tv_update_progress_value = 0x7f060092;

        public static final int sh_tv_update_show = 0x7f060093;

        public static final int sh_update_progress = 0x7f060094;

        public static final int sh_update_progress_background = 0x7f060095;

        public static final int sh_update_progress_view = 0x7f060096;

        public static final int sh_verson = 0x7f060097;

        public static final int show_pwd_btn = 0x7f060098;

        public static final int tab1 = 0x7f06009a;

        public static final int textView = 0x7f06009e;

        public static final int textView2 = 0x7f06009f;

        public static final int tv_account_logining_tip = 0x7f0600a2;

        public static final int tv_account_number = 0x7f0600a3;

        public static final int tv_account_tip = 0x7f0600a4;

        public static final int tv_agree = 0x7f0600a5;

        public static final int tv_band_account_email = 0x7f0600a6;

        public static final int tv_band_account_number = 0x7f0600a7;

        public static final int tv_band_account_tip = 0x7f0600a8;

        public static final int tv_band_email_hint = 0x7f0600a9;

        public static final int tv_band_email_tip = 0x7f0600aa;

        public static final int tv_confirm_new_pwd_tip = 0x7f0600ab;

        public static final int tv_findpwd_tip = 0x7f0600ac;

        public static final int tv_fn_content = 0x7f0600ad;

        public static final int tv_fn_title = 0x7f0600ae;

        public static final int tv_get_code = 0x7f0600af;

        public static final int tv_kf_QQ = 0x7f0600b0;

        public static final int tv_kf_WX = 0x7f0600b1;

        public static final int tv_kf_phone = 0x7f0600b2;

        public static final int tv_kf_time = 0x7f0600b3;

        public static final int tv_lb_content = 0x7f0600b4;

        public static final int tv_lb_title = 0x7f0600b5;

        public static final int tv_new_pwd_tip = 0x7f0600b6;

        public static final int tv_phone_pwd_tip = 0x7f0600b7;

        public static final int tv_phone_text = 0x7f0600b8;

        public static final int tv_phone_tip = 0x7f0600b9;

        public static final int tv_pwd_tip = 0x7f0600ba;

        public static final int tv_switch_mode = 0x7f0600bb;

        public static final int tv_swtich_user = 0x7f0600bc;

        public static final int tv_tip = 0x7f0600bd;

        public static final int tv_unband_account_number = 0x7f0600be;

        public static final int tv_unband_account_tip = 0x7f0600bf;

        public static final int tv_unband_email_tip = 0x7f0600c0;

        public static final int tv_unband_get_code = 0x7f0600c1;

        public static final int tv_unband_phone_number = 0x7f0600c2;

        public static final int tv_unband_phone_tip = 0x7f0600c3;

        public static final int tv_unband_text_tip = 0x7f0600c4;

        public static final int tv_user_id = 0x7f0600c5;

        public static final int tv_user_name = 0x7f0600c6;

        public static final int tv_welcome_tip = 0x7f0600c7;

        public static final int user_edit = 0x7f0600c8;

        public static final int usercener_back = 0x7f0600c9;

        public static final int usercenter_account_edit = 0x7f0600ca;

        public static final int usercenter_btn = 0x7f0600cb;

        public static final int usercenter_commit = 0x7f0600cc;

        public static final int usercenter_unband_commit = 0x7f0600cd;

        public static final int usercenter_unband_email_commit = 0x7f0600ce;

        public static final int vp_float_menu = 0x7f0600cf;

        public static final int wb_user_info = 0x7f0600d0;

        public static final int wb_with921 = 0x7f0600d1;

        public static final int web = 0x7f0600d2;

        public static final int webview = 0x7f0600d3;

        public static final int wechat_login_btn = 0x7f0600d4;

        private id() {
        }
    }

    public static final class drawable {
        public static final int btn_bbs_selector = 0x7f050000;

        public static final int btn_gift_selector = 0x7f050001;

        public static final int btn_msg_selector = 0x7f050002;

        public static final int btn_selector = 0x7f050003;

        public static final int btn_user_selector = 0x7f050004;

        public static final int btn_zone_selector = 0x7f050005;

        public static final int checkbox_selector = 0x7f050006;

        public static final int ic_loading_bg = 0x7f050007;

        public static final int ic_loading_white_01 = 0x7f050008;

        public static final int ic_loading_white_02 = 0x7f050009;

        public static final int ic_loading_white_03 = 0x7f05000a;

        public static final int ic_loading_white_04 = 0x7f05000b;

        public static final int ic_loading_white_05 = 0x7f05000c;

        public static final int ic_loading_white_06 = 0x7f05000d;

        public static final int ic_loading_white_07 = 0x7f05000e;

        public static final int ic_loading_white_08 = 0x7f05000f;

        public static final int ic_loading_white_09 = 0x7f050010;

        public static final int ic_loading_white_10 = 0x7f050011;

        public static final int ic_loading_white_11 = 0x7f050012;

        public static final int ic_loading_white_12 = 0x7f050013;

        public static final int progress_drawable_white = 0x7f050020;

        public static final int qq_btn = 0x7f050021;

        public static final int radius_rect_btn = 0x7f050022;

        public static final int radius_rect_btn_s = 0x7f050023;

        public static final int radius_rect_edit = 0x7f050024;

        public static final int radius_rect_gray = 0x7f050025;

        public static final int radius_rect_pay = 0x7f050026;

        public static final int radius_rect_white = 0x7f050027;

        public static final int sh_1s_register_bt = 0x7f050028;

        public static final int sh_1second_register = 0x7f050029;

        public static final int sh_account_edit = 0x7f05002a;

        public static final int sh_account_list_bg = 0x7f05002b;

        public static final int sh_account_login = 0x7f05002c;

        public static final int sh_account_up = 0x7f05002d;

        public static final int sh_auto_login_background = 0x7f05002e;

        public static final int sh_back_bt = 0x7f05002f;

        public static final int sh_band_email_title = 0x7f050030;

        public static final int sh_band_phone_title = 0x7f050031;

        public static final int sh_bind_phone = 0x7f050032;

        public static final int sh_bt_back_up = 0x7f050033;

        public static final int sh_btn_bbs_selector = 0x7f050034;

        public static final int sh_btn_gift_selector = 0x7f050035;

        public static final int sh_btn_msg_selector = 0x7f050036;

        public static final int sh_btn_user_selector = 0x7f050037;

        public static final int sh_btn_zone_selector = 0x7f050038;

        public static final int sh_cerfitication_close = 0x7f050039;

        public static final int sh_certification = 0x7f05003a;

        public static final int sh_check = 0x7f05003b;

        public static final int sh_check_s = 0x7f05003c;

        public static final int sh_checkbox_selector = 0x7f05003d;

        public static final int sh_close_pay = 0x7f05003e;

        public static final int sh_close_policy = 0x7f05003f;

        public static final int sh_custody = 0x7f050040;

        public static final int sh_down_account = 0x7f050041;

        public static final int sh_email_tip = 0x7f050042;

        public static final int sh_enter_game_point = 0x7f050043;

        public static final int sh_entergame_bg = 0x7f050044;

        public static final int sh_entergame_bt = 0x7f050045;

        public static final int sh_exit_bg = 0x7f050046;

        public static final int sh_exit_game_bg = 0x7f050047;

        public static final int sh_float_user_bbs = 0x7f050048;

        public static final int sh_float_user_bbs_1 = 0x7f050049;

        public static final int sh_float_user_gift = 0x7f05004a;

        public static final int sh_float_user_gift_1 = 0x7f05004b;

        public static final int sh_float_user_info = 0x7f05004c;

        public static final int sh_float_user_info_1 = 0x7f05004d;

        public static final int sh_float_user_msg = 0x7f05004e;

        public static final int sh_float_user_msg_1 = 0x7f05004f;

        public static final int sh_float_user_zone = 0x7f050050;

        public static final int sh_float_user_zone_1 = 0x7f050051;

        public static final int sh_get_code = 0x7f050052;

        public static final int sh_hide_pwd = 0x7f050053;

        public static final int sh_id = 0x7f050054;

        public static final int sh_input_code = 0x7f050055;

        public static final int sh_isexit_tip = 0x7f050056;

        public static final int sh_lock = 0x7f050057;

        public static final int sh_login_bg_alpha_90 = 0x7f050058;

        public static final int sh_login_error_tip = 0x7f050059;

        public static final int sh_logo = 0x7f05005a;

        public static final int sh_modify_pwd_title = 0x7f05005b;

        public static final int sh_notice_agree = 0x7f05005c;

        public static final int sh_notice_box = 0x7f05005d;

        public static final int sh_notice_diagree = 0x7f05005e;

        public static final int sh_orange_point = 0x7f05005f;

        public static final int sh_pay_back = 0x7f050060;

        public static final int sh_phone_icon = 0x7f050061;

        public static final int sh_phone_register_bt = 0x7f050062;

        public static final int sh_phone_register_text = 0x7f050063;

        public static final int sh_phone_set_pwd = 0x7f050064;

        public static final int sh_point_grey = 0x7f050065;

        public static final int sh_point_orange = 0x7f050066;

        public static final int sh_progress_drawable_white = 0x7f050067;

        public static final int sh_pwd_code_edit = 0x7f050068;

        public static final int sh_pwd_down = 0x7f050069;

        public static final int sh_pwd_down_hide = 0x7f05006a;

        public static final int sh_pwd_edit = 0x7f05006b;

        public static final int sh_pwd_edit_short = 0x7f05006c;

        public static final int sh_quick_login_banner = 0x7f05006d;

        public static final int sh_radius_rect_btn = 0x7f05006e;

        public static final int sh_radius_rect_btn_red = 0x7f05006f;

        public static final int sh_radius_rect_btn_white = 0x7f050070;

        public static final int sh_radius_rect_edit_deepgrey = 0x7f050071;

        public static final int sh_radius_rect_gray = 0x7f050072;

        public static final int sh_radius_rect_gray_4dp = 0x7f050073;

        public static final int sh_radius_rect_red = 0x7f050074;

        public static final int sh_radius_rect_white = 0x7f050075;

        public static final int sh_realname = 0x7f050076;

        public static final int sh_reg_back_small = 0x7f050077;

        public static final int sh_regist_ori = 0x7f050078;

        public static final int sh_register_clause = 0x7f050079;

        public static final int sh_register_finish = 0x7f05007a;

        public static final int sh_search_back = 0x7f05007b;

        public static final int sh_show_pwd = 0x7f05007c;

        public static final int sh_sure_change = 0x7f05007d;

        public static final int sh_sure_enter = 0x7f05007e;

        public static final int sh_trumpet = 0x7f05007f;

        public static final int sh_unband_email = 0x7f050080;

        public static final int sh_unband_email_title = 0x7f050081;

        public static final int sh_unband_phone = 0x7f050082;

        public static final int sh_unband_phone_tip_bg = 0x7f050083;

        public static final int sh_unband_phone_title = 0x7f050084;

        public static final int sh_update_progress_bg = 0x7f050085;

        public static final int sh_update_progress_content = 0x7f050086;

        public static final int sh_update_progress_dialog_background = 0x7f050087;

        public static final int sh_update_progress_style = 0x7f050088;

        public static final int sh_user_back = 0x7f050089;

        public static final int sh_user_band_email = 0x7f05008a;

        public static final int sh_user_band_phone = 0x7f05008b;

        public static final int sh_user_bt_press = 0x7f05008c;

        public static final int sh_user_bt_press_last = 0x7f05008d;

        public static final int sh_user_bt_relase = 0x7f05008e;

        public static final int sh_user_center_bg = 0x7f05008f;

        public static final int sh_user_center_bt = 0x7f050090;

        public static final int sh_user_center_icon_head = 0x7f050091;

        public static final int sh_user_center_nobg = 0x7f050092;

        public static final int sh_user_center_title = 0x7f050093;

        public static final int sh_user_close = 0x7f050094;

        public static final int sh_user_float_half_left_view = 0x7f050095;

        public static final int sh_user_float_half_right_view = 0x7f050096;

        public static final int sh_user_float_half_view = 0x7f050097;

        public static final int sh_user_float_view = 0x7f050098;

        public static final int sh_user_head = 0x7f050099;

        public static final int sh_user_modify_pwd = 0x7f05009a;

        public static final int sh_user_other_login = 0x7f05009b;

        public static final int sh_user_unband = 0x7f05009c;

        public static final int sh_usercenter_back = 0x7f05009d;

        public static final int sh_watting_point = 0x7f05009e;

        public static final int sh_wevbview_progressbar = 0x7f05009f;

        public static final int sh_ysdk_icon_h5_xx = 0x7f0500a0;

        public static final int wevbview_progressbar = 0x7f0500a1;

        public static final int wx_btn = 0x7f0500a2;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;

        public static final int activity_vertical_margin = 0x7f040001;

        private dimen() {
        }
    }

    public static final class color {
        public static final int c_333333 = 0x7f030000;

        public static final int c_404040 = 0x7f030001;

        public static final int c_464444 = 0x7f030002;

        public static final int c_706F6F = 0x7f030003;

        public static final int c_8E8E8E = 0x7f030004;

        public static final int c_B2000000 = 0x7f030005;

        public static final int c_C8C8C8 = 0x7f030006;

        public static final int c_C8C8CA = 0x7f030007;

        public static final int c_C9C9C9 = 0x7f030008;

        public static final int c_EA0008 = 0x7f030009;

        public static final int c_bg = 0x7f03000a;

        public static final int c_black = 0x7f03000b;

        public static final int c_btn_bg = 0x7f03000c;

        public static final int c_btn_bg_s = 0x7f03000d;

        public static final int c_cc021b = 0x7f03000e;

        public static final int c_e60012 = 0x7f03000f;

        public static final int c_e7e6e6 = 0x7f030010;

        public static final int c_edit_bg = 0x7f030011;

        public static final int c_f9f7f7 = 0x7f030012;

        public static final int c_ff9600 = 0x7f030013;

        public static final int c_ffffff = 0x7f030014;

        public static final int c_pay_bg = 0x7f030015;

        public static final int c_text_color = 0x7f030016;

        public static final int c_text_pay_color = 0x7f030017;

        public static final int sh_black1 = 0x7f03001f;

        public static final int sh_black2 = 0x7f030020;

        public static final int sh_black3 = 0x7f030021;

        public static final int sh_black4 = 0x7f030022;

        public static final int sh_blue = 0x7f030023;

        public static final int sh_deepblue = 0x7f030024;

        public static final int sh_deepgrey = 0x7f030025;

        public static final int sh_deepyellow = 0x7f030026;

        public static final int sh_deepyellow_bg = 0x7f030027;

        public static final int sh_font_lightblack = 0x7f030028;

        public static final int sh_green = 0x7f030029;

        public static final int sh_grey = 0x7f03002a;

        public static final int sh_lightblue = 0x7f03002b;

        public static final int sh_lightgrey = 0x7f03002c;

        public static final int sh_little_grey = 0x7f03002d;

        public static final int sh_orange = 0x7f03002e;

        public static final int sh_orange_font = 0x7f03002f;

        public static final int sh_text_deep_grey = 0x7f030030;

        public static final int sh_transparent = 0x7f030031;

        public static final int sh_white = 0x7f030032;

        public static final int sh_white_50 = 0x7f030033;

        public static final int sh_white_90 = 0x7f030034;

        public static final int sh_yellow = 0x7f030035;

        private color() {
        }
    }

    public static final class attr {
        public static final int bt_tag = 0x7f010000;

        public static final int radius_size = 0x7f01000a;

        private attr() {
        }
    }
}
