/*
 * A Serializable profile holder covering work, education, location and personal text fields, plus
 * times and ids. Every string starts as "", so its getter returns an empty string rather than null
 * unless null is set. Several fields, such as homeCity, gender and religion, have no accessors in
 * this class but still appear in toString.
 */
package com.lantazo.model;

import java.io.Serializable;

public class ViewProfileDto implements Serializable {
    private String companyName = "";
    private String connection = "";
    private String position = "";
    private String currentCity = "";
    private String homeCity = "";
    private String description = "";
    private String birthDate = "";
    private String gender = "";
    private String maritalStatus = "";
    private String aboutMe = "";
    private String name = "";
    private String religion = "";
    private long updateTime;
    private long userTableId;
    private String school = "";
    private boolean graduate;
    private int attendedFor;
    private String nameOfTheDegree = "";
    /**
     * fromTime and toTime start at 0 until set.
     */
    private long fromTime;
    private long toTime;
    /**
     * isSchool is separate from school: one is a flag and the other holds a name.
     */
    private boolean isSchool;
    private String wseID="";

    public String getWseID() {
        return wseID;
    }

    public void setWseID(String wseID) {
        this.wseID = wseID;
    }

    public ViewProfileDto() {

    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    /**
     * getmSchool and setmSchool read and write the field school.
     */
    public String getmSchool() {
        return school;
    }

    public void setmSchool(String mSchool) {
        this.school = mSchool;
    }

    public int getAttendedFor() {
        return attendedFor;
    }

    public void setAttendedFor(int attendedFor) {
        this.attendedFor = attendedFor;
    }

    /**
     * getCurentCity and setCurentCity map to currentCity despite the spelling.
     */
    public String getCurentCity() {
        return currentCity;
    }

    public void setCurentCity(String curentCity) {
        this.currentCity = curentCity;
    }

    /**
     * The setter and getter spell "the" differently in their names, but both use nameOfTheDegree.
     */
    public void setNameOftheDegree(String nameOftheDegree) {
        this.nameOfTheDegree = nameOftheDegree;
    }

    public String getNameoftheDegree() {
        return nameOfTheDegree;
    }

    /**
     * The labels follow older names, such as curentCity, strBirthDate, marritalStatus, mSchool and
     * isGraduate, not the fields. wseID, nameOfTheDegree, fromTime and toTime are not printed.
     */
    @Override
    public String toString() {
        return "ViewProfileDTO [companyName=" + companyName + ", connection="
                + connection + ", position=" + position + ", curentCity="
                + currentCity + ", homeCity=" + homeCity + ", description="
                + description + ", strBirthDate=" + birthDate + ", gender="
                + gender + ", marritalStatus=" + maritalStatus + ", aboutMe="
                + aboutMe + ", name=" + name + ", religion=" + religion
                + ", updateTime=" + updateTime + ", userTableId=" + userTableId
                + ", mSchool=" + school + ", isGraduate=" + graduate
                + ", attendedFor=" + attendedFor + ", isSchool=" + isSchool
                + "]";
    }


}
