/*
 * Holds static state shared by every screen in the process: two app lists, ad unit id strings that
 * start empty, link fields and mode flags. It also offers a pair of helpers that store and read
 * boolean flags in a private preferences file named MySharedPref. getPrefValue returns true for a
 * key that was never written.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public class AldContainer {
    /**
     * LocalAdlist2 is the list shown in the exit screen's grid.
     */
    public static ArrayList<FileModelChat> LocalADlist1=new ArrayList<>();
    public static ArrayList<FileModelChat> LocalAdlist2=new ArrayList<>();

    public static String adinter1="",adinter2="",adinter3="",adbanner="",adbanner2="",adbanner3="",adnative="",adnative2="";
    public static String fbinter2="",fbinter1="",fbinter3="",fbnative1="",fbnative2="";
    public static String faceBanner1="",faceBanner2="";
    public static String MoreApplink,PolicyLink,VALUE_INTER="videoAd",VALUE_native="videoAd",VALUE_BANNER="videoBanner";
    public static boolean isgame=true,isfirstad=true;
    public static String adopen="";



    public static void setPrefValue(Context context, String Key, Boolean value) {

        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Key, value);
        // commit writes synchronously, so the value can be read back straight after this call.
        editor.commit();
        Log.e("prefvallll", Key + "myvallll" + value);
    }

    public static Boolean getPrefValue(Context context, String Key) {
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Key, true);

    }

    public static  SharedPreferences sharedPreferences;
}
