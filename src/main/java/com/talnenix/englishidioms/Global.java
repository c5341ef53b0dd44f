/*
 * Holds app-wide constants (intent extra keys, notification channel id, ad flag) plus one mutable
 * static map, pageMap, shared between classes.
 */
package com.talnenix.englishidioms;

import java.util.Map;

public class Global {
    public static final boolean IsShowAds = true;
    public static Map<Integer, Integer> pageMap;
    public static final String BASIC_ENTRY = "BasicEntry";
    public static final String SECTION_ENTRIES = "SectionEntries";
    public static final String POSITION = "position";
    public final static String CHANNEL_ID = "channel_idioms_1";
}
