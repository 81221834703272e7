/*
 * Abstract FrameLayout base for sticky-list rows: the constructor inflates the layout given by
 * getContentId into the view itself, and subclasses fill it in through bind.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseStickView<T> extends FrameLayout {

   public BaseStickView(Context context) {
      this(context, null);
   }

   public BaseStickView(Context context, AttributeSet attrs) {
      super(context, attrs);
      inflateContent();
   }

   public final void inflateContent() {
      // This runs from the superclass constructor, before any subclass fields are set, so
      // getContentId must return a constant and must not depend on instance state.
      inflate(getContext(), getContentId(), this);
   }

   /** Provide header/item data to UI */
   public abstract void bind(T data);

   /** Provide layout id */
   public abstract int getContentId();
}
