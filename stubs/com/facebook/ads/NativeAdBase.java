// Stand-in for the Facebook Audience Network SDK class of this name: no network, a load reports
// success at once (inside loadAd()) with plain placeholder texts; registered views report clicks,
// and the ad view reports one impression when it is attached to a window.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    protected final Context context;
    protected final String placementId;
    private NativeAdListener listener;
    private View adView;
    private final List<View> clickableViews = new ArrayList<View>();

    private final View.OnClickListener clickReporter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdClicked(NativeAdBase.this);
            }
        }
    };

    private final View.OnAttachStateChangeListener impressionReporter = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            reportImpression();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Gives the placement id, while the Audience Network SDK gives the advertiser's name from the
     * loaded ad.
     */
    public String getAdvertiserName() {
        return placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    /**
     * Always true in this stub; the SDK answers from the loaded ad.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
        if (adView != null) {
            adView.removeOnAttachStateChangeListener(impressionReporter);
            adView = null;
        }
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }

    // Shared by the registerViewForInteraction methods and NativeBannerAdView.render.
    void registerViews(View view, List<View> clickables) {
        unregisterView();
        if (clickables != null) {
            for (View clickable : clickables) {
                if (clickable != null) {
                    clickable.setOnClickListener(clickReporter);
                    clickableViews.add(clickable);
                }
            }
        }
        adView = view;
        if (view != null) {
            // An impression is counted once the view is attached, with no check of how much of it
            // is on screen.
            if (view.isAttachedToWindow()) {
                reportImpression();
            } else {
                view.addOnAttachStateChangeListener(impressionReporter);
            }
        }
    }

    private void reportImpression() {
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }
}
