/*
 * Base activity that sets the app name as the title and loads a typeface from an asset named by a
 * string resource. It also consumes the Home menu item without acting on it.
 */
package com.rallavo.dancemusic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BaseActivity extends AppCompatActivity{

	protected Fragment mFrag;
	private int mTitleRes;
    public Typeface tf;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string. app_name));


		// Built again on every onCreate and kept in a public field for subclasses.
		tf = Typeface.createFromAsset(getAssets(),getString( R.string.font_name));


	}


    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			// Home is consumed here without further action
			case android.R.id.home:
				// Returning true stops the framework from handling Home further.
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
