// Stand-in for WheelSurfView (MZCretin WheelSurfView): a prize wheel with a GO button in its middle.
// Tapping GO calls RotateListener.rotateBefore; startRotate(position) turns the wheel three whole
// turns on to that slot and then calls rotateEnd.
package com.cretin.www.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;

public class WheelSurfView extends RelativeLayout {

    private static final int SLOTS = 6;
    private static final int[] COLORS = {0xffffd27a, 0xfffff3d6};

    private final PanView mPanView;
    private RotateListener rotateListener;

    private float currAngle;
    private int lastPosition = 1;
    private boolean rotating;

    /**
     * The attrs go only to RelativeLayout and are never read. The library reads the slot count,
     * colors, texts, icons and spin timing from its XML attributes. This stub always draws SLOTS
     * sectors in COLORS and spins with fixed timing.
     */
    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPanView = new PanView(context);
        addView(mPanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GoButton start = new GoButton(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(start, params);
        start.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.rotateBefore((ImageView) v);
            }
        });
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Turns the wheel three whole turns and on to slot pos (slot 1 is the start position), 75 ms a
     * slot passed, then calls rotateEnd(pos, ""): the slots carry no descriptions.
     */
    public void startRotate(final int pos) {
        if (rotating) {
            return;
        }
        float angle = 360f / SLOTS;
        float newAngle = currAngle + 360f * 3 + (pos - lastPosition) * angle;
        int num = (int) ((newAngle - currAngle) / angle);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mPanView, "rotation", currAngle, newAngle);
        currAngle = newAngle;
        lastPosition = pos;
        anim.setDuration((long) num * 75);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(animation -> {
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                if (rotateListener != null) {
                    rotateListener.rotateEnd(pos, "");
                }
            }
        });
        rotating = true;
        anim.start();
    }

    /** The wheel: SLOTS sectors in alternating colors. */
    private static final class PanView extends View {
        private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        PanView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = Math.min(cx, cy);
            rect.set(cx - r, cy - r, cx + r, cy + r);
            float angle = 360f / SLOTS;
            for (int i = 0; i < SLOTS; i++) {
                // Slot i+1 is centred on the top at rotation 0 when i is 0, then clockwise.
                sectorPaint.setColor(COLORS[i % COLORS.length]);
                canvas.drawArc(rect, -90 - angle / 2 + i * angle, angle, true, sectorPaint);
            }
        }
    }

    /** The GO button in the middle of the wheel. */
    private static final class GoButton extends ImageView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GoButton(Context context) {
            super(context);
            setClickable(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float r = Math.min(getWidth(), getHeight()) / 2f;
            paint.setColor(0xffe4370e);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(r * 0.7f);
            canvas.drawText("GO", getWidth() / 2f, getHeight() / 2f + r * 0.25f, paint);
        }
    }
}
