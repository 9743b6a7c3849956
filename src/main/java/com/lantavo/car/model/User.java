/*
 * Serializable account record for one user: login account, nickname, two head image strings, a
 * mobile UUID string and three int values, all exposed through plain getters and setters.
 */
package com.lantavo.car.model;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * The fixed id keeps compatible field changes from altering the stream id; without it, any
     * edit to the class would change the computed id, and stored or passed User objects would no
     * longer deserialize.
     */
    private static final long serialVersionUID = -742241908772633663L;

    private String account;
    private String headImage1;
    private String headImage2;
    private String mobileUUID;
    private String nickName;
    /**
     * The three int fields default to 0 rather than null, so a 0 from a getter cannot tell an
     * unset value from a real zero.
     */
    private int userId;
    private int userVehicleCount;
    private int verifyVehicleDataIntact;

    public String getAccount() {
        return this.account;
    }

    public String getHeadImage1() {
        return this.headImage1;
    }

    public String getHeadImage2() {
        return this.headImage2;
    }

    public String getMobileUUID() {
        return this.mobileUUID;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getUserVehicleCount() {
        return this.userVehicleCount;
    }

    public int getVerifyVehicleDataIntact() {
        return this.verifyVehicleDataIntact;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadImage1(String headImage1) {
        this.headImage1 = headImage1;
    }

    public void setHeadImage2(String headImage2) {
        this.headImage2 = headImage2;
    }

    public void setMobileUUID(String mobileUUID) {
        this.mobileUUID = mobileUUID;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserVehicleCount(int userVehicleCount) {
        this.userVehicleCount = userVehicleCount;
    }

    public void setVerifyVehicleDataIntact(int verifyVehicleDataIntact) {
        this.verifyVehicleDataIntact = verifyVehicleDataIntact;
    }
}
