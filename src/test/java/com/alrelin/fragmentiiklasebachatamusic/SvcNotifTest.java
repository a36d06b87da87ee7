package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SvcNotifTest extends AppTest {

    @Test
    public void playsTheStationsStream() throws Exception {
        postaviStream(2, stream(500, "Artist - Song"));
        tapniStanicu(1);
        cekaj(() -> poruke.contains("StanicaAktivna"));
        cekaj(() -> SvcNotif.vrednostZaPrikaz.equals("Artist - Song"));
        assertEquals("StanicaStartovana", poruke.get(0));
        assertTrue(SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
    }
}
