/*
 * Wraps a list of DownSkuItemDto in skuList, which stays null until setSkuList is called.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class DownSkuDto extends Dto {

    private List<DownSkuItemDto> skuList;

    public List<DownSkuItemDto> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<DownSkuItemDto> skuList) {
        this.skuList = skuList;
    }
}
