/*
 * Holds base fees and periods for a normal and a special case as four package-private strings. The
 * accessors store and return values unchanged, with no parsing or checks, so each is null until
 * set and any numeric meaning or format is left to callers and to Gson, which Dto's toString uses
 * to render all four fields.
 */
package com.calretor.plus.citydelivery.client.model;

/**
 * 基础运费
 */
public class BaseFeeDto extends Dto {
    /**  普通运费 */
    String normalBasicFee;
    /** 普通保价周期 */
    String normalPeriod;
    /** 特殊运费 */
    String specialBasicFee;
    /** 特殊保价周期 */
    String specialPeriod;

    public String getNormalBasicFee() {
        return normalBasicFee;
    }

    public void setNormalBasicFee(String normalBasicFee) {
        this.normalBasicFee = normalBasicFee;
    }

    public String getNormalPeriod() {
        return normalPeriod;
    }

    public void setNormalPeriod(String normalPeriod) {
        this.normalPeriod = normalPeriod;
    }

    public String getSpecialBasicFee() {
        return specialBasicFee;
    }

    public void setSpecialBasicFee(String specialBasicFee) {
        this.specialBasicFee = specialBasicFee;
    }

    public String getSpecialPeriod() {
        return specialPeriod;
    }

    public void setSpecialPeriod(String specialPeriod) {
        this.specialPeriod = specialPeriod;
    }
}
