/*
 * Loads a Google Mobile Ads interstitial for a given ad unit and shows it as soon as loading
 * finishes. Each call to getinterstitialad replaces mInterstitialAd and registers the listed IDs
 * as test devices through MobileAds. It then starts the load, and the listener's onAdLoaded calls
 * show.
 */
package com.quadeno.numberplaterecognition;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    Context mContext;
    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void getinterstitialad(String id){
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("9EABC29C9018A52ACE3C97CC56C6F3FC");
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(id);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // This configuration is global, so it applies to every later ad request in the process.
        MobileAds.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd is called. A failed load or a closed ad does
        // nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {

            }
        });

    }
}
