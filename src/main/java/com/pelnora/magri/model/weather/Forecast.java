/*
 * Holds one day of the forecast list, read from JSON by Gson and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order (date, condition, precipitation, temperature, wind, humidity) because a Parcel is read
 * back by position. CREATOR is what the framework calls to rebuild the object. The nested
 * Condition, Precipitation, Temperature and Wind are parcelled as Parcelables of their own.
 */
package com.pelnora.magri.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Forecast implements Parcelable {
    /**
     * The framework looks this up by name when unparcelling, so it must stay a public static final
     * field named CREATOR.
     */
    public static final Creator<Forecast> CREATOR = new Creator<Forecast>() {
        @Override
        public Forecast createFromParcel(Parcel source) {
            return new Forecast(source);
        }

        @Override
        public Forecast[] newArray(int size) {
            return new Forecast[size];
        }
    };
    // dd/MM/yyyy
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("condition")
    @Expose
    private Condition condition;
    @SerializedName("precipitation")
    @Expose
    private Precipitation precipitation;
    @SerializedName("temperature")
    @Expose
    private Temperature temperature;
    @SerializedName("wind")
    @Expose
    private Wind wind;
    // percent
    @SerializedName("humidity")
    @Expose
    private Float humidity;

    public Forecast() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout, so a new field has to be added at the same
        // place in the Parcel constructor.
        dest.writeString(this.date);
        dest.writeParcelable(this.condition, flags);
        dest.writeParcelable(this.precipitation, flags);
        dest.writeParcelable(this.temperature, flags);
        dest.writeParcelable(this.wind, flags);
        // writeValue is used instead of writeFloat so that a null humidity survives the round trip
        // as null rather than failing on unboxing.
        dest.writeValue(this.humidity);
    }

    protected Forecast(Parcel in) {
        this.date = in.readString();
        // The class loader lets the Parcel find the nested type's CREATOR. A null child is written
        // as a null marker and read back as null.
        this.condition = in.readParcelable(Condition.class.getClassLoader());
        this.precipitation = in.readParcelable(Precipitation.class.getClassLoader());
        this.temperature = in.readParcelable(Temperature.class.getClassLoader());
        this.wind = in.readParcelable(Wind.class.getClassLoader());
        // The boxed value stored by writeValue is cast back to Float.
        this.humidity = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @return The condition
     */
    public Condition getCondition() {
        return condition;
    }

    /**
     * @return The precipitation
     */
    public Precipitation getPrecipitation() {
        return precipitation;
    }

    /**
     * @return The temperature
     */
    public Temperature getTemperature() {
        return temperature;
    }

    /**
     * @return The wind
     */
    public Wind getWind() {
        return wind;
    }

    /**
     * @return The humidity
     */
    public Float getHumidity() {
        return humidity;
    }
}
