/*
 * ViewPager whose swipe paging can be switched off with setScrollState. While the switch is off,
 * both touch overrides return false: the pager no longer intercepts or consumes touches, and
 * children can still receive them. Only touch handling changes.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.support.v4.view.ViewPager;

public class ScrollStateViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public ScrollStateViewPager(Context context) {
        super(context);
    }

    public ScrollStateViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Declining to intercept leaves the gesture to the child views instead of turning it into
        // a page swipe.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setScrollState(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
