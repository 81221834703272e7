/*
 * Builds the Chinese weekday and near-day labels for date headers, each from a Calendar value and
 * the device's current clock.
 */
package unnamed;

import java.util.Calendar;

/**
 * Labels for a day in a date header.
 */
public class CalendarUtil {

    private static final String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @param dayOfWeek Calendar.DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday); other values give ""
     */
    public static String weekdayName(int dayOfWeek) {
        if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) {
            return "";
        }
        // DAY_OF_WEEK counts from 1 at Sunday, so subtracting 1 gives the array index: MONDAY (2)
        // picks weekdays[1].
        return weekdays[dayOfWeek - 1];
    }

    /**
     * The day's place relative to today: 前天, 昨天, 今天, 明天 or 后天; "" for any other day.
     */
    public static String formatDayPeriod(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The clone is set to midnight, so the caller's calendar keeps its own time.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Both sides sit at local midnight, so the gap is a whole number of days except across a
        // daylight-saving change; there, rounding turns 47 hours (1.96 days) into 2.
        long days = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24d * 60 * 60 * 1000));
        switch ((int) days) {
            case -2:
                return "前天";
            case -1:
                return "昨天";
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return "";
        }
    }
}
