/*
 * Names one vehicle part and lists its AccessoriesBean entries; two parts count as equal when
 * their names match.
 */
package com.lantavo.car.model;

import java.util.List;

public class VehiclePart {
    private List<AccessoriesBean> accessoriesList;
    private String vehiclePartName;

    /**
     * A null argument or a non-VehiclePart fails instanceof and yields false. If this part's name
     * is null, the call throws NullPointerException, while a null name on the other part just
     * gives false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof VehiclePart)) {
            return false;
        }
        return this.vehiclePartName.equals(((VehiclePart) o).getVehiclePartName());
    }

    public List<AccessoriesBean> getAccessoriesList() {
        return this.accessoriesList;
    }

    public String getVehiclePartName() {
        return this.vehiclePartName;
    }

    public void setAccessoriesList(List<AccessoriesBean> accessoriesList) {
        this.accessoriesList = accessoriesList;
    }

    public void setVehiclePartName(String vehiclePartName) {
        this.vehiclePartName = vehiclePartName;
    }
}
