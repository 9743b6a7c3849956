/*
 * Holds int constants naming animation resources. Every value begins 0x7f05, and the low half runs
 * from 0x0000 to 0x0008 in name order, so anim_dialog_hide is 0x7f050000 and slide_out_halfbottom
 * is 0x7f050008.
 */
package com.lantavo.car;

public final class R$anim {
        public static final int anim_dialog_hide=0x7f050000;
        public static final int anim_dialog_show=0x7f050001;
        public static final int arrow_down=0x7f050002;
        public static final int arrow_up=0x7f050003;
        public static final int check_update_anim=0x7f050004;
        public static final int new_dync_in_from_right=0x7f050005;
        public static final int shake=0x7f050006;
        public static final int slide_in_halfbottom=0x7f050007;
        public static final int slide_out_halfbottom=0x7f050008;
    }
