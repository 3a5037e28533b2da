/* Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here). */
package com.google.android.gms.ads;

public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
