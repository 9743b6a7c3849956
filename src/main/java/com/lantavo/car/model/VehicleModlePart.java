/*
 * Links a vehicle model id to a VehiclePart, holding the part both as an object and as its own id.
 */
package com.lantavo.car.model;

public class VehicleModlePart {
    private int vehicleModelId;
    private VehiclePart vehiclePart;
    /**
     * Nothing ties this id to vehiclePart, so the two can disagree unless the caller sets both.
     */
    private int vehiclePartId;

    public int getVehicleModelId() {
        return this.vehicleModelId;
    }

    public VehiclePart getVehiclePart() {
        return this.vehiclePart;
    }

    public int getVehiclePartId() {
        return this.vehiclePartId;
    }

    public void setVehicleModelId(int vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public void setVehiclePart(VehiclePart vehiclePart) {
        this.vehiclePart = vehiclePart;
    }

    public void setVehiclePartId(int vehiclePartId) {
        this.vehiclePartId = vehiclePartId;
    }
}
