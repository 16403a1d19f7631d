// Stand-in for the Facebook Audience Network SDK, an ad service not rebuilt here (stubs/, see README).
package com.facebook.ads;

public class AdError {
}
