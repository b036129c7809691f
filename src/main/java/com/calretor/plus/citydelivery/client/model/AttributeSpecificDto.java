/*
 * Holds one attribute value: its id and display name, a title and description, the select and
 * enable flags and an int pos. All are plain fields behind getters and setters. Nothing here links
 * the two flags or checks the range of pos.
 */
package com.calretor.plus.citydelivery.client.model;

public class AttributeSpecificDto extends Dto {
    private String attrValueId;
    private String attrValueName;
    /**
     * Both booleans start false, so a value counts as unselected and disabled until a setter
     * changes it.
     */
    private boolean select;
    private boolean enable;
    /**
     * Starts at 0 when never set, the same as the first index.
     */
    private int pos;
    private String title;
    private String description;

    public String getAttrValueId() {
        return attrValueId;
    }

    public void setAttrValueId(String attrValueId) {
        this.attrValueId = attrValueId;
    }

    public String getAttrValueName() {
        return attrValueName;
    }

    public void setAttrValueName(String attrValueName) {
        this.attrValueName = attrValueName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
