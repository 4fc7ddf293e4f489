/*
 * Reply describing one order in full: state codes, amounts, shipping fields, up to two payment
 * records and a delivery address. The nested objects stay null when the JSON lacks them, so
 * callers check order_info1, order_info2 and address before reading; missing ints stay 0.
 */
package com.bl.blcj.httpbean;

public class BLOrderDetailBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String wuliu_state; // "0" = not shipped
        private String cover_url;
        private String title;
        /**
         * pay_money and price are separate int keys; neither is derived from the other here.
         */
        private int pay_money;
        private String add_time;
        private String class_id;
        private int order_mold; // 1 = single payment
        /**
         * expressCode and waybillCode are camelCase, unlike the snake_case keys around them; the
         * field names are the JSON keys, so they must keep this exact spelling.
         */
        private String expressCode;
        private String waybillCode;
        private String fahuo_time;
        private String labi_state;
        /**
         * state and pay_config_id are ints while wuliu_state and labi_state are Strings, so
         * comparisons must use the matching type, "0" against 0.
         */
        private int state;
        private int pay_config_id;
        private int price;
        private OrderInfo1Bean order_info1;
        private OrderInfo1Bean order_info2; // same shape as order_info1
        private AddressBean address;
        public String getWuliu_state() { return wuliu_state; }
        public String getCover_url() { return cover_url; }
        public String getTitle() { return title; }
        public int getPay_money() { return pay_money; }
        public String getAdd_time() { return add_time; }
        public String getClass_id() { return class_id; }
        public int getOrder_mold() { return order_mold; }
        public String getExpressCode() { return expressCode; }
        public String getWaybillCode() { return waybillCode; }
        public String getFahuo_time() { return fahuo_time; }
        public String getLabi_state() { return labi_state; }
        public int getState() { return state; }
        public int getPay_config_id() { return pay_config_id; }
        public int getPrice() { return price; }
        public OrderInfo1Bean getOrder_info1() { return order_info1; }
        public OrderInfo1Bean getOrder_info2() { return order_info2; }
        public AddressBean getAddress() { return address; }

        /**
         * One payment record shape serves both order_info1 and order_info2. pay_type is text while
         * pay_state is an int, and prize_id is text beside the int prize_money.
         */
        public static class OrderInfo1Bean {
            private String order_number;
            private int pay_money;
            private String pay_type_name;
            private String pay_time;
            private String pay_type;
            private int pay_state;
            private String pay_img_state;
            private int prize_money;
            private String prize_id;
            public String getOrder_number() { return order_number; }
            public int getPay_money() { return pay_money; }
            public String getPay_type_name() { return pay_type_name; }
            public String getPay_time() { return pay_time; }
            public String getPay_type() { return pay_type; }
            public int getPay_state() { return pay_state; }
            public String getPay_img_state() { return pay_img_state; }
            public int getPrize_money() { return prize_money; }
            public String getPrize_id() { return prize_id; }
        }

        /**
         * Delivery address as three plain strings; nothing is split or checked here.
         */
        public static class AddressBean {
            private String send_address;
            private String send_name;
            private String send_phone;
            public String getSend_address() { return send_address; }
            public String getSend_name() { return send_name; }
            public String getSend_phone() { return send_phone; }
        }
    }
}
