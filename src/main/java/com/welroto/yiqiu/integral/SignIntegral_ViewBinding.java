/*
 * Connects SignIntegral's fields and click handler to the views of its layout. The constructor
 * looks up each view by id in source, casts it to the field's type and assigns it on the target.
 * It also installs debounced click listeners on the sign button and the return button, and both
 * forward to onViewClicked. unbind reverses this: it nulls every field, removes both listeners,
 * and may be called only once.
 */
package com.welroto.yiqiu.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welroto.yiqiu.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignIntegral_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses its null state to detect a second call.
   */
  private SignIntegral target;

  /**
   * Kept only so unbind can detach their listeners; the return button has no field on the target.
   */
  private View viewSignNow;

  private View viewTopReturn;

  @UiThread
  public SignIntegral_ViewBinding(final SignIntegral target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.titleText2 = Utils.findRequiredViewAsType(source, R.id.title_text2, "field 'titleText2'", TextView.class);
    target.frameMonText = Utils.findRequiredViewAsType(source, R.id.frame_mon_text, "field 'frameMonText'", TextView.class);
    target.frameMon = Utils.findRequiredViewAsType(source, R.id.frame_mon, "field 'frameMon'", FrameLayout.class);
    target.frameTuesText = Utils.findRequiredViewAsType(source, R.id.frame_tues_text, "field 'frameTuesText'", TextView.class);
    target.frameTues = Utils.findRequiredViewAsType(source, R.id.frame_tues, "field 'frameTues'", FrameLayout.class);
    target.frameWedText = Utils.findRequiredViewAsType(source, R.id.frame_wed_text, "field 'frameWedText'", TextView.class);
    target.frameWed = Utils.findRequiredViewAsType(source, R.id.frame_wed, "field 'frameWed'", FrameLayout.class);
    target.frameThurText = Utils.findRequiredViewAsType(source, R.id.frame_thur_text, "field 'frameThurText'", TextView.class);
    target.frameThur = Utils.findRequiredViewAsType(source, R.id.frame_thur, "field 'frameThur'", FrameLayout.class);
    target.frameFriText = Utils.findRequiredViewAsType(source, R.id.frame_fri_text, "field 'frameFriText'", TextView.class);
    target.frameFri = Utils.findRequiredViewAsType(source, R.id.frame_fri, "field 'frameFri'", FrameLayout.class);
    target.frameSatText = Utils.findRequiredViewAsType(source, R.id.frame_sat_text, "field 'frameSatText'", TextView.class);
    target.frameSat = Utils.findRequiredViewAsType(source, R.id.frame_sat, "field 'frameSat'", FrameLayout.class);
    target.frameSunText = Utils.findRequiredViewAsType(source, R.id.frame_sun_text, "field 'frameSunText'", TextView.class);
    target.frameSun = Utils.findRequiredViewAsType(source, R.id.frame_sun, "field 'frameSun'", FrameLayout.class);
    // The sign button is fetched as a plain View first because the same object serves both as the
    // typed field and as the owner of the listener.
    view = Utils.findRequiredView(source, R.id.text_signNow, "field 'text_signNow' and method 'onViewClicked'");
    target.text_signNow = Utils.castView(view, R.id.text_signNow, "field 'text_signNow'", TextView.class);
    viewSignNow = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // taps in quick succession do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description names only the method, since this view is bound to no field.
    view = Utils.findRequiredView(source, R.id.top_return_white, "method 'onViewClicked'");
    viewTopReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignIntegral target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields makes any later unbind call fail at once.
    this.target = null;

    target.titleText2 = null;
    target.frameMonText = null;
    target.frameMon = null;
    target.frameTuesText = null;
    target.frameTues = null;
    target.frameWedText = null;
    target.frameWed = null;
    target.frameThurText = null;
    target.frameThur = null;
    target.frameFriText = null;
    target.frameFri = null;
    target.frameSatText = null;
    target.frameSat = null;
    target.frameSunText = null;
    target.frameSun = null;
    target.text_signNow = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewSignNow.setOnClickListener(null);
    viewSignNow = null;
    viewTopReturn.setOnClickListener(null);
    viewTopReturn = null;
  }
}
