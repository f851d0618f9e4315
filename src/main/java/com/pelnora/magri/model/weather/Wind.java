/*
 * Parcelable wind reading for a forecast or the current condition, holding a direction string and
 * a speed read from JSON by Gson. The direction is written first and the speed second, and the
 * Parcel constructor reads them back in that order.
 */
package com.pelnora.magri.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wind implements Parcelable {
    public static final Creator<Wind> CREATOR = new Creator<Wind>() {
        @Override
        public Wind createFromParcel(Parcel source) {
            return new Wind(source);
        }

        @Override
        public Wind[] newArray(int size) {
            return new Wind[size];
        }
    };
    // compass point, e.g. "nw"; a key of AppConfig.DIRECTION once lowercased
    @SerializedName("direction")
    @Expose
    private String direction;
    // km/h
    @SerializedName("speed")
    @Expose
    private Float speed;

    public Wind() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.direction);
        // writeValue stores the boxed speed, so a null speed survives the round trip; readValue's
        // result is cast back to Float.
        dest.writeValue(this.speed);
    }

    /**
     * CREATOR uses this constructor when the framework rebuilds a Wind from a Parcel.
     */
    protected Wind(Parcel in) {
        this.direction = in.readString();
        this.speed = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * @return The direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * @return The speed
     */
    public Float getSpeed() {
        return speed;
    }
}
