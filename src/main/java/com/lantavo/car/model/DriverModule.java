package com.lantavo.car.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One module of the driving advice page: its name, its score out of 100 and its advice lines.
 */
public class DriverModule {

    private String name;
    private int score;
    /**
     * Starts as an empty list, so the getter returns non-null when the reply has no advice.
     */
    private List<DriverAdvice> driverAdviceList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public List<DriverAdvice> getDriverAdviceList() {
        return driverAdviceList;
    }
}
