/*
 * Draws a slider puzzle in two bands: the picture scaled to the view width, and below it, after a
 * gap, a rounded track with a thumb. One horizontal offset, dragX, places both the piece over the
 * picture and the thumb on the track, so moving the thumb moves the piece. setUp supplies the
 * bitmaps and the gap position and resets the state. Measuring, drawing and touch all derive their
 * sizes from the same width-based scale. On release the offset and holeX are compared as shares of
 * the view width to decide between solved and reset.
 */
package com.welroto.yiqiu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider puzzle: a picture with a missing piece (coverC) and the piece (block) at the left edge.
 * Dragging the slider under the picture moves the piece sideways; let go with the piece over the
 * gap (within a small tolerance) and the whole picture (cover) is shown and the slider locks,
 * otherwise the piece slides back to the start.
 */
public class DragImageView extends View {

    /**
     * Allowed miss, as a share of the picture width.
     */
    private static final float tolerance = 0.02f;

    private Bitmap cover;
    private Bitmap block;
    private Bitmap coverC;
    /**
     * Left edge of the gap as a share of the picture width (0..1).
     */
    private float holeX;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmaps as they are stretched to the view width.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Track and thumb height (40dp); also the piece width blockWidth uses when no block bitmap is
     * set.
     */
    private final int sliderHeight;
    /**
     * Space between the picture and the track, 10dp.
     */
    private final int gap;

    /**
     * How far the piece has been moved, in pixels of the view.
     */
    private float dragX = 0f;
    /**
     * Finger x and dragX at ACTION_DOWN; each move sets dragX to dragStartX plus how far the
     * finger has travelled since then.
     */
    private float touchStartX;
    private float dragStartX;
    /**
     * dragging is set only by a down on the thumb; solved stops all touch handling until setUp
     * clears it.
     */
    private boolean dragging = false;
    private boolean solved = false;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderHeight = dp(40);
        gap = dp(10);
        trackPaint.setColor(Color.parseColor("#e8e8e8"));
        thumbPaint.setColor(Color.parseColor("#ff6744"));
    }

    /**
     * Converts dp to whole pixels, truncating: at density 2.0, 40dp gives 80px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param cover  the whole picture, shown once solved
     * @param block  the piece that is dragged
     * @param coverC the picture with the gap
     * @param holeX  where the gap starts, as a share of the picture width
     */
    public void setUp(Bitmap cover, Bitmap block, Bitmap coverC, float holeX) {
        this.cover = cover;
        this.block = block;
        this.coverC = coverC;
        this.holeX = holeX;
        this.dragX = 0f;
        this.solved = false;
        // requestLayout is needed because the measured height depends on the new picture's aspect
        // ratio.
        requestLayout();
        invalidate();
    }

    /**
     * Picture scale: the picture fills the view width.
     */
    private float scale() {
        // The gapped picture sets the scale when present, the whole picture otherwise; the result
        // is 1 before layout (width 0) or with no picture, so early calls work at bitmap size.
        Bitmap picture = coverC != null ? coverC : cover;
        if (picture == null || picture.getWidth() == 0 || getWidth() == 0) {
            return 1f;
        }
        // A 300px-wide picture in a 900px-wide view gives 3.0, so every bitmap size is tripled.
        return (float) getWidth() / picture.getWidth();
    }

    private float pictureHeight() {
        Bitmap picture = coverC != null ? coverC : cover;
        return picture == null ? 0 : picture.getHeight() * scale();
    }

    private float blockWidth() {
        return block == null ? sliderHeight : block.getWidth() * scale();
    }

    /**
     * The largest dragX that keeps the piece inside the view, floored at 0 when the piece is wider
     * than the view.
     */
    private float maxDrag() {
        return Math.max(0f, getWidth() - blockWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Bitmap picture = coverC != null ? coverC : cover;
        int pictureHeight = 0;
        if (picture != null && picture.getWidth() > 0) {
            // Height follows the picture's aspect ratio at the given width: a 300x150 picture at
            // width 900 gives 450, to which the gap and slider height are added.
            pictureHeight = (int) (picture.getHeight() * ((float) width / picture.getWidth()));
        }
        int height = pictureHeight + gap + sliderHeight;
        // resolveSize lets an EXACTLY height spec replace the wanted height and an AT_MOST spec
        // cap it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float s = scale();
        float pictureHeight = pictureHeight();

        // Once solved, the whole picture replaces the gapped one and the piece is no longer drawn.
        Bitmap picture = solved ? cover : coverC;
        if (picture != null) {
            canvas.drawBitmap(picture, null, new RectF(0, 0, picture.getWidth() * s, picture.getHeight() * s), bitmapPaint);
        }
        if (!solved && block != null) {
            float blockHeight = block.getHeight() * s;
            // Centres the piece vertically in the picture; a piece taller than the picture is
            // pinned to the top instead.
            float top = Math.max(0f, (pictureHeight - blockHeight) / 2f);
            canvas.drawBitmap(block, null, new RectF(dragX, top, dragX + block.getWidth() * s, top + blockHeight), bitmapPaint);
        }

        float trackTop = pictureHeight + gap;
        float radius = sliderHeight / 2f;
        canvas.drawRoundRect(new RectF(0, trackTop, getWidth(), trackTop + sliderHeight), radius, radius, trackPaint);
        // When solved, the thumb is drawn at the right end of the track, not where the finger let
        // go.
        float thumbLeft = solved ? maxDrag() : dragX;
        canvas.drawRoundRect(new RectF(thumbLeft, trackTop, thumbLeft + blockWidth(), trackTop + sliderHeight), radius, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (solved || coverC == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the slider's thumb (or the piece itself) starts a drag.
                if (event.getX() >= dragX && event.getX() <= dragX + blockWidth()) {
                    dragging = true;
                    touchStartX = event.getX();
                    dragStartX = dragX;
                    // Keeps a parent such as a scroll view or pager from intercepting the
                    // horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                // Returning false for a down outside the thumb means this view gets no further
                // events of that gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to 0..maxDrag(): with dragStartX 0, a finger moving from x 50 to x
                    // 350 gives 300, which stays as is in a 900px view with a 150px piece (maxDrag
                    // 750).
                    dragX = Math.max(0f, Math.min(maxDrag(), dragStartX + event.getX() - touchStartX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float width = getWidth();
                    // Only a real lift can solve; a cancel always resets. Example: width 900,
                    // holeX 0.5 and dragX 460 give 0.511, a miss of 0.011, within 0.02, so the
                    // puzzle counts as solved.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && width > 0
                            && Math.abs(dragX / width - holeX) <= tolerance) {
                        solved = true;
                        // performClick reports the solve to any click listener set on the view.
                        performClick();
                    } else {
                        dragX = 0f;
                    }
                    invalidate();
                    return true;
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
