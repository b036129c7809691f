/*
 * One purchasable variant of a product: id, name, the attribute value ids and names it combines,
 * price, buy count, total, item status, description and picture, all strings, plus a selected
 * flag. The flag is the only boolean and starts false, so a new instance is unselected until
 * setSelected(true) is called.
 */
package com.calretor.plus.citydelivery.client.model;

public class ProductDetailSkuDto extends Dto {
    private String skuId;
    private String skuName;
    /**
     * attrValueIds and attrValueNames are single strings, not lists; their inner format is not
     * parsed in this class.
     */
    private String attrValueIds;
    private String attrValueNames;
    private String price;
    /**
     * buyCount and total are both text; this class does not keep total in step with price times
     * buyCount.
     */
    private String buyCount;
    private String total;
    private String itemStatus;
    private String description;
    private String pictureUrl;
    private boolean selected;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getAttrValueIds() {
        return attrValueIds;
    }

    public void setAttrValueIds(String attrValueIds) {
        this.attrValueIds = attrValueIds;
    }

    public String getAttrValueNames() {
        return attrValueNames;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
