package app.config;

import app.ads.config.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type token for a map of ad config lists.
 */
public final class PageListType extends f.e.d.d0.a_2<HashMap<String, ArrayList<AdConfig>>> {}
