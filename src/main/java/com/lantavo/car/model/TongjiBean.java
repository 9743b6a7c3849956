/*
 * Plain holder of seven numeric statistics, each with one getter and one setter and no
 * computation; whatever fills it supplies values already derived.
 */
package com.lantavo.car.model;

public class TongjiBean {
    /**
     * Every field is a boxed Double that starts as null, so each getter returns null until its
     * setter runs; unboxing such a value into a primitive double, as in getAvgOil() * 2, throws
     * NullPointerException.
     */
    private Double avgOil;
    private Double highSpeed;
    private Double kmPerPay;
    private Double oilPay;
    private Double totalMeter;
    private Double totalTimes;
    private Double totalfuel;

    public Double getAvgOil() {
        return this.avgOil;
    }

    public Double getHighSpeed() {
        return this.highSpeed;
    }

    public Double getKmPerPay() {
        return this.kmPerPay;
    }

    public Double getOilPay() {
        return this.oilPay;
    }

    public Double getTotalMeter() {
        return this.totalMeter;
    }

    public Double getTotalTimes() {
        return this.totalTimes;
    }

    public Double getTotalfuel() {
        return this.totalfuel;
    }

    public void setAvgOil(Double avgOil) {
        this.avgOil = avgOil;
    }

    public void setHighSpeed(Double highSpeed) {
        this.highSpeed = highSpeed;
    }

    public void setKmPerPay(Double kmPerPay) {
        this.kmPerPay = kmPerPay;
    }

    public void setOilPay(Double oilPay) {
        this.oilPay = oilPay;
    }

    public void setTotalMeter(Double totalMeter) {
        this.totalMeter = totalMeter;
    }

    public void setTotalTimes(Double totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setTotalfuel(Double totalfuel) {
        this.totalfuel = totalfuel;
    }
}
