/*
 * Holds rows, a list of TransportSendItemDto entries, with plain accessors and Dto's JSON
 * toString.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class OrdertrajectoryBean extends Dto {
    private List<TransportSendItemDto> rows;

    public List<TransportSendItemDto> getRows() {
        return rows;
    }

    public void setRows(List<TransportSendItemDto> rows) {
        this.rows = rows;
    }
}
