/*
 * initHelper builds the one instance around a private preferences file and getInstance hands it
 * out, returning null until initHelper has run. Getters fall back to the default given; writes use
 * apply, so reads see them at once and they reach disk later.
 */
package welrivel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the app's private preferences file, set up once by initHelper.
 */
public class MySharedPreferencesV4 {

    private static final String SP_FILE_NAME = "MySharedPreferencesV4";
    private static MySharedPreferencesV4 instance;
    private SharedPreferences preferences;

    private MySharedPreferencesV4(Context context) {
        // The application context keeps the instance from holding an activity.
        preferences = context.getApplicationContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void initHelper(Context context) {
        // A second call replaces the instance; the same file is reopened, so stored values stay.
        instance = new MySharedPreferencesV4(context);
    }

    public static MySharedPreferencesV4 getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
