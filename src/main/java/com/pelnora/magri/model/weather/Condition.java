/*
 * Holds the forecast for one day as two ConditionDetail objects, day and night, read from JSON by
 * Gson and passed between components as a Parcelable.
 */
package com.pelnora.magri.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Condition implements Parcelable {
    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel source) {
            return new Condition(source);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
    @SerializedName("day")
    @Expose
    private ConditionDetail day;
    @SerializedName("night")
    @Expose
    private ConditionDetail night;

    public Condition() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name with its contents and accepts null, so a
        // missing night half is written and read back as null.
        dest.writeParcelable(this.day, flags);
        dest.writeParcelable(this.night, flags);
    }

    protected Condition(Parcel in) {
        // Reads day and then night, the order they were written; the ConditionDetail class loader
        // lets the stored class name be resolved.
        this.day = in.readParcelable(ConditionDetail.class.getClassLoader());
        this.night = in.readParcelable(ConditionDetail.class.getClassLoader());
    }

    /**
     * @return The day
     */
    public ConditionDetail getDay() {
        return day;
    }

    /**
     * @return The night
     */
    public ConditionDetail getNight() {
        return night;
    }
}
