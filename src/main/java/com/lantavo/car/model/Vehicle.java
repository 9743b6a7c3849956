/*
 * Serializable record of one registered vehicle: identifiers such as plate, VIN, engine number and
 * T-box number, the owner id, a mileage string, and the model held both as an id and as a nested
 * VehicleModel.
 */
package com.lantavo.car.model;

import java.io.Serializable;

public class Vehicle implements Serializable {

    private static final long serialVersionUID = -3511700897891229400L;

    private int active;
    private String engineNO;
    private int id;
    private String plate;
    private String tboxNumber;
    /**
     * Mileage is kept as a string, so callers must parse it before doing arithmetic and must
     * handle null or non-numeric text.
     */
    private String thisMileage;
    /**
     * This is a String here, while User.getUserId() returns an int, so comparing the two needs a
     * conversion.
     */
    private String userId;
    /**
     * Serializing a Vehicle also writes this VehicleModel and its VehicleBrand; both implement
     * Serializable, so the whole object graph can be written.
     */
    private VehicleModel vehicleModel;
    /**
     * The setters do not keep this id in step with vehicleModel.getId(); a caller that changes one
     * must update the other itself.
     */
    private int vehicleModelId;
    private String vin;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getActive() {
        return this.active;
    }

    public String getEngineNO() {
        return this.engineNO;
    }

    public int getId() {
        return this.id;
    }

    public String getPlate() {
        return this.plate;
    }

    public String getTboxNumber() {
        return this.tboxNumber;
    }

    public String getThisMileage() {
        return this.thisMileage;
    }

    public String getUserId() {
        return this.userId;
    }

    public VehicleModel getVehicleModel() {
        return this.vehicleModel;
    }

    public int getVehicleModelId() {
        return this.vehicleModelId;
    }

    public String getVin() {
        return this.vin;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setEngineNO(String engineNO) {
        this.engineNO = engineNO;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setTboxNumber(String tboxNumber) {
        this.tboxNumber = tboxNumber;
    }

    public void setThisMileage(String thisMileage) {
        this.thisMileage = thisMileage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVehicleModel(VehicleModel vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleModelId(int vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
