package com.calretor.plus.citydelivery.client.base;

/**
 * Marker type adding nothing to PageRequest; nothing implements or tests for it.
 */
public interface RefreshableDataSource extends PageRequest {

}
