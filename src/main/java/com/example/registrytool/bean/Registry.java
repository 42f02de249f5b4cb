/*
 * Holds one registration as a serializable value object: the constructor takes all twenty-five
 * details at once, and the class has no setters for them, so they cannot change after
 * construction. The string list is the one mutable part; it is not a constructor argument and
 * stays null until setArrayList is called. Implementing Serializable lets the whole object,
 * including the ArrayList of Strings, be written into a Bundle and read back as a single value.
 */
package com.example.registrytool.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An open registration from the home list, handed to the detail and correction screens in a Bundle,
 * with the keys of its tags.
 */
public class Registry implements Serializable {
    /**
     * Declared explicitly, so the serialized form is checked against this fixed number rather than
     * one computed from the class shape; changing it makes previously written objects fail to read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private int createType;
    private String name;
    private String vehicleName;
    private String mobile;
    private String address;
    private String reason;
    private String type;
    private String regHistoryNum;
    private String createName;
    private String releaseName;
    private String releaseTime;
    private int userType;
    private String status;
    private String examName;
    private String building;
    private String unit;
    private String floor;
    private String room;
    private String department;
    private String remark;
    private String idNumber;
    private String visitPerson;
    private String visitPersonID;
    private String remarkImage;
    /**
     * Set outside the constructor, so it is null until setArrayList runs, and a caller must check
     * for null before iterating.
     */
    private ArrayList<String> arrayList;

    /**
     * Takes every field in a fixed positional order; createType and userType are the only int
     * parameters and the rest are Strings, so swapping two String arguments still compiles and
     * silently puts values in the wrong fields.
     */
    public Registry(String id, int createType, String name, String vehicleName, String mobile,
            String address, String reason, String type, String regHistoryNum, String createName,
            String releaseName, String releaseTime, int userType, String status, String examName,
            String building, String unit, String floor, String room, String department,
            String remark, String idNumber, String visitPerson, String visitPersonID,
            String remarkImage) {
        this.id = id;
        this.createType = createType;
        this.name = name;
        this.vehicleName = vehicleName;
        this.mobile = mobile;
        this.address = address;
        this.reason = reason;
        this.type = type;
        this.regHistoryNum = regHistoryNum;
        this.createName = createName;
        this.releaseName = releaseName;
        this.releaseTime = releaseTime;
        this.userType = userType;
        this.status = status;
        this.examName = examName;
        this.building = building;
        this.unit = unit;
        this.floor = floor;
        this.room = room;
        this.department = department;
        this.remark = remark;
        this.idNumber = idNumber;
        this.visitPerson = visitPerson;
        this.visitPersonID = visitPersonID;
        this.remarkImage = remarkImage;
    }

    public String getId() {
        return id;
    }

    public int getCreateType() {
        return createType;
    }

    public String getName() {
        return name;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getRegHistoryNum() {
        return regHistoryNum;
    }

    public String getCreateName() {
        return createName;
    }

    public int getUserType() {
        return userType;
    }

    public String getStatus() {
        return status;
    }

    public String getExamName() {
        return examName;
    }

    public String getBuilding() {
        return building;
    }

    public String getUnit() {
        return unit;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoom() {
        return room;
    }

    public String getDepartment() {
        return department;
    }

    public String getRemark() {
        return remark;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getVisitPerson() {
        return visitPerson;
    }

    public String getVisitPersonID() {
        return visitPersonID;
    }

    public String getRemarkImage() {
        return remarkImage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object's contents.
     */
    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    /**
     * Keeps the caller's list by reference; passing null clears it.
     */
    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }
}
