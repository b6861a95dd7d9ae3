/*
 * Slides a LinearLayout panel closed. Constructing the object at once sets the panel's left and
 * right margins to zero and starts a 400 ms eased translation built from the given from and to
 * values. All three listener callbacks are empty, so nothing else happens when the animation ends.
 */
package com.slidingmenu.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class CloseAnimation extends TranslateAnimation implements Animation.AnimationListener{

    private LinearLayout slidingLayout ;
    int panelWidth = 0;
    public CloseAnimation(LinearLayout layout, int panelWidth, int fromXType, float fromXValue, int toXType, float toXValue,
            int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        
        this.slidingLayout = layout; 
        this.panelWidth = panelWidth;
        this.setDuration(400);
        this.setFillAfter(false); 
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setAnimationListener(this);
       
        // The cast needs the panel's parent to be a FrameLayout. The margins are cleared before
        // the animation starts, so once fillAfter(false) drops the translation the panel rests in
        // its closed place.
        android.widget.FrameLayout.LayoutParams margin = (android.widget.FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
        margin.rightMargin = 0;
        margin.leftMargin = 0;
        slidingLayout.setLayoutParams(margin);
        slidingLayout.requestLayout();
        slidingLayout.startAnimation(this);
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {  
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) { 
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }

}
