package com.lantavo.car;

/**
 * Names each mipmap image resource by an int constant in the 0x7f03 block. The values rise by one
 * in name order with no gaps, from add_box_qr at 0x7f030000 to vehicle_computer_selected at
 * 0x7f030070, so an entry's 0-based position in the listing equals its low half.
 */
public final class R$mipmap {
        public static final int add_box_qr=0x7f030000;
        public static final int add_car_barcode=0x7f030001;
        public static final int addsdefault=0x7f030002;
        public static final int answer_select=0x7f030003;
        public static final int answer_unselect=0x7f030004;
        public static final int arrow=0x7f030005;
        public static final int arrow_down=0x7f030006;
        public static final int arrow_up=0x7f030007;
        /**
         * Six names come as _error and _normal pairs: battery_voltage, endurance_mileage,
         * engine_oil_life, remain_maintance_mileage, remaining_oil and total_mileage. Since error
         * sorts first, each error value is one below its normal value, for example 0x7f030008 and
         * 0x7f030009 here.
         */
        public static final int battery_voltage_error=0x7f030008;
        public static final int battery_voltage_normal=0x7f030009;
        public static final int btn_loginout=0x7f03000a;
        public static final int camera=0x7f03000b;
        public static final int car_check_animate_2=0x7f03000c;
        public static final int car_check_animate_3=0x7f03000d;
        public static final int car_check_car_animate_1=0x7f03000e;
        public static final int car_check_circle=0x7f03000f;
        public static final int car_check_report_score_bg=0x7f030010;
        public static final int car_check_scan_left=0x7f030011;
        public static final int car_check_scan_right=0x7f030012;
        public static final int car_ecu=0x7f030013;
        /**
         * control_car_normal_bg at 0x7f030014 and control_top_bg at 0x7f030015 share their names
         * with R$drawable entries at 0x7f020032 and 0x7f020065. The class of the reference picks
         * which number is used.
         */
        public static final int control_car_normal_bg=0x7f030014;
        public static final int control_top_bg=0x7f030015;
        public static final int dialog_map_button_gas_station=0x7f030016;
        public static final int dialog_map_button_maintenance=0x7f030017;
        public static final int dialog_map_button_wash_car=0x7f030018;
        public static final int dialog_map_park=0x7f030019;
        public static final int dialog_map_park_a=0x7f03001a;
        public static final int dialog_map_park_b=0x7f03001b;
        public static final int drive_behavior_normal=0x7f03001c;
        public static final int drive_behavior_selected=0x7f03001d;
        public static final int endurance_mileage_error=0x7f03001e;
        public static final int endurance_mileage_normal=0x7f03001f;
        public static final int engine_oil_life_error=0x7f030020;
        public static final int engine_oil_life_normal=0x7f030021;
        public static final int error=0x7f030022;
        public static final int eye=0x7f030023;
        public static final int gallery=0x7f030024;
        /**
         * The gesture_ names fill 0x7f030025 to 0x7f03002a: two gesture_lock_pattern_node_
         * entries, then three gesture_node_ entries, with gesture_user last.
         */
        public static final int gesture_lock_pattern_node_normal=0x7f030025;
        public static final int gesture_lock_pattern_node_pressed=0x7f030026;
        public static final int gesture_node_normal=0x7f030027;
        public static final int gesture_node_pressed=0x7f030028;
        public static final int gesture_node_wrong=0x7f030029;
        public static final int gesture_user=0x7f03002a;
        public static final int goods_close_btn=0x7f03002b;
        public static final int goods_count_bg=0x7f03002c;
        public static final int goods_default=0x7f03002d;
        public static final int goods_large_default=0x7f03002e;
        public static final int help_1=0x7f03002f;
        public static final int help_2=0x7f030030;
        public static final int help_3=0x7f030031;
        public static final int ic_checked=0x7f030032;
        public static final int ic_checked_not=0x7f030033;
        public static final int ic_launcher=0x7f030034;
        public static final int icon_about_logo=0x7f030035;
        public static final int icon_success=0x7f030036;
        public static final int input_confirm_password=0x7f030037;
        public static final int input_password=0x7f030038;
        public static final int input_phone=0x7f030039;
        public static final int input_user=0x7f03003a;
        /**
         * insurance, maintain, mall, regulation, statistics, drive_behavior and vehicle_computer
         * each have _normal then _selected on consecutive values, for example insurance at
         * 0x7f03003b and 0x7f03003c. The map_button_ names add a third part and run gas_station,
         * maintenance, park and wash_car at 0x7f030045 to 0x7f03004c.
         */
        public static final int insurance_normal=0x7f03003b;
        public static final int insurance_selected=0x7f03003c;
        public static final int left_view_bg=0x7f03003d;
        public static final int locker=0x7f03003e;
        public static final int logo_box=0x7f03003f;
        public static final int logo_car=0x7f030040;
        public static final int maintain_normal=0x7f030041;
        public static final int maintain_selected=0x7f030042;
        public static final int mall_normal=0x7f030043;
        public static final int mall_selected=0x7f030044;
        public static final int map_button_gas_station_normal=0x7f030045;
        public static final int map_button_gas_station_selected=0x7f030046;
        public static final int map_button_maintenance_normal=0x7f030047;
        public static final int map_button_maintenance_selected=0x7f030048;
        public static final int map_button_park_normal=0x7f030049;
        public static final int map_button_park_selected=0x7f03004a;
        public static final int map_button_wash_car_normal=0x7f03004b;
        public static final int map_button_wash_car_selected=0x7f03004c;
        /**
         * map_car_location, map_gas_station_car, map_maintain_shop_car, map_my_location,
         * map_park_b, map_park_car and map_wash_car have namesakes in R$drawable at values from
         * 0x7f0200b1 to 0x7f0200c0. For example, map_my_location is 0x7f030050 here and 0x7f0200bd
         * there.
         */
        public static final int map_car_location=0x7f03004d;
        public static final int map_gas_station_car=0x7f03004e;
        public static final int map_maintain_shop_car=0x7f03004f;
        public static final int map_my_location=0x7f030050;
        public static final int map_park_a=0x7f030051;
        public static final int map_park_b=0x7f030052;
        public static final int map_park_car=0x7f030053;
        public static final int map_wash_car=0x7f030054;
        public static final int point_normal=0x7f030055;
        public static final int point_select=0x7f030056;
        public static final int regulation_normal=0x7f030057;
        public static final int regulation_selected=0x7f030058;
        public static final int remain_maintance_mileage_error=0x7f030059;
        public static final int remain_maintance_mileage_normal=0x7f03005a;
        public static final int remaining_oil_error=0x7f03005b;
        public static final int remaining_oil_normal=0x7f03005c;
        public static final int scan_item_left=0x7f03005d;
        public static final int scan_item_right=0x7f03005e;
        public static final int statistics_normal=0x7f03005f;
        public static final int statistics_selected=0x7f030060;
        public static final int switch_on=0x7f030061;
        public static final int switch_unable=0x7f030062;
        /**
         * Each tab_ name has _selected one below _unselected, since 's' sorts before 'u'. For
         * example, tab_car_check_selected is 0x7f030063 and tab_car_check_unselected is
         * 0x7f030064, and the set runs up to tab_more_unselected at 0x7f03006a.
         */
        public static final int tab_car_check_selected=0x7f030063;
        public static final int tab_car_check_unselected=0x7f030064;
        public static final int tab_control_selected=0x7f030065;
        public static final int tab_control_unselected=0x7f030066;
        public static final int tab_date_selected=0x7f030067;
        public static final int tab_date_unselected=0x7f030068;
        public static final int tab_more_selected=0x7f030069;
        public static final int tab_more_unselected=0x7f03006a;
        public static final int timer=0x7f03006b;
        public static final int total_mileage_error=0x7f03006c;
        public static final int total_mileage_normal=0x7f03006d;
        public static final int unlocker=0x7f03006e;
        public static final int vehicle_computer_normal=0x7f03006f;
        /**
         * vehicle_computer_selected at 0x7f030070 is the last and highest value, the 113th entry.
         */
        public static final int vehicle_computer_selected=0x7f030070;

    }
