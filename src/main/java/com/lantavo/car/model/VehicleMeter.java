/*
 * Holds two int counters, one named for this month and one for the total, each defaulting to 0,
 * with no other logic.
 */
package com.lantavo.car.model;

public class VehicleMeter {
    private int thisMonthMeter;
    private int totalMeter;

    public int getThisMonthMeter() {
        return thisMonthMeter;
    }

    public int getTotalMeter() {
        return totalMeter;
    }

    public void setThisMonthMeter(int thisMonthMeter) {
        this.thisMonthMeter = thisMonthMeter;
    }

    public void setTotalMeter(int totalMeter) {
        this.totalMeter = totalMeter;
    }
}
