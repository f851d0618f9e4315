/*
 * Holds a weather reading's precipitation chance and total, which Gson fills from the JSON keys
 * "chance" and "total" and Android passes between components as a Parcelable. Both values are
 * boxed Floats, so a missing key stays null instead of becoming zero.
 */
package com.pelnora.magri.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Precipitation implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates slots, all of
     * them null.
     */
    public static final Creator<Precipitation> CREATOR = new Creator<Precipitation>() {
        @Override
        public Precipitation createFromParcel(Parcel source) {
            return new Precipitation(source);
        }

        @Override
        public Precipitation[] newArray(int size) {
            return new Precipitation[size];
        }
    };
    @SerializedName("chance")
    @Expose
    private Float chance;
    @SerializedName("total")
    @Expose
    private Float total;

    public Precipitation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null survives the trip; writing chance and
        // then total must match the read order in the Parcel constructor.
        dest.writeValue(this.chance);
        dest.writeValue(this.total);
    }

    protected Precipitation(Parcel in) {
        // Reads in the same order as writeToParcel; swapping either side would load the total into
        // chance.
        this.chance = (Float) in.readValue(Float.class.getClassLoader());
        this.total = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * @return The chance
     */
    public Float getChance() {
        return chance;
    }

    /**
     * @param chance The chance
     */
    public void setChance(Float chance) {
        this.chance = chance;
    }

    /**
     * @return The total
     */
    public Float getTotal() {
        return total;
    }

    /**
     * @param total The total
     */
    public void setTotal(Float total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "Precipitation{" +
                "chance=" + chance +
                ", total=" + total +
                '}';
    }
}
