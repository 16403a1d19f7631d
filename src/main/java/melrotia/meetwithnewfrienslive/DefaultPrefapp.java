/*
 * Holds one SharedPreferences in a static field that Builder.build sets, and offers string and
 * flag reads and writes on it. build must run before any get or put, since until then the field is
 * null. The last build wins for every caller.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the preferences that the Builder names; splashactivity builds it on every
 * launch. Unset strings read "" and unset flags read false.
 */
public class DefaultPrefapp {
    private static SharedPreferences prefs;

    public static void putString(String key, String value) {
        // commit writes synchronously before it returns, so a read right after sees the new value.
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static class Builder {
        private Context context;
        private int mode;
        private String prefsName;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            // With useDefault set, prefsName and mode are not used. The tests build it that way.
            prefs = useDefault ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences(prefsName, mode);
        }
    }
}
