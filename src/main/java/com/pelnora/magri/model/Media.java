/*
 * Names one media file, read by Gson from JSON and passed between Android components as a
 * Parcelable; the fields come only from Gson or from a Parcel, as there are no setters.
 */
package com.pelnora.magri.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media implements Parcelable {
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
    // file name, e.g. "rice_seed.png"
    @SerializedName("name")
    @Expose
    private String name;
    // folder, e.g. "media/"
    @SerializedName("path")
    @Expose
    private String path;

    public Media() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written before the path, and the Parcel constructor reads them in that
        // order; swapping either side would exchange the two strings without any error.
        dest.writeString(this.name);
        dest.writeString(this.path);
    }

    protected Media(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The path
     */
    public String getPath() {
        return path;
    }
}
