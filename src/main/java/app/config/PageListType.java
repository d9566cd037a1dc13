package app.config;

import com.google.gson.reflect.TypeToken;

import app.ads.core.model.AdEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type token for a map of ad config lists.
 */
public final class PageListType extends TypeToken<HashMap<String, ArrayList<AdEntry>>> {}
