/*
 * Scales the sliding menu's canvas about its centre as the menu opens, so the menu grows from
 * three-quarters size to full size.
 */
package com.alrelin.anim;

import android.graphics.Canvas;

import com.rallavo.dancemusic.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class CustomZoomAnimation extends CustomAnimation{
    public CustomZoomAnimation() {
        super(R.string.anim_zoom, new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Maps percentOpen from 0..1 onto 0.75..1.0; for example 0 gives 0.75, 0.5 gives
                // 0.875 and 1 gives 1.0.
                float scale = (float) (percentOpen*0.25 + 0.75);
                canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
            }
        });
    }
}
