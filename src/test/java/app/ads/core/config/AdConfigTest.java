package app.ads.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.core.AdManager;
import ads.core.AdsManager;
import ads.core.network.AdController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad config: the shipped file, its parse, and remote overrides through FlurryConfig. Every
 * key the code reads is hidden and reads "" (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @After
    public void tearDown() {
        System.clearProperty("flurry.config");
    }

    static void remote(String value) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        Files.write(file.toPath(), ("=" + value.replace("\\", "\\\\") + "\n").getBytes("UTF-8"));
        System.setProperty("flurry.config", file.getPath());
    }

    // The shipped config gives the entries; settings it lacks keep their defaults.
    @Test
    public void shippedConfigParses() {
        AdConfig config = AdsManager.instance.getConfig();
        assertEquals(1, config.pendingEntries.size());
        assertEquals(Arrays.asList("unit-1", "unit-2"), config.pendingEntries.get(0).parseIdList());
        assertEquals(20, config.getMaxAge());
        assertEquals(1, (int) config.getLimitMap().get(""));
        // an unreadable config gives all defaults
        AdConfig broken = AdConfig.loader.parse("not json");
        assertTrue(broken.pendingEntries.isEmpty());
        assertEquals(5, broken.getCacheSize());
        // a config without the optional lists still reads what follows them
        assertEquals(1, (int) AdConfig.loader.parse("{}").getLimitMap().get(""));
    }

    // Remote overrides: a string, the entry list, and per-placement weights, caps and unit ids.
    @Test
    public void remoteOverrides() throws Exception {
        AdConfig config = AdsManager.instance.getConfig();
        AdController network = AdManager.INSTANCE.getLoadedAds().get(0);
        remote("https://example.org/page");
        assertEquals("https://example.org/page", config.getEndpoint());
        assertEquals(1, config.loadItems().size());

        remote("[{\"platform\": \"\", \"priority\": 4}, {\"platform\": \"x\"}]");
        assertEquals(2, config.loadItems().size());

        remote("{\"insert_main\": [{\"platform\": \"\", \"priority\": 7, \"showCount\": 2, \"id\": \"[\\\"u9\\\"]\"}]}");
        config.lastFetchTime = 0;
        config.refreshCaches();
        assertEquals(7, config.resolvePriority("insert_main", network));
        assertEquals(2, config.resolveSecondaryInt("insert_main", network));
        assertEquals("u9", config.lookupString("insert_main", network.getAdId()));
        // other placements keep the network's own values
        assertEquals(network.getPriority(), config.resolvePriority("insert_size", network));
        assertNull(config.lookupString("insert_size", network.getAdId()));
        // an entry gone from the remote list takes its unit ids with it
        remote("{}");
        config.lastFetchTime = 0;
        config.refreshCaches();
        assertNull(config.lookupString("insert_main", network.getAdId()));

        // the logging flag takes the network named by a hidden name (all are "") out of the pick
        remote("true");
        assertEquals(0, config.resolvePriority("insert_main", network));
    }
}
