package com.lantavo.car;

/**
 * Names views and other items by int identifiers in the 0x7f0c block, from auto_focus at
 * 0x7f0c0000 up to umeng_update_id_ignore at 0x7f0c019d. The listing is alphabetical, but the
 * values are not. Names of one set, such as tvTab1 to tvTab4, often hold consecutive values, while
 * their neighbours in the listing can be far apart. Several names here also appear in other
 * resource classes with other values.
 */
public final class R$id {
        public static final int QQ=0x7f0c00ad;
        public static final int actionbarLayoutId=0x7f0c014f;
        public static final int ad_image=0x7f0c018d;
        public static final int add=0x7f0c0010;
        public static final int arrow=0x7f0c0015;
        /**
         * auto_focus, decode, decode_failed, decode_succeeded, encode_failed, encode_succeeded,
         * launch_product_query, quit, restart_preview and return_scan_result hold 0x7f0c0000 to
         * 0x7f0c0009, one each in name order, although the listing spreads them out.
         */
        public static final int auto_focus=0x7f0c0000;
        public static final int battery_voltage=0x7f0c015b;
        public static final int beforeYesterday=0x7f0c0180;
        public static final int bgImage=0x7f0c0075;
        public static final int bg_loading=0x7f0c0186;
        public static final int bottomLayout=0x7f0c0056;
        public static final int bottomLine=0x7f0c0057;
        public static final int bottomlayout=0x7f0c00f2;
        public static final int btnAddBox=0x7f0c0030;
        public static final int btnAddCar=0x7f0c003b;
        public static final int btnBack=0x7f0c0093;
        public static final int btnCancel=0x7f0c0078;
        public static final int btnCommit=0x7f0c004e;
        public static final int btnConfirm=0x7f0c00a1;
        public static final int btnGet=0x7f0c0073;
        public static final int btnGps=0x7f0c0124;
        public static final int btnHistory=0x7f0c017d;
        public static final int btnLeft=0x7f0c0094;
        public static final int btnLogin=0x7f0c0043;
        public static final int btnLogout=0x7f0c010c;
        public static final int btnNext=0x7f0c006f;
        public static final int btnOk=0x7f0c00e6;
        public static final int btnReceived=0x7f0c0072;
        public static final int btnRight=0x7f0c009a;
        public static final int btnShareFriends=0x7f0c0076;
        public static final int btnShareFriendsCircle=0x7f0c0077;
        public static final int btn_Cancel=0x7f0c00bf;
        public static final int but_light=0x7f0c0115;
        public static final int camera=0x7f0c00bd;
        public static final int carBrand=0x7f0c001f;
        public static final int carEcu=0x7f0c0164;
        public static final int carGps=0x7f0c0123;
        public static final int carLayout=0x7f0c00d6;
        public static final int carStyle=0x7f0c0020;
        public static final int carYear=0x7f0c0021;
        public static final int car_check_hascar_no_termail=0x7f0c0156;
        public static final int car_check_middle_layout=0x7f0c00db;
        public static final int car_info=0x7f0c002a;
        public static final int carcheck_bottom_content=0x7f0c00e0;
        public static final int cartype=0x7f0c00df;
        public static final int cbAgreement=0x7f0c004c;
        public static final int centerLayout=0x7f0c0159;
        public static final int cf_text=0x7f0c0071;
        public static final int check_score=0x7f0c00d7;
        public static final int checked_score_bg=0x7f0c0013;
        public static final int checking_listview=0x7f0c016b;
        /**
         * circle at 0x7f0c000a and rect at 0x7f0c000b come straight after that block. layout,
         * lfeedback, title, msg and add continue it up to 0x7f0c0010.
         */
        public static final int circle=0x7f0c000a;
        public static final int common_title_bar=0x7f0c0046;
        public static final int contactType=0x7f0c0054;
        public static final int contactValue=0x7f0c0053;
        public static final int count=0x7f0c0171;
        public static final int days=0x7f0c0158;
        /**
         * Each value is a compile-time constant and can serve as a case label. A switch with two
         * labels of the same value does not compile, so wherever ids are dispatched this way, a
         * new name must take a value that no other name here uses.
         */
        public static final int decode=0x7f0c0001;
        public static final int decode_failed=0x7f0c0002;
        public static final int decode_succeeded=0x7f0c0003;
        public static final int delete=0x7f0c0023;
        public static final int device_info=0x7f0c0131;
        public static final int dialChartView=0x7f0c0142;
        public static final int dischargeVolume=0x7f0c0022;
        public static final int displacement=0x7f0c0066;
        public static final int dividerLine=0x7f0c0090;
        public static final int email=0x7f0c00ac;
        public static final int encode_failed=0x7f0c0004;
        public static final int encode_succeeded=0x7f0c0005;
        public static final int endurance_mileage=0x7f0c015d;
        public static final int engine_oil_life=0x7f0c015e;
        public static final int etAuthCode=0x7f0c0049;
        public static final int etConfirmPassword=0x7f0c00c9;
        public static final int etConfirmPasswordLayout=0x7f0c00c8;
        public static final int etDeviceNum=0x7f0c002d;
        public static final int etMeter=0x7f0c00e5;
        public static final int etName=0x7f0c003f;
        public static final int etNewPassword=0x7f0c00c6;
        /**
         * The password names form one run of values in this order: etOldPasswordLayout 0x7f0c00c2,
         * etOldPassword, tvOldPasswordError, etNewPasswordLayout 0x7f0c00c5, etNewPassword,
         * etPasswordEye, etConfirmPasswordLayout 0x7f0c00c8, etConfirmPassword, and
         * tvNewPasswordError 0x7f0c00ca. No sort of the names gives that order.
         */
        public static final int etNewPasswordLayout=0x7f0c00c5;
        public static final int etNickName=0x7f0c00b7;
        public static final int etNickName_detial=0x7f0c00b8;
        /**
         * portrait_layout at 0x7f0c00b3 starts a run that continues with portrait,
         * portrait_detail, etNickName_layout at 0x7f0c00b6, etNickName and etNickName_detial at
         * 0x7f0c00b8, then etPhone_layout and etPassword_layout at 0x7f0c00b9 and 0x7f0c00ba.
         */
        public static final int etNickName_layout=0x7f0c00b6;
        public static final int etOldPassword=0x7f0c00c3;
        public static final int etOldPasswordLayout=0x7f0c00c2;
        public static final int etPassword=0x7f0c0041;
        public static final int etPasswordConfirm=0x7f0c004b;
        public static final int etPasswordEye=0x7f0c00c7;
        public static final int etPassword_detail=0x7f0c00bb;
        public static final int etPassword_layout=0x7f0c00ba;
        public static final int etPhone=0x7f0c0047;
        public static final int etPhone_layout=0x7f0c00b9;
        public static final int etVin=0x7f0c0033;
        public static final int fullWebView=0x7f0c0155;
        public static final int gesture_container=0x7f0c00d1;
        public static final int gesture_tip_layout=0x7f0c00ce;
        public static final int goodsListView=0x7f0c00d5;
        public static final int goods_btns=0x7f0c00a6;
        public static final int goods_close=0x7f0c00a2;
        public static final int goods_count=0x7f0c0082;
        public static final int goods_count_flag=0x7f0c0107;
        public static final int goods_count_txt=0x7f0c0108;
        public static final int goods_detail=0x7f0c00a4;
        public static final int goods_icon=0x7f0c00a3;
        public static final int goods_image=0x7f0c0081;
        public static final int goods_name=0x7f0c0080;
        public static final int goods_share=0x7f0c00a5;
        public static final int goods_share_left=0x7f0c00a7;
        public static final int goods_share_right=0x7f0c00a8;
        public static final int guidePages=0x7f0c005c;
        public static final int icon=0x7f0c014b;
        public static final int imgRichpushBtnBack=0x7f0c0151;
        public static final int imgView=0x7f0c0152;
        public static final int include=0x7f0c0026;
        public static final int input=0x7f0c0059;
        public static final int inputType=0x7f0c0058;
        public static final int input_layout=0x7f0c00e3;
        /**
         * item_name here is 0x7f0c009c, while R$attr.item_name is 0x7f010001. The two are
         * different numbers in different blocks, and the same holds for unit, which is 0x7f0c014c
         * here and 0x7f010002 in R$attr.
         */
        public static final int item_name=0x7f0c009c;
        public static final int ivAboutLogo=0x7f0c00b0;
        public static final int ivArrow=0x7f0c008e;
        public static final int ivAvatar=0x7f0c003e;
        public static final int ivBg=0x7f0c007a;
        public static final int ivBigAvatar=0x7f0c00fe;
        public static final int ivCheckupdate=0x7f0c00cb;
        public static final int ivDeviceNum=0x7f0c002e;
        public static final int ivFlag=0x7f0c0097;
        public static final int ivImage=0x7f0c0084;
        public static final int ivInfo=0x7f0c0096;
        public static final int ivLeft=0x7f0c0141;
        public static final int ivLoading_b=0x7f0c0187;
        public static final int ivLoading_l=0x7f0c0188;
        public static final int ivLocker=0x7f0c006c;
        public static final int ivMap=0x7f0c0095;
        public static final int ivRight=0x7f0c0144;
        public static final int ivSecCode=0x7f0c0029;
        public static final int ivSuccess=0x7f0c006a;
        public static final int ivTrack=0x7f0c009f;
        public static final int ivTypeStatus=0x7f0c008d;
        public static final int ivVin=0x7f0c0034;
        /**
         * The iv_control_ door, windows and skylight names come as close and open pairs:
         * close_door 0x7f0c00f3, open_door 0x7f0c00f4, close_windows 0x7f0c00f5, open_windows
         * 0x7f0c00f6, close_skylight 0x7f0c00f7 and open_skylight 0x7f0c00f8, right after
         * bottomlayout at 0x7f0c00f2.
         */
        public static final int iv_control_close_door=0x7f0c00f3;
        public static final int iv_control_close_skylight=0x7f0c00f7;
        public static final int iv_control_close_windows=0x7f0c00f5;
        public static final int iv_control_flag=0x7f0c00ed;
        public static final int iv_control_hot_flag=0x7f0c00ef;
        public static final int iv_control_normal_bg=0x7f0c00dc;
        public static final int iv_control_open_door=0x7f0c00f4;
        public static final int iv_control_open_skylight=0x7f0c00f8;
        public static final int iv_control_open_windows=0x7f0c00f6;
        public static final int iv_control_search_flag=0x7f0c00ee;
        public static final int iv_control_switch=0x7f0c00f1;
        public static final int iv_control_switch_layout=0x7f0c00f0;
        /**
         * Below them in value sit iv_control_top_search 0x7f0c00e9, tv_control_top_hot 0x7f0c00ea,
         * iv_control_top_hot 0x7f0c00eb and iv_control_top_shut_engine 0x7f0c00ec.
         * iv_control_flag, iv_control_search_flag and iv_control_hot_flag follow at 0x7f0c00ed to
         * 0x7f0c00ef.
         */
        public static final int iv_control_top_hot=0x7f0c00eb;
        public static final int iv_control_top_search=0x7f0c00e9;
        public static final int iv_control_top_shut_engine=0x7f0c00ec;
        public static final int iv_data_drive_behavior=0x7f0c00fd;
        public static final int iv_data_tongji=0x7f0c00fc;
        /**
         * The iv_map_ names hold park 0x7f0c0061, wash_car 0x7f0c0062, maintenance 0x7f0c0063 and
         * gas_station 0x7f0c0064, but iv_map_navigation is far away at 0x7f0c0184, so the prefix
         * does not place a value in a block.
         */
        public static final int iv_map_gas_station=0x7f0c0064;
        public static final int iv_map_maintenance=0x7f0c0063;
        public static final int iv_map_navigation=0x7f0c0184;
        public static final int iv_map_park=0x7f0c0061;
        public static final int iv_map_wash_car=0x7f0c0062;
        /**
         * The four iv_more_ names run maintance, insurenace, regulation and mall at 0x7f0c0110 to
         * 0x7f0c0113, which is not the listing's order of insurenace, maintance, mall and
         * regulation.
         */
        public static final int iv_more_insurenace=0x7f0c0111;
        public static final int iv_more_maintance=0x7f0c0110;
        public static final int iv_more_mall=0x7f0c0113;
        public static final int iv_more_regulation=0x7f0c0112;
        public static final int iv_scan=0x7f0c0087;
        public static final int iv_scan_left=0x7f0c00dd;
        public static final int iv_scan_right=0x7f0c00de;
        public static final int iv_score_bg=0x7f0c00d8;
        public static final int iv_table_image=0x7f0c018b;
        /**
         * l_one, l_two and l_three are consecutive at 0x7f0c013a to 0x7f0c013c in number order. By
         * contrast, one, second and three are consecutive at 0x7f0c011c to 0x7f0c011e, but two is
         * 0x7f0c0138.
         */
        public static final int l_one=0x7f0c013a;
        public static final int l_three=0x7f0c013c;
        public static final int l_two=0x7f0c013b;
        public static final int launch_product_query=0x7f0c0006;
        public static final int layout=0x7f0c000c;
        public static final int layout3=0x7f0c0035;
        public static final int layout4=0x7f0c002b;
        public static final int layoutDesc=0x7f0c013d;
        public static final int layoutItem=0x7f0c0135;
        public static final int layoutLight=0x7f0c0137;
        public static final int layoutLock=0x7f0c0139;
        public static final int layoutPhone=0x7f0c006e;
        public static final int layoutPoint=0x7f0c010f;
        public static final int layoutServiceMap=0x7f0c0060;
        public static final int layoutTab=0x7f0c007c;
        public static final int layoutTitle=0x7f0c0136;
        public static final int layoutWarningDetail=0x7f0c0088;
        public static final int layout_about=0x7f0c0074;
        public static final int layout_ad=0x7f0c010d;
        public static final int layout_goods=0x7f0c005b;
        public static final int layout_root=0x7f0c00e2;
        public static final int layout_tip=0x7f0c007b;
        public static final int lfeedback=0x7f0c000d;
        public static final int light_layout=0x7f0c0114;
        /**
         * line1 to line6 are not in number order. line4 at 0x7f0c0126 and line5 at 0x7f0c0127 are
         * lowest, then come line6 at 0x7f0c012c, line1 at 0x7f0c012d, line2 at 0x7f0c0130 and
         * line3 at 0x7f0c0132, with other names in the gaps.
         */
        public static final int line1=0x7f0c012d;
        public static final int line2=0x7f0c0130;
        public static final int line3=0x7f0c0132;
        public static final int line4=0x7f0c0126;
        public static final int line5=0x7f0c0127;
        public static final int line6=0x7f0c012c;
        public static final int listview=0x7f0c0055;
        /**
         * The ll_ names from ll_account_info at 0x7f0c00ff to ll_settings at 0x7f0c010b form one
         * run. report_count_flag and report_count_txt sit at 0x7f0c0104 and 0x7f0c0105, directly
         * after ll_report, and goods_count_flag and goods_count_txt sit at 0x7f0c0107 and
         * 0x7f0c0108, directly after ll_goods. ll_map_history, ll_menu and other ll_ names lie
         * elsewhere.
         */
        public static final int ll_account_info=0x7f0c00ff;
        public static final int ll_car_detail_info=0x7f0c0036;
        public static final int ll_device_info=0x7f0c010a;
        public static final int ll_feedback=0x7f0c0109;
        public static final int ll_goods=0x7f0c0106;
        public static final int ll_introduction=0x7f0c0101;
        public static final int ll_map_history=0x7f0c017c;
        public static final int ll_menu=0x7f0c0185;
        public static final int ll_my_car=0x7f0c0100;
        public static final int ll_report=0x7f0c0103;
        public static final int ll_scan_barcode=0x7f0c0031;
        public static final int ll_settings=0x7f0c010b;
        public static final int ll_tips=0x7f0c0102;
        public static final int ll_user_title=0x7f0c004f;
        public static final int llong=0x7f0c0118;
        public static final int location=0x7f0c0183;
        public static final int location_icon=0x7f0c0182;
        public static final int lock_indicator=0x7f0c00cf;
        public static final int lshort=0x7f0c0116;
        public static final int mainLayout=0x7f0c005e;
        public static final int maintain=0x7f0c0172;
        public static final int map=0x7f0c0122;
        public static final int middle=0x7f0c0117;
        public static final int miles=0x7f0c0157;
        public static final int more=0x7f0c0170;
        public static final int moreLayout=0x7f0c005f;
        public static final int msg=0x7f0c000f;
        public static final int mybox_vin_number=0x7f0c0067;
        public static final int mycar_vin_number=0x7f0c0065;
        public static final int name=0x7f0c016c;
        public static final int no_report_layout=0x7f0c00e7;
        public static final int no_report_text=0x7f0c00e8;
        public static final int oilInfo=0x7f0c0128;
        public static final int one=0x7f0c011c;
        public static final int other=0x7f0c00af;
        public static final int passwordConfirmLayout=0x7f0c00fa;
        public static final int passwordLayout=0x7f0c00f9;
        public static final int pflAddCar=0x7f0c006b;
        public static final int phone=0x7f0c00ae;
        public static final int phone_msg=0x7f0c006d;
        public static final int photo=0x7f0c00be;
        public static final int photoLayout=0x7f0c00bc;
        public static final int popLayoutId=0x7f0c014d;
        public static final int portrait=0x7f0c00b4;
        public static final int portrait_detail=0x7f0c00b5;
        public static final int portrait_layout=0x7f0c00b3;
        public static final int preview_view=0x7f0c007e;
        public static final int pushPrograssBar=0x7f0c0154;
        public static final int quit=0x7f0c0007;
        public static final int radarView=0x7f0c0052;
        public static final int reason=0x7f0c00ab;
        public static final int rect=0x7f0c000b;
        public static final int remain_maintance_mileage=0x7f0c015f;
        public static final int remaining_oil=0x7f0c015c;
        public static final int replayName=0x7f0c017a;
        public static final int reply=0x7f0c017b;
        /**
         * reportHistory 0x7f0c0014, arrow 0x7f0c0015 and the report_ names from report_text
         * 0x7f0c0016 to report_maintain 0x7f0c001d sit low in the block, with scrollerview at
         * 0x7f0c0019 among them. report_layout and report_listview are far higher, at 0x7f0c00e1
         * and 0x7f0c0174.
         */
        public static final int reportHistory=0x7f0c0014;
        public static final int report_amount=0x7f0c0017;
        public static final int report_breakdown=0x7f0c001b;
        public static final int report_control=0x7f0c001c;
        public static final int report_count_flag=0x7f0c0104;
        public static final int report_count_txt=0x7f0c0105;
        public static final int report_layout=0x7f0c00e1;
        public static final int report_listview=0x7f0c0174;
        public static final int report_maintain=0x7f0c001d;
        public static final int report_notify=0x7f0c001a;
        public static final int report_text=0x7f0c0016;
        public static final int report_time=0x7f0c0018;
        public static final int restart_preview=0x7f0c0008;
        public static final int return_scan_result=0x7f0c0009;
        public static final int rightBtn=0x7f0c0173;
        public static final int rlRichpushTitleBar=0x7f0c0150;
        public static final int rl_gesture=0x7f0c00cd;
        public static final int rl_score_info=0x7f0c0011;
        public static final int rootview=0x7f0c009b;
        public static final int rp_item=0x7f0c016f;
        public static final int save=0x7f0c005a;
        public static final int scan_layout=0x7f0c0086;
        public static final int scrollView=0x7f0c003c;
        public static final int scrollerview=0x7f0c0019;
        public static final int second=0x7f0c011d;
        public static final int settings_layout=0x7f0c0134;
        public static final int status=0x7f0c0070;
        public static final int status_icon=0x7f0c016e;
        public static final int status_text=0x7f0c016d;
        public static final int sv_account_info=0x7f0c00b2;
        public static final int terminalNumber=0x7f0c0068;
        public static final int testFlag=0x7f0c0098;
        public static final int text_forget_gesture=0x7f0c00d4;
        public static final int text_reset=0x7f0c00d2;
        public static final int text_tip=0x7f0c00d0;
        public static final int three=0x7f0c011e;
        public static final int threeDaysAgo=0x7f0c0181;
        public static final int time=0x7f0c0179;
        public static final int tipsListView=0x7f0c013e;
        public static final int title=0x7f0c000e;
        public static final int titleView=0x7f0c0092;
        /**
         * today 0x7f0c017e, yesterday 0x7f0c017f, beforeYesterday 0x7f0c0180 and threeDaysAgo
         * 0x7f0c0181 are consecutive in that order, which is not their order in the listing.
         */
        public static final int today=0x7f0c017e;
        public static final int total_mileage=0x7f0c015a;
        public static final int tvAbout=0x7f0c00b1;
        public static final int tvAccount=0x7f0c00c1;
        public static final int tvAgreement=0x7f0c004d;
        public static final int tvCarData=0x7f0c0143;
        public static final int tvData=0x7f0c009e;
        public static final int tvDetail=0x7f0c0085;
        public static final int tvDeviceNumError=0x7f0c002f;
        public static final int tvForgetPassword=0x7f0c0044;
        public static final int tvGetAuthCode=0x7f0c004a;
        public static final int tvGpsInfo=0x7f0c0125;
        public static final int tvHasMaintainance=0x7f0c0091;
        /**
         * tvHighSpeed 0x7f0c0145, tvTotalMileage, tvTotalDriverTime, tvOilPerMileFee, tvTotalOil
         * and tvTotalOilFee 0x7f0c014a are six consecutive values, placed after ivRight at
         * 0x7f0c0144.
         */
        public static final int tvHighSpeed=0x7f0c0145;
        public static final int tvInfo=0x7f0c00a0;
        public static final int tvLable=0x7f0c003d;
        public static final int tvLeftBack=0x7f0c016a;
        public static final int tvLeftFront=0x7f0c0163;
        public static final int tvModelError=0x7f0c0032;
        public static final int tvNameError=0x7f0c0040;
        public static final int tvNew=0x7f0c012f;
        public static final int tvNewPasswordError=0x7f0c00ca;
        public static final int tvNickName=0x7f0c00c0;
        public static final int tvOil=0x7f0c012b;
        public static final int tvOil92=0x7f0c012a;
        public static final int tvOil95=0x7f0c0129;
        public static final int tvOilPerMileFee=0x7f0c0148;
        public static final int tvOldPasswordError=0x7f0c00c4;
        public static final int tvPasswordError=0x7f0c0042;
        public static final int tvPhoneError=0x7f0c0048;
        public static final int tvProtocol=0x7f0c0069;
        public static final int tvRegister=0x7f0c0045;
        public static final int tvRichpushTitle=0x7f0c0153;
        public static final int tvRightBack=0x7f0c0169;
        public static final int tvRightFront=0x7f0c0162;
        public static final int tvSolve=0x7f0c0089;
        /**
         * tvTab1 to tvTab4 hold 0x7f0c0175 to 0x7f0c0178 in number order, so here tvTab1 + 3
         * equals tvTab4. The listing gives no such guarantee for other sets, as line1 to line6
         * show.
         */
        public static final int tvTab1=0x7f0c0175;
        public static final int tvTab2=0x7f0c0176;
        public static final int tvTab3=0x7f0c0177;
        public static final int tvTab4=0x7f0c0178;
        public static final int tvTipDetail=0x7f0c013f;
        public static final int tvTitle=0x7f0c0099;
        public static final int tvTongjiDate=0x7f0c0140;
        public static final int tvTotalDriverTime=0x7f0c0147;
        public static final int tvTotalMileage=0x7f0c0146;
        public static final int tvTotalOil=0x7f0c0149;
        public static final int tvTotalOilFee=0x7f0c014a;
        public static final int tvTypeStatus=0x7f0c008f;
        public static final int tvVersion=0x7f0c00cc;
        public static final int tvVinError=0x7f0c002c;
        public static final int tvWarningDetail=0x7f0c008a;
        public static final int tvWarningTypeName=0x7f0c008c;
        public static final int tvWeiboShare=0x7f0c00a9;
        public static final int tvWeixinShare=0x7f0c00aa;
        public static final int tvWheelLabel=0x7f0c0160;
        public static final int tvWordsNum=0x7f0c018a;
        /**
         * The tv_car_ names run brand 0x7f0c0037, model 0x7f0c0038, age 0x7f0c0039 and
         * displacement 0x7f0c003a, followed by btnAddCar at 0x7f0c003b.
         */
        public static final int tv_car_age=0x7f0c0039;
        public static final int tv_car_brand=0x7f0c0037;
        public static final int tv_car_check_score=0x7f0c0012;
        public static final int tv_car_check_score_tip=0x7f0c00da;
        public static final int tv_car_displacement=0x7f0c003a;
        public static final int tv_car_model=0x7f0c0038;
        public static final int tv_car_start_check=0x7f0c00d9;
        public static final int tv_control_top_hot=0x7f0c00ea;
        public static final int tv_current_version=0x7f0c0028;
        public static final int tv_long=0x7f0c011b;
        public static final int tv_middle=0x7f0c011a;
        public static final int tv_newest_version=0x7f0c0027;
        /**
         * tv_one, tv_second and tv_three hold 0x7f0c011f to 0x7f0c0121, right after one, second
         * and three at 0x7f0c011c to 0x7f0c011e.
         */
        public static final int tv_one=0x7f0c011f;
        public static final int tv_score_info=0x7f0c0051;
        public static final int tv_second=0x7f0c0120;
        public static final int tv_short=0x7f0c0119;
        public static final int tv_table_info=0x7f0c018c;
        public static final int tv_three=0x7f0c0121;
        public static final int tv_title=0x7f0c0083;
        public static final int tv_user_title=0x7f0c0050;
        public static final int two=0x7f0c0138;

