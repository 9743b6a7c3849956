/*
 * Serializable record of one past driving period: begin and end times, average and total fuel,
 * total distance, a score, a weekly pay figure and a predicted kilometer count. It has only
 * getters and setters, with no checks between fields.
 */
package com.lantavo.car.model;

import java.io.Serializable;

/**
 * 
 * 历史用车
 */
public class HistoryUseCarBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized records readable after changes to the class, as
	 * long as the value stays the same.
	 */
	private static final long serialVersionUID = -7533864302121267214L;

	private double avgFuel;

	/**
	 * beginTime and endTime are plain longs; nothing checks that the end comes after the begin.
	 */
	private long beginTime;

	private long endTime;

	private int kilometerPredict;

	private double payWeek;

	private int score;

	private double totalFuel;

	/**
	 * A double, while kilometerPredict is an int, so the prediction holds whole kilometers only.
	 */
	private double totalMeter;

	public double getAvgFuel() {
		return avgFuel;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getKilometerPredict() {
		return kilometerPredict;
	}

	public double getPayWeek() {
		return payWeek;
	}

	public int getScore() {
		return score;
	}

	public double getTotalFuel() {
		return totalFuel;
	}

	public double getTotalMeter() {
		return totalMeter;
	}

	public void setAvgFuel(double avgFuel) {
		this.avgFuel = avgFuel;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setKilometerPredict(int kilometerPredict) {
		this.kilometerPredict = kilometerPredict;
	}

	public void setPayWeek(double payWeek) {
		this.payWeek = payWeek;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTotalFuel(double totalFuel) {
		this.totalFuel = totalFuel;
	}

	public void setTotalMeter(double totalMeter) {
		this.totalMeter = totalMeter;
	}

}
