/*
 * Checks how DateUtil turns timestamps into chat labels. Recent times become seconds or minutes
 * ago, the previous day becomes "昨天" with the time, and older days become a yyyy-MM-dd date.
 * formatTime takes the same timestamp as text and yields an empty string for text that is not a
 * number. Expected dates are built with SimpleDateFormat in the default time zone, so the checks
 * hold in any zone.
 */
package com.fennorix.android.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    /**
     * Midnight at the start of the current day in the default time zone.
     */
    private static long todayMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void formatTimeAgoShowsSecondsMinutesYesterdayAndDate() {
        long now = System.currentTimeMillis();
        // The extra 500 ms keeps the age inside the 30-second mark for the time the call itself
        // takes.
        assertEquals("30秒前", DateUtil.formatTimeAgo(now - 30 * 1000 - 500));
        assertEquals("5分钟前", DateUtil.formatTimeAgo(now - 5 * 60 * 1000 - 500));
        // 23:00 of the day before is "yesterday" whatever the time of day now.
        assertEquals("昨天 下午11:00", DateUtil.formatTimeAgo(todayMidnight() - 3600 * 1000));
        // Thirty days back lies past the relative labels, so the expected text is the plain date.
        long old = now - 30L * 24 * 3600 * 1000;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old)), DateUtil.formatTimeAgo(old));
    }

    @Test
    public void screenFormatsOfTimestamps() {
        long now = System.currentTimeMillis();
        // Chat and answer rows pass the time as text, reply rows as a number.
        assertEquals("2分钟前", DateUtil.formatTime(String.valueOf(now - 2 * 60 * 1000 - 500)));
        // Text that does not parse as a number gives an empty label instead of an exception.
        assertEquals("", DateUtil.formatTime("abc"));
        assertEquals("2分钟前", DateUtil.formatTimeAgo(now - 2 * 60 * 1000 - 500));
        // 08:00 on the day forty days before today, formatted as a plain date.
        long day = todayMidnight() - 40L * 24 * 3600 * 1000 + 8 * 3600 * 1000;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(day)), DateUtil.formatDate(day));
    }
}