        /**
         * The umeng_common_ names fill 0x7f0c018e to 0x7f0c0195 out of listing order: icon_view
         * 0x7f0c018e, notification_controller 0x7f0c018f, rich_notification_continue 0x7f0c0190,
         * rich_notification_cancel 0x7f0c0191, notification 0x7f0c0192, title 0x7f0c0193,
         * progress_text 0x7f0c0194 and progress_bar 0x7f0c0195.
         */
        public static final int umeng_common_icon_view=0x7f0c018e;

        public static final int umeng_common_notification=0x7f0c0192;

        public static final int umeng_common_notification_controller=0x7f0c018f;

        public static final int umeng_common_progress_bar=0x7f0c0195;

        public static final int umeng_common_progress_text=0x7f0c0194;

        public static final int umeng_common_rich_notification_cancel=0x7f0c0191;

        public static final int umeng_common_rich_notification_continue=0x7f0c0190;

        public static final int umeng_common_title=0x7f0c0193;

        /**
         * The umeng_update_ names take the next eight values: frame 0x7f0c0196, wifi_indicator
         * 0x7f0c0197, id_close 0x7f0c0198, content 0x7f0c0199, id_check 0x7f0c019a, id_ok
         * 0x7f0c019b, id_cancel 0x7f0c019c and id_ignore 0x7f0c019d, the highest value in the
         * class.
         */
        public static final int umeng_update_content=0x7f0c0199;

