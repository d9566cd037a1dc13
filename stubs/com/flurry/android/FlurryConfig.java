// Stand-in for the Flurry SDK remote-config class of this name: instead of a server it reads a
// local values file (java.util.Properties format, UTF-8) named by the system property
// "flurry.config", anew on each call. Unset property, missing file, absent key or a value that
// does not parse all give the caller's default.
package com.flurry.android;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public final class FlurryConfig {

    public static final String PATH_PROPERTY = "flurry.config";

    private static final FlurryConfig INSTANCE = new FlurryConfig();

    private FlurryConfig() {
    }

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        String value = lookUp(key);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = lookUp(key);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        if (value.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String value = lookUp(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // The key's value in the values file, or null when there is none.
    private static String lookUp(String key) {
        String path = System.getProperty(PATH_PROPERTY);
        if (key == null || path == null) {
            return null;
        }
        Properties values = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            values.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return values.getProperty(key);
    }
}
