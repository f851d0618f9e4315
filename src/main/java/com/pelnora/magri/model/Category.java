/*
 * Describes one category read by Gson from JSON, with its id, English and Myanmar names and the
 * crop_related flag; only the id, Myanmar name and flag have getters.
 */
package com.pelnora.magri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("eng_category")
    @Expose
    private String engCategory;
    @SerializedName("mm_category")
    @Expose
    private String mmCategory;
    // 1 when the category's guides are listed per crop
    @SerializedName("crop_related")
    @Expose
    private Integer cropRelated;

    public Category() {
    }

    /**
     * Leaves cropRelated unset, so getCropRelated returns null for a category built this way.
     */
    public Category(Integer id, String engCategory, String mmCategory) {
        this.id = id;
        this.engCategory = engCategory;
        this.mmCategory = mmCategory;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The Myanmar name
     */
    public String getMmCategory() {
        return mmCategory;
    }

    /**
     * @return The cropRelated flag
     */
    public Integer getCropRelated() {
        return cropRelated;
    }
}
