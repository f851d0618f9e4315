/*
 * Parcelable holder of a forecast's low and high, filled by Gson from JSON and carried inside
 * Forecast through writeParcelable. Both values are boxed Floats, so either one can be missing.
 */
package com.pelnora.magri.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Daily low and high, in Celsius.
 */
public class Temperature implements Parcelable {
    public static final Creator<Temperature> CREATOR = new Creator<Temperature>() {
        @Override
        public Temperature createFromParcel(Parcel source) {
            return new Temperature(source);
        }

        @Override
        public Temperature[] newArray(int size) {
            return new Temperature[size];
        }
    };
    @SerializedName("low")
    @Expose
    private Float low;
    @SerializedName("high")
    @Expose
    private Float high;

    public Temperature() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null low or high reads back as null. The
        // Parcel constructor reads low before high, and this order must match it.
        dest.writeValue(this.low);
        dest.writeValue(this.high);
    }

    protected Temperature(Parcel in) {
        this.low = (Float) in.readValue(Float.class.getClassLoader());
        this.high = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * @return The low
     */
    public Float getLow() {
        return low;
    }

    /**
     * @return The high
     */
    public Float getHigh() {
        return high;
    }
}
