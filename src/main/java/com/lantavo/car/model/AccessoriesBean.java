/*
 * Serializable holder for one maintenance product: an id, a thumbnail image string, and a product
 * name, each with a plain getter and setter.
 */
package com.lantavo.car.model;

import java.io.Serializable;

/**
 * 保养
 * 
 */
public class AccessoriesBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after changes to the class, as
	 * long as the value stays the same.
	 */
	private static final long serialVersionUID = 1892454002185132421L;
	private int id;
	private String imageThumbs;
	private String maintenanceProductName;
	public int getId() {
		return id;
	}
	public String getImageThumbs() {
		return imageThumbs;
	}
	public String getMaintenanceProductName() {
		return maintenanceProductName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageThumbs(String imageThumbs) {
		this.imageThumbs = imageThumbs;
	}
	public void setMaintenanceProductName(String maintenanceProductName) {
		this.maintenanceProductName = maintenanceProductName;
	}
	

}
