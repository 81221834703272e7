// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshInternal, what headers
// and footers share.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's interface adds more callbacks, and its onFinish also takes a success flag.
 */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    /** Called while the header/footer is pulled or springs back; percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when the layout's state changes. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing or loading ends; returns how long (ms) to keep showing the result. */
    int onFinish(RefreshLayout refreshLayout);
}
