/*
 * Reads and writes two strings in one private SharedPreferences file, going through the
 * application instance unless a context is passed.
 */
package com.global.imac.emergencia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.global.imac.emergencia.model.dagger.Application360;

public class PreferencesManager {

    private static final String KEY_ID360 = "id360";
    private static final String KEY_LAST_MUNICIPALITY = "lastMunicipalityThatUpdateLocationDevices";

    /**
     * Every accessor opens the same file name, so all of them share one store.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("PreferencesManager", Context.MODE_PRIVATE);
    }

    public static String getId360() {
        return getId360(Application360.getInstance());
    }

    public static String getId360(Context context) {
        // Returns the empty string when nothing has been saved.
        return preferences(context).getString(KEY_ID360, "");
    }

    public static void saveId360(String id360) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this sees the new value.
        preferences(Application360.getInstance()).edit().putString(KEY_ID360, id360).apply();
    }

    public static String getLastMunicipalityThatUpdateLocationDevices() {
        return preferences(Application360.getInstance()).getString(KEY_LAST_MUNICIPALITY, "");
    }

    public static void saveLastMunicipalityThatUpdateLocationDevices(String municipality) {
        preferences(Application360.getInstance()).edit().putString(KEY_LAST_MUNICIPALITY, municipality).apply();
    }
}