        public static final int umeng_update_frame=0x7f0c0196;

        public static final int umeng_update_id_cancel=0x7f0c019c;

        public static final int umeng_update_id_check=0x7f0c019a;

        public static final int umeng_update_id_close=0x7f0c0198;

        public static final int umeng_update_id_ignore=0x7f0c019d;

        public static final int umeng_update_id_ok=0x7f0c019b;

        public static final int umeng_update_wifi_indicator=0x7f0c0197;
        public static final int unit=0x7f0c014c;

        public static final int user_logo=0x7f0c00d3;

        public static final int value=0x7f0c009d;

        public static final int vehicleFrame=0x7f0c001e;
        public static final int vehicle_computer=0x7f0c00fb;
        public static final int viewAbout=0x7f0c0133;
        public static final int viewCar=0x7f0c0161;
        public static final int viewCheckUpdate=0x7f0c012e;

        public static final int viewGroup=0x7f0c005d;
        public static final int viewPager=0x7f0c010e;
        public static final int viewSplash=0x7f0c0079;
        public static final int viewTop=0x7f0c0025;
        public static final int viewWarningType=0x7f0c008b;
        public static final int viewfinder_view=0x7f0c007f;
        public static final int viewpager=0x7f0c007d;

        public static final int virtualCheckMeter=0x7f0c00e4;
        public static final int webview=0x7f0c0024;

        public static final int weibo_post_et=0x7f0c0189;

        /**
         * The four wheel_ names are not in listing order either: back_right 0x7f0c0165,
         * front_right 0x7f0c0166, back_left 0x7f0c0167 and front_left 0x7f0c0168. tvLeftFront and
         * carEcu sit just before them at 0x7f0c0163 and 0x7f0c0164, and tvRightBack and tvLeftBack
         * just after, at 0x7f0c0169 and 0x7f0c016a.
         */
        public static final int wheel_back_left=0x7f0c0167;

        public static final int wheel_back_right=0x7f0c0165;

        public static final int wheel_front_left=0x7f0c0168;

        public static final int wheel_front_right=0x7f0c0166;

        public static final int wvPopwin=0x7f0c014e;

        /**
         * yesterday is the last name in the listing but not the highest value; taking the last
         * field as the top of the block would miss 0x7f0c0180 to 0x7f0c019d.
         */
        public static final int yesterday=0x7f0c017f;
    }
