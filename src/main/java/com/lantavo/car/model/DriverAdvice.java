/*
 * Plain holder for one driving-advice item: an id and name with a score, month count, weight, a
 * per-day count and an average per-day count, with getters and setters and no logic.
 */
package com.lantavo.car.model;

public class DriverAdvice {
    private int id;
    private String name;
    private int score;
    private int monthCount;
    private double weight;
    /**
     * A double, while dayCount is an int, so the average can hold fractions that the count cannot.
     */
    private double avgDayCount;
    private int dayCount;

    public double getAvgDayCount() {
        return avgDayCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getId() {
        return id;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public double getWeight() {
        return weight;
    }

    public void setAvgDayCount(double avgDayCount) {
        this.avgDayCount = avgDayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
