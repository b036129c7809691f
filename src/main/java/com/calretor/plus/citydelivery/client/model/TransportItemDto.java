/*
 * Declares no fields or methods of its own; everything it has comes from Dto.
 */
package com.calretor.plus.citydelivery.client.model;

public class TransportItemDto extends Dto {
}
