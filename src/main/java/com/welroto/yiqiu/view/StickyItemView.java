/*
 * Sticky-list item row that inflates item_immediate_score into the raw BaseStickView type; its
 * bind accepts any object and writes nothing into the inflated views.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welroto.yiqiu.R;

public class StickyItemView extends BaseStickView {

   public StickyItemView(Context context) {
      super(context);
   }

   public StickyItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public int getContentId() {
      return R.layout.item_immediate_score;
   }

   @Override
   public void bind(Object o) {

   }
}
