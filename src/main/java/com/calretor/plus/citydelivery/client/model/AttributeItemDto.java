/*
 * Pairs an attribute name with the list of values that can be chosen for it, each one an
 * AttributeSpecificDto.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class AttributeItemDto extends Dto {
    private String name;
    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<AttributeSpecificDto> attributes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AttributeSpecificDto> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<AttributeSpecificDto> attributes) {
        this.attributes = attributes;
    }
}
