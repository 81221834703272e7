// Stand-in for TextBannerView (com.superluo:textbannerview 1.0.x): a one-line text banner over a
// ViewFlipper that slides to the next text every few seconds while started and attached.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.superluo.textbannerlibrary.interfaces.ITextBannerItemClickListener;

import java.util.List;

public class TextBannerView extends RelativeLayout {

    private final ViewFlipper mViewFlipper;
    private int mInterval = 3000;
    private int mAnimDuration = 1500;
    private int mTextColor = 0xff000000;
    private float mTextSize = 16;
    private int mGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private boolean isSingleLine = true;
    private List<String> mDatas;
    private ITextBannerItemClickListener mListener;
    private boolean isStarted;
    private boolean isDetachedFromWindow = true;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStarted) {
                setInAndOutAnimation();
                mViewFlipper.showNext();
                postDelayed(this, mInterval + mAnimDuration);
            } else {
                stopViewAnimator();
            }
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewFlipper = new ViewFlipper(context);
        mViewFlipper.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mViewFlipper);
    }

    public void setDatas(List<String> datas) {
        mDatas = datas;
        if (datas == null || datas.isEmpty()) {
            return;
        }
        mViewFlipper.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(datas.get(i));
            textView.setSingleLine(isSingleLine);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(mTextColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            textView.setGravity(mGravity);
            final int position = i;
            textView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(mDatas.get(position), position);
                }
            });
            mViewFlipper.addView(textView);
        }
        mViewFlipper.setDisplayedChild(0);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Starts the rotation; it runs while the view is attached to a window. */
    public void startViewAnimator() {
        if (!isStarted && !isDetachedFromWindow) {
            isStarted = true;
            postDelayed(mRunnable, mInterval);
        }
    }

    public void stopViewAnimator() {
        if (isStarted) {
            removeCallbacks(mRunnable);
            isStarted = false;
        }
    }

    private void setInAndOutAnimation() {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(mAnimDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(mAnimDuration);
        mViewFlipper.setInAnimation(in);
        mViewFlipper.setOutAnimation(out);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachedFromWindow = false;
        startViewAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachedFromWindow = true;
        stopViewAnimator();
    }
}
