/*
 * Groups seven remotely controllable vehicle features (horn, door, remote start, sunroof, trunk,
 * lights and windows), each described by its own VehicleControlModel with a current status and the
 * statuses it supports.
 */
package com.lantavo.car.model;

/**
 * Implements neither Serializable nor Parcelable, so it cannot be put into an Intent or Bundle as
 * either.
 */
public class VehicleContorlPage {
    /**
     * Every field starts null, so a feature missing from the filled data returns null from its
     * getter rather than an empty model; callers must check before calling getCurStatus().
     */
    private VehicleControlModel audibleReminder;// 喇叭
    private VehicleControlModel door;// 车门
    private VehicleControlModel remoteStart;// 远程启动
    private VehicleControlModel sunroof;// 天窗
    private VehicleControlModel trunk;// 后备箱
    private VehicleControlModel visibleReminder;// 灯
    private VehicleControlModel windows;// 窗户

    public VehicleControlModel getAudibleReminder() {
        return audibleReminder;
    }

    public VehicleControlModel getDoor() {
        return door;
    }

    public VehicleControlModel getRemoteStart() {
        return remoteStart;
    }

    public VehicleControlModel getSunroof() {
        return sunroof;
    }

    public VehicleControlModel getTrunk() {
        return trunk;
    }

    public VehicleControlModel getVisibleReminder() {
        return visibleReminder;
    }

    public VehicleControlModel getWindows() {
        return windows;
    }

    public void setAudibleReminder(VehicleControlModel audibleReminder) {
        this.audibleReminder = audibleReminder;
    }

    public void setDoor(VehicleControlModel door) {
        this.door = door;
    }

    public void setRemoteStart(VehicleControlModel remoteStart) {
        this.remoteStart = remoteStart;
    }

    public void setSunroof(VehicleControlModel sunroof) {
        this.sunroof = sunroof;
    }

    public void setTrunk(VehicleControlModel trunk) {
        this.trunk = trunk;
    }

    public void setVisibleReminder(VehicleControlModel visibleReminder) {
        this.visibleReminder = visibleReminder;
    }

    public void setWindows(VehicleControlModel windows) {
        this.windows = windows;
    }
}
