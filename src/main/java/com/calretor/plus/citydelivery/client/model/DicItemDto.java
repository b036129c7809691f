/*
 * One dictionary entry as a pair of strings; CommonDialogAdapter shows its key as the row text.
 */
package com.calretor.plus.citydelivery.client.model;

public class DicItemDto extends Dto {
    private String dictKey;
    private String dictValue;

    public String getDictKey() {
        return dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }
}
