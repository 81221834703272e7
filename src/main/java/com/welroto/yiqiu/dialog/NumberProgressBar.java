/*
 * Draws a horizontal percentage bar with a round thumb at the current value and a bold "N%" label
 * above it. The constructor converts fixed dp sizes to pixels, and initPaints sets the colours
 * once. Each onDraw recomputes the geometry from the measured size and progress, and setProgress
 * stores a new value and calls invalidate so the next draw shows it.
 */
package com.welroto.yiqiu.dialog;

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

    //进度条宽度
    private int barWidth = 0;
    //进度条y坐标
    private int barY = 0;
    //上下文
    private Context context;
    //内圆点半径
    private int pointRadius = 0;
    //外圈圆半径
    private int thumbRadius = 0;
    //用户的当前值
    private int progress = 0;
    //线条高度的一半
    private float barHalfHeight = 0;
    //线条左右的内距
    private int barPadding = 0;
    //文字的高度
    private float textHeight = 0;
    //文字的宽度
    private int textWidth = 0;

    //============================paint配置部分===================================

    //还未读到地方的颜色
    private int unreachedColor = 0x0FF5F6F7;
    //画笔
    private Paint reachedPaint = new Paint();
    private Paint unreachedPaint = new Paint();
    private Paint thumbPaint = new Paint();
    private Paint thumbInnerPaint = new Paint();
    private Paint textPaint = new Paint();

    //progressRect外部矩形;thumbRect内部矩形;
    private RectF progressRect;
    private RectF thumbRect;

    //==================================功能区=========================

    /**
     * 构造函数
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so initPaints can read colour resources and the size helpers can read the display
        // density.
        this.context = context;
        //dp转px
        pointRadius = dp2px(context, 4);
        thumbRadius = dp2px(context, 8);
        // The halving is done on an int before the float store: at density 2.5, dp2px gives 25 and
        // barHalfHeight becomes 12.
        barHalfHeight = dp2px(context, 10) / 2;
        barPadding = dp2px(context, 6);
        //初始化画笔
        initPaints();
    }

    /**
     * 画笔配置
     */
    private void initPaints() {
        //未加载的转状线下的灰线画笔配置
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStrokeWidth(dp2px(context, 1));
        unreachedPaint.setDither(true);
        unreachedPaint.setAntiAlias(true);
        unreachedPaint.setStyle(Paint.Style.FILL);
        // 蓝色画笔配置
        reachedPaint.setColor(context.getResources().getColor(R.color.color_133778));
        reachedPaint.setStrokeWidth(dp2px(context, 1));
        reachedPaint.setAntiAlias(true);
        reachedPaint.setDither(true);
        reachedPaint.setStyle(Paint.Style.FILL);
        //内小圆
        thumbInnerPaint.setColor(Color.WHITE);
        thumbInnerPaint.setAntiAlias(true);
        thumbInnerPaint.setStyle(Paint.Style.FILL);
        //外圈大圆
        thumbPaint.setColor(context.getResources().getColor(R.color.blue));
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        //文字大小

        int textSize = sp2px(context, 11);

        textPaint.setColor(context.getResources().getColor(R.color.blue));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true); //设置抗锯齿
        textPaint.setTypeface(Typeface.DEFAULT_BOLD); //设置粗体
    }

    /**
     * Default measuring; onDraw places the bar one thumb radius above the bottom of whatever
     * height results.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 手绘view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 400 px and barPadding 12 give barWidth 352, and at progress 50 the thumb
        // is at x = 352 * 0.5 + 24 = 200. The reached rect then spans 24 to 200 and the unreached
        // rect 200 to 376. Progress outside 0 to 100 moves x past the bar ends.
        super.onDraw(canvas);
        //绘制进度条实时位置:百分比
        float percent = ((float) progress) / (100);
        //获取当前视图高度
        int viewHeight = this.getMeasuredHeight();
        //获取当前进度条的宽度
        barWidth = this.getMeasuredWidth() - (barPadding * 4);
        //设置进度条y轴上高度
        barY = viewHeight - thumbRadius;
        //当前进度条位置横坐标:宽度*百分比+左右内距
        float x = barWidth * percent + (barPadding * 2);
        //文字计算
        String target = progress + "%";
        //记录文字范围(矩形上下左右范围)
        Rect targetRect = new Rect();
        //测量文字范围
        textPaint.getTextBounds(target, 0, target.length(), targetRect);
        //文字尺寸记录
        textWidth = targetRect.width();
        // The label baseline is barY minus half the point radius, half the thumb radius and twice
        // the padding, plus half the text height. Its left edge sits half the text width left of
        // x, which centres the label on the thumb.
        textHeight = targetRect.height();
        //进度提示文字绘制

        canvas.drawText(target, x - textWidth / 2, (barY - pointRadius / 2) - thumbRadius / 2 - barPadding * 2 + (textHeight / 2), textPaint);

        //主进度条部分绘制
        // 已完成部分进度条

        RectF reachLine = new RectF(barPadding * 2, barY - barHalfHeight, x,
                barY + barHalfHeight);
        // reachedPaint是蓝色画笔
        canvas.drawRoundRect(reachLine, barHalfHeight, barHalfHeight,
                reachedPaint);

        // 未完成部分进度条

        RectF unreachLine = new RectF(x, barY - barHalfHeight, barWidth
                + (barPadding * 2), barY + barHalfHeight);
        //unreachedPaint是灰色画笔
        canvas.drawRoundRect(unreachLine, barHalfHeight, barHalfHeight,
                unreachedPaint);
        //点绘制
        progressRect = new RectF(x - thumbRadius, barY - thumbRadius, x + thumbRadius, barY + thumbRadius);
        // The outer thumb disc is drawn first and the white dot of pointRadius on top, so swapping
        // the order would hide the dot.
        thumbRect = new RectF(x - pointRadius, barY - pointRadius, x + pointRadius, barY + pointRadius);
        //被包裹的是外层大圆，像整个点
        canvas.drawArc(progressRect, 0, 360, true,
                thumbPaint);
        //被包裹的是小圆
        canvas.drawArc(thumbRect, 0, 360, true, thumbInnerPaint);
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Not clamped; onDraw uses the value as given.
        this.progress = progress;
        invalidate();
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // then 5.0, giving 5 rather than 4.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spVal) {
        // Applies the user's font scale as well as the density, then truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getResources().getDisplayMetrics());
    }

}
