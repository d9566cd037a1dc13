// Stand-in for the Facebook Audience Network SDK class of this name: render() gives a plain
// placeholder (the advertiser name on a grey background, as tall as the Type says) that reports
// clicks and an impression like a registered view.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_120(120);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        // Height in dp.
        public int getHeight() {
            return height;
        }
    }

    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        TextView view = new TextView(context);
        view.setText(ad.getAdvertiserName());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        int heightPx = Math.round(type.getHeight() * context.getResources().getDisplayMetrics().density);
        view.setMinHeight(heightPx);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        ad.registerViews(view, Collections.<View>singletonList(view));
        return view;
    }
}
