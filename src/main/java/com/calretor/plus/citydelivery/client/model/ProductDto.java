/*
 * A product as listed: id, name, picture URL and price range, all strings with getters and
 * setters, each null until set. ProductDetailInfoDto repeats the name, picture URL and price range
 * for the detail view.
 */
package com.calretor.plus.citydelivery.client.model;

public class ProductDto extends Dto {
    private String productId;
    private String productName;
    private String pictureUrl;
    private String priceRange;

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

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }
}
