/*
 * Converts between seconds and milliseconds and formats instants as the device's locale date and
 * time in its current time zone. Small helpers also produce relative-time text and future times.
 */
package com.brilalia.util;

import android.text.format.DateUtils;

import com.brilalia.MainApp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import timber.log.Timber;

public class DateTimeUtils {

	public static Date getBuildTime() {
		// The trailing +0 in the pattern is literal text, so the zone comes only from the UTC
		// setting; a parse failure falls back to the current time.
		String dateString = "2016-11-05T16:07:29+0";
		final String dateFormat = "yyyy-MM-dd'T'HH:mm:ss+0";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date result;
		try {
			result = sdf.parse(dateString);
		} catch (ParseException e) {
			Timber.e(e, "");
			result = new Date();
		}
		return result;
	}

	public static String format(Date date) {
		// Going through seconds drops the sub-second part; for example, 1500 ms becomes 1 s and is
		// formatted as 1000 ms.
		return format(toSeconds(date.getTime()));
	}

	public static String format(long date) {
		return formatMilliseconds(toMilliseconds(date));
	}

	public static long toSeconds(long dateMilliseconds) {
		return dateMilliseconds / 1000;
	}

	public static String formatMilliseconds(long dateMilliseconds) {
		Date date = new Date(dateMilliseconds);

		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(MainApp.context);
		DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(MainApp.context);

		setLocalTimeZone(dateFormat, timeFormat);

		String sDate = dateFormat.format(date);
		String sTime = timeFormat.format(date);

		// Date and time parts use the user's locale formats and are joined with one space.
		return sDate + " " + sTime;
	}

	public static long toMilliseconds(long dateSeconds) {
		long milliseconds = 1000L * dateSeconds;
		return milliseconds;
	}

	private static void setLocalTimeZone(DateFormat dateFormat, DateFormat timeFormat) {
		try {
			dateFormat.setTimeZone(TimeZone.getTimeZone(getDeviceTimeZone().getID()));
			timeFormat.setTimeZone(TimeZone.getTimeZone(getDeviceTimeZone().getID()));
		} catch (Exception e) {
			Timber.e(e, "");
		}
	}

	public static TimeZone getDeviceTimeZone() {
		return Calendar.getInstance().getTimeZone();
	}

	/**
	 * For years counted from 1900; for example, 100 becomes 2000.
	 */
	public static int addYearOffset1900(int year) {
		return year + 1900;
	}

	public static int removeYearOffset1900(int year) {
		return year - 1900;
	}

	public static Date getTimeAfterMinutes(int minutesInFuture) {
		// The offset is minutes times 60000 ms; for example, 5 gives a time 300000 ms from now.
		return new Date(System.currentTimeMillis() + minutesInFuture*60*1000);
	}

	public static CharSequence formatRelativeTime(long startTime) {
		return DateUtils.getRelativeTimeSpanString(startTime,
				System.currentTimeMillis(),
				DateUtils.SECOND_IN_MILLIS,
				DateUtils.FORMAT_ABBREV_RELATIVE);
	}
}
