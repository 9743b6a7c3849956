package com.lantavo.car;

/**
 * Names each string resource by an int constant in the 0x7f07 block, from 0x7f070000 to
 * 0x7f0700d3. The values fall in three sorted runs rather than one. The ssdk_ names take
 * 0x7f070000 to 0x7f070054, and the UM and umeng_common_ names take 0x7f070055 to 0x7f07006f. The
 * remaining names run from 0x7f070070 on in character order, with capitals first. UMUpdateCheck,
 * ssdk_instapager_login_html and umeng_common_icon sit in that last run although their prefixes
 * match an earlier one, so a prefix alone does not tell where a value lies.
 */
public final class R$string {
        /**
         * NoSignalException at 0x7f070070 opens the third run, ahead of every lower-case name,
         * because capitals sort first. UMUpdateCheck follows it at 0x7f070071, and about takes
         * 0x7f070072.
         */
        public static final int NoSignalException = 0x7f070070;
        /**
         * UMAppUpdate at 0x7f070055 starts the second run. The UM names other than UMUpdateCheck
         * take 0x7f070055 to 0x7f070061 in name order, so UMToast_IsUpdating at 0x7f07005d is
         * followed directly by UMUpdateContent at 0x7f07005e.
         */
        public static final int UMAppUpdate = 0x7f070055;
        public static final int UMBreak_Network = 0x7f070056;
        public static final int UMDialog_InstallAPK = 0x7f070057;
        public static final int UMGprsCondition = 0x7f070058;
        public static final int UMIgnore = 0x7f070059;
        public static final int UMNewVersion = 0x7f07005a;
        public static final int UMNotNow = 0x7f07005b;
        public static final int UMTargetSize = 0x7f07005c;
        public static final int UMToast_IsUpdating = 0x7f07005d;
        /**
         * UMUpdateCheck's value, 0x7f070071, lies in the third run, nineteen above
         * UMUpdateContent, even though the two names are listed next to each other.
         */
        public static final int UMUpdateCheck = 0x7f070071;
        public static final int UMUpdateContent = 0x7f07005e;
        public static final int UMUpdateNow = 0x7f07005f;
        public static final int UMUpdateSize = 0x7f070060;
        public static final int UMUpdateTitle = 0x7f070061;
        public static final int about = 0x7f070072;
        public static final int account_bind_success = 0x7f070073;
        public static final int action_settings = 0x7f070074;
        public static final int add = 0x7f070075;
        public static final int add_car = 0x7f070076;
        public static final int app_name = 0x7f070077;
        public static final int barcode_msg_fail = 0x7f070078;
        public static final int barcode_nodata = 0x7f070079;
        public static final int barcode_one_dimen_success = 0x7f07007a;
        public static final int barcode_tow_dimen_success = 0x7f07007b;
        public static final int btn_login = 0x7f07007c;
        public static final int cancel = 0x7f07007d;
        public static final int car_age = 0x7f07007e;
        public static final int car_brand = 0x7f07007f;
        public static final int car_displacement = 0x7f070080;
        public static final int car_model = 0x7f070081;
        public static final int car_vin = 0x7f070082;
        public static final int connect_server_exception = 0x7f070083;
        public static final int contact = 0x7f070084;
        public static final int control_command_send_success = 0x7f070085;

        public static final int device_num = 0x7f070086;

        /**
         * The errcode_ names take 0x7f070087 to 0x7f07008a in name order: cancel, deny, success
         * and unknown.
         */
        public static final int errcode_cancel = 0x7f070087;

        public static final int errcode_deny = 0x7f070088;

        public static final int errcode_success = 0x7f070089;

        public static final int errcode_unknown = 0x7f07008a;

        /**
         * The gesture_code names are spread out by name: forget_gesture_code 0x7f07008b,
         * invalid_gesture_code 0x7f070090, reset_gesture_code 0x7f0700b2, setup_gesture_code
         * 0x7f0700b7 and short_gesture_code 0x7f0700bb.
         */
        public static final int forget_gesture_code = 0x7f07008b;

        public static final int from_gallery = 0x7f07008c;
        public static final int function_developing = 0x7f07008d;

        public static final int gps_info = 0x7f07008e;
        public static final int gps_not_open = 0x7f07008f;

        public static final int invalid_gesture_code = 0x7f070090;

