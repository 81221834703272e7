/*
 * LinearLayout that infers soft-keyboard visibility from changes in its own laid-out bottom edge
 * and reports them to one listener as codes: -1 on the first layout, -3 when the view is shorter
 * than the largest height seen, and -2 when it grows back. It also zeroes the left, top and right
 * system insets so that only the bottom inset reaches the normal inset handling.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class InputMethodLayout extends LinearLayout {

   public KeyBoardStateListener keyBoardStateListener;

   /**
    * keyboardLaidOut turns true after the first layout, maxHeight holds the largest bottom
    * coordinate seen so far, and keyboardVisible holds the last state reported.
    */
   public boolean keyboardLaidOut;
   public int maxHeight;
   public boolean keyboardVisible;

   public InputMethodLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public InputMethodLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public InputMethodLayout(Context context) {
      super(context);
   }

   public interface KeyBoardStateListener {

      /**
       * 键盘状态回调: -1--首次布局 -2--键盘关闭 -3--键盘弹出
       */
      void notifyKeyBoardState(int state);
   }

   public void notifyKeyBoardState(int state) {
      if (keyBoardStateListener != null) {
         keyBoardStateListener.notifyKeyBoardState(state);
      }
   }

   @Override
   public boolean fitSystemWindows(Rect insets) {
      insets.left = 0;
      insets.top = 0;
      insets.right = 0;
      return super.fitSystemWindows(insets);
   }

   @Override
   public WindowInsets onApplyWindowInsets(WindowInsets insets) {
      return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets
              .getSystemWindowInsetBottom()));
   }

   @Override
   public void onLayout(final boolean changed, final int l, final int t, final int r,
                        final int b) {
      super.onLayout(changed, l, t, r, b);

      // The first layout records its bottom as the baseline height, and the later comparisons are
      // made against it.
      if (!keyboardLaidOut) {
         keyboardLaidOut = true;
         maxHeight = b;

         // 首次布局，记录初始高度
         notifyKeyBoardState(-1);
      } else {
         // The baseline only ever grows, so a later layout taller than the first one raises it.
         maxHeight = maxHeight < b ? b : maxHeight;
      }

      // This fires on every layout whose bottom is below the maximum, not only on the first
      // change. For example, with a maximum of 1800 and b = 1100, -3 is sent, and it is sent again
      // on each later layout at 1100.
      if (keyboardLaidOut && maxHeight > b) {
         keyboardVisible = true;

         // 高度变小：键盘弹出
         notifyKeyBoardState(-3);
      }

      // -2 is sent only if -3 came first and the bottom has come back to exactly the maximum, for
      // example from 1100 back to 1800.
      if (keyboardLaidOut && keyboardVisible && maxHeight == b) {
         keyboardVisible = false;

         // 高度恢复：键盘关闭
         notifyKeyBoardState(-2);
      }
   }

   public void setOnKeyBoardStateListener(KeyBoardStateListener listener) {
      this.keyBoardStateListener = listener;
   }

}
