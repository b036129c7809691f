/*
 * Product detail data: a list of picture strings plus one pictureUrl, the price range, offer text,
 * name, description and service support text. pictureList, offerDescription and serviceSupport can
 * only be read here; the other text fields also have setters.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class ProductDetailInfoDto extends Dto {
    /**
     * getPictureList returns this same list object, so changes through it alter this instance; it
     * is null until filled.
     */
    private List<String> pictureList;
    private String pictureUrl;
    private String priceRange;
    private String offerDescription;
    private String productName;
    private String description;
    private String serviceSupport;

    public List<String> getPictureList() {
        return pictureList;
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

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceSupport() {
        return serviceSupport;
    }
}
