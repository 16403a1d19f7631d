/*
 * Keeps one call identifier in the private "openduo-sp" preferences under "user-call-id".
 * saveUserId writes it asynchronously with apply, and getUserId returns it, or null if nothing was
 * saved.
 */
package melrotia.meetwithnewfrienslive.servicedata;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public static void saveUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences("openduo-sp", Context.MODE_PRIVATE);
        sp.edit()
                .putString("user-call-id", userId)
                .apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("openduo-sp", Context.MODE_PRIVATE);
        return sp.getString("user-call-id", null);
    }
}
