// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout): a layout around one
// content view with a header above it and a footer below it. Pulling down while the content is at its
// top calls OnRefreshListener.onRefresh; pulling up while it is at its end calls
// OnLoadMoreListener.onLoadMore. finishRefresh / finishLoadMore spring back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View content;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;
    private int[] primaryColors;

    private boolean enableLoadMore;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;
    private float touchY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 not dragging

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = dp(100);
        footerHeight = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---- header, footer and content -------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && refreshFooter == null) {
                refreshFooter = (RefreshFooter) child;
                enableLoadMore = true;
            } else if (content == null) {
                content = child;
            }
        }
        ensureInternals();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureInternals();
    }

    private void ensureInternals() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshInternal)) {
                    content = child;
                    break;
                }
            }
        }
        // This stub calls both static creators without a null check, so both must be set before
        // the layout attaches or starts a drag; the library falls back to its own built-in header
        // and footer when no creator is set.
        if (refreshHeader == null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (refreshFooter == null) {
            // A default footer does not switch load-more on by itself.
            boolean enabled = enableLoadMore;
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
            enableLoadMore = enabled;
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null && refreshHeader.getView().getParent() == this) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        if (header != null) {
            if (header.getView().getParent() == null) {
                addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            }
            if (primaryColors != null) {
                header.setPrimaryColors(primaryColors);
            }
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null && refreshFooter.getView().getParent() == this) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        if (footer != null) {
            if (footer.getView().getParent() == null) {
                addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
            }
            if (primaryColors != null) {
                footer.setPrimaryColors(primaryColors);
            }
            footer.setNoMoreData(noMoreData);
            enableLoadMore = true;
        }
        return this;
    }

    // ---- measuring and layout -------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isInternal(child)) {
                int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(internalHeight(child), MeasureSpec.EXACTLY));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft();
            if (refreshHeader != null && child == refreshHeader.getView()) {
                child.layout(left, -child.getMeasuredHeight(), left + child.getMeasuredWidth(), 0);
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                child.layout(left, height, left + child.getMeasuredWidth(), height + child.getMeasuredHeight());
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = getPaddingTop() + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
        }
    }

    private boolean isInternal(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    private int internalHeight(View child) {
        boolean header = refreshHeader != null && child == refreshHeader.getView();
        LayoutParams lp = child.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        return header ? headerHeight : footerHeight;
    }

    private int headerHeight() {
        return refreshHeader != null && refreshHeader.getView().getHeight() > 0
                ? refreshHeader.getView().getHeight() : headerHeight;
    }

    private int footerHeight() {
        return refreshFooter != null && refreshFooter.getView().getHeight() > 0
                ? refreshFooter.getView().getHeight() : footerHeight;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch ----------------------------------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Pulls start only from raw touch events in this stub, using the event's first pointer;
        // the library also takes pulls through nested scrolling and follows extra pointers.
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = y;
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && state == RefreshState.None) {
                    float dy = y - touchY;
                    if (dy > touchSlop && !canScroll(content, -1, e.getX(), y)) {
                        ensureInternals();
                        dragging = 1;
                        touchY += touchSlop;
                    } else if (dy < -touchSlop && isLoadMoreEnabled() && !canScroll(content, 1, e.getX(), y)) {
                        ensureInternals();
                        dragging = -1;
                        touchY -= touchSlop;
                    }
                    if (dragging != 0) {
                        cancelAnimator();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    onDrag(y - touchY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    dragging = 0;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean isLoadMoreEnabled() {
        return enableLoadMore;
    }

    /** Whether the view, or the view under (x, y) inside it, can still scroll in that direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft();
            float localY = y - view.getTop();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = localX + group.getScrollX();
                float cy = localY + group.getScrollY();
                if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onDrag(float dy) {
        if (dragging > 0) {
            int height = headerHeight();
            // The offset is linear here: half the finger travel, capped at 2.5 header heights.
            // With a 300-pixel header, a 700-pixel pull gives 350, which is ReleaseToRefresh. The
            // library instead damps travel past the header height on a curve that nears the cap
            // gradually.
            int offset = (int) Math.min(Math.max(dy, 0) * DRAG_RATE, height * MAX_DRAG_RATE);
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(offset, true);
        } else {
            int height = footerHeight();
            int offset = (int) Math.max(Math.min(dy, 0) * DRAG_RATE, -height * MAX_DRAG_RATE);
            setState(-offset >= height && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(offset, true);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---- spinner --------------------------------------------------------------------------------

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (refreshHeader != null) {
            refreshHeader.getView().setTranslationY(Math.max(offset, 0));
            int height = headerHeight();
            refreshHeader.onMoving(isDragging, Math.max(offset, 0) / (float) height, Math.max(offset, 0), height,
                    (int) (height * MAX_DRAG_RATE));
        }
        if (refreshFooter != null) {
            refreshFooter.getView().setTranslationY(Math.min(offset, 0));
            int height = footerHeight();
            refreshFooter.onMoving(isDragging, Math.max(-offset, 0) / (float) height, Math.max(-offset, 0), height,
                    (int) (height * MAX_DRAG_RATE));
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateSpinner(int to) {
        cancelAnimator();
        if (spinner == to) {
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    // ---- RefreshLayout --------------------------------------------------------------------------

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (refreshHeader != null) {
            refreshHeader.setPrimaryColors(colors);
        }
        if (refreshFooter != null) {
            refreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (refreshFooter != null) {
            refreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state == RefreshState.Refreshing) {
                int hold = refreshHeader != null ? refreshHeader.onFinish(this) : 0;
                setState(RefreshState.RefreshFinish);
                postDelayed(() -> {
                    if (state == RefreshState.RefreshFinish) {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }, Math.max(hold, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, false);
    }

    private SmartRefreshLayout finishLoadMore(int delayed, final boolean noMoreData) {
        postDelayed(() -> {
            if (state == RefreshState.Loading) {
                int hold = refreshFooter != null ? refreshFooter.onFinish(this) : 0;
                setState(RefreshState.LoadFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
                postDelayed(() -> {
                    if (state == RefreshState.LoadFinish) {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }, Math.max(hold, 0));
            } else if (noMoreData) {
                setNoMoreData(true);
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
