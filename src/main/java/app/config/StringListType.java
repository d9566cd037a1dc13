package app.config;

import java.util.ArrayList;

public final class StringListType extends f.e.d.d0.a_2<ArrayList<String>> {}
