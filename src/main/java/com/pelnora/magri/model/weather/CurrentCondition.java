/*
 * Gson model of the current weather inside a Weather response. Gson fills the four exposed fields
 * by their JSON names through the empty constructor, and the getters only read them back. Unlike
 * Forecast, it does not implement Parcelable.
 */
package com.pelnora.magri.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentCondition {
    // dd/MM/yyyy
    @SerializedName("date")
    @Expose
    private String date;
    // same four-character form as a forecast's day or night code
    @SerializedName("condition_code")
    @Expose
    private String conditionCode;
    // Celsius, as text
    @SerializedName("temperature")
    @Expose
    private String temperature;
    /**
     * This is the same Parcelable Wind type that Forecast uses, though this class itself is only
     * read from JSON.
     */
    @SerializedName("wind")
    @Expose
    private Wind wind;

    public CurrentCondition() {
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return The conditionCode
     */
    public String getConditionCode() {
        return conditionCode;
    }

    /**
     * @return The temperature
     */
    public String getTemperature() {
        return temperature;
    }

    /**
     * @return The wind
     */
    public Wind getWind() {
        return wind;
    }
}
