package com.lantavo.car;

/**
 * Names each style by an int constant in the 0x7f09 block, from 0x7f090000 to 0x7f090013. Apart
 * from the first three, the values rise by one in name order, starting with
 * BottomViewTheme_Defalut at 0x7f090003.
 */
public final class R$style {

        public static final int AppBaseTheme = 0x7f090000;

        /**
         * AppTheme is 0x7f090002, and AppTheme_NoActionBar, listed after it, is 0x7f090001, so
         * their values run opposite to their listing.
         */
        public static final int AppTheme = 0x7f090002;

        public static final int AppTheme_NoActionBar = 0x7f090001;
        public static final int BottomViewTheme_Defalut = 0x7f090003;
        public static final int MyDialogStyle = 0x7f090004;
        public static final int StyleBarTitle = 0x7f090005;
        public static final int Theme_splash = 0x7f090006;
        public static final int Theme_title = 0x7f090007;
        public static final int carInfo_rightText_style = 0x7f090008;
        public static final int dialog = 0x7f090009;
        public static final int dialog_anim_style = 0x7f09000a;
        public static final int dialog_anim_style2 = 0x7f09000b;
        public static final int dialog_confirm = 0x7f09000c;
        public static final int dialog_dim_false = 0x7f09000d;
        public static final int listviewStyle = 0x7f09000e;
        public static final int main_btn_style = 0x7f09000f;
        public static final int myCar_leftText_style = 0x7f090010;
        public static final int myCar_rightText_style = 0x7f090011;
        public static final int text_error_style = 0x7f090012;
        public static final int whiteFrameWindowStyle = 0x7f090013;
    }
