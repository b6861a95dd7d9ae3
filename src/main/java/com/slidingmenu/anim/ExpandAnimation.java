/*
 * Slides a LinearLayout panel open. The constructor starts a 300 ms eased translation at once, and
 * only onAnimationEnd changes the layout: it sets a margin of panelWidth on the side named by
 * isMenu and matches the gravity. CloseAnimation instead resets the margins before it moves, so
 * the two classes change the layout at opposite ends of the motion.
 */
package com.slidingmenu.anim;

import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener{

    private LinearLayout slidingLayout ;
    int panelWidth = 0;
    String isExpanded;
    public ExpandAnimation(LinearLayout layout, int menu_container_width,  String isMenu, int fromXType, float fromXValue,
            int toXType, float toXValue,
            int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        
        
        this.isExpanded = isMenu;
        this.slidingLayout = layout; 
        this.panelWidth = menu_container_width;
        this.setDuration(300);
        this.setFillAfter(false); 
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setAnimationListener(this);
        slidingLayout.startAnimation(this);

        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {  
        android.widget.FrameLayout.LayoutParams margin = (android.widget.FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
        
        // Only the exact string "left" opens from the left. Any other value uses the right margin
        // and right gravity, and a null value throws here at the end of the animation.
        if(isExpanded.equals("left"))
        {
            margin.leftMargin = panelWidth;
            margin.gravity = Gravity.LEFT;
        }
        else
        {
            margin.rightMargin = panelWidth;
            margin.gravity = Gravity.RIGHT;
        }
        
        // The params object is edited in place and set back, so the margin on the side not chosen
        // keeps whatever value it already had.
        slidingLayout.clearAnimation(); 
        slidingLayout.setLayoutParams(margin);
        slidingLayout.requestLayout();
        

    }
    
    @Override
    public void onAnimationRepeat(Animation animation) { 
        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }
 
}
