/*
 * Formats dates with fixed patterns or a pattern the caller gives, building a new SimpleDateFormat
 * on each call. It returns an empty string instead of throwing when formatting fails.
 */
package com.fennorix.bangyang.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

	public static String formatMillis(Long millis) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);

		return formatDateTime(cal.getTime());

	}

	/**
	 * yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd");
		String datestr = "";

		try {
			// An exception here, such as from a null date, is printed and the empty string is
			// returned.
			datestr = dateForm.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return datestr;
	}

	public static String formatDatePattern(Date date, String pattern) {

		String datestr = "";

		try {
			if (date != null) {
				// An invalid pattern throws in this constructor, inside the try, so it also yields
				// "".
				SimpleDateFormat dateForm = new SimpleDateFormat(pattern);
				datestr = dateForm.format(date);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return datestr;
	}

	/**
	 * 格式化时间
	 *
	 * @return HH:mm
	 */
	public static String formatTime(Date date) {

		SimpleDateFormat dateForm = new SimpleDateFormat("HH:mm");
		String datestr = "";

		try {
			datestr = dateForm.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return datestr;
	}

	/**
	 * 格式化日期时间
	 *
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(Date date) {
		// Null returns "" before any formatter is built.
		if (date == null) {
			return "";
		}
		String datestr = "";

		SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			datestr = dateForm.format(date);

		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();

		}
		return datestr;
	}

}
