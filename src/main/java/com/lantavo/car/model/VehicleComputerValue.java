package com.lantavo.car.model;

import java.io.Serializable;

/**
 * One onboard computer reading. type 1 marks a reading that needs attention; value is the reading
 * as text, where "-1" and "1023" stand for no value.
 */
public class VehicleComputerValue implements Serializable {
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
