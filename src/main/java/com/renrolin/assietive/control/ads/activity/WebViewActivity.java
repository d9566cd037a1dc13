package com.renrolin.assietive.control.ads.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.core.AdsManager;
import ads.core.StringDecryptor;

import com.idvert.adadapter.R;

import java.io.File;
import java.util.HashMap;

public final class WebViewActivity extends Activity {
    public HashMap viewCache;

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

    public final void configureWebView(WebView webview) {
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setAppCacheMaxSize(10485760);
        settings.setAppCacheEnabled(true);
        File dir = getDir(StringDecryptor.decrypt(""), 0);
        settings.setAppCachePath(dir.getPath());
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setLoadsImagesAutomatically(true);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.webview);
        WebView webView = (WebView) findCachedView(R.id.webview);
        configureWebView(webView);
        ((WebView) findCachedView(R.id.webview)).loadUrl(AdsManager.instance.getConfig().getEndpoint());
    }

    public void onDestroy() {
        super.onDestroy();
        ((WebView) findCachedView(R.id.webview)).clearView();
        ((WebView) findCachedView(R.id.webview)).destroy();
    }
}
