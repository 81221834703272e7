// Stand-in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header.WaterDropHeader): a drop that
// stretches as the content is pulled down and turns into a spinning arc while refreshing.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class WaterDropHeader extends View implements RefreshHeader {

    private final Paint dropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF arcRect = new RectF();
    private final float radius;
    private int offset;
    private boolean refreshing;
    private float arcAngle;
    private ValueAnimator spin;

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        dropPaint.setColor(0xff9e9e9e);
        arcPaint.setColor(0xff9e9e9e);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(radius / 5);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            dropPaint.setColor(colors[0]);
            arcPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.offset = offset;
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            refreshing = true;
            startSpin();
        } else if (newState == RefreshState.None) {
            refreshing = false;
            stopSpin();
        }
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout) {
        refreshing = false;
        stopSpin();
        invalidate();
        return 0;
    }

    private void startSpin() {
        stopSpin();
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(animation -> {
            arcAngle = (Float) animation.getAnimatedValue();
            invalidate();
        });
        spin.start();
    }

    private void stopSpin() {
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }

    /**
     * This stub paints a plain circle-and-tail drop, and while refreshing a 270-degree arc,
     * directly on the canvas; the library's header uses a separate drop view and a progress
     * drawable for these.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (offset <= 0 || height <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        // Only the bottom `offset` pixels of the header are on screen.
        float visibleTop = Math.max(0, height - offset);
        float top = visibleTop + radius * 1.2f;
        if (refreshing) {
            arcRect.set(cx - radius, top - radius, cx + radius, top + radius);
            canvas.drawArc(arcRect, arcAngle, 270, false, arcPaint);
            return;
        }
        float stretch = Math.max(0, Math.min(offset, height) - radius * 3f);
        float tailRadius = radius * Math.max(0.25f, 1f - stretch / height);
        float bottom = top + stretch;
        canvas.drawCircle(cx, top, radius, dropPaint);
        if (stretch > 0) {
            path.reset();
            path.moveTo(cx - radius, top);
            path.lineTo(cx + radius, top);
            path.lineTo(cx + tailRadius, bottom);
            path.lineTo(cx - tailRadius, bottom);
            path.close();
            canvas.drawPath(path, dropPaint);
            canvas.drawCircle(cx, bottom, tailRadius, dropPaint);
        }
    }
}
