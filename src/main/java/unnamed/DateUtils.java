/*
 * Date and time helpers that parse and format strings with SimpleDateFormat. Most parsers catch
 * failures and fall back to 0, an empty string or a default label instead of throwing.
 * formatUtcToLocal feeds its shifted result into formatRelativeDateTime, which labels a time
 * against today. The three static formats are shared by parseMillis and formatRelativeDateTime.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Expects yyyy-MM-dd. A string that fails to parse leaves index at 0 and yields the first
     * label.
     */
    public static String getWeekdayName(String date) {
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int index = 0;
        try {
            //1.创建一个sdf，指定解析的格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            //2.调用sdf.parse指定解析的内容
            Date parse = sdf.parse(date);
            //3.创建日历对象calendar,
            Calendar calendar = Calendar.getInstance();
            //4.设置calendar的时间
            calendar.setTime(parse);
            //5.获取对应日期的星期的int值
            index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 to 6 and the
            // array's first entry belongs to Sunday.
            if(index < 0){
                index = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekdays[index];
    }

    /**
     * Parses a millisecond timestamp with a literal Z in the device's default zone. It then adds
     * eight hours through the lenient Calendar, which carries into the next day: for 20:00, HOUR
     * is 8 PM and becomes 16, giving 04:00 the next day. The result goes to
     * formatRelativeDateTime, and any failure returns an empty string.
     */
    public static String formatUtcToLocal(String utcTime) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
            Date date = dateFormat.parse(utcTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 8);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return formatRelativeDateTime(dateFormat.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Parses an English day name, month name, day, year, time and zone, then keeps only
     * yyyy-MM-dd. A mismatch gives an empty string.
     */
    public static String formatCtimeDate(String utcTime) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z ", Locale.US);
            Date date = dateFormat.parse(utcTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Any exception yields 0, which a caller cannot tell apart from a real epoch value.
     */
    public static long parseMillis(String dateTime) {
        try {
            Date date = dateTimeFormat.parse(dateTime);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Example: if today is day 100 of the year, a time on day 101 at 09:05 becomes "明天 09:05", and
     * day 103 falls to the month-day form. Only day-of-year numbers are compared.
     */
    public static String formatRelativeDateTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        try {
            Date date = dateTimeFormat.parse(dateTime);
            Calendar currentCalendar = Calendar.getInstance();
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTime(date);
            Date now = new Date();
            currentCalendar.setTime(now);
            int targetDay = targetCalendar.get(Calendar.DAY_OF_YEAR);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            StringBuilder builder = new StringBuilder();
            if (targetDay == currentDay) {
                builder.append("今天");
            } else {
                // A negative difference, or one above 2, falls to the month-day form.
                int diff = targetDay - currentDay;
                if (diff == 1) {
                    builder.append("明天");
                } else if (diff == 2) {
                    builder.append("后天");
                } else {
                    builder.append(monthDayFormat.format(date));
                }
            }
            builder.append(" ").append(hourMinuteFormat.format(date));
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return formatter.format(new Date());
    }


    /**
     * timestamp is in milliseconds since the epoch, as Date(long) takes. formatString is any
     * SimpleDateFormat pattern, and an invalid pattern throws.
     */
    public static String formatTimestamp(String formatString, long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, Locale.CHINA);
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Calendar.add rolls over month and year ends, so -1 gives yesterday and 1 gives tomorrow.
     */
    public static String getDateOffsetFromToday(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Uses the same layout as parseMillis but with its own formatter. Only ParseException is
     * caught, so other exceptions reach the caller.
     */
    public static long parseDateTimeToMillis(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
