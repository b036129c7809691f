/*
 * Carries one string of attribute value ids, the same field ProductDetailSkuDto holds, with a
 * getter and setter.
 */
package com.calretor.plus.citydelivery.client.model;

public class DownSkuItemDto extends Dto {
    private String attrValueIds;

    public String getAttrValueIds() {
        return attrValueIds;
    }

    public void setAttrValueIds(String attrValueIds) {
        this.attrValueIds = attrValueIds;
    }
}