        public static final int lable_add_car = 0x7f070091;
        public static final int lable_edit_car = 0x7f070092;
        public static final int lable_login = 0x7f070093;
        public static final int lable_register = 0x7f070094;
        public static final int load_all = 0x7f070095;
        public static final int load_more = 0x7f070096;

        public static final int loading = 0x7f070097;
        public static final int login_propmt = 0x7f070098;

        public static final int maintain = 0x7f070099;
        public static final int memo = 0x7f07009a;
        public static final int msg = 0x7f07009b;
        public static final int msg_camera_framework_bug = 0x7f07009c;

        public static final int msg_default_status = 0x7f07009d;
        public static final int next = 0x7f07009e;
        public static final int oil_info = 0x7f07009f;
        public static final int ok = 0x7f0700a0;
        public static final int plz_set_three_point = 0x7f0700a1;

        public static final int readme_protocol = 0x7f0700a2;
        public static final int register_protocol = 0x7f0700a3;
        public static final int register_success = 0x7f0700a4;
        public static final int register_success_prompt = 0x7f0700a5;
        /**
         * The remote_control_ names fill 0x7f0700a6 to 0x7f0700b1 in name order. close_skylight at
         * 0x7f0700a6 and open_skylight at 0x7f0700ae are therefore eight apart, with disable, the
         * hotcar_ names and lock between them.
         */
        public static final int remote_control_close_skylight = 0x7f0700a6;
        public static final int remote_control_close_windows = 0x7f0700a7;
        public static final int remote_control_disable = 0x7f0700a8;
        public static final int remote_control_hotcar_start = 0x7f0700a9;
        public static final int remote_control_hotcar_start_btn = 0x7f0700aa;
        public static final int remote_control_hotcar_stop = 0x7f0700ab;
        public static final int remote_control_hotcar_stop_btn = 0x7f0700ac;
        public static final int remote_control_lock = 0x7f0700ad;
        public static final int remote_control_open_skylight = 0x7f0700ae;
        public static final int remote_control_open_windows = 0x7f0700af;
        public static final int remote_control_search = 0x7f0700b0;
        public static final int remote_control_unlock = 0x7f0700b1;
        public static final int reset_gesture_code = 0x7f0700b2;
        public static final int reset_password_confirm = 0x7f0700b3;
        public static final int reset_password_title = 0x7f0700b4;

        /**
         * set_gesture_pattern to short_gesture_code fill 0x7f0700b5 to 0x7f0700bb. The two set_
         * names come before the setup_ names because '_' sorts before 'u' after the shared set.
         */
        public static final int set_gesture_pattern = 0x7f0700b5;
        public static final int set_gesture_pattern_reason = 0x7f0700b6;
        public static final int setup_gesture_code = 0x7f0700b7;
        public static final int setup_gesture_pattern = 0x7f0700b8;
        public static final int setup_gesture_pattern_again = 0x7f0700b9;
        public static final int setup_success = 0x7f0700ba;
        public static final int short_gesture_code = 0x7f0700bb;
        /**
         * ssdk_alipay holds 0x7f070000, the lowest value in the class. The ssdk_ run is in name
         * order, so ssdk_alipay_client_inavailable at 0x7f070001 comes between ssdk_alipay and
         * ssdk_alipaymoments at 0x7f070002.
         */
        public static final int ssdk_alipay = 0x7f070000;
        public static final int ssdk_alipay_client_inavailable = 0x7f070001;
        public static final int ssdk_alipaymoments = 0x7f070002;
        public static final int ssdk_bluetooth = 0x7f070003;
        public static final int ssdk_douban = 0x7f070004;
        public static final int ssdk_dropbox = 0x7f070005;
        public static final int ssdk_email = 0x7f070006;
        public static final int ssdk_evernote = 0x7f070007;
        public static final int ssdk_facebook = 0x7f070008;
        public static final int ssdk_facebookmessenger = 0x7f070009;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f07000a;
        public static final int ssdk_flickr = 0x7f07000b;
        public static final int ssdk_foursquare = 0x7f07000c;
        public static final int ssdk_google_plus_client_inavailable = 0x7f07000d;
        public static final int ssdk_googleplus = 0x7f07000e;
        public static final int ssdk_instagram = 0x7f07000f;
        public static final int ssdk_instagram_client_inavailable = 0x7f070010;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f070011;

