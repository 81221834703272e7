/*
 * Decides from the state string alone whether a score row should add a minute mark; nothing is
 * stored.
 */
package unnamed;

/**
 * Helpers for the match state text of the live score rows.
 */
public class MatchStateUtils {

    /**
     * True when the state is a running minute ("35", "90+3"), which is shown with a minute mark
     * ("35'"). Named states such as "未", "完" or "中场", and states that already carry the mark,
     * give false.
     */
    public static boolean needsMinuteMark(String state) {
        if (state == null) {
            return false;
        }
        // Surrounding spaces are ignored, so " 45 " still counts as a minute.
        return state.trim().matches("\\d+(\\+\\d+)?");
    }
}
