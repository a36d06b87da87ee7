package com.alrelin.fragmentiiklasebachatamusic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavo.dancemusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would (README): the application from the manifest, Glavna as the
 * launcher activity and the service it starts, then prints the rows of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Glavna glavna = Robolectric.buildActivity(Glavna.class).setup().get();
        Robolectric.buildService(SvcNotif.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = glavna.findViewById(R.id.staniceLV);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View red = lista.getAdapter().getView(i, null, lista);
            System.out.println(((TextView) red.findViewById(R.id.ime_stanice)).getText() + " - "
                    + ((TextView) red.findViewById(R.id.tagovi)).getText());
        }
    }
}
