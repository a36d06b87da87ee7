/*
 * SQLite helper for a single station table. When the database file is first created, onCreate
 * builds the table and fills it from the tab-separated asset, one row per line. Every read goes
 * through vrati, which maps each row, in ID order, to a DatabaseElementStanica. The favorite and
 * bad-stream flags are written by postavi as text on the row with the matching ID.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The station database. It is created from the data file stanice.tsv in the assets; station ids
 * start at 1. FAVORITE and los_stream hold "1" when set, "0" otherwise.
 */
public class DatabaseRadioStanica extends SQLiteOpenHelper {

    private static final String IME_BAZE = "stanice.db";
    private static final String TABELA = "stanice";
    private final Context context;

    public DatabaseRadioStanica(Context context) {
        // Version 1 with an empty onUpgrade means the table is built only when no database file
        // exists. Edits to the asset reach a device only on a fresh install or after its data is
        // cleared.
        super(context, IME_BAZE, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABELA + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, IME TEXT NOT NULL,"
                + " tagovi TEXT NOT NULL, website TEXT NOT NULL, adresaSlike TEXT NOT NULL,"
                + " los_stream TEXT NOT NULL DEFAULT '0', FAVORITE TEXT NOT NULL DEFAULT '0', STREAM TEXT NOT NULL)");
        // SQLiteOpenHelper runs onCreate inside a transaction. An exception here rolls back the
        // table too, so the next open tries the whole fill again.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                context.getAssets().open("stanice.tsv"), StandardCharsets.UTF_8))) {
            for (String red; (red = r.readLine()) != null; ) {
                if (red.isEmpty() || red.startsWith("#")) {
                    continue;
                }
                // split drops trailing empty strings. A line with fewer than five fields, or with
                // an empty last field, throws at the missing index, and fields past the fifth are
                // ignored.
                String[] polja = red.split("\t");
                ContentValues v = new ContentValues();
                v.put("IME", polja[0]);
                v.put("tagovi", polja[1]);
                v.put("website", polja[2]);
                v.put("adresaSlike", polja[3]);
                v.put("STREAM", polja[4]);
                // los_stream and FAVORITE take their '0' defaults. insertOrThrow turns a failed
                // insert into an exception that aborts the whole fill. With AUTOINCREMENT, rows
                // get IDs 1, 2, 3 in file order.
                db.insertOrThrow(TABELA, null, v);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stanice.tsv", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<DatabaseElementStanica> vratiSveStanice() {
        return vrati(null, null);
    }

    public ArrayList<DatabaseElementStanica> vratiSveFavorite() {
        // Only rows whose FAVORITE text is exactly "1" are returned.
        return vrati("FAVORITE = ?", new String[]{"1"});
    }

    /** An unknown id gives an element whose fields are all "". */
    public DatabaseElementStanica vratiStanicuSaId_ijem(int id) {
        ArrayList<DatabaseElementStanica> nadjene = vrati("ID = ?", new String[]{Integer.toString(id)});
        // ID is the primary key, so at most one row can match.
        return nadjene.isEmpty() ? new DatabaseElementStanica() : nadjene.get(0);
    }

    public void postaviFavorit(int id, boolean favorit) {
        postavi(id, "FAVORITE", favorit ? "1" : "0");
    }

    public void oznaciLosStream(int id) {
        postavi(id, "los_stream", "1");
    }

    private void postavi(int id, String kolona, String vrednost) {
        ContentValues v = new ContentValues();
        v.put(kolona, vrednost);
        // An id with no row updates nothing and raises no error.
        getWritableDatabase().update(TABELA, v, "ID = ?", new String[]{Integer.toString(id)});
    }

    private ArrayList<DatabaseElementStanica> vrati(String uslov, String[] argumenti) {
        ArrayList<DatabaseElementStanica> lista = new ArrayList<DatabaseElementStanica>();
        // Null columns and a null selection give every column of every row, sorted by ID
        // ascending.
        Cursor c = getReadableDatabase().query(TABELA, null, uslov, argumenti, null, null, "ID");
        try {
            while (c.moveToNext()) {
                DatabaseElementStanica s = new DatabaseElementStanica();
                s.ID = c.getInt(c.getColumnIndexOrThrow("ID"));
                s.IME = c.getString(c.getColumnIndexOrThrow("IME"));
                s.tagovi = c.getString(c.getColumnIndexOrThrow("tagovi"));
                s.website = c.getString(c.getColumnIndexOrThrow("website"));
                s.adresaSlike = c.getString(c.getColumnIndexOrThrow("adresaSlike"));
                s.los_stream = c.getString(c.getColumnIndexOrThrow("los_stream"));
                s.FAVORITE = c.getString(c.getColumnIndexOrThrow("FAVORITE"));
                s.STREAM = c.getString(c.getColumnIndexOrThrow("STREAM"));
                lista.add(s);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a column lookup throws.
            c.close();
        }
        return lista;
    }
}
