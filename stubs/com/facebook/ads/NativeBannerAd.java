// Stand-in for the Facebook Audience Network SDK class of this name: no network, a load reports
// success with plain placeholder texts (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        registerViews(adView, clickableViews);
    }
}
