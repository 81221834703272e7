/*
 * Switches an activity's status bar between dark and light content on API 23 and above, through
 * the window's bar colour and the decor view's system UI flags.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Status bar styling, the same as the root BaseActivity's setStatusBarStyle: a transparent bar,
 * with dark icons and text when asked for.
 */
public class StatusBarUtils {

    /**
     * @param dark true for dark icons and text (for light screens), false for light ones.
     *             Below API 23 the bar is left as the theme draws it.
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces the whole flag set, so false (SYSTEM_UI_FLAG_VISIBLE,
        // which is zero) clears every other flag too, not only the light-bar one.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
