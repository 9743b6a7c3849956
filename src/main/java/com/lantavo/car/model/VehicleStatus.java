/*
 * Pairs a long warning id with one VehicleWarning, which carries a settle status int and a warning
 * message.
 */
package com.lantavo.car.model;

public class VehicleStatus {
    private VehicleWarning vehicleWarning;
    private long vehicleWarningId;

    /**
     * This is an inner, non-static class, so each instance holds a reference to an enclosing
     * VehicleStatus and must be created as outer.new VehicleWarning().
     */
    public class VehicleWarning {
        private int settleStatus;
        private String warningMessage; // 告警信息

        public int getSettleStatus() {
            return settleStatus;
        }

        public String getWarningMessage() {
            return warningMessage;
        }

        public void setSettleStatus(int settleStatus) {
            this.settleStatus = settleStatus;
        }

        public void setWarningMessage(String warningMessage) {
            this.warningMessage = warningMessage;
        }

    }

    public VehicleWarning getVehicleWarning() {
        return vehicleWarning;
    }

    public long getVehicleWarningId() {
        return vehicleWarningId;
    }

    public void setVehicleWarning(VehicleWarning vehicleWarning) {
        this.vehicleWarning = vehicleWarning;
    }

    public void setVehicleWarningId(long vehicleWarningId) {
        this.vehicleWarningId = vehicleWarningId;
    }

}
