/*
 * Holds the order-level part of a place-order request, all as strings: the declared insured value
 * and its fee, the collection amount and its service fee, the receipt type and fee, an estimated
 * price, and the product id and name. Values are stored unchanged with no arithmetic, so no field
 * is derived from another here; PlaceOrderDto nests one instance under order.
 */
package com.calretor.plus.citydelivery.client.model;

/**
 * 下单接口实体类
 */
public class PlaceOrderBasicDto  extends Dto {
    /**
     * 保单费详情，上传实际保价金额
     */
    String insureDeclaredValue;
    /**
     * 保单费详情，保险费用
     */
    String insureFee;
    /**
     * 代收货款详情，代收货款金额
     */
    String codAmount;
    /**
     * 代收货款详情，代收服务费
     */
    String codFee;
    /**
     * 回单信息，回单类型
     */
    String receiptType;
    /**
     * 回单信息，回单费
     */
    String receiptFee;
    /**
     * Estimated price, stored as given; nothing ties it to the fee fields above.
     */
    String estimatedPrice;

    /**
     * Product id and name are set independently, so nothing here keeps them consistent.
     */
    String productId;
    String productName;


    public String getInsureDeclaredValue() {
        return insureDeclaredValue;
    }

    public void setInsureDeclaredValue(String insureDeclaredValue) {
        this.insureDeclaredValue = insureDeclaredValue;
    }

    public String getInsureFee() {
        return insureFee;
    }

    public void setInsureFee(String insureFee) {
        this.insureFee = insureFee;
    }

    public String getCodAmount() {
        return codAmount;
    }

    public void setCodAmount(String codAmount) {
        this.codAmount = codAmount;
    }

    public String getCodFee() {
        return codFee;
    }

    public void setCodFee(String codFee) {
        this.codFee = codFee;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getReceiptFee() {
        return receiptFee;
    }

    public void setReceiptFee(String receiptFee) {
        this.receiptFee = receiptFee;
    }

    public String getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(String estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
