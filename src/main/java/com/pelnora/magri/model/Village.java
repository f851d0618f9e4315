/*
 * Pairs a village code with its Myanmar name, both read by Gson from JSON; Farmer keeps such a
 * code in farmDetails, per that field's comment.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Village {
    @SerializedName("village_code")
    @Expose
    private String villageCode;
    @SerializedName("village_mya")
    @Expose
    private String villageMya;

    public Village() {
    }

    /**
     * @return The villageCode
     */
    public String getVillageCode() {
        return villageCode;
    }

    /**
     * @return The Myanmar name
     */
    public String getVillageMya() {
        return villageMya;
    }
}
