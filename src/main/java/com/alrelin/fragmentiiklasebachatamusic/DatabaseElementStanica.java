package com.alrelin.fragmentiiklasebachatamusic;

/**
 * One station row. A station that is not found keeps the "" fields, which SvcNotif tests for.
 */
public class DatabaseElementStanica {
    public int ID = 0;
    public String IME = "";
    public String tagovi = "";
    public String website = "";
    public String adresaSlike = "";
    public String los_stream = "";
    public String FAVORITE = "";
    public String STREAM = "";
}
