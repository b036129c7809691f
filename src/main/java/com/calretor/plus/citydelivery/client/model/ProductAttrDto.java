/*
 * One product attribute: its name, the list of AttributeSpecificDto choices, and an int pos that
 * stays 0 until setPos is called.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class ProductAttrDto extends Dto {
    private int pos;
    private String attrName;
    private List<AttributeSpecificDto> attrList;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getAttrName() {
        return attrName;
    }

    public List<AttributeSpecificDto> getAttrList() {
        return attrList;
    }
}
