package com.alrelin.anim;

import android.os.Bundle;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rallavo.dancemusic.BaseActivity;

/**
 * An activity whose layout is a sliding menu: the content view above, the behind view as the
 * menu, drawn through the given transformer while it opens.
 */
public class CustomAnimation extends BaseActivity {

    private final SlidingMenu.CanvasTransformer mTransformer;
    private SlidingMenu mSlidingMenu;

    public CustomAnimation(int titleRes, SlidingMenu.CanvasTransformer transformer) {
        super(titleRes);
        mTransformer = transformer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
        mSlidingMenu.setBehindCanvasTransformer(mTransformer);
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
    }

    public void setBehindContentView(View view) {
        mSlidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }
}
