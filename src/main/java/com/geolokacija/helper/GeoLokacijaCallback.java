package com.geolokacija.helper;

/**
 * Answer of a country lookup: the country code found, or the failure.
 */
public interface GeoLokacijaCallback {
    void PronasaoZemlju(String codeZemlje);

    void GreskaUPronalazenjuZemlje();
}
