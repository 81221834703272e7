/*
 * Connects UserFragment's @BindView fields to the views of its inflated layout and releases them
 * again. The constructor, reached through ButterKnife.bind, looks up each required view by id and
 * type and assigns it to the matching field. unbind nulls those same fields and the stored target.
 */
package com.welroto.yiqiu.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.Utils;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error when the id is missing from source or the view is not of
        // the given class; the quoted field name is used in that message.
        target.layoutStateUnLogin = Utils.findRequiredViewAsType(source, R.id.layout_state_unLogin, "field 'layoutStateUnLogin'", LinearLayout.class);
        target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
        target.textUserScore = Utils.findRequiredViewAsType(source, R.id.text_user_score, "field 'textUserScore'", TextView.class);
        target.imageUserPhoto = Utils.findRequiredViewAsType(source, R.id.image_user_photo, "field 'imageUserPhoto'", ImageView.class);
        target.layoutStateLogin = Utils.findRequiredViewAsType(source, R.id.layout_state_login, "field 'layoutStateLogin'", LinearLayout.class);
        target.imageEdit = Utils.findRequiredViewAsType(source, R.id.img_user_edit, "field 'imageEdit'", ImageView.class);
        target.textUserGold = Utils.findRequiredViewAsType(source, R.id.text_user_gold, "field 'textUserGold'", TextView.class);
        target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", TextView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutStateUnLogin = null;
        target.textUserName = null;
        target.textUserScore = null;
        target.imageUserPhoto = null;
        target.layoutStateLogin = null;
        target.imageEdit = null;
        target.textUserGold = null;
        target.recharge = null;
        target.copy = null;
        target.message = null;
    }
}
