/*
 * Holds one driving-advice page: a title, score, two speed counts, a comparison int, a beat value,
 * and a list of DriverModule entries. It has only getters and setters and no computed values.
 */
package com.lantavo.car.model;

import java.util.ArrayList;
import java.util.List;

public class DriverAdvicePage {

    private String title;
    private int score;
    /**
     * hightSpeed and highSpeedMonth are separate fields, each with its own getter and setter.
     */
    private int hightSpeed;
    private int highSpeedMonth;
    private int compare;
    private double beat;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list until
     * setDriverModuleList stores a different reference, which may be null.
     */
    private List<DriverModule> driverModuleList = new ArrayList<>();

    public double getBeat() {
        return beat;
    }

    public int getCompare() {
        return compare;
    }

    public List<DriverModule> getDriverModuleList() {
        return driverModuleList;
    }

    public int getHighSpeedMonth() {
        return highSpeedMonth;
    }

    public int getHightSpeed() {
        return hightSpeed;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setBeat(double beat) {
        this.beat = beat;
    }

    public void setCompare(int compare) {
        this.compare = compare;
    }

    public void setDriverModuleList(List<DriverModule> driverModuleList) {
        this.driverModuleList = driverModuleList;
    }

    public void setHighSpeedMonth(int highSpeedMonth) {
        this.highSpeedMonth = highSpeedMonth;
    }

    public void setHightSpeed(int hightSpeed) {
        this.hightSpeed = hightSpeed;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
