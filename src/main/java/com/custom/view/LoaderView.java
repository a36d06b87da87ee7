/*
 * A full-screen FrameLayout with one centered Continue button. Pressing it hides the view with
 * GONE and then calls the optional listener, and ShowLoader makes it visible again. Because the
 * layout itself is clickable, it absorbs taps so views beneath it cannot be touched while it
 * shows.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.rallavo.dancemusic.R;

/**
 * The first-start loader: covers the screen until its Continue button is pressed, then hides and
 * tells the listener.
 */
public class LoaderView extends FrameLayout {

    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    private OnContinueClickListener onContinueClickListener;

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The alpha byte is FF, so the background is fully opaque and hides what lies beneath.
        setBackgroundColor(0xFF121212);
        setClickable(true);
        Button nastavi = new Button(context);
        nastavi.setText(R.string.nastavi);
        nastavi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden before the listener runs, so a listener that calls ShowLoader
                // leaves it visible.
                setVisibility(GONE);
                if (onContinueClickListener != null) {
                    onContinueClickListener.ContinueButtonClicked();
                }
            }
        });
        addView(nastavi, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnContinueClickListener(OnContinueClickListener listener) {
        onContinueClickListener = listener;
    }

    public void ShowLoader() {
        setVisibility(VISIBLE);
    }
}
