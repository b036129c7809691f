/*
 * One page of a list result: the rows of type T and the total, which is kept as a String and never
 * parsed here.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class PageDto<T> extends Dto {
    private List<T> rows;
    private String total;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
