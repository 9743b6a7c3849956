package com.lantavo.car;

/**
 * Names each layout resource by an int constant in the 0x7f04 block. The 93 entries rise by one in
 * name order with no gaps, from activity_acount at 0x7f040000 to umeng_update_dialog at
 * 0x7f04005c.
 */
public final class R$layout {
        public static final int activity_acount=0x7f040000;
        public static final int activity_add_feed_back=0x7f040001;
        public static final int activity_car_check_report=0x7f040002;
        public static final int activity_car_info=0x7f040003;
        public static final int activity_common_webview=0x7f040004;
        public static final int activity_control_setting=0x7f040005;
        public static final int activity_device_info=0x7f040006;
        public static final int activity_do_box_add=0x7f040007;
        public static final int activity_do_car_add=0x7f040008;
        public static final int activity_do_login=0x7f040009;
        public static final int activity_do_register=0x7f04000a;
        public static final int activity_drive_behavior_old=0x7f04000b;
        public static final int activity_feed_back=0x7f04000c;
        public static final int activity_feed_back_history=0x7f04000d;
        public static final int activity_goods=0x7f04000e;
        public static final int activity_help=0x7f04000f;
        public static final int activity_main=0x7f040010;
        public static final int activity_map_main=0x7f040011;
        public static final int activity_my_car=0x7f040012;
        public static final int activity_register_protocol=0x7f040013;
        public static final int activity_register_success=0x7f040014;
        public static final int activity_reset_password=0x7f040015;
        public static final int activity_reset_password_confirm=0x7f040016;
        /**
         * Each value equals 0x7f040000 plus the entry's 0-based position in the listing. For
         * example, activity_setting is at position 23 and holds 0x7f040017, and activity_splash is
         * at position 25 and holds 0x7f040019.
         */
        public static final int activity_setting=0x7f040017;

        /** share to weixin * */
        public static final int activity_share_to_weixin=0x7f040018;
        public static final int activity_splash=0x7f040019;
        public static final int activity_test=0x7f04001a;
        public static final int activity_tips=0x7f04001b;
        public static final int activity_tongji=0x7f04001c;
        /**
         * activty_capture at 0x7f04001d follows activity_tongji at 0x7f04001c because 'i' sorts
         * before 't' in the sixth letter.
         */
        public static final int activty_capture=0x7f04001d;
        /**
         * adapter_goods and adapter_tips, at 0x7f04001e and 0x7f04001f, close the names starting
         * with a; car_scan_layout opens the c names at 0x7f040020.
         */
        public static final int adapter_goods=0x7f04001e;
        public static final int adapter_tips=0x7f04001f;
        public static final int car_scan_layout=0x7f040020;
        public static final int check_warning_detail=0x7f040021;
        public static final int check_warning_type=0x7f040022;
        public static final int check_warning_type_home=0x7f040023;
        /**
         * common_title_bar is 0x7f040024 here, a different number from R$id.common_title_bar at
         * 0x7f0c0046.
         */
        public static final int common_title_bar=0x7f040024;
        public static final int data_center_view_layout=0x7f040025;
        public static final int dialog_chart_selected=0x7f040026;
        public static final int dialog_confirm=0x7f040027;

        /** Dialog And PopWindow * */
        public static final int dialog_goods_info=0x7f040028;
        public static final int dialog_share=0x7f040029;
        public static final int dialog_show_more=0x7f04002a;
        public static final int feedback_pop=0x7f04002b;

        /**
         * The 21 fragment_ names occupy 0x7f04002c to 0x7f040040 without a break, from
         * fragment_about to fragment_tongji.
         */
        public static final int fragment_about=0x7f04002c;
        public static final int fragment_account=0x7f04002d;
        public static final int fragment_changenickname=0x7f04002e;
        public static final int fragment_changepassword=0x7f04002f;
        public static final int fragment_checkupdate=0x7f040030;
        public static final int fragment_gesture_edit=0x7f040031;
        public static final int fragment_gesture_verify=0x7f040032;
        public static final int fragment_goods=0x7f040033;
        public static final int fragment_home_carcheck=0x7f040034;
        public static final int fragment_home_control=0x7f040035;
        public static final int fragment_home_data=0x7f040036;
        public static final int fragment_home_menu=0x7f040037;
        public static final int fragment_home_more=0x7f040038;
        public static final int fragment_lightsetting=0x7f040039;
        public static final int fragment_map_service=0x7f04003a;
        public static final int fragment_setting=0x7f04003b;
        public static final int fragment_settinglist=0x7f04003c;
        public static final int fragment_settinglistcell=0x7f04003d;
        public static final int fragment_tips=0x7f04003e;
        public static final int fragment_tips_detail=0x7f04003f;
        public static final int fragment_tongji=0x7f040040;
        /**
         * help_1 to help_3 hold 0x7f040041 to 0x7f040043. R$mipmap also has help_1 to help_3, at
         * 0x7f03002f to 0x7f030031, and the two sets never share a value.
         */
        public static final int help_1=0x7f040041;
        public static final int help_2=0x7f040042;
        public static final int help_3=0x7f040043;
        public static final int home_data_center_layout=0x7f040044;
        public static final int jpush_popwin_layout=0x7f040045;
        public static final int jpush_webview_layout=0x7f040046;
        /**
         * The layout_ names fill 0x7f040047 to 0x7f040056. layout_carcheck_report_item, at
         * 0x7f04004f, sorts after layout_carcheck_report_adapter_item, at 0x7f04004e, because 'a'
         * precedes 'i' in the character after report_.
         */
        public static final int layout_car_check_hascar_notermail=0x7f040047;
        public static final int layout_car_ecu=0x7f040048;
        public static final int layout_carcheck_checking=0x7f040049;
        public static final int layout_carcheck_input=0x7f04004a;
        public static final int layout_carcheck_item=0x7f04004b;
        public static final int layout_carcheck_no_report=0x7f04004c;
        public static final int layout_carcheck_report=0x7f04004d;
        public static final int layout_carcheck_report_adapter_item=0x7f04004e;
        public static final int layout_carcheck_report_item=0x7f04004f;

        public static final int layout_custom_tab=0x7f040050;
        public static final int layout_feed_back_adapter_item=0x7f040051;
        public static final int layout_feed_back_replay_adapter_item=0x7f040052;
        public static final int layout_map_history=0x7f040053;
        public static final int layout_map_history_pop=0x7f040054;
        public static final int layout_map_location=0x7f040055;
        public static final int layout_menu=0x7f040056;
        public static final int loading_dialog=0x7f040057;
        public static final int sns_share=0x7f040058;
        public static final int tab_item_view=0x7f040059;

        /**
         * tb_munion_aditem is 0x7f04005a, and the two entries below it take 0x7f04005b and
         * 0x7f04005c, the end of the block.
         */
        public static final int tb_munion_aditem=0x7f04005a;
        //下载通知栏
        public static final int umeng_common_download_notification = 0x7f04005b;
        //升级对话框
        public static final int umeng_update_dialog = 0x7f04005c;

    }
