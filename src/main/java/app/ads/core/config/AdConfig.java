/*
 * Turns a JSON settings text into an AdConfig whose typed preference holders start at built-in
 * defaults, then builds per-key lookup caches from lists of ad entries. ConfigLoader.load reads a
 * raw resource as UTF-8 and hands the text to parse. parse creates a fresh AdConfig, copies each
 * JSON field present over its default, reads four string-to-int maps and two entry collections
 * with Gson, and ends with refreshCaches. refreshCaches can replace the keyed entry map from
 * Flurry remote config at most once per ten minutes, then fills three caches keyed
 * "<key>_<platform>". resolvePriority, resolveSecondaryInt and lookupString read those caches and
 * fall back to the controller's own values.
 */
package app.ads.core.config;

import androidx.annotation.RawRes;

import ads.core.AppLog;
import ads.core.StringDecryptor;
import ads.core.AdsManager;
import app.ads.core.model.AdEntry;
import app.config.BooleanPref;
import app.config.IntPref;
import app.config.PageListType;
import app.config.StringIntMapPref;
import app.config.StringListPref;
import app.config.StringPref;
import ads.core.network.AdController;

import com.flurry.android.FlurryConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.reflect.KProperty;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds and parses the app's remote settings.
 */
public final class AdConfig {

    /**
     * Log tag for every message in this class, and the value ConfigLoader.getTag returns. The
     * static block assigns it twice, and the second assignment at the end is the value that
     * remains.
     */
    public static String TAG;

    // Property references handed to the delegates
    public static final KProperty[] properties;

    /**
     * Shared parser instance. It is created in the static block after the properties array, so
     * parse can index property references as soon as it runs.
     */
    public static final ConfigLoader loader;

    /**
     * Every holder is read and written together with one entry of the static properties array.
     * Each entry's index equals the holder's position in this declaration list: loggingEnabled is
     * 0, entryLimit 1, and so on down to limitMap at 36. Inserting or reordering a field means
     * renumbering every getValue and setValue call. loggingEnabled also forces resolvePriority to
     * return 0 for one decoded ad id.
     */
    public final BooleanPref loggingEnabled   = new BooleanPref(false);
    public final IntPref     entryLimit       = new IntPref(5);
    /**
     * No public getter exists for this holder. parse reads it directly with index 2 to use as the
     * fallback for its JSON key. fallbackUrl, prefetchEnabled, timeoutSeconds and locale are
     * handled the same way, at indexes 3, 6, 8 and 23.
     */
    public final StringPref  primaryUrl       = new StringPref(StringDecryptor.decrypt(""));
    public final StringPref  fallbackUrl      = new StringPref(StringDecryptor.decrypt(""));
    public final BooleanPref verboseLogging   = new BooleanPref(false);
    public final BooleanPref samplingEnabled  = new BooleanPref(false);
    public final BooleanPref prefetchEnabled  = new BooleanPref(false);
    public final IntPref     retryLimit       = new IntPref(2);
    public final IntPref     timeoutSeconds   = new IntPref(2);
    public final IntPref     batchSize        = new IntPref(2);
    public final IntPref     pageSize         = new IntPref(2);
    public final IntPref     cacheSize        = new IntPref(5);
    public final BooleanPref debugMode        = new BooleanPref(false);
    public final BooleanPref networkEnabled   = new BooleanPref(false);
    public final BooleanPref offlineMode      = new BooleanPref(false);
    public final BooleanPref compressionEnabled = new BooleanPref(false);
    public final BooleanPref encryptionEnabled  = new BooleanPref(false);
    public final StringPref  endpoint           = new StringPref(StringDecryptor.decrypt(""));
    public final IntPref     connectTimeout     = new IntPref(5);
    public final IntPref     readTimeout        = new IntPref(2);
    public final IntPref     maxAge             = new IntPref(20);
    public final StringPref  region             = new StringPref(StringDecryptor.decrypt(""));
    public final StringPref  userAgent          = new StringPref(StringDecryptor.decrypt(""));
    public final StringPref  locale             = new StringPref(StringDecryptor.decrypt(""));
    public final StringPref  environment        = new StringPref(StringDecryptor.decrypt(""));
    /**
     * parse fills the list holders by appending each JSON array element to the list the getter
     * returns, not by calling setValue. A JSON array therefore adds to whatever the holder already
     * contains.
     */
    public final StringListPref blockedHosts    = new StringListPref(null, 1);
    public final StringListPref allowedHosts    = new StringListPref(null, 1);
    public final StringListPref tags             = new StringListPref(null, 1);
    public final StringListPref labels           = new StringListPref(null, 1);
    public final StringListPref exclusions       = new StringListPref(null, 1);
    public final StringListPref aliases          = new StringListPref(null, 1);
    public final StringListPref headers          = new StringListPref(null, 1);
    public final StringListPref features         = new StringListPref(null, 1);
    /**
     * parse replaces these map holders whole through setValue when their JSON object parses. If
     * the object is missing or fails, the holder keeps its default; limitMap also receives three
     * preset entries in that case.
     */
    public final StringIntMapPref codeMap        = new StringIntMapPref(null, 1);
    public final StringIntMapPref priorityMap    = new StringIntMapPref(null, 1);
    public final StringIntMapPref weightMap      = new StringIntMapPref(null, 1);
    public final StringIntMapPref limitMap       = new StringIntMapPref(null, 1);

