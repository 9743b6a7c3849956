/*
 * Names each array resource by an int constant in the 0x7f0a block. The 25 values rise by one in
 * name order with no gaps, from bechelor at 0x7f0a0000 to typeDetail at 0x7f0a0018.
 */
package com.lantavo.car;

public final class R$array {
        public static final int bechelor=0x7f0a0000;
        public static final int car_check_item=0x7f0a0001;
        public static final int car_violation_query_carNum=0x7f0a0002;
        public static final int cp_idtype=0x7f0a0003;
        public static final int creditcard_bill_receive_method=0x7f0a0004;
        public static final int creditcard_sale_repayment=0x7f0a0005;
        public static final int discover_with_wealth_scanning_options=0x7f0a0006;
        public static final int housestatus=0x7f0a0007;
        public static final int insurance_endowment_enterprise=0x7f0a0008;
        public static final int insurance_endowment_lable=0x7f0a0009;
        public static final int insurance_endowment_non_enterprise=0x7f0a000a;
        public static final int insurance_health=0x7f0a000b;
        public static final int insurance_health_lable=0x7f0a000c;
        public static final int insurance_personal_life=0x7f0a000d;
        public static final int insurance_property=0x7f0a000e;
        public static final int item_title=0x7f0a000f;
        public static final int main_item=0x7f0a0010;
        public static final int maritalstatus=0x7f0a0011;
        public static final int pingan_property_confirm_sign_name=0x7f0a0012;
        public static final int pingan_property_sign_name=0x7f0a0013;
        public static final int repayment=0x7f0a0014;
        public static final int tongji_tab_lable=0x7f0a0015;
        public static final int treasure_function_options=0x7f0a0016;
        public static final int treasure_function_options_units=0x7f0a0017;
        /**
         * These are static final ints set from literals, so they are compile-time constants. A
         * class that reads R$array.typeDetail stores 0x7f0a0018 in its own code, so a changed
         * value here reaches only classes compiled again afterwards.
         */
        public static final int typeDetail=0x7f0a0018;
    }
