/*
 * Callback for car-check progress: onStatusChanged takes one of the STATUS constants, and
 * onLoadingChanged takes a loading flag.
 */
package com.lantavo.car.ui.carcheck;

public interface ICarStatusCallBack {
	public final static int STATUS_READY = 1;
	public final static int STATUS_RUNNING = 2;
	public final static int STATUS_FINISHED = 3;
	
	public void onStatusChanged(int status);
	
	public void onLoadingChanged(boolean isLoadingNow);
}
