/*
 * Report reason entry identified by an integer id; equals and hashCode use only the id, so entries
 * with the same id but different reasons are equal.
 */
package com.lantazo.newsfeed.model;

import java.io.Serializable;

public class ReportInfo implements Serializable {

    private int reportId;

    private String reason = "";

    public ReportInfo() {
    }

    public int getId() {
        return reportId;
    }

    public void setId(int reportId) {
        this.reportId = reportId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Copies only the reason; the id stays, so this object's equality is unchanged.
     */
    public void copy(ReportInfo reportInfo) {
        this.reason = reportInfo.reason;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReportInfo && this.reportId == ((ReportInfo) o).reportId;
    }

    @Override
    public int hashCode() {
        return reportId;
    }
}
