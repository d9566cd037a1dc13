/*
 * Gson type token keeping the HashMap<String, Integer> generic type.
 */
package app.config;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringIntMapType extends TypeToken<HashMap<String, Integer>> {}
