/*
 * Holds the mobile number that Gson reads from a JSON reply's mobile_no field; it stays null when
 * that field is absent.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sim {
    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    public Sim() {
    }

    /**
     * @return The mobile number
     */
    public String getMobile_no() {
        return mobile_no;
    }
}
