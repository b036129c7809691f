/*
 * Receives the DicItemDto list once the items have been loaded.
 */
package com.calretor.plus.citydelivery.client.base;

import com.calretor.plus.citydelivery.client.model.DicItemDto;

import java.util.List;

public interface DicItemsCallback {
    void onItemsLoaded(List<DicItemDto> items);
}
