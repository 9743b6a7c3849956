/*
 * Serializable vehicle model: engine type, id, name, year string and the VehicleBrand it belongs
 * to; its string form is the model name.
 */
package com.lantavo.car.model;

import java.io.Serializable;

public class VehicleModel implements Serializable {
    private static final long serialVersionUID = -1464297134681601454L;

    private String engineType;
    private int id;
    /**
     * Held as a whole VehicleBrand object, which is also Serializable, so serializing a model
     * writes its brand too.
     */
    private VehicleBrand vehicleBrand;
    private String vehicleModelName;
    private String vehicleYear;

    public String getEngineType() {
        return this.engineType;
    }

    public int getId() {
        return this.id;
    }

    public VehicleBrand getVehicleBrand() {
        return this.vehicleBrand;
    }

    public String getVehicleModelName() {
        return this.vehicleModelName;
    }

    public String getVehicleYear() {
        return this.vehicleYear;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVehicleBrand(VehicleBrand vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    /**
     * Returns the model name alone, or null if it is unset; the brand and year are not included.
     */
    public String toString() {
        return this.vehicleModelName;
    }
}
