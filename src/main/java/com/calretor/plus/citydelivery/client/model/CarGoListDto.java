/*
 * Declares no fields, so it carries nothing beyond what Dto provides.
 */
package com.calretor.plus.citydelivery.client.model;

public class CarGoListDto extends Dto {
}
