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
import app.ads.core.config.AdConfig;

import com.flurry.android.FlurryAgent;
import com.idvert.adadapter.R;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class AdImageActivity extends AppCompatActivity {
    public static final Companion companion = new Companion(null);
    public static Function0<Unit> finishCallback;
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
        AdConfig config = AdsManager.instance.getConfig();
        Glide.with(this).load(config.primaryUrl.getValue(config, AdConfig.properties[2])).into((ImageView) findCachedView(R.id.ad_img));
        ((ImageView) findCachedView(R.id.ad_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdImageActivity.this.finish();
            }
        });
        ((ImageView) findCachedView(R.id.ad_img)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdConfig clickConfig = AdsManager.instance.getConfig();
                AdImageActivity.launchUrlFrom(AdImageActivity.this, clickConfig.fallbackUrl.getValue(clickConfig, AdConfig.properties[3]));
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        Function0<Unit> function0 = AdImageActivity.finishCallback;
        if (function0 != null) {
            function0.invoke();
        }
        finishCallback = null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void setFinishCallback(Function0<Unit> function0) {
            AdImageActivity.finishCallback = function0;
        }
    }
}
