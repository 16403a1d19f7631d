// Stand-in for the AdMob SDK (stubs/, see README).
package com.google.android.gms.ads;

public class LoadAdError {
}
