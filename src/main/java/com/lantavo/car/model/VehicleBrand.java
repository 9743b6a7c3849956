/*
 * Serializable brand with an int id and a name; its string form is the name alone.
 */
package com.lantavo.car.model;

import java.io.Serializable;

public class VehicleBrand implements Serializable {
    private static final long serialVersionUID = 7265817843951805779L;

    private int id;
    private String vehicleBrandName;

    public int getId() {
        return this.id;
    }

    public String getVehicleBrandName() {
        return this.vehicleBrandName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVehicleBrandName(String vehicleBrandName) {
        this.vehicleBrandName = vehicleBrandName;
    }

    /**
     * Returns the name unchanged, so the result is null when no name was set.
     */
    public String toString() {
        return this.vehicleBrandName;
    }
}
