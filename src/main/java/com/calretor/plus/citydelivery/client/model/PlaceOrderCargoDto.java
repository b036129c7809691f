/*
 * Cargo part of a new order: cargo type, package type, weight, volume and count, all held as
 * strings.
 */
package com.calretor.plus.citydelivery.client.model;

public class PlaceOrderCargoDto extends Dto {
    private String cargoType;
    /**
     * packageType has a setter but no getter in this class.
     */
    private String packageType;
    /**
     * Weight, volume and count stay text; nothing here checks that they hold numbers.
     */
    private String weight;
    private String volume;
    private String count;

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
