/*
 * Holds one warning entry of a report: an id used to load its detail, a title shown in the list,
 * and summary, detail and remark texts. Each field has a plain getter and setter with no checks.
 */
package com.lantavo.car.ui.carcheck;

public class CarCheckReportItem {
    private long id;
    private String title;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String summary;
    private String detail;
    private String remark;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }
}
