// Stand-in for WheelSurfView (MZCretin WheelSurfView): a prize wheel with a GO button in its middle.
// Tapping GO calls RotateListener.rotateBefore; startRotate(position) turns the wheel several whole
// turns plus (position - 1) slots and then calls rotateEnd with the slot's description.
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

    private final PanView mPanView;
    private final GoButton mStart;
    private RotateListener rotateListener;

    private int mTypeNum = 6;
    private String[] mDeses = new String[]{"", "", "", "", "", ""};
    private Integer[] mColors = new Integer[]{0xffffd27a, 0xfffff3d6};
    private int mMinTimes = 3;
    private int mVarTime = 75;

    private float currAngle;
    private int lastPosition;
    private boolean rotating;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPanView = new PanView(context);
        addView(mPanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStart = new GoButton(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(mStart, params);
        mStart.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.rotateBefore((ImageView) v);
            }
        });
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** Sets the slots: their descriptions (their count is the number of slots) and colors. */
    public void setConfig(Builder builder) {
        if (builder.mDeses != null && builder.mDeses.length > 0) {
            mDeses = builder.mDeses;
            mTypeNum = builder.mDeses.length;
        }
        if (builder.mColors != null && builder.mColors.length > 0) {
            mColors = builder.mColors;
        }
        if (builder.mMinTimes > 0) {
            mMinTimes = builder.mMinTimes;
        }
        if (builder.mVarTime > 0) {
            mVarTime = builder.mVarTime;
        }
        mPanView.invalidate();
    }

    /**
     * Turns the wheel, from its start position, several whole turns plus (pos - 1) slots, then calls
     * rotateEnd(pos, description of the slot under the top pointer).
     */
    public void startRotate(final int pos) {
        if (rotating) {
            return;
        }
        float angle = 360f / mTypeNum;
        float newAngle = 360f * mMinTimes + (pos - 1) * angle + currAngle
                - (lastPosition == 0 ? 0 : (lastPosition - 1) * angle);
        int num = (int) ((newAngle - currAngle) / angle);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mPanView, "rotation", currAngle, newAngle);
        currAngle = newAngle;
        lastPosition = pos;
        anim.setDuration((long) num * mVarTime);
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
                    rotateListener.rotateEnd(pos, mDeses[((mTypeNum - pos + 1) % mTypeNum + mTypeNum) % mTypeNum]);
                }
            }
        });
        rotating = true;
        anim.start();
    }

    public static class Builder {
        String[] mDeses;
        Integer[] mColors;
        int mMinTimes;
        int mVarTime;

        public Builder setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Builder setmVarTime(int varTime) {
            mVarTime = varTime;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** The wheel: mTypeNum sectors in alternating colors with their descriptions. */
    private final class PanView extends View {
        private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        PanView(Context context) {
            super(context);
            textPaint.setColor(0xffe4370e);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight());
            if (size <= 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = size / 2f;
            rect.set(cx - r, cy - r, cx + r, cy + r);
            float angle = 360f / mTypeNum;
            for (int i = 0; i < mTypeNum; i++) {
                // Slot i+1 is centred on the top at rotation 0 when i is 0, then clockwise.
                float start = -90 - angle / 2 + i * angle;
                sectorPaint.setColor(mColors[i % mColors.length]);
                canvas.drawArc(rect, start, angle, true, sectorPaint);
                String des = i < mDeses.length ? mDeses[i] : "";
                if (des != null && des.length() > 0) {
                    double middle = Math.toRadians(start + angle / 2);
                    canvas.drawText(des, (float) (cx + r * 0.65 * Math.cos(middle)),
                            (float) (cy + r * 0.65 * Math.sin(middle)), textPaint);
                }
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
