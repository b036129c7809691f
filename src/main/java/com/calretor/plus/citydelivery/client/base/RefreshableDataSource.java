package com.calretor.plus.citydelivery.client.base;

/**
 * Marker type adding nothing to PageRequest; PullListFragment tests for it with instanceof.
 */
public interface RefreshableDataSource extends PageRequest {

}
