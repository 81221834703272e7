/*
 * Custom View that draws a horizontal progress track, with a thumb made of two concentric circles
 * at the current position and a "N%" label above the thumb. Sizes are converted from dp once in
 * the constructor, and initPaints sets up the paints. onDraw works out all geometry again on each
 * draw from the measured size and the progress field. setProgress stores the value and calls
 * invalidate() to request a redraw.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welroto.yiqiu.R;

public class NumberProgressBar extends View {

   //刻度颜色
   public int unreachedColor;
   // 刻度画笔
   public Paint reachedPaint = new Paint();
   public Paint unreachedPaint = new Paint();
   //外部圆形画笔
   public Paint outerCirclePaint = new Paint();
   //内部圆形画笔
   public Paint innerCirclePaint = new Paint();
   //文本画笔
   public Paint textPaint = new Paint();
   //进度
   public int progress;
   // 内部和外部圆的半径
   public int innerRadius, outerRadius;
   // 刻度圆角
   public float barRadius;
   /**
    * The track starts 2 * padding from the left edge and ends 2 * padding from the right edge, so
    * its length is width - 4 * padding.
    */
   public int padding;
   // 进度条总宽度
   public int progressWidth;
   public RectF innerCircleRect;
   public RectF outerCircleRect;
   public int textWidth;
   public float textHeight;
   public int centerY;
   public Context context;

   public NumberProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      // Assigned before initPaints runs, because that method reads it for the unreached paint.
      unreachedColor = 0x0FF5F6F7;

      innerRadius = dpToPx(context, 4.0f);
      outerRadius = dpToPx(context, 8.0f);
      // The result of dpToPx is an int, so dividing by 2 is integer division. At density 2.5, 10dp
      // gives (int)(25 + 0.5) = 25, and 25 / 2 = 12, so the radius is 12.0 rather than 12.5.
      barRadius = dpToPx(context, 10.0f) / 2;
      padding = dpToPx(context, 6.0f);

      initPaints();
   }

   /**
    * 转换dp到px
    */
   public static int dpToPx(Context context, float dpVal) {
      // Adding 0.5 before the cast rounds to the nearest pixel; for example, 4dp at density 2.625
      // gives 10.5 + 0.5 = 11.
      return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
   }

   /**
    * 转换sp到px
    */
   public static int spToPx(Context context, float spVal) {
      // The cast truncates the scaled value instead of rounding it.
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
              context.getResources().getDisplayMetrics());
   }

   /**
    * Called once from the constructor, so the resource colours and the text size are fixed when
    * the view is created.
    */
   public final void initPaints() {
      unreachedPaint.setColor(unreachedColor);
      unreachedPaint.setStrokeWidth(dpToPx(context, 1));
      unreachedPaint.setDither(true);
      unreachedPaint.setAntiAlias(true);
      unreachedPaint.setStyle(Paint.Style.FILL);

      reachedPaint.setColor(context.getResources().getColor(R.color.color_133778));
      reachedPaint.setStrokeWidth(dpToPx(context, 1));
      reachedPaint.setAntiAlias(true);
      reachedPaint.setDither(true);
      reachedPaint.setStyle(Paint.Style.FILL);

      innerCirclePaint.setColor(Color.WHITE);
      innerCirclePaint.setAntiAlias(true);
      innerCirclePaint.setStyle(Paint.Style.FILL);

      outerCirclePaint.setColor(context.getResources().getColor(R.color.blue));
      outerCirclePaint.setAntiAlias(true);
      outerCirclePaint.setStyle(Paint.Style.FILL);

      int progress_text_size_default = spToPx(context, 11.0f);

      textPaint.setColor(context.getResources().getColor(R.color.blue));
      textPaint.setTextSize(progress_text_size_default);
      textPaint.setAntiAlias(true);
      textPaint.setTypeface(Typeface.DEFAULT_BOLD);
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // progress is not clamped, so values outside 0..100 move the thumb off the track. Example:
      // width 1000, padding 15, progress 50 gives progressWidth 940 and currentX = 30 + 470 = 500.
      float progressF = progress / 100f;
      int height = getMeasuredHeight();
      int width = getMeasuredWidth();
      progressWidth = width - padding * 4;
      // The track centre sits outerRadius above the bottom, so the outer circle of the thumb
      // touches the bottom edge.
      centerY = height - outerRadius;

      float currentX = padding * 2 + (progressWidth * progressF);

      String text = progress + "%";

      Rect rect = new Rect();
      textPaint.getTextBounds(text, 0, text.length(), rect);
      textWidth = rect.width();
      textHeight = rect.height();

      // The label is centred horizontally on the thumb, using half the text width truncated to an
      // int, and is placed above the thumb by fixed padding and radius offsets.
      canvas.drawText(text, currentX - (textWidth / 2),
              centerY - (innerRadius / 2) - outerRadius / 2 - padding * 2 + textHeight / 2, textPaint);

      // reachedPaint fills from the left end to the thumb, and unreachedPaint fills from the thumb
      // to the right end.
      canvas.drawRoundRect(
              new RectF(padding * 2, centerY - barRadius, currentX, centerY + barRadius),
              barRadius, barRadius, reachedPaint);

      canvas.drawRoundRect(
              new RectF(currentX, centerY - barRadius, padding * 2 + progressWidth, centerY + barRadius),
              barRadius, barRadius, unreachedPaint);

      outerCircleRect = new RectF(currentX - outerRadius, centerY - outerRadius, currentX + outerRadius,
              centerY + outerRadius);
      innerCircleRect = new RectF(currentX - innerRadius, centerY - innerRadius, currentX + innerRadius,
              centerY + innerRadius);

      // The outer circle is drawn first and the white inner circle on top of it, which makes the
      // thumb look like a ring.
      canvas.drawArc(outerCircleRect, 0, 360, true, outerCirclePaint);
      canvas.drawArc(innerCircleRect, 0, 360, true, innerCirclePaint);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // No custom sizing is done, so the view's size comes entirely from its layout parameters.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void setProgress(int progress) {
      this.progress = progress;
      invalidate();
   }
}
