/*
 * Reads and writes values in the private shared-preferences file named "data". saveString stores
 * with apply, which writes to disk in the background, and getString returns an empty string for a
 * missing key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
    public static String getString(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
