/*
 * Wraps one condition code that Gson reads from JSON and that travels in a Parcel as a single
 * string. Its characters match the AppConfig map keys: for "d200", "d" keys WEATHER_BACKGROUND,
 * "2" keys CLOUDINESS_DAY and CLOUD, and rainfall "0" finds no RAINFALL entry.
 */
package com.pelnora.magri.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The weather of one half of a day.
 */
public class ConditionDetail implements Parcelable {
    public static final Creator<ConditionDetail> CREATOR = new Creator<ConditionDetail>() {
        @Override
        public ConditionDetail createFromParcel(Parcel source) {
            return new ConditionDetail(source);
        }

        @Override
        public ConditionDetail[] newArray(int size) {
            return new ConditionDetail[size];
        }
    };
    // four characters: day/night, cloudiness, rainfall, precipitation, e.g. "d200"
    @SerializedName("condition_code")
    @Expose
    private String conditionCode;

    public ConditionDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code is the only field, so writing and reading one string keeps the Parcel format in
        // step.
        dest.writeString(this.conditionCode);
    }

    protected ConditionDetail(Parcel in) {
        this.conditionCode = in.readString();
    }

    /**
     * @return The conditionCode
     */
    public String getConditionCode() {
        return conditionCode;
    }
}
