/*
 * Binds Welcome's welcome_img view to its field and its click to onViewClicked, and undoes both in
 * unbind.
 */
package com.welroto.yiqiu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class Welcome_ViewBinding implements Unbinder {
    private Welcome target;

    private View viewWelcomeImg;

    @UiThread
    public Welcome_ViewBinding(final Welcome target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks welcome_img; the message names the field and the method that
        // need it.
        view = Utils.findRequiredView(source, R.id.welcome_img, "field 'welcomeImg' and method 'onViewClicked'");
        target.welcomeImg = Utils.castView(view, R.id.welcome_img, "field 'welcomeImg'", ImageView.class);
        viewWelcomeImg = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Welcome target = this.target;
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.welcomeImg = null;

        viewWelcomeImg.setOnClickListener(null);
        viewWelcomeImg = null;
    }
}
