/*
 * Small working replacement for the SlidingMenu library (stubs/): a layout that holds the menu
 * behind the content, slides the content aside to show the menu, and draws the menu through the
 * given CanvasTransformer with how far the menu is open.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    /** Share of the width that the content slides aside when the menu is open. */
    private static final float BEHIND_WIDTH = 0.75f;

    private View menu;
    private View content;
    private CanvasTransformer transformer;
    private float percentOpen;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View view) {
        menu = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu.setVisibility(INVISIBLE);
    }

    public void setContent(View view) {
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        slideTo(true);
    }

    public void showContent() {
        slideTo(false);
    }

    private void slideTo(boolean open) {
        menuShowing = open;
        ValueAnimator animator = ValueAnimator.ofFloat(percentOpen, open ? 1f : 0f);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setPercentOpen((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setPercentOpen(float percent) {
        percentOpen = percent;
        menu.setVisibility(percent > 0 ? VISIBLE : INVISIBLE);
        content.setTranslationX(percent * getWidth() * BEHIND_WIDTH);
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != menu || transformer == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int saved = canvas.save();
        transformer.transformCanvas(canvas, percentOpen);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return more;
    }
}
