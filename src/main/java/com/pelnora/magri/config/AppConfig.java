// Preference and cache keys, and the weather and weekday lookups from text keys to resources.
package com.pelnora.magri.config;

import com.pelnora.magri.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds constants only; the static block fills every map once, when the class is first
 * initialized, so a reader never sees a partly filled map.
 */
public class AppConfig {

    // Prefser keys
    public static final String PREF_PROFILE = "pref_profile";
    public static final String PREF_PHONE_NUMBER = "pref_phone_number";
    public static final String PREF_FAVOURITE = "pref_favourite";
    public static final String PREF_OLD_DATE = "pref_old_date";

    // CacheUtil keys, also used as file names
    public static final String CACHE_ALERT = "cache_alert";
    public static final String CACHE_CATEGORY = "cache_category";
    /**
     * CACHE_FAVOURITE and PREF_FAVOURITE are different strings, so the cached data and the stored
     * preference never share a name.
     */
    public static final String CACHE_FAVOURITE = "cache_favourite";
    public static final String CACHE_HOME_PAGE_TIP = "cache_home_page_tip";
    /**
     * Each cache key is distinct, so entries stored under these names never overwrite one another.
     */
    public static final String CACHE_WEATHER = "cache_weather";

    /*
     * A weather condition code has four characters: day or night ("d", "n"), cloudiness ("0" clear
     * to "4" overcast), rainfall ("0" none, "1" light to "4" heaviest) and precipitation ("0" none).
     */

    /**
     * Background drawable, keyed by the day/night character or by a rainfall character other than
     * "0".
     */
    public static final Map<String, Integer> WEATHER_BACKGROUND = new HashMap<>();
    /**
     * Icon drawable for a dry day, keyed by the cloudiness character.
     */
    public static final Map<String, Integer> CLOUDINESS_DAY = new HashMap<>();
    /**
     * Icon drawable for a dry night, keyed by the cloudiness character.
     */
    public static final Map<String, Integer> CLOUDINESS_NIGHT = new HashMap<>();
    /**
     * Icon drawable, keyed by a rainfall character other than "0".
     */
    public static final Map<String, Integer> RAINFALL = new HashMap<>();
    /**
     * Cloudiness text (string id), keyed by the cloudiness character.
     */
    public static final Map<String, Integer> CLOUD = new HashMap<>();
    /**
     * Wind direction text (string id), keyed by the lower-case compass point, e.g. "n", "nne", "ne".
     */
    public static final Map<String, Integer> DIRECTION = new HashMap<>();
    /**
     * Day name (string id), keyed by the lower-case English weekday name, "today" or "tomorrow".
     */
    public static final Map<String, Integer> WEEK_DAY = new HashMap<>();
    /**
     * Weekday icon drawable, keyed by the lower-case English weekday name.
     */
    public static final Map<String, Integer> WEEK_LOGO = new HashMap<>();

