// Stand-in for TextBannerView (com.superluo:textbannerview 1.0.x): a one-line text banner over a
// ViewFlipper that slides to the next text every few seconds while started and attached.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.superluo.textbannerlibrary.interfaces.ITextBannerItemClickListener;

import java.util.List;

public class TextBannerView extends RelativeLayout {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 1500;

    private final ViewFlipper mViewFlipper;
    private ITextBannerItemClickListener mListener;
    private boolean isStarted;
    private boolean isAttached;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mViewFlipper.setInAnimation(slide(1, 0));
            mViewFlipper.setOutAnimation(slide(0, -1));
            mViewFlipper.showNext();
            postDelayed(this, INTERVAL + ANIM_DURATION);
        }
    };

    /**
     * attrs goes only to RelativeLayout. The library reads its interval, animation duration, text
     * colour and size from XML attributes, but here the fixed constants and the values set in
     * setDatas always apply.
     */
    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewFlipper = new ViewFlipper(context);
        addView(mViewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One line of black 16sp text per item; tapping a line calls the item click listener. */
    public void setDatas(List<String> datas) {
        mViewFlipper.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(datas.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(0xff000000);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            final String data = datas.get(i);
            final int position = i;
            textView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(data, position);
                }
            });
            mViewFlipper.addView(textView);
        }
        mViewFlipper.setDisplayedChild(0);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    /** Starts the rotation; it runs while the view is attached to a window. */
    public void startViewAnimator() {
        if (!isStarted && isAttached) {
            isStarted = true;
            postDelayed(mRunnable, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        removeCallbacks(mRunnable);
        isStarted = false;
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        startViewAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        stopViewAnimator();
    }
}
