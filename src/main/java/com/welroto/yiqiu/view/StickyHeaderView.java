/*
 * Sticky date header row that inflates saiguo_header_item_layout and, in bind, reads only the
 * Calendar header data of the StickModel, ignoring the JSONObject item. The label shows
 * year-month-day, then a weekday name and a day-period text that both come from CalendarUtil. The
 * content description is set to a zero-padded yyyy-MM-dd string.
 */
package com.welroto.yiqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.StickModel;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.CalendarUtil;
import unnamed.DateUtils;

public class StickyHeaderView extends BaseStickView<StickModel<Calendar, JSONObject>> {

   public StickyHeaderView(Context context) {
      this(context, null);
   }

   public StickyHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Full width and wrap-content height are set after inflation, so the header spans its parent
      // whatever the container supplies.
      setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
   }

   @Override
   public int getContentId() {
      return R.layout.saiguo_header_item_layout;
   }

   @Override
   public void bind(StickModel<Calendar, JSONObject> calendarJSONObjectStickModel) {
      TextView mHeaderTv = findViewById(R.id.header_item_tv);
      Calendar calendar = calendarJSONObjectStickModel.getHeaderData();
      setContentDescription(DateUtils.formatTimestamp("yyyy-MM-dd", calendar.getTimeInMillis()));
      // Calendar.MONTH is zero-based, hence the + 1. The %s format prints the numbers without zero
      // padding, so a single-digit month or day appears as one digit, unlike the content
      // description above.
      mHeaderTv.setText(String.format(Locale.ENGLISH, "%s-%s-%s %s %s", calendar.get(Calendar.YEAR),
              calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), CalendarUtil.weekdayName(calendar.get(Calendar.DAY_OF_WEEK)),
              CalendarUtil.formatDayPeriod(calendar)));
   }
}
