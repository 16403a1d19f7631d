// Stand-in for the AdMob SDK (stubs/, see README). It answers no fill unless a test sets testFill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean testFill;

    public static void initialize(Context context) {
    }
}
