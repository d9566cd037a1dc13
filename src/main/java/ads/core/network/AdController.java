package ads.core.network;

import android.view.ViewGroup;

import ads.core.AdListener;

import com.renrolin.assietive.control.khbfc.ADSize;

import java.util.ArrayList;

/**
 * An ad network as AdManager sees it: its name, weight, caps and unit ids, and its loads and shows.
 */
public interface AdController {

    /** The network's name; config entries name it as their platform. */
    String getAdId();

    /** Weight in AdManager's random pick (default 1). */
    int getPriority();

    void setPriority(int value);

    /** Shows allowed per placement (-1: no cap). */
    int getMaxLoads();

    void setMaxLoads(int value);

    /** Shows allowed in all (-1: no cap). */
    void setMaxImpressions(int value);

    /** Shows allowed a day (-1: no cap). */
    void setDailyCap(int value);

    /** Unit ids of the native or banner ads. */
    ArrayList<String> getBannerIds();

    /** Unit ids of the interstitials. */
    ArrayList<String> getIds();

    /** Whether an interstitial is loaded and waiting. */
    boolean isLoaded();

    boolean isLoading();

    boolean canShowAd(String placement);

    void loadInterstitial(String unitId, int attempt);

    void showInterstitial(String placement, String unitId, AdListener listener);

    void loadBanner(String placement, String unitId, ADSize size, ViewGroup container, AdListener listener);
}
