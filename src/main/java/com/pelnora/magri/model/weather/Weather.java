/*
 * Top-level weather response as Gson builds it: the current condition, the daily forecast list and
 * the location. Gson leaves unset any field the JSON lacks, so each getter may return null.
 */
package com.pelnora.magri.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Weather {
    @SerializedName("current_condition")
    @Expose
    private CurrentCondition currentCondition;
    // one entry a day, today first
    @SerializedName("forecast")
    @Expose
    private List<Forecast> forecast;
    @SerializedName("location")
    @Expose
    private Location location;

    public Weather() {
    }

    /**
     * @return The currentCondition
     */
    public CurrentCondition getCurrentCondition() {
        return currentCondition;
    }

    /**
     * @return The forecast
     */
    public List<Forecast> getForecast() {
        return forecast;
    }

    /**
     * @return The location
     */
    public Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        // The nested objects are printed with their own toString. CurrentCondition, Forecast and
        // Location define none, so they show as a class name and hash.
        return "Weather{" +
                "currentCondition=" + currentCondition +
                ", forecast=" + forecast +
                ", location=" + location +
                '}';
    }
}
