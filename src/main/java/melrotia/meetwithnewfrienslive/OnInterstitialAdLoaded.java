/*
 * Callbacks for an interstitial step; LoginRegister handles both the same way.
 */
package melrotia.meetwithnewfrienslive;

public interface OnInterstitialAdLoaded {
    void onAdClosed();
    void onAdFailed();
}
