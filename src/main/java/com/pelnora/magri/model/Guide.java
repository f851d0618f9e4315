/*
 * Holds one guide, read from JSON by Gson and passed between Android components as a Parcelable:
 * its ids, its Myanmar title and HTML body, and the list of media placed in the body.
 * writeToParcel and the Parcel constructor walk the fields in the same order, and the media list
 * is written and rebuilt with Media's own Parcelable code.
 */
package com.pelnora.magri.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Guide implements Parcelable {
    public static final Creator<Guide> CREATOR = new Creator<Guide>() {
        @Override
        public Guide createFromParcel(Parcel source) {
            return new Guide(source);
        }

        @Override
        public Guide[] newArray(int size) {
            return new Guide[size];
        }
    };
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_id")
    @Expose
    private Integer category;
    @SerializedName("crop_id")
    @Expose
    private Integer crop;
    @SerializedName("mm_title")
    @Expose
    private String mmTitle;
    // HTML; "[#img#]" marks where the next media item goes
    @SerializedName("mm_body")
    @Expose
    private String mmBody;
    @SerializedName("media")
    @Expose
    private List<Media> mediaList;

    public Guide() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        // writeValue keeps category and crop nullable, so a guide with no crop id comes back with
        // null, not 0.
        dest.writeValue(this.category);
        dest.writeValue(this.crop);
        dest.writeString(this.mmTitle);
        dest.writeString(this.mmBody);
        // Each Media writes itself; a null list is written as a count of -1, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.mediaList);
    }

    protected Guide(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.category = (Integer) in.readValue(Integer.class.getClassLoader());
        this.crop = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mmTitle = in.readString();
        this.mmBody = in.readString();
        // Must use Media.CREATOR, the type writeTypedList wrote, or the items would be read with
        // the wrong layout.
        this.mediaList = in.createTypedArrayList(Media.CREATOR);
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The category id
     */
    public Integer getCategory() {
        return category;
    }

    /**
     * @return The crop id
     */
    public Integer getCrop() {
        return crop;
    }

    /**
     * @return The mmTitle
     */
    public String getMmTitle() {
        return mmTitle;
    }

    /**
     * @return The mmBody
     */
    public String getMmBody() {
        return mmBody;
    }

    /**
     * @return The mediaList
     */
    public List<Media> getMediaList() {
        return mediaList;
    }
}
