/*
 * Gives screens lifecycle hooks to call; the constructor keeps nothing of the activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Lifecycle hooks of a screen. The screens keep no state here, so onResume and onPause do
 * nothing.
 */
public class ActivityLifecycleHelper {

    public ActivityLifecycleHelper(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
