/*
 * Holds one crop read from JSON by Gson that can also pass between Android components as a
 * Parcelable. Only the selected flag changes after creation, through setSelected. writeToParcel
 * and the Parcel constructor must list the fields in the same order, because a Parcel is read back
 * by position.
 */
package com.pelnora.magri.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Crop implements Parcelable {
    /**
     * Parcel readers use this to rebuild a Crop through the protected constructor and to size
     * arrays of crops.
     */
    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel source) {
            return new Crop(source);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("com_mm_name")
    @Expose
    private String comMmName;
    @SerializedName("com_eng_name")
    @Expose
    private String comEngName;
    // 1 current, 2 upcoming
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("thumb_path")
    @Expose
    private String thumbPath;
    @SerializedName("thumb_name")
    @Expose
    private String thumbName;
    // ticked in a crop list
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public Crop() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id or status survives the round trip,
        // where writeInt would throw on unboxing null.
        dest.writeValue(this.id);
        dest.writeString(this.comMmName);
        dest.writeString(this.comEngName);
        dest.writeValue(this.status);
        dest.writeString(this.thumbPath);
        dest.writeString(this.thumbName);
        // selected travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Crop(Parcel in) {
        // Reads in the exact order written: id, Myanmar name, English name, status, thumbPath,
        // thumbName, selected; a new field must go at the same place in both methods.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comMmName = in.readString();
        this.comEngName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.thumbPath = in.readString();
        this.thumbName = in.readString();
        this.selected = in.readByte() != 0;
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
    public String getComMmName() {
        return comMmName;
    }

    /**
     * @return The English name
     */
    public String getComEngName() {
        return comEngName;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return The thumbPath
     */
    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * @return The thumbName
     */
    public String getThumbName() {
        return thumbName;
    }

    /**
     * @return The selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected The selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
