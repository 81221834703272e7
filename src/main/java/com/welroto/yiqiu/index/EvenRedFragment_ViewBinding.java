/*
 * Assigns EvenRedFragment's evenRedRecycler field the RecyclerView with id even_red_recycler from
 * the inflated view, failing if it is absent; unbind sets the field back to null.
 */
package com.welroto.yiqiu.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class EvenRedFragment_ViewBinding implements Unbinder {
    private EvenRedFragment target;

    @UiThread
    public EvenRedFragment_ViewBinding(EvenRedFragment target, View source) {
        this.target = target;

        target.evenRedRecycler = Utils.findRequiredViewAsType(source, R.id.even_red_recycler, "field 'evenRedRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvenRedFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evenRedRecycler = null;
    }
}
