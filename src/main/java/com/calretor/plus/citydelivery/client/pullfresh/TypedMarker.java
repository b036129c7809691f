/*
 * Generic interface with no members; implementing it only tags a type.
 */
package com.calretor.plus.citydelivery.client.pullfresh;

public interface TypedMarker<T> {}
