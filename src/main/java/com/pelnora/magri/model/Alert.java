/*
 * Holds one alert as Gson reads it from JSON: the body text and the published date. There are no
 * setters, so Gson fills the private fields directly, and a field missing from the JSON stays
 * null.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Alert {
    @SerializedName("body")
    @Expose
    private String body;
    // yyyy-MM-dd
    @SerializedName("published_date")
    @Expose
    private String published_date;

    public Alert() {
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    /**
     * @return The published date, yyyy-MM-dd
     */
    public String getPublished_date() {
        return published_date;
    }
}
