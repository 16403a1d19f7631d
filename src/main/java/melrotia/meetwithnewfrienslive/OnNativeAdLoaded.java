/*
 * A single callback that hands over a loaded native ad as an untyped Object.
 */
package melrotia.meetwithnewfrienslive;

public interface OnNativeAdLoaded {
    void onAdLoaded(Object ad);


}
