/*
 * Snapshot of a vehicle's readings: eleven VehicleComputerValue readings named for battery, fuel,
 * oil life, range, mileage, outside temperature and the four tire pressures. It also holds an int
 * oil-life flag, one VehicleMeter, a list of VehicleMeter entries and a status string. It is a
 * passive holder: each field is set and read through its own accessor, and no method links one
 * field to another.
 */
package com.lantavo.car.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleComputer implements Serializable {

    /**
     * Each VehicleComputerValue field starts null and stays null until its setter runs, so callers
     * reading a reading must check for null first.
     */
    private VehicleComputerValue batterySOC; // 电池发动机电量百分比
    private VehicleComputerValue battryVoltage; // 电池电压
    private VehicleComputerValue engineOilRemainingLife; // 机油寿命
    private VehicleComputerValue fuelLevel; // 燃料
    private VehicleComputerValue kilometerPredict; // 可续行里程
    private VehicleComputerValue mileage; // 仪表公里
    private VehicleComputerValue outsideAirTemperature; // 环境温度
    private VehicleComputerValue tireLeftFrontPressure; // 左前胎压
    private VehicleComputerValue tireLeftRearPressure; // 左后胎压
    private VehicleComputerValue tireRightFrontPressure; // 右前胎压
    private VehicleComputerValue tireRightRearPressure; // 右后胎压
    /**
     * This int defaults to 0 and is set independently of engineOilRemainingLife; nothing here
     * checks that the two agree.
     */
    private int validateHaveOilLife; // 是否有机油寿命

    /**
     * This single meter is kept apart from vehicleMeters; setting one does not add it to the list
     * or read it from the list.
     */
    private VehicleMeter vehicleMeter;

    /**
     * Starts as an empty list rather than null, so a newly built object can be iterated at once;
     * setVehicleMeters can still replace it with null.
     */
    private List<VehicleMeter> vehicleMeters = new ArrayList<VehicleMeter>();

    /**
     * The status is free text; nothing here checks or parses its value.
     */
    private String vehicleStatus;

    public VehicleComputerValue getBatterySOC() {
        return batterySOC;
    }

    public VehicleComputerValue getBattryVoltage() {
        return battryVoltage;
    }

    public VehicleComputerValue getEngineOilRemainingLife() {
        return engineOilRemainingLife;
    }

    public VehicleComputerValue getFuelLevel() {
        return fuelLevel;
    }

    public VehicleComputerValue getKilometerPredict() {
        return kilometerPredict;
    }

    public VehicleComputerValue getMileage() {
        return mileage;
    }

    public VehicleComputerValue getOutsideAirTemperature() {
        return outsideAirTemperature;
    }

    public VehicleComputerValue getTireLeftFrontPressure() {
        return tireLeftFrontPressure;
    }

    public VehicleComputerValue getTireLeftRearPressure() {
        return tireLeftRearPressure;
    }

    public VehicleComputerValue getTireRightFrontPressure() {
        return tireRightFrontPressure;
    }

    public VehicleComputerValue getTireRightRearPressure() {
        return tireRightRearPressure;
    }

    public int getValidateHaveOilLife() {
        return validateHaveOilLife;
    }

    public VehicleMeter getVehicleMeter() {
        return vehicleMeter;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through it changes this
     * object.
     */
    public List<VehicleMeter> getVehicleMeters() {
        return vehicleMeters;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setBatterySOC(VehicleComputerValue batterySOC) {
        this.batterySOC = batterySOC;
    }

    public void setBattryVoltage(VehicleComputerValue battryVoltage) {
        this.battryVoltage = battryVoltage;
    }

    public void setEngineOilRemainingLife(
            VehicleComputerValue engineOilRemainingLife) {
        this.engineOilRemainingLife = engineOilRemainingLife;
    }

    public void setFuelLevel(VehicleComputerValue fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public void setKilometerPredict(VehicleComputerValue kilometerPredict) {
        this.kilometerPredict = kilometerPredict;
    }

    public void setMileage(VehicleComputerValue mileage) {
        this.mileage = mileage;
    }

    public void setOutsideAirTemperature(
            VehicleComputerValue outsideAirTemperature) {
        this.outsideAirTemperature = outsideAirTemperature;
    }

    public void setTireLeftFrontPressure(
            VehicleComputerValue tireLeftFrontPressure) {
        this.tireLeftFrontPressure = tireLeftFrontPressure;
    }

    public void setTireLeftRearPressure(
            VehicleComputerValue tireLeftRearPressure) {
        this.tireLeftRearPressure = tireLeftRearPressure;
    }

    public void setTireRightFrontPressure(
            VehicleComputerValue tireRightFrontPressure) {
        this.tireRightFrontPressure = tireRightFrontPressure;
    }

    public void setTireRightRearPressure(
            VehicleComputerValue tireRightRearPressure) {
        this.tireRightRearPressure = tireRightRearPressure;
    }

    public void setValidateHaveOilLife(int validateHaveOilLife) {
        this.validateHaveOilLife = validateHaveOilLife;
    }

    public void setVehicleMeter(VehicleMeter vehicleMeter) {
        this.vehicleMeter = vehicleMeter;
    }

    /**
     * Stores the given list reference as is; later changes the caller makes to that list show
     * through getVehicleMeters.
     */
    public void setVehicleMeters(List<VehicleMeter> vehicleMeters) {
        this.vehicleMeters = vehicleMeters;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

}
