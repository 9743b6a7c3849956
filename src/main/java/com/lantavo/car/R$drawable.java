/*
 * Names each drawable resource by an int constant in the 0x7f02 block. The 314 entries cover
 * 0x7f020000 to 0x7f020139 with one value each. The first 312 rise by one in name order from
 * add_feed_back_input_normal to yuanxin. The two ssdk_oks_classic_platfrom_cell_back_ variants
 * take the last two values, although they are listed among the ssdk_ names. The 0x02 second byte
 * keeps every value here apart from the values of the other resource classes in this package, each
 * of which has its own second byte.
 */
package com.lantavo.car;

public final class R$drawable {
        public static final int add_feed_back_input_normal=0x7f020000;
        /**
         * arrow_down also exists in R$anim as 0x7f050002 and in R$mipmap as 0x7f030006, while here
         * it is 0x7f020001. The three never match, so the class named in a reference, not the
         * field name, decides which resource the number selects.
         */
        public static final int arrow_down=0x7f020001;
        public static final int arrow_left_yellow=0x7f020002;
        public static final int arrow_right_yellow=0x7f020003;
        public static final int battery_voltage_enabled=0x7f020004;
        public static final int belowview_bg=0x7f020005;
        public static final int bg_button=0x7f020006;
        public static final int bg_button_tab=0x7f020007;
        public static final int bg_button_unable=0x7f020008;
        public static final int bg_feedback_input=0x7f020009;
        public static final int bg_home_tips=0x7f02000a;
        public static final int bg_input=0x7f02000b;
        public static final int bg_input_gray=0x7f02000c;
        public static final int bg_input_meter=0x7f02000d;
        public static final int bg_map_button_shape=0x7f02000e;
        public static final int bg_map_icon=0x7f02000f;
        public static final int bg_map_icon_sel=0x7f020010;
        public static final int bg_red_round=0x7f020011;
        public static final int bg_select_chart=0x7f020012;
        public static final int bg_share=0x7f020013;
        public static final int bg_tab_left_selector=0x7f020014;
        public static final int bg_tab_middle_selector=0x7f020015;
        public static final int bg_tab_right_selector=0x7f020016;
        public static final int bg_tips_item=0x7f020017;
        public static final int car_check_input_layout_btn_normal=0x7f020018;
        public static final int car_check_input_layout_editext_normal=0x7f020019;
        public static final int car_check_report_layout_amount_normal=0x7f02001a;
        public static final int car_check_report_layout_btn_normal=0x7f02001b;
        public static final int car_info_btn_normal=0x7f02001c;
        public static final int check_box=0x7f02001d;
        /**
         * check_update1 to check_update16 take 0x7f02001e to 0x7f02002d in character order, which
         * puts 10 to 16 between 1 and 2: check_update10 is 0x7f02001f and check_update2 is
         * 0x7f020026. A suffix n therefore cannot be turned into a value as check_update1 + (n -
         * 1); for n = 2 that gives 0x7f02001f, which is check_update10. check_update9, at
         * 0x7f02002d, holds the highest value of the sixteen.
         */
        public static final int check_update1=0x7f02001e;
        public static final int check_update10=0x7f02001f;
        public static final int check_update11=0x7f020020;
        public static final int check_update12=0x7f020021;
        public static final int check_update13=0x7f020022;
        public static final int check_update14=0x7f020023;
        public static final int check_update15=0x7f020024;
        public static final int check_update16=0x7f020025;
        public static final int check_update2=0x7f020026;
        public static final int check_update3=0x7f020027;
        public static final int check_update4=0x7f020028;
        public static final int check_update5=0x7f020029;
        public static final int check_update6=0x7f02002a;
        public static final int check_update7=0x7f02002b;
        public static final int check_update8=0x7f02002c;
        public static final int check_update9=0x7f02002d;
        public static final int control_can_frameout_a=0x7f02002e;
        public static final int control_can_frameout_b=0x7f02002f;
        public static final int control_can_start_a=0x7f020030;
        public static final int control_can_start_b=0x7f020031;
        public static final int control_car_normal_bg=0x7f020032;
        /**
         * The door, skylight and windows controls each have an open set and a close set of five
         * names (btn, disable, flag, normal and selected) on five consecutive values in that
         * order. control_door_close_btn through control_door_close_selected are 0x7f020033 to
         * 0x7f020037, and the open set follows at 0x7f020038 to 0x7f02003c. The skylight sets sit
         * at 0x7f02005a to 0x7f020063 and the windows sets at 0x7f020074 to 0x7f02007d.
         */
        public static final int control_door_close_btn=0x7f020033;
        public static final int control_door_close_disable=0x7f020034;
        public static final int control_door_close_flag=0x7f020035;
        public static final int control_door_close_normal=0x7f020036;
        public static final int control_door_close_selected=0x7f020037;
        public static final int control_door_open_btn=0x7f020038;
        public static final int control_door_open_disable=0x7f020039;
        public static final int control_door_open_flag=0x7f02003a;
        public static final int control_door_open_normal=0x7f02003b;
        public static final int control_door_open_selected=0x7f02003c;
        public static final int control_frameout_btn_selector=0x7f02003d;
        public static final int control_hot_car_bg=0x7f02003e;
        public static final int control_light_bg=0x7f02003f;
        /**
         * The light names do not repeat that pattern. Long has btn, normal and selected at
         * 0x7f020040 to 0x7f020042, and short has them at 0x7f020046 to 0x7f020048. Between them,
         * control_light_medium_normal and control_light_medium_selected take 0x7f020043 and
         * 0x7f020044, ahead of control_light_middle_btn at 0x7f020045.
         */
        public static final int control_light_long_btn=0x7f020040;
        public static final int control_light_long_normal=0x7f020041;
        public static final int control_light_long_selected=0x7f020042;
        public static final int control_light_medium_normal=0x7f020043;
        public static final int control_light_medium_selected=0x7f020044;
        public static final int control_light_middle_btn=0x7f020045;
        public static final int control_light_short_btn=0x7f020046;
        public static final int control_light_short_normal=0x7f020047;
        public static final int control_light_short_selected=0x7f020048;
        public static final int control_light_v_bg=0x7f020049;
        public static final int control_normal_bg=0x7f02004a;
        public static final int control_not_can_frameout=0x7f02004b;
        public static final int control_not_can_start=0x7f02004c;
        public static final int control_search_bg=0x7f02004d;
        public static final int control_setting_bg=0x7f02004e;
        public static final int control_setting_icon=0x7f02004f;
        public static final int control_setting_ion=0x7f020050;
        /**
         * The control_setting_ long, one and two names take 0x7f020051 to 0x7f020059 in character
         * order. Within the one group, bg_normal at 0x7f020054 therefore precedes enabled at
         * 0x7f020055, the reverse of the long group. control_setting_second_selector at 0x7f020057
         * sits between the one group and the two group.
         */
        public static final int control_setting_long_bg_enabled=0x7f020051;
        public static final int control_setting_long_bg_normal=0x7f020052;
        public static final int control_setting_long_selector=0x7f020053;
        public static final int control_setting_one_bg_normal=0x7f020054;
        public static final int control_setting_one_enabled=0x7f020055;
        public static final int control_setting_one_selector=0x7f020056;
        public static final int control_setting_second_selector=0x7f020057;
        public static final int control_setting_two_bg_enabled=0x7f020058;
        public static final int control_setting_two_bg_noraml=0x7f020059;
        public static final int control_skylight_close_btn=0x7f02005a;
        public static final int control_skylight_close_disable=0x7f02005b;
        public static final int control_skylight_close_flag=0x7f02005c;
        public static final int control_skylight_close_normal=0x7f02005d;
        public static final int control_skylight_close_selected=0x7f02005e;
        public static final int control_skylight_open_btn=0x7f02005f;
        public static final int control_skylight_open_disable=0x7f020060;
        public static final int control_skylight_open_flag=0x7f020061;
        public static final int control_skylight_open_normal=0x7f020062;
        public static final int control_skylight_open_selected=0x7f020063;
        public static final int control_start_btn_selector=0x7f020064;
        public static final int control_top_bg=0x7f020065;
        public static final int control_top_hot_btn=0x7f020066;
        public static final int control_top_hot_disable=0x7f020067;
        public static final int control_top_hot_normal=0x7f020068;
        public static final int control_top_hot_selected=0x7f020069;
        public static final int control_top_search_btn=0x7f02006a;
        public static final int control_top_search_disable=0x7f02006b;
        public static final int control_top_search_normal=0x7f02006c;
        public static final int control_top_search_selected=0x7f02006d;
        public static final int control_top_setting_btn=0x7f02006e;
        public static final int control_top_setting_disable=0x7f02006f;
        public static final int control_top_setting_normal=0x7f020070;
        public static final int control_top_setting_selected=0x7f020071;
        public static final int control_top_stop_hot_btn=0x7f020072;
        public static final int control_vertical_bg=0x7f020073;
        public static final int control_windows_close_btn=0x7f020074;
        public static final int control_windows_close_disable=0x7f020075;
        public static final int control_windows_close_flag=0x7f020076;
        public static final int control_windows_close_normal=0x7f020077;
        public static final int control_windows_close_selected=0x7f020078;
        public static final int control_windows_open_btn=0x7f020079;
        public static final int control_windows_open_disable=0x7f02007a;
        public static final int control_windows_open_flag=0x7f02007b;
        public static final int control_windows_open_normal=0x7f02007c;
        public static final int control_windows_open_selected=0x7f02007d;
        /**
         * count_month_, count_setting_ and count_week_ each hold an enabled, a normal and a
         * selector entry on three consecutive values: month at 0x7f02007e to 0x7f020080, setting
         * at 0x7f020081 to 0x7f020083 and week at 0x7f020084 to 0x7f020086.
         */
        public static final int count_month_enabled=0x7f02007e;
        public static final int count_month_normal=0x7f02007f;
        public static final int count_month_selector=0x7f020080;
        public static final int count_setting_enabled=0x7f020081;
        public static final int count_setting_normal=0x7f020082;
        public static final int count_setting_selector=0x7f020083;
        public static final int count_week_enabled=0x7f020084;
        public static final int count_week_normal=0x7f020085;
        public static final int count_week_selector=0x7f020086;
        public static final int coupon=0x7f020087;
        public static final int cpv_background=0x7f020088;
        public static final int data_fragment_triangle_normal=0x7f020089;
        public static final int drive_behavior_enabled=0x7f02008a;
        public static final int drive_behavior_selector=0x7f02008b;
        public static final int ellipsis_bg=0x7f02008c;
        public static final int endurance_mileage_enabled=0x7f02008d;
        public static final int engine_oil_life_enabled=0x7f02008e;
        /**
         * goods_action_ is another enabled, normal and selector triple, at 0x7f02008f to
         * 0x7f020091. drive_behavior_ above it has only enabled and selector, at 0x7f02008a and
         * 0x7f02008b.
         */
        public static final int goods_action_enabled=0x7f02008f;
        public static final int goods_action_normal=0x7f020090;
        public static final int goods_action_selector=0x7f020091;
        public static final int goods_info_bg=0x7f020092;
        public static final int ic_back=0x7f020093;
        /**
         * ic_no_avatar at 0x7f020094 and ic_no_avatar_large at 0x7f020095 are adjacent because one
         * name extends the other and the shorter string sorts first.
         */
        public static final int ic_no_avatar=0x7f020094;
        public static final int ic_no_avatar_large=0x7f020095;
        public static final int ic_richpush_actionbar_back=0x7f020096;
        public static final int ic_richpush_actionbar_divider=0x7f020097;
        public static final int ic_weibo=0x7f020098;
        public static final int ic_weixin=0x7f020099;
        public static final int ic_white_point=0x7f02009a;
        public static final int ico_history=0x7f02009b;
        public static final int ico_history_sel=0x7f02009c;
        public static final int icon_chart_blue_point=0x7f02009d;
        public static final int icon_chart_white_point=0x7f02009e;
        public static final int icon_crown=0x7f02009f;
        public static final int icon_gcoding=0x7f0200a0;
        public static final int icon_short_cut_arrow=0x7f0200a1;
        public static final int icon_st=0x7f0200a2;
        public static final int input_cancel=0x7f0200a3;
        /**
         * ic_richpush_actionbar_back and ic_richpush_actionbar_divider, at 0x7f020096 and
         * 0x7f020097, have namesakes with a jpush_ prefix at 0x7f0200a4 and 0x7f0200a5.
         * richpush_btn_selector, at 0x7f0200cd, has one at 0x7f0200a6. The prefixed and unprefixed
         * names are separate entries with separate values.
         */
        public static final int jpush_ic_richpush_actionbar_back=0x7f0200a4;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f0200a5;
        public static final int jpush_richpush_btn_selector=0x7f0200a6;
        public static final int jpush_richpush_progressbar=0x7f0200a7;
        public static final int loading_b=0x7f0200a8;
        public static final int loading_l=0x7f0200a9;
        public static final int loading_wrap=0x7f0200aa;
        public static final int location_tips=0x7f0200ab;
        public static final int login_password=0x7f0200ac;
        /**
         * map_button_gas_station, map_button_maintenance, map_button_park and map_button_wash_car
         * hold 0x7f0200ad to 0x7f0200b0. R$mipmap keeps separate _normal and _selected names for
         * each of the four at 0x7f030045 to 0x7f03004c, so those values never equal these.
         */
        public static final int map_button_gas_station=0x7f0200ad;
        public static final int map_button_maintenance=0x7f0200ae;
        public static final int map_button_park=0x7f0200af;
        public static final int map_button_wash_car=0x7f0200b0;
        public static final int map_car_location=0x7f0200b1;
        /**
         * map_data_fall_window_ and map_date_ repeat the enabled, normal and selector triple, at
         * 0x7f0200b2 to 0x7f0200b4 and at 0x7f0200b5 to 0x7f0200b7.
         */
        public static final int map_data_fall_window_enabled=0x7f0200b2;
        public static final int map_data_fall_window_normal=0x7f0200b3;
        public static final int map_data_fall_window_selector=0x7f0200b4;
        public static final int map_date_enabled=0x7f0200b5;
        public static final int map_date_normal=0x7f0200b6;
        public static final int map_date_selector=0x7f0200b7;
        public static final int map_gas_station_car=0x7f0200b8;
        public static final int map_icon_history_selector=0x7f0200b9;
        public static final int map_location_bacl=0x7f0200ba;
        public static final int map_location_icon=0x7f0200bb;
        public static final int map_maintain_shop_car=0x7f0200bc;
        public static final int map_my_location=0x7f0200bd;
        public static final int map_park_b=0x7f0200be;
        public static final int map_park_car=0x7f0200bf;
        public static final int map_wash_car=0x7f0200c0;
        public static final int more_insurance_button=0x7f0200c1;
        public static final int more_maintance_button=0x7f0200c2;
        public static final int more_mall_button=0x7f0200c3;
        public static final int more_regulation_button=0x7f0200c4;
        public static final int my_car_delete_btn_normal=0x7f0200c5;
        public static final int new_goods_flag=0x7f0200c6;
        /**
         * overlay_l, overlay_m and overlay_r sit at 0x7f0200c7 to 0x7f0200c9. Their suffixes sort
         * as letters, so overlay_m lies between the other two.
         */
        public static final int overlay_l=0x7f0200c7;
        public static final int overlay_m=0x7f0200c8;
        public static final int overlay_r=0x7f0200c9;
        public static final int popupbtn=0x7f0200ca;
        public static final int remain_maintance_mileage_enabled=0x7f0200cb;
        public static final int remaining_oil_enabled=0x7f0200cc;
        public static final int richpush_btn_selector=0x7f0200cd;
        public static final int right_bg=0x7f0200ce;
        public static final int shadow=0x7f0200cf;
        public static final int show_more_dialog_bg=0x7f0200d0;
        public static final int splash=0x7f0200d1;
        /**
         * The name-ordered ssdk_ names run from ssdk_auth_title_back at 0x7f0200d2 to
         * ssdk_title_div at 0x7f020102, 49 values in all. The two platfrom entries lie outside
         * this run.
         */
        public static final int ssdk_auth_title_back=0x7f0200d2;
        public static final int ssdk_back_arr=0x7f0200d3;
        public static final int ssdk_logo=0x7f0200d4;
        public static final int ssdk_oks_classic_alipay=0x7f0200d5;
        public static final int ssdk_oks_classic_alipaymoments=0x7f0200d6;
        public static final int ssdk_oks_classic_bluetooth=0x7f0200d7;
        public static final int ssdk_oks_classic_check_checked=0x7f0200d8;
        public static final int ssdk_oks_classic_check_default=0x7f0200d9;
        public static final int ssdk_oks_classic_douban=0x7f0200da;
        public static final int ssdk_oks_classic_dropbox=0x7f0200db;
        public static final int ssdk_oks_classic_email=0x7f0200dc;
        public static final int ssdk_oks_classic_evernote=0x7f0200dd;
        public static final int ssdk_oks_classic_facebook=0x7f0200de;
        public static final int ssdk_oks_classic_facebookmessenger=0x7f0200df;
        public static final int ssdk_oks_classic_flickr=0x7f0200e0;
        public static final int ssdk_oks_classic_foursquare=0x7f0200e1;
        public static final int ssdk_oks_classic_googleplus=0x7f0200e2;
        public static final int ssdk_oks_classic_instagram=0x7f0200e3;
        public static final int ssdk_oks_classic_instapaper=0x7f0200e4;
        public static final int ssdk_oks_classic_kaixin=0x7f0200e5;
        public static final int ssdk_oks_classic_kakaostory=0x7f0200e6;
        public static final int ssdk_oks_classic_kakaotalk=0x7f0200e7;
        public static final int ssdk_oks_classic_laiwang=0x7f0200e8;
        public static final int ssdk_oks_classic_laiwangmoments=0x7f0200e9;
        public static final int ssdk_oks_classic_line=0x7f0200ea;
        public static final int ssdk_oks_classic_linkedin=0x7f0200eb;
        public static final int ssdk_oks_classic_mingdao=0x7f0200ec;
        public static final int ssdk_oks_classic_pinterest=0x7f0200ed;
        public static final int ssdk_oks_classic_platform_cell_back=0x7f0200ee;
        /**
         * ssdk_oks_classic_platfrom_cell_back_nor is 0x7f020138 and the _sel entry below it is
         * 0x7f020139, the two highest values in the class. ssdk_oks_classic_platform_cell_back at
         * 0x7f0200ee is followed directly by ssdk_oks_classic_pocket at 0x7f0200ef, so the listing
         * position does not give these two values.
         */
        public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f020138;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f020139;
        public static final int ssdk_oks_classic_pocket=0x7f0200ef;
        public static final int ssdk_oks_classic_progressbar=0x7f0200f0;
        public static final int ssdk_oks_classic_qq=0x7f0200f1;
        public static final int ssdk_oks_classic_qzone=0x7f0200f2;
        public static final int ssdk_oks_classic_renren=0x7f0200f3;
        public static final int ssdk_oks_classic_shortmessage=0x7f0200f4;
        public static final int ssdk_oks_classic_sinaweibo=0x7f0200f5;
        public static final int ssdk_oks_classic_tencentweibo=0x7f0200f6;
        public static final int ssdk_oks_classic_tumblr=0x7f0200f7;
        public static final int ssdk_oks_classic_twitter=0x7f0200f8;
        public static final int ssdk_oks_classic_vkontakte=0x7f0200f9;
        public static final int ssdk_oks_classic_wechat=0x7f0200fa;
        public static final int ssdk_oks_classic_wechatfavorite=0x7f0200fb;
        public static final int ssdk_oks_classic_wechatmoments=0x7f0200fc;
        public static final int ssdk_oks_classic_whatsapp=0x7f0200fd;
        public static final int ssdk_oks_classic_yixin=0x7f0200fe;
        public static final int ssdk_oks_classic_yixinmoments=0x7f0200ff;
        public static final int ssdk_oks_classic_youdao=0x7f020100;
        public static final int ssdk_oks_ptr_ptr=0x7f020101;
        public static final int ssdk_title_div=0x7f020102;
        public static final int statistics_enabled=0x7f020103;
        /**
         * statistics_normal here is 0x7f020104, while R$mipmap.statistics_normal is 0x7f03005f.
         * The statistics_ triple at 0x7f020103 to 0x7f020105 follows the same enabled, normal and
         * selector order as the count_ sets.
         */
        public static final int statistics_normal=0x7f020104;
        public static final int statistics_selector=0x7f020105;
        public static final int switch_selector=0x7f020106;
        public static final int tab_car_check=0x7f020107;
        public static final int tab_control=0x7f020108;
        public static final int tab_date=0x7f020109;
        public static final int tab_more=0x7f02010a;
        public static final int tb_munion_icon=0x7f02010b;
        public static final int tb_munion_item_selector=0x7f02010c;
        public static final int title_map=0x7f02010d;
        public static final int tongji_car=0x7f02010e;
        public static final int tongji_tab_text_selector=0x7f02010f;
        public static final int total_mileage_enabled=0x7f020110;
        public static final int track=0x7f020111;
        public static final int track_single=0x7f020112;
        public static final int triangle=0x7f020113;
        /**
         * The umeng_ names fill 24 consecutive values, 0x7f020114 to 0x7f02012b, ending at
         * umeng_update_wifi_disable.
         */
        public static final int umeng_common_gradient_green=0x7f020114;
        public static final int umeng_common_gradient_orange=0x7f020115;
        public static final int umeng_common_gradient_red=0x7f020116;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020117;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020118;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020119;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02011a;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02011b;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02011c;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02011d;
        public static final int umeng_update_button_cancel_bg_normal=0x7f02011e;
        public static final int umeng_update_button_cancel_bg_selector=0x7f02011f;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020120;
        public static final int umeng_update_button_check_selector=0x7f020121;
        public static final int umeng_update_button_close_bg_selector=0x7f020122;
        public static final int umeng_update_button_ok_bg_focused=0x7f020123;
        public static final int umeng_update_button_ok_bg_normal=0x7f020124;
        public static final int umeng_update_button_ok_bg_selector=0x7f020125;
        public static final int umeng_update_button_ok_bg_tap=0x7f020126;
        public static final int umeng_update_close_bg_normal=0x7f020127;
        public static final int umeng_update_close_bg_tap=0x7f020128;
        public static final int umeng_update_dialog_bg=0x7f020129;
        public static final int umeng_update_title_bg=0x7f02012a;
        public static final int umeng_update_wifi_disable=0x7f02012b;
        /**
         * vehicle_computer_enabled is 0x7f02012c, and the four selector names follow at 0x7f02012d
         * to 0x7f020130. The one without a digit comes first because it is the shortest string.
         */
        public static final int vehicle_computer_enabled=0x7f02012c;
        public static final int vehicle_computer_selector=0x7f02012d;
        public static final int vehicle_computer_selector1=0x7f02012e;
        public static final int vehicle_computer_selector2=0x7f02012f;
        public static final int vehicle_computer_selector3=0x7f020130;
        public static final int wheel=0x7f020131;
        public static final int wheel_down=0x7f020132;
        public static final int wheel_up=0x7f020133;
        public static final int white_arrow=0x7f020134;
        public static final int yuan=0x7f020135;
        public static final int yuanbg=0x7f020136;
        /**
         * yuanxin at 0x7f020137 closes the name-ordered run. From ssdk_oks_classic_pocket on, an
         * entry's 0-based position in the listing is two more than its low half. For example,
         * pocket sits at position 241 but holds 0x7f0200ef, which is 239, and yuanxin sits at
         * position 313 but holds 0x7f020137, which is 311.
         */
        public static final int yuanxin=0x7f020137;
    }
