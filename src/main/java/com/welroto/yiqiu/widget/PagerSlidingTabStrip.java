/*
 * Builds one equal-width TextView tab per adapter page inside a horizontal LinearLayout and paints
 * a rectangle under the tab that currentPosition and currentPositionOffset point to. The pager's
 * page listener and tab taps both write this shared state: selectedPosition drives the text
 * colours, while currentPosition and its offset drive the indicator and the scroll. setViewPager
 * must be called after the pager has its adapter, and the tabs are built only there from that
 * adapter.
 */
package com.welroto.yiqiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row above a ViewPager: one text tab per page (the adapter's page titles), sharing the
 * width evenly, with an indicator line under the selected tab. Tapping a tab turns the pager to
 * its page and tells the tab listener; turning the pager selects the tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Told the position of a tab the user tapped.
     */
    public interface TabItemOnClickListener {
        void onTabItemClick(int position);
    }

    private static final int textColor = Color.parseColor("#333333");
    private static final int selectedTextColor = Color.parseColor("#ff6744");
    private static final int indicatorColor = Color.parseColor("#ff6744");

    /**
     * The scroll view's only child; it holds the tab TextViews in page order, so child i is the
     * tab of page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint;
    /**
     * Indicator height 2dp, its inset from each tab edge up to 16dp, and 12dp of horizontal text
     * padding per tab.
     */
    private final int indicatorHeight;
    private final int indicatorPadding;
    private final int tabPadding;
    /**
     * Applied in sp, so the tab text follows the user's font scale.
     */
    private final float textSizeSp = 15;

    private ViewPager pager;
    /**
     * A single listener instance, so it can be removed from an old pager when setViewPager is
     * called again.
     */
    private final PageListener pageListener = new PageListener();
    private TabItemOnClickListener tabItemOnClickListener;

    /**
     * Page count at the last rebuild; 0 makes onDraw and scrollToChild do nothing.
     */
    private int tabCount;
    /**
     * The page the indicator stands on, and how far (0..1) it has moved towards the next one.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * The tab drawn in the selected colour; it can differ from currentPosition while a page is
     * being dragged.
     */
    private int selectedPosition = 0;

    /**
     * true: the indicator slides along while the pages are dragged; false: it jumps to a tab once
     * its page is selected.
     */
    private boolean indicatorInFollower = false;

    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setFillViewport stretches the tab row to the view width so the weighted tabs share it;
        // setWillNotDraw(false) is needed or onDraw, which paints the indicator, would be skipped
        // for this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        indicatorPadding = dp(16);
        tabPadding = dp(12);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's adapter and follows its page changes. The pager must
     * already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            // Detaches from the previous pager so its page changes stop moving this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Starts on the pager's current page with no slide offset.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Old tabs are cleared first so a second setViewPager call does not duplicate them.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab label.
            addTextTab(i, title != null ? title.toString() : "");
        }
        updateTabStyles();
        invalidate();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        // position is captured per tab, so each tap reports its own index.
        tab.setOnClickListener(v -> onTabClicked(position));
        // Width 0 with weight 1 gives each tab an equal share: three tabs in a 900px strip are
        // 300px each.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void onTabClicked(int position) {
        if (pager != null) {
            // setSelectedPosition then sets the tab state at once, without waiting for the pager's
            // page callbacks.
            pager.setCurrentItem(position);
        }
        setSelectedPosition(position);
        if (tabItemOnClickListener != null) {
            tabItemOnClickListener.onTabItemClick(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                // Colour and selected state both follow selectedPosition, so only that tab is
                // highlighted.
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
                tab.setSelected(i == selectedPosition);
            }
        }
    }

    /**
     * Marks the tab at position as selected and moves the indicator under it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        currentPosition = position;
        // Clearing the offset puts the indicator squarely under the tab instead of part way
        // towards the next one.
        currentPositionOffset = 0f;
        updateTabStyles();
        scrollToChild(position, 0);
        invalidate();
    }

    public void setIndicatorinFollower(boolean indicatorInFollower) {
        this.indicatorInFollower = indicatorInFollower;
        invalidate();
    }

    /**
     * The tabs' font and style (for example null and Typeface.BOLD).
     */
    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTabItemOnClickListener(TabItemOnClickListener tabItemOnClickListener) {
        this.tabItemOnClickListener = tabItemOnClickListener;
    }

    private void scrollToChild(int position, int offset) {
        // Ignores positions that have no tab, including any call before the tabs are built.
        if (tabCount == 0 || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // offset shifts the target right by how far the page has been dragged, in pixels of the
        // current tab.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            // Keeps the target a third of the view width in from the left edge: a tab at left 600
            // in a 300px-wide strip scrolls to 500, while the first tab at rest scrolls to 0.
            newScrollX -= getWidth() / 3;
        }
        // HorizontalScrollView's scrollTo clamps at the content's far end; the 0 floor covers the
        // near end.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted in the layout editor, with no tabs, or when currentPosition has no
        // tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // While dragging, the line slides between the current tab and the next one.
        if (indicatorInFollower && currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Both edges are interpolated: offset 0.25 from a tab spanning 0..300 to one spanning
            // 300..600 gives a line from 75 to 375.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The inset is at most a quarter of the line width so narrow tabs keep half their width of
        // line: a 40px tab gets 10px on each side instead of the full 16dp.
        float padding = Math.min(indicatorPadding, (lineRight - lineLeft) / 4f);
        // Drawn along the bottom edge of the view, indicatorHeight tall.
        canvas.drawRect(lineLeft + padding, height - indicatorHeight, lineRight - padding, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (indicatorInFollower) {
                // position is the page at the left of the visible area and positionOffset how far
                // the next page has come in, so the indicator and the scroll follow the finger.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                if (position < tabsContainer.getChildCount()) {
                    // Scrolls by the same fraction of the current tab's width.
                    scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                }
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // selectedPosition changes in both modes so the colours switch at once; in follower
            // mode the indicator is left to the scroll callbacks.
            selectedPosition = position;
            if (!indicatorInFollower) {
                currentPosition = position;
                currentPositionOffset = 0f;
                scrollToChild(position, 0);
            }
            updateTabStyles();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, snaps the indicator and scroll to the pager's page with no offset, clearing
            // any fractional state the last scroll left behind.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
        }
    }
}
