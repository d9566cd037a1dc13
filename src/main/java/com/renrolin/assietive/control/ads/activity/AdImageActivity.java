package com.renrolin.assietive.control.ads.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.core.AdsManager;
import ads.core.AppLog;
import ads.core.StringDecryptor;
import app.analytics.FacebookLogger;
import ads.sdk.core.config.AdConfig;

import com.flurry.android.FlurryAgent;
import com.idvert.adadapter.R;

import f.c.a.c_2;
import f.c.a.s.e_2;
import f.c.a.u.h;

import g.j;
import g.n.b.a_2;
import g.n.c.d_2;

import java.util.HashMap;

public final class AdImageActivity extends AppCompatActivity {
    public static final Companion companion = new Companion(null);
    public static a_2<j> finishCallback;
    public HashMap viewCache;

    public static final void launchUrlFrom(AdImageActivity activity, String str) {
        activity.launchUrl(str);
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(viewId, findViewById);
        return findViewById;
    }

    public final void launchUrl(String str) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(StringDecryptor.decrypt("") + str));
            intent.addFlags(268435456);
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // No activity handles the first URI, so try the second one
            try {
                startActivity(new Intent(StringDecryptor.decrypt(""), Uri.parse(StringDecryptor.decrypt("") + str)));
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_default);
        String eventName = StringDecryptor.decrypt("");
        AppLog.debug(StringDecryptor.decrypt(""), eventName);
        FacebookLogger.INSTANCE.logEvent(eventName);
        FlurryAgent.logEvent(eventName);
        f.c.a.j requestBuilder = c_2.c(this).a(this).b();
        AdConfig config = AdsManager.instance.getConfig();
        requestBuilder.h_2 = config.imageDelegate.getValue(config, AdConfig.delegatedProperties[2]);
        requestBuilder.n = true;
        ImageView imageView = (ImageView) findCachedView(R.id.ad_img);
        h.a();
        AppLog.checkNotNull(imageView, "Argument must not be null");
        // Pick the optional transformation that matches the view's scale type
        e_2 options = requestBuilder.f_3;
        if (!e_2.b(options.a, 2048) && options.n && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().c();
                    break;
                case CENTER_INSIDE:
                    options = options.clone().d();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().e();
                    break;
                case FIT_XY:
                    options = options.clone().d();
                    break;
                default:
                    break;
            }
        }
        f.c.a.e_2 glideContext = requestBuilder.e;
        Class transcodeClass = requestBuilder.c;
        requestBuilder.a(glideContext.c.a(imageView, transcodeClass), null, options);
        ((ImageView) findCachedView(R.id.ad_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdImageActivity.this.finish();
            }
        });
        ((ImageView) findCachedView(R.id.ad_img)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdConfig clickConfig = AdsManager.instance.getConfig();
                AdImageActivity.launchUrlFrom(AdImageActivity.this, clickConfig.linkDelegate.getValue(clickConfig, AdConfig.delegatedProperties[3]));
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        a_2<j> function0 = AdImageActivity.finishCallback;
        if (function0 != null) {
            function0.b();
        }
        finishCallback = null;
    }

    public static final class Companion {
        public Companion(d_2 marker) {
        }

        public final void setFinishCallback(a_2<j> function0) {
            AdImageActivity.finishCallback = function0;
        }
    }
}