    static {
        TAG = StringDecryptor.decrypt("");
        // 37 slots, one per holder field, created in declaration order. Each reference is
        // registered through Reflection.mutableProperty1 before it is stored.
        KProperty[] props = new KProperty[37];
        MutablePropertyReference1Impl ref0 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref0);
        props[0] = ref0;
        MutablePropertyReference1Impl ref1 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref1);
        props[1] = ref1;
        MutablePropertyReference1Impl ref2 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref2);
        props[2] = ref2;
        MutablePropertyReference1Impl ref3 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref3);
        props[3] = ref3;
        MutablePropertyReference1Impl ref4 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref4);
        props[4] = ref4;
        MutablePropertyReference1Impl ref5 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref5);
        props[5] = ref5;
        MutablePropertyReference1Impl ref6 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref6);
        props[6] = ref6;
        MutablePropertyReference1Impl ref7 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref7);
        props[7] = ref7;
        MutablePropertyReference1Impl ref8 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref8);
        props[8] = ref8;
        MutablePropertyReference1Impl ref9 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref9);
        props[9] = ref9;
        MutablePropertyReference1Impl ref10 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref10);
        props[10] = ref10;
        MutablePropertyReference1Impl ref11 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref11);
        props[11] = ref11;
        MutablePropertyReference1Impl ref12 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref12);
        props[12] = ref12;
        MutablePropertyReference1Impl ref13 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref13);
        props[13] = ref13;
        MutablePropertyReference1Impl ref14 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref14);
        props[14] = ref14;
        MutablePropertyReference1Impl ref15 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref15);
        props[15] = ref15;
        MutablePropertyReference1Impl ref16 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref16);
        props[16] = ref16;
        MutablePropertyReference1Impl ref17 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref17);
        props[17] = ref17;
        MutablePropertyReference1Impl ref18 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref18);
        props[18] = ref18;
        MutablePropertyReference1Impl ref19 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref19);
        props[19] = ref19;
        MutablePropertyReference1Impl ref20 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref20);
        props[20] = ref20;
        MutablePropertyReference1Impl ref21 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref21);
        props[21] = ref21;
        MutablePropertyReference1Impl ref22 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref22);
        props[22] = ref22;
        MutablePropertyReference1Impl ref23 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref23);
        props[23] = ref23;
        MutablePropertyReference1Impl ref24 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref24);
        props[24] = ref24;
        MutablePropertyReference1Impl ref25 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref25);
        props[25] = ref25;
        MutablePropertyReference1Impl ref26 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref26);
        props[26] = ref26;
        MutablePropertyReference1Impl ref27 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref27);
        props[27] = ref27;
        MutablePropertyReference1Impl ref28 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref28);
        props[28] = ref28;
        MutablePropertyReference1Impl ref29 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref29);
        props[29] = ref29;
        MutablePropertyReference1Impl ref30 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref30);
        props[30] = ref30;
        MutablePropertyReference1Impl ref31 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref31);
        props[31] = ref31;
        MutablePropertyReference1Impl ref32 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref32);
        props[32] = ref32;
        MutablePropertyReference1Impl ref33 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref33);
        props[33] = ref33;
        MutablePropertyReference1Impl ref34 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref34);
        props[34] = ref34;
        MutablePropertyReference1Impl ref35 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref35);
        props[35] = ref35;
        MutablePropertyReference1Impl ref36 = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdConfig.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Reflection.mutableProperty1(ref36);
        props[36] = ref36;
        properties = props;
        // The loader is built only after properties is assigned, because parse and the getters it
        // calls index into that array.
        loader = new ConfigLoader(null);
        // Second assignment of the tag. Any code that read TAG earlier in this block saw the first
        // value.
        TAG = StringDecryptor.decrypt("");
    }

    /**
     * Flat entry list. parse replaces the list object with the Gson result. loadItems clears and
     * refills whichever list object is current. The JSON array gives the only entries here;
     * refreshCaches reads entriesByKey and never touches this list.
     */
    public List<AdEntry> pendingEntries = new ArrayList<>();
    /**
     * Key to entry-list map and the only source refreshCaches uses to rebuild the three caches.
     * parse may replace the object, and a remote fetch empties it and refills it in place.
     */
    public HashMap<String, ArrayList<AdEntry>> entriesByKey = new HashMap<>();

    /**
     * refreshCaches fills this from each entry's getPriority and clears it at the start of every
     * run, so it holds only what the current entriesByKey yields.
     */
    public final HashMap<String, Integer> intCache = new HashMap<>();    // KEY_PLATFORM -> int
    /**
     * Filled from each entry's getShowCount. resolveSecondaryInt uses these values in place of the
     * controller's max-load count.
     */
    public final HashMap<String, Integer> scoreCache = new HashMap<>();  // KEY_PLATFORM -> int
    /**
     * Filled from each entry's parseIdList. lookupString picks one element at random from the
     * stored list.
     */
    public final HashMap<String, List<String>> stringListCache = new HashMap<>();  // KEY_PLATFORM -> List<String>

    /**
     * Wall-clock millis of the last fetch that finished without throwing. Its starting value of 0
     * means the first refreshCaches on any instance always tries a fetch, because the elapsed time
     * far exceeds 600000.
     */
    public long lastFetchTime;

    /**
     * Returns the priority for one ad slot. The key is built as name + "_" + ad id, so name "home"
     * with id "x1" gives "home_x1". A value from intCache wins; otherwise the controller's own
     * priority is used. When logging is enabled and the id equals a decoded constant, the result
     * is forced to 0, even over a cached value.
     */
    public int resolvePriority(String name, AdController controller) {
        String mapKey = name + "_" + controller.getAdId();

        Integer cachedValue = intCache.get(mapKey);
        if (cachedValue == null) {
            cachedValue = controller.getPriority();
        }

        int computedValue = cachedValue.intValue();

        // The debug line is written only when the key came from the cache, so values taken from
        // the controller are not logged.
        if (intCache.containsKey(mapKey)) {
            AppLog.debug(TAG, new StringBuilder(mapKey).append(StringDecryptor.decrypt("")).append(computedValue).toString());
        }

        // This override runs last, so it beats both the cached value and the controller's
        // priority.
        if (getLoggingEnabled() && Intrinsics.areEqual(controller.getAdId(), StringDecryptor.decrypt(""))) {
            AppLog.debug(TAG, StringDecryptor.decrypt(""));
            computedValue = 0;
        }

        return computedValue;
    }

    /**
     * Same lookup as resolvePriority against scoreCache, with controller.getMaxLoads() as the
     * fallback. There is no logging override, so the cache or controller value is returned as is.
     */
    public int resolveSecondaryInt(String name, AdController controller) {
        String mapKey = name + "_" + controller.getAdId();

        Integer cachedValue = scoreCache.get(mapKey);
        if (cachedValue == null) {
            cachedValue = controller.getMaxLoads();
        }

        int computedValue = cachedValue.intValue();

        if (scoreCache.containsKey(mapKey)) {
            AppLog.debug(TAG, new StringBuilder(mapKey).append(StringDecryptor.decrypt("")).append(computedValue).toString());
        }

        return computedValue;
    }

    /**
     * Fetches a JSON array from Flurry remote config under a decoded key, with null as the
     * default. The parsed entries replace the contents of pendingEntries in place. A missing value
     * leaves the list untouched. Any failure, such as bad JSON or Flurry being unavailable, is
     * swallowed. The live field is returned rather than a new list. toString calls this method, so
     * printing the config also refreshes this list.
     */
    public List<AdEntry> loadItems() {
        try {
            String jsonString = FlurryConfig.getInstance().getString(StringDecryptor.decrypt(""), null);
            if (jsonString != null) {
                ArrayList<AdEntry> array = new Gson().fromJson(jsonString,
                        new CachedItemListType().getType());

                pendingEntries.clear();
                pendingEntries.addAll(array);

            }
        } catch (Throwable ignored) {

        }

        return pendingEntries;
    }

    /**
     * Does nothing unless AppLog.enabled is set, which avoids building the toString dump, with its
     * Flurry read, when logs are off. Otherwise it writes each line of the dump at info level
     * under the loader's tag.
     */
    public void logLines() {
        if (!AppLog.enabled) {
            return;
        }

        BufferedReader reader = new BufferedReader(new StringReader(toString()), 8192);
        try {
            Sequence<String> lines = TextStreamsKt.lineSequence(reader);
            for (Iterator<String> iterator = lines.iterator(); iterator.hasNext(); ) {
                String line = iterator.next();
                AppLog.info(loader.getTag(), line);
            }
        } catch (Throwable e) {
            // closeFinally closes the reader while keeping the original exception as primary, and
            // the exception is then rethrown. The normal path below closes the reader with no
            // cause.
            CloseableKt.closeFinally(reader, e);
            throw e;
        }
        CloseableKt.closeFinally(reader, null);
    }

    /**
     * Rebuilds all three caches from entriesByKey. The caches are cleared first, so a key that is
     * no longer in the map stops resolving and callers fall back to controller values.
     */
    public void refreshCaches() {

        intCache.clear();
        scoreCache.clear();
        stringListCache.clear();

        // Remote entries are fetched again at most every 10 minutes
        if (System.currentTimeMillis() - lastFetchTime > 600000L) {
            // lastFetchTime is updated even when Flurry returns null, so an absent remote value
            // also waits ten minutes before the next try. Only a thrown exception skips the
            // update, and then the next call retries.
            try {
                String jsonString = FlurryConfig.getInstance().getString(StringDecryptor.decrypt(""), null);
                if (jsonString != null) {
                    HashMap<String, ArrayList<AdEntry>> map = new Gson().fromJson(
                            jsonString, new PageListType().getType());
                    // The current map is cleared and refilled in place, so after a successful
                    // fetch the remote map fully replaces the entries parse produced from the
                    // JSON.
                    entriesByKey.clear();
                    entriesByKey.putAll(map);
                }

                lastFetchTime = System.currentTimeMillis();
            } catch (Throwable ignored) {
            }
        }

        // Each entry under each key writes one slot in every cache at "<key>_<platform>". Key
        // "home" with platforms "a" and "b" yields "home_a" and "home_b". A later entry with the
        // same platform under the same key overwrites the earlier one. The format matches the keys
        // the resolve methods build from name and ad id, so a hit needs the ad id to equal the
        // entry's platform string.
        for (Map.Entry<String, ArrayList<AdEntry>> entry : entriesByKey.entrySet()) {
            String key = entry.getKey();

            for (AdEntry item : entry.getValue()) {
                intCache.put(key + "_" + item.getPlatform(), item.getPriority());
                scoreCache.put(key + "_" + item.getPlatform(), item.getShowCount());
                stringListCache.put(key + "_" + item.getPlatform(), item.parseIdList());
            }
        }
    }

    /**
     * Picks one string at random from the list cached for name + "_" + suffix. It returns null
     * when the key is absent or its list is null or empty. Repeated calls with a list of several
     * items can return different values.
     */
    public String lookupString(String name, String suffix) {
        String key = name + "_" + suffix;

        List<String> values = stringListCache.get(key);
        String result = null;
        if (values != null && !values.isEmpty()) {
            result = CollectionsKt.random(values, Random.Default);
        }
        // The debug line is written whenever the key exists, including when its list was empty and
        // the result is null.
        if (stringListCache.containsKey(key)) {
            AppLog.debug(TAG, new StringBuilder(key).append(StringDecryptor.decrypt("")).append(result).toString());
        }

        return result;
    }

    /**
     * Each getter reads its holder with the property reference at that holder's fixed index and
     * unboxes numbers and booleans. Getters are not cached, so every call goes through the holder.
     */
    public int getConnectTimeout() {
        return connectTimeout.getValue(this, properties[18]).intValue();
    }

    public boolean getOfflineMode() {
        return offlineMode.getValue(this, properties[14]).booleanValue();
    }

    public String getUserAgent() {
        return userAgent.getValue(this, properties[22]);
    }

    public ArrayList<String> getLabels() {
        return labels.getValue(this, properties[28]);
    }

    public ArrayList<String> getTags() {
        return tags.getValue(this, properties[27]);
    }

    public ArrayList<String> getExclusions() {
        return exclusions.getValue(this, properties[29]);
    }

    public String getRegion() {
        return region.getValue(this, properties[21]);
    }

    public int getMaxAge() {
        return maxAge.getValue(this, properties[20]).intValue();
    }

    /**
     * parse also writes its three fallback entries into the map returned here when the limit map
     * JSON cannot be read.
     */
    public HashMap<String, Integer> getLimitMap() {
        return limitMap.getValue(this, properties[36]);
    }

    public boolean getNetworkEnabled() {
        return networkEnabled.getValue(this, properties[13]).booleanValue();
    }

    public HashMap<String, Integer> getPriorityMap() {
        return priorityMap.getValue(this, properties[34]);
    }

    public HashMap<String, Integer> getWeightMap() {
        return weightMap.getValue(this, properties[35]);
    }

    public ArrayList<String> getAliases() {
        return aliases.getValue(this, properties[30]);
    }

    public String getEnvironment() {
        return environment.getValue(this, properties[24]);
    }

    public ArrayList<String> getFeatures() {
        return features.getValue(this, properties[32]);
    }

    public ArrayList<String> getHeaders() {
        return headers.getValue(this, properties[31]);
    }

    public boolean getVerboseLogging() {
        return verboseLogging.getValue(this, properties[4]).booleanValue();
    }

    public int getReadTimeout() {
        return readTimeout.getValue(this, properties[19]).intValue();
    }

    public boolean getDebugMode() {
        return debugMode.getValue(this, properties[12]).booleanValue();
    }

    public int getEntryLimit() {
        return entryLimit.getValue(this, properties[1]).intValue();
    }

    /**
     * parse appends the blocked-hosts JSON array to the list returned here, and the other list
     * getters are filled the same way.
     */
    public ArrayList<String> getBlockedHosts() {
        return blockedHosts.getValue(this, properties[25]);
    }

    public ArrayList<String> getAllowedHosts() {
        return allowedHosts.getValue(this, properties[26]);
    }

    public HashMap<String, Integer> getCodeMap() {
        return codeMap.getValue(this, properties[33]);
    }

    public int getCacheSize() {
        return cacheSize.getValue(this, properties[11]).intValue();
    }

    public boolean getSamplingEnabled() {
        return samplingEnabled.getValue(this, properties[5]).booleanValue();
    }

    public int getRetryLimit() {
        return retryLimit.getValue(this, properties[7]).intValue();
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + getDebugMode() + "\n" + StringDecryptor.decrypt("") + getConnectTimeout() + "\n"
                + StringDecryptor.decrypt("") + getNetworkEnabled() + "\n" + StringDecryptor.decrypt("") + getOfflineMode() + "\n"
                + StringDecryptor.decrypt("") + getCacheSize() + "\n"
                + StringDecryptor.decrypt("") + getLimitMap() + "\n" + StringDecryptor.decrypt("") + getLoggingEnabled() + "\n"
                + StringDecryptor.decrypt("") + getCompressionEnabled() + "\n" + StringDecryptor.decrypt("") + getEncryptionEnabled() + "\n"
                + StringDecryptor.decrypt("") + getEndpoint() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + getReadTimeout() + "\n"
                + StringDecryptor.decrypt("") + getMaxAge() + "\n" + StringDecryptor.decrypt("") + getRegion() + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + getUserAgent() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + getEnvironment() + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + getBlockedHosts() + "\n" + StringDecryptor.decrypt("") + getAllowedHosts() + "\n"
                + StringDecryptor.decrypt("") + getTags() + "\n" + StringDecryptor.decrypt("") + getLabels() + "\n"
                + StringDecryptor.decrypt("") + getExclusions() + "\n" + StringDecryptor.decrypt("") + getAliases()
                + "\n" + StringDecryptor.decrypt("") + getFeatures() + "\n" + StringDecryptor.decrypt("") + getCodeMap() + "\n"
                + StringDecryptor.decrypt("") + getWeightMap() + "\n" + StringDecryptor.decrypt("") + getPriorityMap() + "\n"
                + StringDecryptor.decrypt("") + loadItems() + "\n" + StringDecryptor.decrypt("") + intCache + "\n"
                + StringDecryptor.decrypt("") + scoreCache + "\n" + StringDecryptor.decrypt("") + stringListCache + "\n";
    }

    public int getBatchSize() {
        return batchSize.getValue(this, properties[9]).intValue();
    }

    public int getPageSize() {
        return pageSize.getValue(this, properties[10]).intValue();
    }

    public boolean getCompressionEnabled() {
        return compressionEnabled.getValue(this, properties[15]).booleanValue();
    }

    public boolean getEncryptionEnabled() {
        return encryptionEnabled.getValue(this, properties[16]).booleanValue();
    }

    public String getEndpoint() {
        return endpoint.getValue(this, properties[17]);
    }

    public boolean getLoggingEnabled() {
        return loggingEnabled.getValue(this, properties[0]).booleanValue();
    }

    /**
     * Parses the settings.
     */
    public static final class ConfigLoader {

        /**
         * Takes only the unused marker argument; the static block creates the single instance with
         * null.
         */
        public ConfigLoader(DefaultConstructorMarker marker) {
        }

        /**
         * Returns a new AdConfig on every call, so earlier results are never changed. Each opt
         * call falls back to the holder's current value, so a missing or mistyped key keeps the
         * default; for example, an absent connect timeout stays 5. A throw inside the outer try
         * stops the fields after that point, leaving them at defaults. The error is logged, and
         * refreshCaches still runs.
         */
        public AdConfig parse(String jsonContent) {
            final AdConfig c = new AdConfig();

            try {
                // Text that is not a JSON object throws here. Every field then keeps its default,
                // and the config is still returned after refreshCaches.
                JSONObject json = new JSONObject(jsonContent);

                boolean value1 = json.optBoolean(StringDecryptor.decrypt(""), c.getDebugMode());
                c.debugMode.setValue(c, properties[12], value1);

                int value2 = json.optInt(StringDecryptor.decrypt(""), c.getConnectTimeout());
                c.connectTimeout.setValue(c, properties[18], value2);

                int value3 = json.optInt(StringDecryptor.decrypt(""), c.getReadTimeout());
                c.readTimeout.setValue(c, properties[19], value3);

                boolean value4 = json.optBoolean(StringDecryptor.decrypt(""), c.getNetworkEnabled());
                c.networkEnabled.setValue(c, properties[13], value4);

                boolean value5 = json.optBoolean(StringDecryptor.decrypt(""), c.getOfflineMode());
                c.offlineMode.setValue(c, properties[14], value5);

                boolean value6 = json.optBoolean(StringDecryptor.decrypt(""), c.getLoggingEnabled());
                c.loggingEnabled.setValue(c, properties[0], value6);

                boolean value7 = json.optBoolean(StringDecryptor.decrypt(""), c.getCompressionEnabled());
                c.compressionEnabled.setValue(c, properties[15], value7);

                boolean value8 = json.optBoolean(StringDecryptor.decrypt(""), c.getEncryptionEnabled());
                c.encryptionEnabled.setValue(c, properties[16], value8);

                String value9 = json.optString(StringDecryptor.decrypt(""), c.getEndpoint());
                c.endpoint.setValue(c, properties[17], value9);

                int value10 = json.optInt(StringDecryptor.decrypt(""), c.getMaxAge());
                c.maxAge.setValue(c, properties[20], value10);

                String value11 = json.optString(StringDecryptor.decrypt(""), c.getRegion());
                c.region.setValue(c, properties[21], value11);

                String value12 = json.optString(StringDecryptor.decrypt(""), c.getUserAgent());
                c.userAgent.setValue(c, properties[22], value12);

                String value13 = json.optString(StringDecryptor.decrypt(""), c.locale.getValue(c, properties[23]));
                c.locale.setValue(c, properties[23], value13);

                String value14 = json.optString(StringDecryptor.decrypt(""), c.getEnvironment());
                c.environment.setValue(c, properties[24], value14);

                // optJSONArray yields null for an absent key or a non-array value, and the whole
                // list is then skipped. Elements are appended in array order after any default
                // contents.
                JSONArray listJson1 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson1 != null) {
                    for (int i = 0; i < listJson1.length(); i++) {
                        c.getBlockedHosts().add(listJson1.getString(i));
                    }
                }

                JSONArray listJson2 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson2 != null) {
                    for (int i = 0; i < listJson2.length(); i++) {
                        c.getAllowedHosts().add(listJson2.getString(i));
                    }
                }

                JSONArray listJson3 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson3 != null) {
                    for (int i = 0; i < listJson3.length(); i++) {
                        c.getTags().add(listJson3.getString(i));
                    }
                }

                JSONArray listJson4 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson4 != null) {
                    for (int i = 0; i < listJson4.length(); i++) {
                        c.getLabels().add(listJson4.getString(i));
                    }
                }

                JSONArray listJson5 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson5 != null) {
                    for (int i = 0; i < listJson5.length(); i++) {
                        c.getExclusions().add(listJson5.getString(i));
                    }
                }

                JSONArray listJson6 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson6 != null) {
                    for (int i = 0; i < listJson6.length(); i++) {
                        c.getAliases().add(listJson6.getString(i));
                    }
                }

                JSONArray listJson7 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson7 != null) {
                    for (int i = 0; i < listJson7.length(); i++) {
                        c.getHeaders().add(listJson7.getString(i));
                    }
                }

                JSONArray listJson8 = json.optJSONArray(StringDecryptor.decrypt(""));
                if (listJson8 != null) {
                    for (int i = 0; i < listJson8.length(); i++) {
                        c.getFeatures().add(listJson8.getString(i));
                    }
                }

                // One Gson instance and one map type are reused for all four string-to-int maps.
                Gson serializer = new Gson();
                Type intMapType = new IntMapType().getType();

                // Each map gets its own try, so a missing or malformed object affects only that
                // map. getJSONObject throws when the key is absent or not an object; a warning is
                // logged and the holder keeps its default.
                try {
                    JSONObject mapJson1 = json.getJSONObject(StringDecryptor.decrypt(""));

                    HashMap<String, Integer> map1 = serializer.fromJson(mapJson1.toString(), intMapType);
                    c.codeMap.setValue(c, properties[33], map1);
                } catch (Throwable ignored) {
                    AppLog.w(TAG, StringDecryptor.decrypt(""));
                }

                try {
                    JSONObject mapJson2 = json.getJSONObject(StringDecryptor.decrypt(""));
                    HashMap<String, Integer> map2 = serializer.fromJson(mapJson2.toString(), intMapType);
                    c.priorityMap.setValue(c, properties[34], map2);
                } catch (Throwable ignored) {
                    AppLog.w(TAG, StringDecryptor.decrypt(""));
                }

                try {
                    JSONObject mapJson3 = json.getJSONObject(StringDecryptor.decrypt(""));
                    HashMap<String, Integer> map3 = serializer.fromJson(mapJson3.toString(), intMapType);
                    c.weightMap.setValue(c, properties[35], map3);
                } catch (Throwable ignored) {
                    AppLog.w(TAG, StringDecryptor.decrypt(""));
                }

                try {
                    JSONObject mapJson4 = json.getJSONObject(StringDecryptor.decrypt(""));

                    HashMap<String, Integer> map4 = serializer.fromJson(mapJson4.toString(), intMapType);
                    c.limitMap.setValue(c, properties[36], map4);
                } catch (Throwable ignored) {
                    AppLog.w(TAG, StringDecryptor.decrypt(""));
                    // Fallback used only when the limit map cannot be read: three decoded keys
                    // receive the values 9, 8 and 1 in the existing map.
                    c.getLimitMap().put(StringDecryptor.decrypt(""), 9);
                    c.getLimitMap().put(StringDecryptor.decrypt(""), 8);
                    c.getLimitMap().put(StringDecryptor.decrypt(""), 1);
                }

                // On success pendingEntries becomes a new list from the JSON array. On failure the
                // empty list from construction stays.
                try {
                    String json1 = json.getJSONArray(StringDecryptor.decrypt("")).toString();

                    List<AdEntry> entries1 = serializer.fromJson(json1, new ItemListType().getType());
                    c.pendingEntries = entries1;
                } catch (Throwable ignored) {
                    AppLog.w(TAG, StringDecryptor.decrypt(""));
                }

                // On success entriesByKey is replaced by the parsed map, and the refreshCaches
                // call below reads from it.
                try {
                    String json2 = json.getJSONObject(StringDecryptor.decrypt("")).toString();

                    HashMap<String, ArrayList<AdEntry>> entries2 = serializer.fromJson(json2, new ItemMapType().getType());
                    c.entriesByKey = entries2;
                } catch (Throwable ignored) {
                    AppLog.w(TAG, StringDecryptor.decrypt(""));
                }

                // These scalars come after the guarded map and entry blocks, so a failure in any
                // of those blocks does not stop them from being applied.
                int value24 = json.optInt(StringDecryptor.decrypt(""), c.getCacheSize());
                c.cacheSize.setValue(c, properties[11], value24);

                boolean value25 = json.optBoolean(StringDecryptor.decrypt(""), c.getSamplingEnabled());
                c.samplingEnabled.setValue(c, properties[5], value25);

                int value26 = json.optInt(StringDecryptor.decrypt(""), c.getRetryLimit());
                c.retryLimit.setValue(c, properties[7], value26);

                int value27 = json.optInt(StringDecryptor.decrypt(""), c.getBatchSize());
                c.batchSize.setValue(c, properties[9], value27);

                boolean value28 = json.optBoolean(StringDecryptor.decrypt(""), c.prefetchEnabled.getValue(c, properties[6]).booleanValue());
                c.prefetchEnabled.setValue(c, properties[6], value28);

                int value29 = json.optInt(StringDecryptor.decrypt(""), c.timeoutSeconds.getValue(c, properties[8]).intValue());
                c.timeoutSeconds.setValue(c, properties[8], value29);

                int value30 = json.optInt(StringDecryptor.decrypt(""), c.getPageSize());
                c.pageSize.setValue(c, properties[10], value30);

                String value31 = json.optString(StringDecryptor.decrypt(""), c.primaryUrl.getValue(c, properties[2]));
                c.primaryUrl.setValue(c, properties[2], value31);

                String value32 = json.optString(StringDecryptor.decrypt(""), c.fallbackUrl.getValue(c, properties[3]));
                c.fallbackUrl.setValue(c, properties[3], value32);

                boolean value33 = json.optBoolean(StringDecryptor.decrypt(""), c.getVerboseLogging());
                c.verboseLogging.setValue(c, properties[4], value33);

                int value34 = json.optInt(StringDecryptor.decrypt(""), c.getEntryLimit());
                c.entryLimit.setValue(c, properties[1], value34);

            } catch (Throwable e) {
                AppLog.error(TAG, e);
            }

            // A new instance has lastFetchTime 0, so this call always attempts the Flurry fetch
            // first. A non-null remote map replaces the entries parsed above before the caches are
            // built from it.
            c.refreshCaches();

            return c;
        }

        public String getTag() {
            return TAG;
        }

        /**
         * keyId names a raw resource holding the JSON text. The content starts as a preset decoded
         * string. Any failure to read is printed, including a missing resource or an unavailable
         * application context, and parse then runs on that preset string, so a config is still
         * returned.
         */
        public AdConfig load(@RawRes int keyId) {
            String strContent = StringDecryptor.decrypt("");

            try {
                InputStream inputStream = AdsManager.instance.getApplication().getResources().openRawResource(keyId);
                // The stream is decoded as UTF-8 and read to the end in one string. closeFinally
                // below closes the reader on both paths and keeps the read error as the primary
                // exception.
                InputStreamReader ir = new InputStreamReader(inputStream, Charsets.UTF_8);
                try {
                    strContent = TextStreamsKt.readText(ir);
                } catch (final Throwable e1) {
                    CloseableKt.closeFinally(ir, e1);
                    throw e1;
                }
                CloseableKt.closeFinally(ir, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return parse(strContent);
        }

        /**
         * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds AdEntry
         * objects instead of generic maps. parse uses this type for pendingEntries.
         */
        public static final class ItemListType extends TypeToken<ArrayList<AdEntry>> {
        }

        /**
         * Describes the key to entry-list shape that parse uses when it reads entriesByKey from
         * the JSON.
         */
        public static final class ItemMapType extends TypeToken<HashMap<String, ArrayList<AdEntry>>> {
        }

        /**
         * Shared by all four string-to-int map holders in parse.
         */
        public static final class IntMapType extends TypeToken<HashMap<String, Integer>> {
        }
    }

    /**
     * Same ArrayList<AdEntry> shape as ItemListType, used by loadItems for the list read from
     * Flurry.
     */
    public static final class CachedItemListType extends TypeToken<ArrayList<AdEntry>> {
    }
}
