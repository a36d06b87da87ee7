/*
 * Exposes the IronSource app key from the build config for AdManager.loadIronSource.
 */
package com.entrydata;

import com.rallavo.dancemusic.BuildConfig;

public class EntryData {
    public static final String ironsource_key = BuildConfig.ironSource_appKEY;
}
