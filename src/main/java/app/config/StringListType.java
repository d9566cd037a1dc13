/*
 * Gson type token keeping the ArrayList<String> generic type.
 */
package app.config;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListType extends TypeToken<ArrayList<String>> {}
