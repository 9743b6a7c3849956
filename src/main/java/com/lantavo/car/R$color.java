package com.lantavo.car;

/**
 * Names each color resource by an int constant in the 0x7f0b block. Values rise by one in name
 * order from bg_common_second at 0x7f0b0000 to yellow at 0x7f0b0029. The three names ending in
 * _colors take 0x7f0b002a to 0x7f0b002c, after that run.
 */
public final class R$color {
        public static final int bg_common_second=0x7f0b0000;
        public static final int black=0x7f0b0001;
        public static final int black_rock=0x7f0b0002;
        public static final int blue=0x7f0b0003;
        public static final int blue_check=0x7f0b0004;
        // 仪表百分比控件的颜色
        public static final int cpv_blue=0x7f0b0005;
        public static final int cpv_blue_dark=0x7f0b0006;
        public static final int cpv_green=0x7f0b0007;
        public static final int cpv_green_dark=0x7f0b0008;
        public static final int cpv_grey=0x7f0b0009;
        public static final int cpv_red=0x7f0b000a;

        public static final int cpv_red_dark=0x7f0b000b;

        /**
         * cpv_blue to cpv_white fill eight consecutive values, 0x7f0b0005 to 0x7f0b000c, so the
         * cpv_ set sits between blue_check at 0x7f0b0004 and gesture_line at 0x7f0b000d.
         */
        public static final int cpv_white=0x7f0b000c;
        public static final int gesture_line=0x7f0b000d;
        public static final int global_bluecolor=0x7f0b000e;
        public static final int global_headcolor=0x7f0b000f;
        public static final int global_linecolor=0x7f0b0010;
        public static final int global_rgba=0x7f0b0011;
        public static final int global_tintcolor=0x7f0b0012;
        public static final int gray=0x7f0b0013;
        public static final int gray_pressed_start=0x7f0b0014;
        public static final int gray_release_end=0x7f0b0015;
        public static final int green=0x7f0b0016;
        public static final int light_blue=0x7f0b0017;
        /**
         * light_fragment_flash_colors is 0x7f0b002a, not a value between light_blue at 0x7f0b0017
         * and line at 0x7f0b0018, so a name's place in this list does not fix its value;
         * radio_colors at 0x7f0b002c is the same case.
         */
        public static final int light_fragment_flash_colors=0x7f0b002a;
        public static final int light_fragment_flow_window_colors=0x7f0b002b;
        public static final int line=0x7f0b0018;
        public static final int possible_result_points=0x7f0b0019;
        public static final int radio_colors=0x7f0b002c;
        public static final int result_view=0x7f0b001a;
        public static final int tb_munion_item_force=0x7f0b001b;
        public static final int text_hint_color=0x7f0b001c;
        public static final int transparent=0x7f0b001d;
        public static final int transparents=0x7f0b001e;
        public static final int tuna=0x7f0b001f;
        public static final int viewfinder_frame=0x7f0b0020;
        public static final int viewfinder_laser=0x7f0b0021;
        public static final int viewfinder_mask=0x7f0b0022;
        public static final int warning_score=0x7f0b0023;
        public static final int warning_score_180=0x7f0b0024;
        public static final int white=0x7f0b0025;
        /**
         * white120, white180 and white80 hold 0x7f0b0026 to 0x7f0b0028 in character order, so
         * white80 comes last even though 80 is the smallest number of the three suffixes.
         */
        public static final int white120=0x7f0b0026;
        public static final int white180=0x7f0b0027;
        public static final int white80=0x7f0b0028;
        public static final int yellow=0x7f0b0029;
    }