        /**
         * ssdk_instapager_login_html, at 0x7f0700bc, lies in the third run between
         * short_gesture_code at 0x7f0700bb and submit at 0x7f0700bd, where its name sorts, not
         * among the other ssdk_ values. ssdk_instapaper at 0x7f070012 directly follows
         * ssdk_instapager_email_or_password_incorrect at 0x7f070011.
         */
        public static final int ssdk_instapager_login_html = 0x7f0700bc;

        public static final int ssdk_instapaper = 0x7f070012;
        public static final int ssdk_instapaper_email = 0x7f070013;
        public static final int ssdk_instapaper_login = 0x7f070014;
        public static final int ssdk_instapaper_logining = 0x7f070015;
        public static final int ssdk_instapaper_pwd = 0x7f070016;
        public static final int ssdk_kaixin = 0x7f070017;
        public static final int ssdk_kakaostory = 0x7f070018;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f070019;
        public static final int ssdk_kakaotalk = 0x7f07001a;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f07001b;
        public static final int ssdk_laiwang = 0x7f07001c;
        public static final int ssdk_laiwang_client_inavailable = 0x7f07001d;
        public static final int ssdk_laiwangmoments = 0x7f07001e;
        public static final int ssdk_line = 0x7f07001f;
        public static final int ssdk_line_client_inavailable = 0x7f070020;
        public static final int ssdk_linkedin = 0x7f070021;
        public static final int ssdk_mingdao = 0x7f070022;
        public static final int ssdk_mingdao_share_content = 0x7f070023;
        public static final int ssdk_neteasemicroblog = 0x7f070024;
        /**
         * The ssdk_oks_ names take twelve consecutive values, 0x7f070025 to 0x7f070030, from
         * ssdk_oks_cancel to ssdk_oks_sharing.
         */
        public static final int ssdk_oks_cancel = 0x7f070025;
        public static final int ssdk_oks_confirm = 0x7f070026;
        public static final int ssdk_oks_contacts = 0x7f070027;
        public static final int ssdk_oks_multi_share = 0x7f070028;
        public static final int ssdk_oks_pull_to_refresh = 0x7f070029;
        public static final int ssdk_oks_refreshing = 0x7f07002a;
        public static final int ssdk_oks_release_to_refresh = 0x7f07002b;
        public static final int ssdk_oks_share = 0x7f07002c;
        public static final int ssdk_oks_share_canceled = 0x7f07002d;
        public static final int ssdk_oks_share_completed = 0x7f07002e;
        public static final int ssdk_oks_share_failed = 0x7f07002f;
        public static final int ssdk_oks_sharing = 0x7f070030;
        public static final int ssdk_pinterest = 0x7f070031;
        public static final int ssdk_pinterest_client_inavailable = 0x7f070032;
        public static final int ssdk_plurk = 0x7f070033;
        public static final int ssdk_pocket = 0x7f070034;
        public static final int ssdk_qq = 0x7f070035;
        public static final int ssdk_qq_client_inavailable = 0x7f070036;
        public static final int ssdk_qzone = 0x7f070037;
        public static final int ssdk_renren = 0x7f070038;
        /**
         * ssdk_share_to_facebook to ssdk_share_to_qzone_default take 0x7f070039 to 0x7f07003e.
         * ssdk_share_to_qzone_default follows ssdk_share_to_qzone because a longer name with the
         * same start sorts after it.
         */
        public static final int ssdk_share_to_facebook = 0x7f070039;
        public static final int ssdk_share_to_googleplus = 0x7f07003a;
        public static final int ssdk_share_to_mingdao = 0x7f07003b;
        public static final int ssdk_share_to_qq = 0x7f07003c;
        public static final int ssdk_share_to_qzone = 0x7f07003d;
        public static final int ssdk_share_to_qzone_default = 0x7f07003e;
        public static final int ssdk_shortmessage = 0x7f07003f;
        public static final int ssdk_sinaweibo = 0x7f070040;
        public static final int ssdk_sohumicroblog = 0x7f070041;
        public static final int ssdk_sohusuishenkan = 0x7f070042;
        public static final int ssdk_tencentweibo = 0x7f070043;
        public static final int ssdk_tumblr = 0x7f070044;
        public static final int ssdk_twitter = 0x7f070045;
        public static final int ssdk_use_login_button = 0x7f070046;
        public static final int ssdk_vkontakte = 0x7f070047;
        public static final int ssdk_website = 0x7f070048;
        public static final int ssdk_wechat = 0x7f070049;
        public static final int ssdk_wechat_client_inavailable = 0x7f07004a;
        public static final int ssdk_wechatfavorite = 0x7f07004b;
        public static final int ssdk_wechatmoments = 0x7f07004c;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f07004d;
        public static final int ssdk_weibo_upload_content = 0x7f07004e;
        public static final int ssdk_whatsapp = 0x7f07004f;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f070050;
        public static final int ssdk_yixin = 0x7f070051;
        public static final int ssdk_yixin_client_inavailable = 0x7f070052;
        public static final int ssdk_yixinmoments = 0x7f070053;
        public static final int ssdk_youdao = 0x7f070054;
        public static final int submit = 0x7f0700bd;
        public static final int tb_munion_tip_download_prefix = 0x7f0700be;
        public static final int title = 0x7f0700bf;
        /**
         * The title_activity_ names take 0x7f0700c0 to 0x7f0700c6, after title at 0x7f0700bf.
         * title_add_box, title_add_car and title_setting follow at 0x7f0700c7 to 0x7f0700c9.
         */
        public static final int title_activity_add_feed_back = 0x7f0700c0;
        public static final int title_activity_car_check_report = 0x7f0700c1;
        public static final int title_activity_car_info = 0x7f0700c2;
        public static final int title_activity_feed_back = 0x7f0700c3;
        public static final int title_activity_feed_back_history = 0x7f0700c4;
        public static final int title_activity_my_car = 0x7f0700c5;
        public static final int title_activity_test = 0x7f0700c6;
        public static final int title_add_box = 0x7f0700c7;
        public static final int title_add_car = 0x7f0700c8;
        public static final int title_setting = 0x7f0700c9;
        /**
         * The umeng_common_ names other than umeng_common_icon fill 0x7f070062 to 0x7f07006f in
         * name order, continuing the second run straight after UMUpdateTitle at 0x7f070061.
         */
        public static final int umeng_common_action_cancel = 0x7f070062;
        public static final int umeng_common_action_continue = 0x7f070063;
        public static final int umeng_common_action_info_exist = 0x7f070064;
        public static final int umeng_common_action_pause = 0x7f070065;
        public static final int umeng_common_download_failed = 0x7f070066;
        public static final int umeng_common_download_finish = 0x7f070067;
        public static final int umeng_common_download_notification_prefix = 0x7f070068;
        /**
         * umeng_common_icon is 0x7f0700ca, placed in the third run between title_setting at
         * 0x7f0700c9 and use_other_account_login at 0x7f0700cb, so the range 0x7f070062 to
         * 0x7f07006f does not include it.
         */
        public static final int umeng_common_icon = 0x7f0700ca;
        public static final int umeng_common_info_interrupt = 0x7f070069;
        public static final int umeng_common_network_break_alert = 0x7f07006a;
        public static final int umeng_common_patch_finish = 0x7f07006b;
        public static final int umeng_common_pause_notification_prefix = 0x7f07006c;
        public static final int umeng_common_silent_download_finish = 0x7f07006d;
        public static final int umeng_common_start_download_notification = 0x7f07006e;
        public static final int umeng_common_start_patch_notification = 0x7f07006f;
        public static final int use_other_account_login = 0x7f0700cb;
        /**
         * vehicle_check_begin through vehicle_control_setting_finished take 0x7f0700cc to
         * 0x7f0700cf, and virtual_check_prompt follows at 0x7f0700d0.
         */
        public static final int vehicle_check_begin = 0x7f0700cc;
        public static final int vehicle_check_finished = 0x7f0700cd;
        public static final int vehicle_control_setting_failed = 0x7f0700ce;
        public static final int vehicle_control_setting_finished = 0x7f0700cf;
        public static final int virtual_check_prompt = 0x7f0700d0;
        public static final int weibo_bind_faild = 0x7f0700d1;
        public static final int weibo_content_too_long = 0x7f0700d2;
        /**
         * weibo_repeat_content, at 0x7f0700d3, holds the highest value in the class and closes the
         * third run.
         */
        public static final int weibo_repeat_content = 0x7f0700d3;
    }