    static {
        // Letter keys for day and night and digit keys for rainfall share one map without
        // clashing; a dry code's rainfall "0" has no entry, so get returns null for it.
        WEATHER_BACKGROUND.put("d", R.drawable.bg_weather_day);
        WEATHER_BACKGROUND.put("n", R.drawable.bg_weather_night);
        WEATHER_BACKGROUND.put("1", R.drawable.bg_weather_rain_1);
        WEATHER_BACKGROUND.put("2", R.drawable.bg_weather_rain_2);
        WEATHER_BACKGROUND.put("3", R.drawable.bg_weather_rain_3);
        WEATHER_BACKGROUND.put("4", R.drawable.bg_weather_rain_4);

        // Keys "0" to "4" cover the whole cloudiness range; any other character returns null.
        CLOUDINESS_DAY.put("0", R.drawable.ic_cloudiness_day_0);
        CLOUDINESS_DAY.put("1", R.drawable.ic_cloudiness_day_1);
        CLOUDINESS_DAY.put("2", R.drawable.ic_cloudiness_day_2);
        CLOUDINESS_DAY.put("3", R.drawable.ic_cloudiness_day_3);
        CLOUDINESS_DAY.put("4", R.drawable.ic_cloudiness_day_4);

        // Same five keys as CLOUDINESS_DAY; the two maps differ only in their values, one for each
        // half of the day.
        CLOUDINESS_NIGHT.put("0", R.drawable.ic_cloudiness_night_0);
        CLOUDINESS_NIGHT.put("1", R.drawable.ic_cloudiness_night_1);
        CLOUDINESS_NIGHT.put("2", R.drawable.ic_cloudiness_night_2);
        CLOUDINESS_NIGHT.put("3", R.drawable.ic_cloudiness_night_3);
        CLOUDINESS_NIGHT.put("4", R.drawable.ic_cloudiness_night_4);

        // Only rainfall "1" to "4" have an icon; with no "0" key, a code without rain yields null
        // here, as it does in WEATHER_BACKGROUND.
        RAINFALL.put("1", R.drawable.ic_rainfall_1);
        RAINFALL.put("2", R.drawable.ic_rainfall_2);
        RAINFALL.put("3", R.drawable.ic_rainfall_3);
        RAINFALL.put("4", R.drawable.ic_rainfall_4);

        // Keyed like the cloudiness icon maps, so one character finds both an icon and its text;
        // for "d200", the "2" gives cloudiness_partly_cloudy.
        CLOUD.put("0", R.string.cloudiness_clear);
        CLOUD.put("1", R.string.cloudiness_almost_clear);
        CLOUD.put("2", R.string.cloudiness_partly_cloudy);
        CLOUD.put("3", R.string.cloudiness_mostly_cloudy);
        CLOUD.put("4", R.string.cloudiness_overcast);

        // Sixteen compass points, 22.5 degrees apart, all lower case; HashMap keys are
        // case-sensitive, so "N" or "NNE" finds nothing.
        DIRECTION.put("n", R.string.direction_n);
        DIRECTION.put("nne", R.string.direction_nne);
        DIRECTION.put("ne", R.string.direction_ne);
        DIRECTION.put("ene", R.string.direction_ene);
        DIRECTION.put("e", R.string.direction_e);
        DIRECTION.put("ese", R.string.direction_ese);
        DIRECTION.put("se", R.string.direction_se);
        DIRECTION.put("sse", R.string.direction_sse);
        DIRECTION.put("s", R.string.direction_s);
        DIRECTION.put("ssw", R.string.direction_ssw);
        DIRECTION.put("sw", R.string.direction_sw);
        DIRECTION.put("wsw", R.string.direction_wsw);
        DIRECTION.put("w", R.string.direction_w);
        DIRECTION.put("wnw", R.string.direction_wnw);
        DIRECTION.put("nw", R.string.direction_nw);
        DIRECTION.put("nnw", R.string.direction_nnw);

        // Nine keys, the seven weekdays plus "today" and "tomorrow"; lookups need lower-case
        // names, e.g. "monday", not "Monday".
        WEEK_DAY.put("today", R.string.day_today);
        WEEK_DAY.put("tomorrow", R.string.day_tomorrow);
        WEEK_DAY.put("monday", R.string.day_monday);
        WEEK_DAY.put("tuesday", R.string.day_tuesday);
        WEEK_DAY.put("wednesday", R.string.day_wednesday);
        WEEK_DAY.put("thursday", R.string.day_thursday);
        WEEK_DAY.put("friday", R.string.day_friday);
        WEEK_DAY.put("saturday", R.string.day_saturday);
        WEEK_DAY.put("sunday", R.string.day_sunday);

        // Only the seven weekdays have an icon, so "today" and "tomorrow" find a name in WEEK_DAY
        // but null here.
        WEEK_LOGO.put("monday", R.drawable.ic_week_monday);
        WEEK_LOGO.put("tuesday", R.drawable.ic_week_tuesday);
        WEEK_LOGO.put("wednesday", R.drawable.ic_week_wednesday);
        WEEK_LOGO.put("thursday", R.drawable.ic_week_thursday);
        WEEK_LOGO.put("friday", R.drawable.ic_week_friday);
        WEEK_LOGO.put("saturday", R.drawable.ic_week_saturday);
        WEEK_LOGO.put("sunday", R.drawable.ic_week_sunday);
    }
}
