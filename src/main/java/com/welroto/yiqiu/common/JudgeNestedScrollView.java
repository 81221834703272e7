/*
 * Scroll container that takes a drag from its children only when the drag is mostly vertical. A
 * down event resets the summed horizontal and vertical distance. Each move adds the absolute step
 * on each axis and leaves the drag to the child while horizontal movement is at least as large. It
 * takes the drag once vertical movement passes the system touch slop and scrolling is enabled, and
 * other actions use the NestedScrollView default.
 */
package com.welroto.yiqiu.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class JudgeNestedScrollView extends NestedScrollView {
    private float lastX;
    private float lastY;
    private int touchSlop;
    private float totalMoveX;
    private float totalMoveY;
    /**
     * When false, move events are never intercepted here, so children keep vertical drags.
     */
    private boolean needScroll = true;
    public JudgeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalMoveX = 0;
                totalMoveY = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // Absolute steps are summed, so back-and-forth jitter still counts: moves of +5
                // then -5 px in X give totalMoveX 10.
                totalMoveX += Math.abs(curX - lastX);
                totalMoveY += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Ties go to horizontal, so an exact diagonal drag stays with the child.
                if (totalMoveX >= totalMoveY) {
                    //x轴上的滑动大于Y轴，说明是横向滑动
                    return false;
                } else if (totalMoveY  < touchSlop) {
                    //检测过划定范围内的滒动，说明不是滑动事件
                    return false;
                } else if (!needScroll){
                    return false;
                } else {
                    //在可滒动范围内
                    return true;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 是否需要滚动
     *
     * @param needScroll
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
