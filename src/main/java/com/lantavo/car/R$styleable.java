package com.lantavo.car;

/**
 * Attribute groups for custom views. Each int[] holds R$attr ids in ascending order. Each
 * Name_attr constant is that attribute's index in the group's array and in the TypedArray obtained
 * with it. A wrong offset reads another attribute's value or the default.
 */
public final class R$styleable {
        /**
         * icon_id, item_name and unit are 0x7f010000 to 0x7f010002, so their offsets are 0, 1 and
         * 2. Adding an attribute means updating the array and every offset from its slot on.
         */
        public static final int[] CarEcu = new int[] { 0x7f010000, 0x7f010001,
                0x7f010002 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#icon_id} attribute's value can be
         * found in the {@link #CarEcu} array.
         */
        public static final int CarEcu_icon_id = 0;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#item_name} attribute's value can be
         * found in the {@link #CarEcu} array.
         */
        public static final int CarEcu_item_name = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#unit} attribute's value can be
         * found in the {@link #CarEcu} array.
         */
        public static final int CarEcu_unit = 2;
        /**
         * Offsets follow id order in the array, not field order. text is 0x7f010003 at index 0 and
         * image is 0x7f010004 at index 1, though CarOperaView_image is declared first below.
         */
        public static final int[] CarOperaView = new int[] { 0x7f010003,
                0x7f010004 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#image} attribute's value can be
         * found in the {@link #CarOperaView} array.
         */
        public static final int CarOperaView_image = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#text} attribute's value can be
         * found in the {@link #CarOperaView} array.
         */
        public static final int CarOperaView_text = 0;
        /**
         * cpv_colorIndicator (0x7f010005) and cpv_paddingProgress (0x7f010006) take indexes 0 and
         * 1.
         */
        public static final int[] CircularProgressView = new int[] { 0x7f010005,
                0x7f010006 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#cpv_colorIndicator} attribute's
         * value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_colorIndicator = 0;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#cpv_paddingProgress} attribute's
         * value can be found in the {@link #CircularProgressView} array.
         */
        public static final int CircularProgressView_cpv_paddingProgress = 1;
        /**
         * label_text, label_img and is_hide are 0x7f010007, 0x7f010008 and 0x7f010009, so their
         * offsets are 0, 1 and 2, though the constants below are declared in reverse order.
         */
        public static final int[] CustomBottomView = new int[] { 0x7f010007,
                0x7f010008, 0x7f010009 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#is_hide} attribute's value can be
         * found in the {@link #CustomBottomView} array.
         */
        public static final int CustomBottomView_is_hide = 2;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#label_img} attribute's value can
         * be found in the {@link #CustomBottomView} array.
         */
        public static final int CustomBottomView_label_img = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#label_text} attribute's value can
         * be found in the {@link #CustomBottomView} array.
         */
        public static final int CustomBottomView_label_text = 0;
        /**
         * ctabBackground 0x7f01000a, textSize 0x7f01000b and textArray 0x7f01000c give offsets 0,
         * 1 and 2. textSize here is R$attr.textSize, not android:textSize.
         */
        public static final int[] CustomTabView = new int[] { 0x7f01000a,
                0x7f01000b, 0x7f01000c };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#ctabBackground} attribute's value
         * can be found in the {@link #CustomTabView} array.
         */
        public static final int CustomTabView_ctabBackground = 0;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#textArray} attribute's value can be
         * found in the {@link #CustomTabView} array.
         */
        public static final int CustomTabView_textArray = 2;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#textSize} attribute's value can be
         * found in the {@link #CustomTabView} array.
         */
        public static final int CustomTabView_textSize = 1;
        /**
         * numColumns 0x7f01000d, itemMargin 0x7f01000e and isWidthEqualsHeight 0x7f01000f give
         * offsets 0, 1 and 2. numColumns is R$attr.numColumns, not the platform attribute of that
         * name.
         */
        public static final int[] MyGridLayout = new int[] { 0x7f01000d,
                0x7f01000e, 0x7f01000f };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#isWidthEqualsHeight} attribute's
         * value can be found in the {@link #MyGridLayout} array.
         */
        public static final int MyGridLayout_isWidthEqualsHeight = 2;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#itemMargin} attribute's value can
         * be found in the {@link #MyGridLayout} array.
         */
        public static final int MyGridLayout_itemMargin = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#numColumns} attribute's value can
         * be found in the {@link #MyGridLayout} array.
         */
        public static final int MyGridLayout_numColumns = 0;
        /**
         * The 19 entries are the unbroken run 0x7f010010 to 0x7f010022, so offset = attr id −
         * 0x7f010010. The side order differs between groups: margin offsets 3 to 6 are left, top,
         * right, bottom, while padding offsets 15 to 18 are top, bottom, left, right. For example,
         * layout_paddingLeftPercent is 0x7f010021, at 17.
         */
        public static final int[] PercentLayout_Layout = new int[] { 0x7f010010,
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
                0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
                0x7f010020, 0x7f010021, 0x7f010022 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_widthPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_heightPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginLeftPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginTopPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginRightPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginBottomPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginStartPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_marginEndPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_textSizePercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_textSizePercent = 9;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_maxWidthPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_maxHeightPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_minWidthPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_minHeightPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_paddingPercent} attribute's
         * value can be found in the {@link #PercentLayout_Layout} array.
         */
        public static final int PercentLayout_Layout_layout_paddingPercent = 14;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_paddingTopPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_paddingTopPercent = 15;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_paddingBottomPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_paddingBottomPercent = 16;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_paddingLeftPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_paddingLeftPercent = 17;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#layout_paddingRightPercent}
         * attribute's value can be found in the {@link #PercentLayout_Layout}
         * array.
         */
        public static final int PercentLayout_Layout_layout_paddingRightPercent = 18;
        /**
         * A one-element array: round_radius (0x7f010023) is the only attribute, at offset 0.
         */
        public static final int[] check_progress_style = new int[] { 0x7f010023 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#round_radius} attribute's value can
         * be found in the {@link #check_progress_style} array.
         */
        public static final int check_progress_style_round_radius = 0;
        /**
         * themeColor 0x7f010024, isOpen 0x7f010025 and shape 0x7f010026 give offsets 0, 1 and 2.
         * The declarations below list isOpen, shape, themeColor, so read offsets from the values,
         * not from the order of fields.
         */
        public static final int[] slideswitch = new int[] { 0x7f010024,
                0x7f010025, 0x7f010026 };
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#isOpen} attribute's value can
         * be found in the {@link #slideswitch} array.
         */
        public static final int slideswitch_isOpen = 1;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#shape} attribute's value can be
         * found in the {@link #slideswitch} array.
         */
        public static final int slideswitch_shape = 2;
        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.lantavo.car.R$attr#themeColor} attribute's value can
         * be found in the {@link #slideswitch} array.
         */
        public static final int slideswitch_themeColor = 0;
    }
