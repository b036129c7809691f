/*
 * Carries a list of AttributeItemDto entries in items, with Serializable and the JSON toString
 * inherited from Dto.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class AttributeBaseDto extends Dto {

    /**
     * 规格属性
     */
    private List<AttributeItemDto> items;

    public List<AttributeItemDto> getItems() {
        return items;
    }

    public void setItems(List<AttributeItemDto> items) {
        this.items = items;
    }
}
