/*
 * Holds the farmer id and register step that Gson reads from a JSON reply; id is null when
 * missing, while register_step, an int, falls back to 0.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Initiate {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("register_step")
    @Expose
    private int register_step;

    public Initiate() {
    }

    /**
     * @return The farmer id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The register step
     */
    public int getRegister_step() {
        return register_step;
    }
}
