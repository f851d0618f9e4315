/*
 * Holds a single header text that Gson reads from a JSON object's header field; it stays null when
 * that field is absent.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Header {
    @SerializedName("header")
    @Expose
    private String header;

    public Header() {
    }

    /**
     * @return The header
     */
    public String getHeader() {
        return header;
    }
}
