/*
 * One warning category: an int type id, a type name and the VehicleStatus entries filed under it.
 * The name is read and written through getConditiongTypeNameus and setConditiongTypeNameus.
 */
package com.lantavo.car.model;

import java.util.ArrayList;
import java.util.List;

public class VehicleWarningType {
    private String conditiongTypeName;
    private int warningConditionTypeId;
    /**
     * Starts as an empty list, not null; the getter hands back this same list, so additions made
     * by callers change the object.
     */
    private List<VehicleStatus> vehicleStatus = new ArrayList<VehicleStatus>();

    /**
     * Each call returns a new, empty ArrayList.
     */
    public static List<VehicleWarningType> getCheckList() {
        String[] typeNames = new String[]{"发动机系统", "供油系统", "变速箱系统", "电器系统", "刹车系统", "转向系统",
                        "悬挂系统", "安全系统", "轮胎", "车身系统", "灯光系统", "信息娱乐系统", "空调系统", "其他"};

        return new ArrayList<VehicleWarningType>();
    }

    public String getConditiongTypeNameus() {
        return this.conditiongTypeName;
    }

    public List<VehicleStatus> getVehicleStatus() {
        return this.vehicleStatus;
    }

    public int getWarningConditionTypeId() {
        return this.warningConditionTypeId;
    }

    public void setConditiongTypeNameus(String conditiongTypeName) {
        this.conditiongTypeName = conditiongTypeName;
    }

    public void setVehicleStatus(List<VehicleStatus> vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setWarningConditionTypeId(int warningConditionTypeId) {
        this.warningConditionTypeId = warningConditionTypeId;
    }
}
