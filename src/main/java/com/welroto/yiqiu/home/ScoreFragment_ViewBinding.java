/*
 * Connects ScoreFragment to its inflated layout. The constructor finds each view by id, assigns it
 * to the fragment's fields and routes clicks on five views to onViewClicked. unbind undoes this
 * and may run only once.
 */
package com.welroto.yiqiu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.widget.PagerSlidingTabStrip;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScoreFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already released.
     */
    private ScoreFragment target;

    /**
     * This and the four fields below are kept only so unbind can remove the click listeners from
     * the five clickable views.
     */
    private View titleVoiceView;

    private View titleScreenView;

    private View titleFootBallView;

    private View titleBasketBallView;

    private View titleFocusView;

    @UiThread
    public ScoreFragment_ViewBinding(final ScoreFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_voice, "field 'titleVoice' and method 'onViewClicked'");
        target.titleVoice = Utils.castView(view, R.id.title_voice, "field 'titleVoice'", LinearLayout.class);
        titleVoiceView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textTitleFootBall = Utils.findRequiredViewAsType(source, R.id.text_title_footBall, "field 'textTitleFootBall'", TextView.class);
        target.textTitleBasketBall = Utils.findRequiredViewAsType(source, R.id.text_title_basketBall, "field 'textTitleBasketBall'", TextView.class);
        target.textTitleFocus = Utils.findRequiredViewAsType(source, R.id.text_title_focus, "field 'textTitleFocus'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.title_screen, "field 'titleScreen' and method 'onViewClicked'");
        target.titleScreen = Utils.castView(view, R.id.title_screen, "field 'titleScreen'", ImageView.class);
        titleScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The three sport title views only get click listeners; the textTitle fields bound above
        // are separate views.
        view = Utils.findRequiredView(source, R.id.title_footBall, "method 'onViewClicked'");
        titleFootBallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_basketBall, "method 'onViewClicked'");
        titleBasketBallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_focus, "method 'onViewClicked'");
        titleFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleVoice = null;
        target.textTitleFootBall = null;
        target.textTitleBasketBall = null;
        target.textTitleFocus = null;
        target.tabs = null;
        target.viewPager = null;
        target.titleScreen = null;
        target.recyclerView = null;
        target.layoutNoData = null;
        target.refresh = null;

        titleVoiceView.setOnClickListener(null);
        titleVoiceView = null;
        titleScreenView.setOnClickListener(null);
        titleScreenView = null;
        titleFootBallView.setOnClickListener(null);
        titleFootBallView = null;
        titleBasketBallView.setOnClickListener(null);
        titleBasketBallView = null;
        titleFocusView.setOnClickListener(null);
        titleFocusView = null;
    }
}
