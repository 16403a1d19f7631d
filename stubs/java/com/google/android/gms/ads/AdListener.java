// Stand-in for the AdMob SDK (stubs/, see README).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
