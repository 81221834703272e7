/*
 * A FrameLayout that inflates a child layout named in its XML attributes, finds a sticky header
 * view and a RecyclerView in it, and keeps the header in step with the list as it scrolls. The
 * constructor reads the three resource ids first and then inflates. If any id is 0, nothing is
 * inflated and stickyView and recyclerView stay null. On every scroll, the item under the top edge
 * decides whether the header shows and what data it binds, through the item's content description
 * and its StickyViewHolder. The item just below the header then decides the header's vertical
 * offset, so the next section can push it up.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welroto.yiqiu.R;

import unnamed.DebugLog;
import unnamed.StickyViewHolder;

/**
 * 带吸顶标题的列表布局
 */
public class StickyListLayout extends FrameLayout {

    /**
     * Static, but every constructor overwrites it with the class name plus that instance's hash
     * code, so with several instances it holds the tag of the last one built.
     */
    public static String TAG = StickyListLayout.class.getSimpleName();

    public BaseStickView stickyView = null;
    public RecyclerView recyclerView = null;

    // xml attributes and value
    public int layoutResId = 0;
    /**
     * Ids of the header and the list inside the inflated layout; 0 means the attribute was absent,
     * and inflateView checks for that.
     */
    public int stickyViewId = 0;
    public int recyclerViewId = 0;

    public StickyListLayout(Context context) {
        this(context, null);
    }

    public StickyListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run before inflateView, because inflateView decides from these ids
        // whether to inflate anything.
        TAG = StickyListLayout.class.getSimpleName() + this.hashCode();
        readAttributes(attrs);
        inflateView();
    }

    /**
     * 向RecycleView中添加数据Adapter
     * @param adapter  列表适配器
     */
    public void setAdapter(RecyclerView.Adapter<StickyViewHolder> adapter) {
        RecyclerView.Adapter tempAdapter = recyclerView.getAdapter();
        // The adapter is set only when a different instance is passed, so passing the current
        // adapter again does not reset the list.
        if ((tempAdapter == null) || (tempAdapter != adapter)) {
            recyclerView.setAdapter(adapter);
        }
    }

    public final void inflateView() {
        // With any id missing, the layout only logs; the views stay null and later calls on them
        // will fail.
        if ((layoutResId == 0) || (stickyViewId == 0) || (recyclerViewId == 0)) {
            DebugLog.logDebug(TAG, "generateView---");
        }
        else {
            FrameLayout.inflate(getContext(), layoutResId, this);
            stickyView = findViewById(stickyViewId);
            // The header starts hidden until updateStickyView finds a titled item at the top.
            // INVISIBLE still takes part in layout, so its measured height is ready for
            // updateStickyTranslation.
            stickyView.setVisibility(View.INVISIBLE);
            recyclerView = findViewById(recyclerViewId);

            initRecyclerView();
        }
    }

    public final void initRecyclerView() {
        // The vertical LinearLayoutManager is what lets the later y-coordinate probes at the
        // list's top edge find the first rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (stickyView != null) {
                    // Visibility and binding are settled first, then the offset, so the shift
                    // applies to the header as it is now bound.
                    updateStickyView();
                    updateStickyTranslation();
                }
            }
        });
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StickyListLayout);

        layoutResId = typedArray.getResourceId(R.styleable.StickyListLayout_sll_stickyViewLayout, 0);
        stickyViewId = typedArray.getResourceId(R.styleable.StickyListLayout_sll_stickyView, 0);
        recyclerViewId = typedArray.getResourceId(R.styleable.StickyListLayout_sll_recyclerView, 0);

        // The TypedArray is recycled once the three ids are copied out.
        typedArray.recycle();
    }

    /**
     * Re-checks the header without waiting for a scroll, for example after the data changes.
     */
    public void refresh() {
        updateStickyView();
    }

    public final void updateStickyView() {
        /**
         * 通过列表顶部 ItemView 的 ContentDescription 判断是否需要显示吸顶的 View
         */
        View itemView = recyclerView.findChildViewUnder(0, 0);
        // findChildViewUnder returns null when no child covers the top-left point (e.g. an empty
        // list); the header is then left as it was.
        if (itemView != null) {
            CharSequence itemTitle = itemView.getContentDescription();
            CharSequence stickyViewTitle = stickyView.getContentDescription();

            // A non-empty content description on the top item marks it as part of a titled
            // section; an empty one hides the header.
            if (!TextUtils.isEmpty(itemTitle)) {
                stickyView.setVisibility(View.VISIBLE);
                // Rebinding is skipped only while the header's own content description already
                // equals the item's.
                if (!itemTitle.equals(stickyViewTitle)) {

                    // 这里拿到Holder，将 Holder上记录的数据给 StickyView使用
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                    // Other holder types leave the header visible but not rebound.
                    if (viewHolder instanceof StickyViewHolder) {
                        stickyView.bind(((StickyViewHolder) viewHolder).getStickyData());
                    }
                }
            } else {
                stickyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 吸顶动画-向上添加移动效果
     */
    public final void updateStickyTranslation() {
        /**
         * 拿到 stickyView 下方的一条 item，根据它的位置来设置“顶部悬浮”的 View 的偏移
         * 这里的 getMeasuredHeight 方法是拿到 stickyView的高度
         */
        View tempItemView = recyclerView.findChildViewUnder(0, stickyView.getMeasuredHeight() + 1.0f);
        // The probe sits one pixel below the header's height. Example: header height 100 gives a
        // probe at y=101. If the item there is type 333 and its top is at 60, translationY = 60 -
        // 100 = -40, so the header slides up 40 px. If the top is 0 or less, or the type is
        // anything else, the offset goes back to 0. A null child or another holder type leaves the
        // offset unchanged.
        if (tempItemView != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(tempItemView);
            if (viewHolder instanceof StickyViewHolder) {
                int viewType = ((StickyViewHolder) viewHolder).getStickyType();
                if (viewType != 333) {
                    stickyView.setTranslationY(0.0f);
                } else {
                    float translationY = 0.0f;
                    int bottom = tempItemView.getTop();
                    if (bottom > 0) {
                        translationY = bottom - stickyView.getMeasuredHeight();
                    }
                    stickyView.setTranslationY(translationY);
                }
            }
        }
    }

    /**
     * Only delegates; behaviour is the same as FrameLayout's.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
