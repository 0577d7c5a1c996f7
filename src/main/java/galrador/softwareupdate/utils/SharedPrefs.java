/*
 * Stores and reads ints in one private preferences file named after the app's package.
 */
package galrador.softwareupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer values kept in the app's SharedPreferences; an unset key reads 0.
 */
public class SharedPrefs {
    private SharedPreferences preferences;

    public SharedPrefs(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value can be read from memory at
        // once.
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
