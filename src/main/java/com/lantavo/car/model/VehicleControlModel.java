/*
 * Describes one controllable feature as a current int status plus the list of int statuses it
 * supports.
 */
package com.lantavo.car.model;

import java.util.ArrayList;
import java.util.List;

public class VehicleControlModel {
    // 支持的状态
    private List<Integer> availableStatus = new ArrayList<Integer>();
    // 当前状态
    private int curStatus;

    public List<Integer> getAvailableStatus() {
        return availableStatus;
    }

    public int getCurStatus() {
        return curStatus;
    }

    public void setAvailableStatus(List<Integer> availableStatus) {
        this.availableStatus = availableStatus;
    }

    /**
     * Accepts any int; nothing checks it against availableStatus, and it defaults to 0.
     */
    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }
}
