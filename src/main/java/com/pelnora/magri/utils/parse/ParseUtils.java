/*
 * Reads the installation id of the current Parse installation, a value Parse keeps for each
 * install of the app.
 */
package com.pelnora.magri.utils.parse;

import android.content.Context;

import com.parse.ParseInstallation;

public class ParseUtils {

    /**
     * The id of this device's Parse installation; Parse is set up in PelnoraApp.onCreate.
     */
    public static String getParseInstallationId(Context context) {
        return ParseInstallation.getCurrentInstallation().getInstallationId();
    }
}
