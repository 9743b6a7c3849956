package com.lantavo.car;

/**
 * Names each custom attribute by an int constant in the 0x7f01 block. The values do not follow
 * name order; they follow the R$styleable arrays, each of which lists its attributes' values in
 * ascending order. An offset such as CarEcu_unit = 2 therefore picks 0x7f010002, which is unit.
 * Each constant here must hold the same number as its element in those arrays.
 */
public final class R$attr {
        public static final int cpv_colorIndicator=0x7f010005;

        public static final int cpv_paddingProgress=0x7f010006;

        public static final int ctabBackground=0x7f01000a;

        /**
         * icon_id at 0x7f010000 is element 0 of R$styleable.CarEcu, and item_name and unit follow
         * it at elements 1 and 2.
         */
        public static final int icon_id=0x7f010000;

        public static final int image=0x7f010004;

        public static final int isOpen=0x7f010025;

        public static final int is_hide=0x7f010009;

        public static final int isWidthEqualsHeight=0x7f01000f;

        public static final int item_name=0x7f010001;
        public static final int itemMargin=0x7f01000e;
        public static final int label_img=0x7f010008;

        public static final int label_text=0x7f010007;
        public static final int layout_heightPercent=0x7f010011;
        public static final int layout_marginBottomPercent=0x7f010016;
        public static final int layout_marginEndPercent=0x7f010018;
        public static final int layout_marginLeftPercent=0x7f010013;
        public static final int layout_marginPercent=0x7f010012;
        public static final int layout_marginRightPercent=0x7f010015;
        public static final int layout_marginStartPercent=0x7f010017;
        public static final int layout_marginTopPercent=0x7f010014;
        public static final int layout_maxHeightPercent=0x7f01001b;
        public static final int layout_maxWidthPercent=0x7f01001a;
        public static final int layout_minHeightPercent=0x7f01001d;
        public static final int layout_minWidthPercent=0x7f01001c;
        public static final int layout_paddingBottomPercent=0x7f010020;
        public static final int layout_paddingLeftPercent=0x7f010021;
        public static final int layout_paddingPercent=0x7f01001e;
        public static final int layout_paddingRightPercent=0x7f010022;
        public static final int layout_paddingTopPercent=0x7f01001f;
        public static final int layout_textSizePercent=0x7f010019;
        /**
         * layout_widthPercent at 0x7f010010 opens the 19-element R$styleable.PercentLayout_Layout.
         * Element n holds 0x7f010010 + n, so layout_paddingBottomPercent at 0x7f010020 is element
         * 16.
         */
        public static final int layout_widthPercent=0x7f010010;
        public static final int numColumns=0x7f01000d;
        public static final int round_radius=0x7f010023;

        public static final int shape=0x7f010026;

        public static final int text=0x7f010003;

        public static final int textArray=0x7f01000c;

        public static final int textSize=0x7f01000b;
        public static final int themeColor=0x7f010024;

        public static final int unit=0x7f010002;

    }
