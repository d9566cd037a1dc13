package app.config;

import java.util.HashMap;

public final class StringIntMapType extends f.e.d.d0.a_2<HashMap<String, Integer>> {}
