// Stand-in for WheelSurfView (com.cretin.www.wheelsruflibrary.listener.RotateListener).
package com.cretin.www.wheelsruflibrary.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    /** The wheel stopped on position (1-based); des is that slot's description. */
    void rotateEnd(int position, String des);

    void rotating(ValueAnimator valueAnimator);

    /** The GO button was tapped; the listener decides whether to call startRotate. */
    void rotateBefore(ImageView goImg);
}
