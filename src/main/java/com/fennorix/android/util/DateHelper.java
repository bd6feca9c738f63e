/*
 * Calendar helper that works relative to one timestamp, which defaults to the construction time.
 * Methods that need a day boundary first reset the shared calendar to that timestamp and zero the
 * time of day, so their results are midnights in the default time zone. getAmPm and formatTime
 * instead move the same calendar to their argument, and the next day method resets it again.
 */
package com.fennorix.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
  
  private Calendar calendar;
  private Long timestamp = System.currentTimeMillis();
  
  public DateHelper() {
    initCalendar();
  }
  
  public DateHelper(Long timestamp) {
    this.timestamp = timestamp;
    initCalendar();
  }
  
  private void initCalendar() {
    calendar = Calendar.getInstance();
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
  }
  
  private void resetToTimestamp() {
    calendar.setTimeInMillis(timestamp);
    clearTimeOfDay();
  }
  
  private void clearTimeOfDay() {
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
  }
  
  public Long getYesterdayMillis() {
    return getMillisDaysAgo(1);
  }
  
  public Long getMillisDaysAgo(int n) {
    resetToTimestamp();
    int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    // The calendar resolves out-of-range days itself. For a timestamp on 1 January with n = 1, day
    // 0 becomes 31 December of the prior year at 00:00.
    calendar.set(Calendar.DAY_OF_YEAR, dayOfYear - n);
    return calendar.getTimeInMillis();
  }
  
  public String getAmPm(Long unixTimestamp) {
    calendar.setTimeInMillis(unixTimestamp);
    int amPmSign = calendar.get(Calendar.AM_PM);
    // Returns the morning or afternoon word for the given moment, not for the stored timestamp.
    return (amPmSign == Calendar.AM) ? "上午" : "下午";
  }
  
  public String getWeekdayName() {
    resetToTimestamp();
    // The weekday comes from the stored timestamp's own day, not from today.
    int weekdaySign = calendar.get(Calendar.DAY_OF_WEEK);
    String dayName = null;
    switch (weekdaySign) {
    case Calendar.SUNDAY:
      dayName = "星期日";
      break;
    case Calendar.MONDAY:
      dayName = "星期一";
      break;
    case Calendar.TUESDAY:
      dayName = "星期二";
      break;
    case Calendar.WEDNESDAY:
      dayName = "星期三";
      break;
    case Calendar.THURSDAY:
      dayName = "星期四";
      break;
    case Calendar.FRIDAY:
      dayName = "星期五";
      break;
    case Calendar.SATURDAY:
      dayName = "星期六";
      break;
    }
    return dayName;
  }
  
  public String formatTime(Long unixTimestamp) {
    // hh is the 12-hour clock, 01 to 12, so the prefixed morning or afternoon word tells the
    // halves apart: 14:05 becomes 下午02:05.
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
    return getAmPm(unixTimestamp) + sdf.format(new java.util.Date(unixTimestamp));
  }
  
  public Long getTodayStartMillis() {
    resetToTimestamp();
    return calendar.getTimeInMillis();
  }
}
