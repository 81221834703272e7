/*
 * ViewPager whose height follows the page now shown instead of a fixed or tallest size. Pages are
 * registered with putPageView under their position. onMeasure measures the page at currentPosition
 * with unbounded height and forces the pager to exactly that height. updateHeight records a new
 * position and writes the last measured height into the layout params to cause a relayout.
 * Interception is always off, and when scrolling is disabled onTouchEvent swallows every touch.
 */
package com.welroto.yiqiu.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 外层使用scrollView包含viewpage时,使viewpage的高度根据当前显示的item实时变化,
 * 而不是所有item之和 或者最高item所占高度。
 */
public class MyViewPage extends ViewPager {
    /**
     * Keyed by page position; a later put for the same position replaces the earlier view.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    private int currentPosition;
    private int pageHeight=0;
    private boolean scrollable=true;
    public MyViewPage(Context context) {
        super(context);
    }
    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //禁止viewPager 左右滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    //不可滑动时直接消费触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a view is registered for the current position, the previous pageHeight is reused,
        // starting from 0.
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            view.measure(widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            pageHeight = view.getMeasuredHeight();
        }
        int height = View.MeasureSpec.makeMeasureSpec(pageHeight,
                View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    public void updateHeight(int position) {
        currentPosition = position;
        if (pageViews.size() > position) {
            // The cast requires a LinearLayout parent; params of any other type would throw
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                params.height = pageHeight;
            }
            setLayoutParams(params);
        }
    }

    public void putPageView(View view, int position) {
        pageViews.put(position, view);
    }

    public void setScrollable(boolean isScrollable)
    {
        this.scrollable = isScrollable;
    }

}
