/*
 * Keeps one shared banner AdView that is assigned outside this class. loadBanner requests an ad
 * and reveals the banner once it arrives, while showBannerUI and hideBannerUI post visibility
 * changes to the activity's UI thread.
 */
package com.seldatro.fourinarow.managers;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {
    /**
     * Must be assigned before loadBanner runs, since loadBanner uses it without a null check; the
     * show and hide methods skip a null banner.
     */
    public static AdView banner;

    public static void loadBanner() {
        banner.loadAd(getAdRequest());
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdManager.banner.setVisibility(View.VISIBLE);
            }
        });
        banner.setBackgroundColor(Color.TRANSPARENT);
    }

    public static AdRequest getAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        return adRequest;
    }

    public static void showBannerUI() {
        // Posting through runOnUiThread lets callers on other threads change the view's
        // visibility.
        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdManager.banner != null) {
                    AdManager.banner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void hideBannerUI() {
        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdManager.banner != null) {
                    // GONE, unlike INVISIBLE, also frees the space the banner took in the layout.
                    AdManager.banner.setVisibility(View.GONE);
                }
            }
        });
    }
}
