package com.lantavo.car;

/**
 * Names each dimension resource by an int constant in the 0x7f08 block. From BasicTextSize at
 * 0x7f080000 to topbar_item_width at 0x7f08002d, the values rise by one in name order, with
 * upper-case names first. The two activity_ margins come after that run, at the end of the range.
 */
public final class R$dimen {
        public static final int BasicTextSize=0x7f080000;
        public static final int LargeTextSize=0x7f080001;
        public static final int SmallTextSize=0x7f080002;
        public static final int SmallerTextSize=0x7f080003;
        public static final int TitleTextSize=0x7f080004;
        public static final int btn_corner=0x7f080005;
        public static final int btn_height=0x7f080006;
        public static final int carcheck_bottom_layout_height=0x7f080007;
        public static final int carcheck_btn_height=0x7f080008;
        public static final int carcheck_btn_layout_margin_top=0x7f080009;
        public static final int carcheck_btn_layout_paddingbottom=0x7f08000a;
        public static final int carcheck_et_height=0x7f08000b;
        public static final int carcheck_et_paddingLeft=0x7f08000c;
        public static final int carcheck_input_et_text_margin_right=0x7f08000d;
        public static final int carcheck_input_layout_margin_left=0x7f08000e;
        public static final int carcheck_input_layout_margin_top=0x7f08000f;
        public static final int carcheck_noreport_imag_margin_top=0x7f080010;
        public static final int carcheck_noreport_text_margin_top=0x7f080011;
        public static final int carcheck_text_margin_top=0x7f080012;
        /**
         * Ordering is by characters, not by numbers: common_dimen_10 is 0x7f080013,
         * common_dimen_20 is 0x7f080014 and common_dimen_5 is 0x7f080015, so the suffix in the
         * name says nothing about where the value falls.
         */
        public static final int common_dimen_10=0x7f080013;
        public static final int common_dimen_20=0x7f080014;
        public static final int common_dimen_5=0x7f080015;
        public static final int control_bottom_layout_height=0x7f080016;
        public static final int control_setting_top=0x7f080017;
        public static final int data_fragment_center_layout_height=0x7f080018;
        public static final int default_padding=0x7f080019;
        public static final int ecu_large_text=0x7f08001a;
        public static final int historyscore_tb=0x7f08001b;
        public static final int historyscore_tb_small=0x7f08001c;
        public static final int home_score=0x7f08001d;
        public static final int login_height_margin=0x7f08001e;

        public static final int login_width_margin=0x7f08001f;
        public static final int mediumTextSize=0x7f080020;
        public static final int menu_item_height=0x7f080021;
        public static final int menu_margin=0x7f080022;
        public static final int menu_top_margin=0x7f080023;
        public static final int shadow_width=0x7f080024;
        public static final int slidingmenu_offset=0x7f080025;
        /**
         * text_size_10 to text_size_25 take 0x7f080026 to 0x7f080029. Because every suffix has two
         * digits, the character order and the numeric order agree here, unlike the common_dimen_
         * set.
         */
        public static final int text_size_10=0x7f080026;
        public static final int text_size_15=0x7f080027;
        public static final int text_size_20=0x7f080028;
        public static final int text_size_25=0x7f080029;
        public static final int text_size_carcheck=0x7f08002a;
        public static final int topbar_height=0x7f08002b;
        public static final int topbar_item_height=0x7f08002c;
        public static final int topbar_item_width=0x7f08002d;
        /**
         * activity_horizontal_margin is 0x7f08002e and activity_vertical_margin is 0x7f08002f,
         * after topbar_item_width, although by name they belong just before btn_corner at
         * 0x7f080005.
         */
        public static final int activity_horizontal_margin=0x7f08002e;
        public static final int activity_vertical_margin=0x7f08002f;
    }
