/*
 * Carries the farmer's profile between stored preferences, the screens and the server, with Gson
 * mapping each field to the snake_case JSON name in its annotation. Callers fill it through the
 * setters, and Gson reads and writes the fields directly, including agroecological_zone and
 * parse_id, which have setters but no getters. id stays null until one is set, while
 * register_step, an int, starts at 0.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The farmer's profile: stored under AppConfig.PREF_PROFILE and sent to the server as a request
 * body.
 */
public class Farmer {
    /**
     * Integer rather than int, so an unset id is null instead of 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    /**
     * Gender is free text; no set of allowed values is checked here.
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    // year-month-day from the English picker values
    @SerializedName("birthday")
    @Expose
    private String birthday;
    // day/month/year as the pickers show them
    @SerializedName("mm_birthday")
    @Expose
    private String mm_birthday;
    /**
     * Kept apart from registerPhoneNo; nothing in this class copies one into the other, so each
     * needs its own setter call.
     */
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;
    @SerializedName("register_phone_no")
    @Expose
    private String registerPhoneNo;
    /**
     * Held as a String, so leading zeros such as those in "0123" are kept, which an int would
     * drop.
     */
    @SerializedName("pin_no")
    @Expose
    private String pinNo;
    // ids of the farmer's crops
    @SerializedName("crop_list")
    @Expose
    private List<Integer> cropList;
    /**
     * Coordinates are held as text; nothing here parses them or checks their range, so the value
     * is whatever string the caller set.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Farm size is also text, with no unit or number check in this class.
     */
    @SerializedName("farm_size")
    @Expose
    private String farmSize;
    // village code
    @SerializedName("farm_details")
    @Expose
    private String farmDetails;
    /**
     * region and village are free text beside farmDetails, and nothing here checks that they
     * agree.
     */
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("village")
    @Expose
    private String village;
    /**
     * Has a setter but no getter; Gson and toString still read the field directly.
     */
    @SerializedName("agroecological_zone")
    @Expose
    private Integer agroecological_zone;
    /**
     * Also setter-only; Gson serializes it under parse_id.
     */
    @SerializedName("parse_id")
    @Expose
    private String parse_id;
    // 0 until the farmer has registered
    @SerializedName("register_step")
    @Expose
    private int register_step;

    /**
     * Gson builds instances through this constructor, so every reference field starts null and
     * register_step 0 before the JSON values are copied in.
     */
    public Farmer() {
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        // Accepts null, which returns the profile to having no id.
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The fatherName
     */
    public String getFatherName() {
        return fatherName;
    }

    /**
     * @param fatherName The fatherName
     */
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * @return The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @return The birthday
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @param birthday The birthday
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * @return The mm_birthday
     */
    public String getMm_birthday() {
        return mm_birthday;
    }

    /**
     * @param mm_birthday The mm_birthday
     */
    public void setMm_birthday(String mm_birthday) {
        // Nothing keeps this in step with birthday; both setters must be called when the date
        // changes.
        this.mm_birthday = mm_birthday;
    }

    /**
     * @return The phoneNo
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     * @param phoneNo The phoneNo
     */
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * @return The registerPhoneNo
     */
    public String getRegisterPhoneNo() {
        return registerPhoneNo;
    }

    /**
     * @param registerPhoneNo The registerPhoneNo
     */
    public void setRegisterPhoneNo(String registerPhoneNo) {
        this.registerPhoneNo = registerPhoneNo;
    }

    /**
     * @return The pinNo
     */
    public String getPinNo() {
        return pinNo;
    }

    /**
     * @param pinNo The pinNo
     */
    public void setPinNo(String pinNo) {
        this.pinNo = pinNo;
    }

    /**
     * @return The cropList
     */
    public List<Integer> getCropList() {
        // Returns the stored list itself, so a caller that edits it edits the profile.
        return cropList;
    }

    /**
     * @param cropList The cropList
     */
    public void setCropList(List<Integer> cropList) {
        // Stores the list object passed in, so later changes to that list change the profile as
        // well.
        this.cropList = cropList;
    }

    /**
     * @return The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return The longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude The longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * @return The farmSize
     */
    public String getFarmSize() {
        return farmSize;
    }

    /**
     * @param farmSize The farmSize
     */
    public void setFarmSize(String farmSize) {
        this.farmSize = farmSize;
    }

    /**
     * @return The farmDetails
     */
    public String getFarmDetails() {
        return farmDetails;
    }

    /**
     * @param farmDetails The farmDetails
     */
    public void setFarmDetails(String farmDetails) {
        this.farmDetails = farmDetails;
    }

    /**
     * @return The region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region The region
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * @return The village
     */
    public String getVillage() {
        return village;
    }

    /**
     * @param village The village
     */
    public void setVillage(String village) {
        this.village = village;
    }

    /**
     * @param agroecological_zone The agroecological_zone
     */
    public void setAgroecological_zone(Integer agroecological_zone) {
        this.agroecological_zone = agroecological_zone;
    }

    /**
     * @param parse_id The parse_id
     */
    public void setParse_id(String parse_id) {
        this.parse_id = parse_id;
    }

    /**
     * @return The register_step
     */
    public int getRegister_step() {
        return register_step;
    }

    /**
     * @param register_step The register_step
     */
    public void setRegister_step(int register_step) {
        // No range check: any int is kept, and 0 is the value the field comment gives for an
        // unregistered farmer.
        this.register_step = register_step;
    }

    @Override
    public String toString() {
        // Concatenates every field, so null values print as "null" and cropList prints through
        // List.toString, e.g. "cropList=[3, 7]".
        return "Farmer{" +
                "id=" + id +
                ", name=" + name +
                ", fatherName=" + fatherName +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", mm_birthday=" + mm_birthday +
                ", phoneNo=" + phoneNo +
                ", registerPhoneNo=" + registerPhoneNo +
                ", pinNo=" + pinNo +
                ", cropList=" + cropList +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", farmSize=" + farmSize +
                ", farmDetails=" + farmDetails +
                ", region=" + region +
                ", village=" + village +
                ", agroecological_zone=" + agroecological_zone +
                ", parse_id=" + parse_id +
                ", register_step=" + register_step +
                '}';
    }
}
