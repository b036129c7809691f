/*
 * Holds one city's name and code together with its districts, making it one level of a province,
 * city and district tree.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class CityDto extends Dto {
    private String name;
    private String code;
    /**
     * Null when no districts were set for this city.
     */
    private List<DistrictDto> childrenList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DistrictDto> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<DistrictDto> childrenList) {
        this.childrenList = childrenList;
    }
}
