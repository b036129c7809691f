/*
 * Holds one order's detail inside a results wrapper: order number, creation time, delivery
 * address, mobile, customer name, status, SKUs and two totals. The nested types are Serializable.
 * The SKU rows reuse the order list's SKU type through a subclass, so both views carry the same
 * SKU fields.
 */
package com.calretor.plus.citydelivery.client.model;

import java.io.Serializable;
import java.util.List;

public class CarGoDetailBean extends Dto {
    /**
     * Has no setter, so in the code shown nothing assigns it and getResults can return null.
     */
    private ResultsBean results;

    public ResultsBean getResults() {
        return results;
    }

    /**
     * Static nested, so it can be serialised without an instance of the outer class.
     */
    public static class ResultsBean implements Serializable {
        private String orderNo;
        private String createTime;
        private String address;
        private String mobile;
        private String customerName;
        /**
         * An int that stays 0 when never set.
         */
        private int orderStatus;
        private List<SkusBean> skus;
        /**
         * Totals are strings, so any arithmetic needs parsing first.
         */
        private String totalPrice;
        private String totalPaymentPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * customerName has no setter, unlike the fields around it.
         */
        public String getCustomerName() {
            return customerName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalPaymentPrice() {
            return totalPaymentPrice;
        }

        public void setTotalPaymentPrice(String totalPaymentPrice) {
            this.totalPaymentPrice = totalPaymentPrice;
        }

        /**
         * 订单详情中的商品，与订单列表的商品字段相同
         */
        public static class SkusBean extends CarOrderBean.SkusBean {
        }
    }
}
