package com.alrelin.fragmentiiklasebachatamusic;

public class Staticke {
    /** Preference key of the stored country code. */
    public static final String KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE = "country_code";
    /** Stored value while no country has been found. */
    public static final String ZEMLJA_NIJE_PRONADJENA = "";
    /** ISO 3166 code of the United Kingdom. */
    public static final String ZEMLJA_UK = "GB";
}
