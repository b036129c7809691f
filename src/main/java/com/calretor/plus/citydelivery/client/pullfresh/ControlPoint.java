/*
 * Mutable x and y pair used as a Bézier anchor or handle position.
 */
package com.calretor.plus.citydelivery.client.pullfresh;

public final class ControlPoint {
    public float x;
    public float y;
}
