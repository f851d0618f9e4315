/*
 * Holds one tip read by Gson: Myanmar text, one media item and a nested Guide object, each parsed
 * from its own JSON field and null when that field is missing.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tip {
    @SerializedName("mm_description")
    @Expose
    private String mmDescription;
    @SerializedName("media")
    @Expose
    private Media media;
    @SerializedName("guide")
    @Expose
    private Guide guide;

    public Tip() {
    }

    /**
     * @return The mmDescription
     */
    public String getMmDescription() {
        return mmDescription;
    }

    /**
     * @return The media
     */
    public Media getMedia() {
        return media;
    }

    /**
     * @return The guide the tip opens
     */
    public Guide getGuide() {
        return guide;
    }
}
