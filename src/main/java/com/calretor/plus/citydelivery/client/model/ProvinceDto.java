/*
 * A province with its name, its code and the list of its CityDto children; setChildrenList stores
 * the given list itself, so later changes to that list show through getChildrenList.
 */
package com.calretor.plus.citydelivery.client.model;

import java.util.List;

public class ProvinceDto extends Dto {
    private String name;
    private String code;
    private List<CityDto> childrenList;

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

    public List<CityDto> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<CityDto> childrenList) {
        this.childrenList = childrenList;
    }
}
