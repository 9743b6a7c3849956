/*
 * Plain holder for fuel and cost figures: average and total fuel, a meter reading, cost per
 * kilometer and per month, and comparison values, with getters and setters and no logic.
 */
package com.lantavo.car.model;

public class FuelMeter {
	
	private double avgFuel;
	
	private double beat;
	
	private int compare;
	
	/**
	 * An int, while the fuel and cost fields are doubles, so a fractional meter value cannot be
	 * stored here.
	 */
	private int meter;
	
	private double payKilometer;
	
	private  double payMonth;
	
	private double totalFuel;

	public double getAvgFuel() {
		return avgFuel;
	}

	public double getBeat() {
		return beat;
	}

	public int getCompare() {
		return compare;
	}

	public int getMeter() {
		return meter;
	}

	public double getPayKilometer() {
		return payKilometer;
	}

	public double getPayMonth() {
		return payMonth;
	}

	public double getTotalFuel() {
		return totalFuel;
	}

	public void setAvgFuel(double avgFuel) {
		this.avgFuel = avgFuel;
	}

	public void setBeat(double beat) {
		this.beat = beat;
	}

	public void setCompare(int compare) {
		this.compare = compare;
	}

	public void setMeter(int meter) {
		this.meter = meter;
	}

	public void setPayKilometer(double payKilometer) {
		this.payKilometer = payKilometer;
	}

	public void setPayMonth(double payMonth) {
		this.payMonth = payMonth;
	}

	public void setTotalFuel(double totalFuel) {
		this.totalFuel = totalFuel;
	}
	
	
}
