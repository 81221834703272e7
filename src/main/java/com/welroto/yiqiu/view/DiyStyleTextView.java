/*
 * Renders text with clickable highlighted regions: every setText passes through buildSpannable. It
 * wraps each match of pattern in a LinkSpan, and each match of imagePattern in both an image span
 * and a LinkSpan. LinkSpan draws matched text in color and reports the matched string to
 * clickListener when tapped. highlight must run before setText, because spans are built only when
 * text is set.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiyStyleTextView extends AppCompatTextView {
    private boolean underlined = false;

    private String pattern;

    private int color;
    private OnSpanClickListener clickListener;
   private Bitmap     placeholderImage;
   private   String imagePattern;
   private List<Integer>   matchStarts = new ArrayList<>();         //保存每次匹配到的字符串下标
   private   List<String>  matchTexts  = new ArrayList<>();       //保存每次发匹配到的具体内容

    public DiyStyleTextView(Context context) {
        super(context);
    }

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置要匹配的高亮字符串
     */
    public DiyStyleTextView highlight(String pattern, int color) {
        // Without LinkMovementMethod the view does not deliver taps to ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
        this.pattern = pattern;
        this.color = color;
        return this;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Passing false keeps buildSpannable from calling super.setText itself, since this line
        // already does.
        super.setText(buildSpannable(text, false), type);
    }

    /**
     * 构建改变部分字符的SpannableStringBuilder
     * @param text 原字符串
     * @param applyToView 是否将最终字符串设置到TextView中
     * @return text
     */

    public CharSequence buildSpannable(CharSequence text, boolean applyToView) {
        if (TextUtils.isEmpty(text)) {
            if (applyToView) super.setText(text);
            return text;
        }
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(text);

        if (!TextUtils.isEmpty(pattern)) {
            matchStarts.clear();
            matchTexts.clear();

            // The pattern is a regular expression compiled on each call. For "@\\w+" on "hi @tom
            // and @amy" the matches start at 3 and 12, giving spans 3 to 7 and 12 to 16.
            Matcher matcher =Pattern.compile(pattern).matcher(text);
            while (matcher.find()) {                                    //查找匹配到的字符串下标
                matchTexts.add(matcher.group());
                matchStarts.add(matcher.start());
            }

            // The end is start plus the match length, equal to the matcher's end, so each span
            // covers exactly the matched text.
            for (int index = 0, start, end; index < matchStarts.size(); index++) {
                start = matchStarts.get(index);
                String matchText = matchTexts.get(index);
                end = start + matchText.length();
                spBuilder.setSpan(new LinkSpan(matchText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Both passes reuse the same two lists, so they are cleared first; the image pass matches
        // the original text, not the spans set above.
        if (!TextUtils.isEmpty(imagePattern)) {
            matchStarts.clear();
            matchTexts.clear();

            Matcher matcher = Pattern.compile(imagePattern).matcher(text);
            while (matcher.find()) {                                    //查找匹配到的字符串下标
                matchTexts.add(matcher.group());
                matchStarts.add(matcher.start());
            }

            for (int index = 0, start, end; index < matchStarts.size(); index++) {
                start = matchStarts.get(index);
                String matchText = matchTexts.get(index);
                end = start + matchText.length();
                // The image span draws placeholderImage in place of the matched characters, and
                // the LinkSpan on the same range makes the image clickable.
                spBuilder.setSpan(new ImageSpan(placeholderImage), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spBuilder.setSpan(new LinkSpan(matchText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        if (applyToView) super.setText(spBuilder);
        return spBuilder;
    }



    class LinkSpan extends ClickableSpan {
        private String linkText;

        LinkSpan(String spec) {
            this.linkText = spec;
        }

        /**
         * Runs when the span is drawn, so the color field is read at draw time and a later change
         * shows on the next redraw of the text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(underlined);
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                clickListener.onSpanClick(linkText);
            }
        }
    }

    public interface OnSpanClickListener {
        void onSpanClick(String linkText);
    }
}
