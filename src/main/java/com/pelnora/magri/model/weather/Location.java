/*
 * Gson model of the location block of a Weather response, holding only the area name. Gson sets
 * the field through the empty constructor.
 */
package com.pelnora.magri.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {
    // Myanmar name of the area the weather is for
    @SerializedName("area_mm")
    @Expose
    private String areaMM;

    public Location() {
    }

    /**
     * @return The areaMM
     */
    public String getAreaMM() {
        return areaMM;
    }
}
