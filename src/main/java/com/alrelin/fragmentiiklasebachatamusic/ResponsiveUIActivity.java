package com.alrelin.fragmentiiklasebachatamusic;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The other host that FragmentLevi can switch content in: it shows one fragment as its content.
 */
public class ResponsiveUIActivity extends AppCompatActivity {

    public void switchContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
