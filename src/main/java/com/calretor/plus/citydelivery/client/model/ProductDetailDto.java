/*
 * Holds a product detail response: hotline numbers as strings, the product itself, its attribute
 * list in productDetailsVos and its SKU list in productSkus. Each list and object is null until
 * set, and the getters hand back the stored list itself, so changes made through a getter's result
 * show in this object.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailDto extends Dto {
    /** 客服热电 */
    List<String> consumerHotlines;
    /** 商品 */
    ProductDetailInfoDto product;
    /** 商品属性 */
    List<ProductAttrDto> productDetailsVos;
    /** sku列表 */
    List<ProductDetailSkuDto> productSkus;

    public List<String> getConsumerHotlines() {
        return consumerHotlines;
    }

    public void setConsumerHotlines(List<String> consumerHotlines) {
        this.consumerHotlines = consumerHotlines;
    }

    public ProductDetailInfoDto getProduct() {
        return product;
    }

    public void setProduct(ProductDetailInfoDto product) {
        this.product = product;
    }

    public List<ProductDetailSkuDto> getProductSkus() {
        return productSkus;
    }

    public void setProductSkus(List<ProductDetailSkuDto> productSkus) {
        this.productSkus = productSkus;
    }

    public List<ProductAttrDto> getProductDetailsVos() {
        return productDetailsVos;
    }

    public void setProductDetailsVos(List<ProductAttrDto> productDetailsVos) {
        this.productDetailsVos = productDetailsVos;
    }
}
