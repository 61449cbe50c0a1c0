/*
 * Static helpers that convert between epoch timestamps, date strings and Date objects with
 * SimpleDateFormat, build clock-style durations, and phrase elapsed seconds as localized "time
 * ago" text from string resources. Timestamp-string formatters pad ten-digit second values to
 * milliseconds before formatting, and each call creates its own SimpleDateFormat. Day and year
 * checks build their bounds from fresh Calendar instances that floorDay and ceilDay change in
 * place. Two instance methods read the current clock, and formatVisualNumber groups digits.
 */
package com.music.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import mp3.player.freemusic.R;

/**
 * 
 *	描述 : 时间处理
 */

public class TimeUtil {
	/**
	 * Seconds per hour and per minute, used by getTimeInH and getMin to split a second count.
	 */
	private static final int Hour = 60 * 60;
	private static final int MIN = 60;
	/**
	 * Twelve hours in milliseconds: 3600 * 1000 * 12 = 43,200,000.
	 */
	public static final long TIME = 3600 * 1000 * 12;
	public static final String MANUALLY_RENEW_REMIND_LATER = "MANUALLY_RENEW_REMIND_LATER_TIME";
	/**
	 * 从毫秒的字符串中转换成日期（yyyy-MM-dd HH:mm）
	 * 
	 * @param milliSecond
	 */
	public static String formatMilliSecond2Date(String milliSecond) {
		// The two-argument overload reads its string as milliseconds, so the input must already be
		// a millisecond count.
		return formatSecond2Date(milliSecond, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 从10位时间戳字符串中转换成日期（yyyy-MM-dd HH:mm）
	 */
	public static String formatSecond2Date(String second) {
		// Always appends three zeros to turn seconds into milliseconds, e.g. "1421654673" becomes
		// "1421654673000".
		second = second.concat("000");
		return formatSecond2Date(second, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 10位传MM.dd,hh:mma
	 * @param second
	 */
	public static String formatSecond2DataByMMDD(String second){
		if (TextUtils.isEmpty(second)){
			return "";
		}
		// Strings of ten or fewer characters are taken as seconds and padded to milliseconds;
		// longer ones pass through unchanged.
		if (second.length() <= 10){
			second = second + "000";
		}
		// "hh" is the 12-hour clock and "a" appends the AM/PM marker.
		return formatSecond2Date(second, "MM.dd,hh:mma");
	}
	/**
	 * 从毫秒的字符串中转换成日期
	 * 
	 * @param milliSecond
	 * @param datePattern
	 *            如：yyyy-MM-dd HH:mm
	 */
	public static String formatSecond2Date(String milliSecond, String datePattern) {
		// Long.valueOf throws NumberFormatException for non-numeric or null input; nothing here
		// catches it.
		Date dt = new Date(Long.valueOf(milliSecond));
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		return sdf.format(dt);
	}

	/**
	 * 将短时间格式字符串转换为时间 yyyy-MM-dd
	 * 
	 * @param strDate
	 */
	public static Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing with a ParsePosition returns null on failure instead of throwing ParseException.
		return formatter.parse(strDate, new ParsePosition(0));
	}

	/**
	 * 得到现在时间
	 */
	public static Date getNow() {
		return new Date();
	}

	/**
	 * 得到现在时间 返回字符串 类型为 yyyyMMdd HHmmss
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HHmmss");
		return formatter.format(currentTime);
	}

	/**
	 * 得到现在小时
	 */
	public static String getHour() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		// Characters 11 to 13 of "yyyy-MM-dd HH:mm:ss" are the two hour digits.
		return dateString.substring(11, 13);
	}

	/**
	 * 得到现在分钟
	 */
	public static String getTime() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		// Characters 14 to 16 are the two minute digits.
		return dateString.substring(14, 16);
	}

	/**
	 * 将yyyy-mm-dd的日期按指定格式显示
	 * 
	 * @param date
	 * @param type
	 */
	public static String dateFormat(String date, String type) {
		// java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
		// otherwise.
		java.sql.Date dt = java.sql.Date.valueOf(date);
		SimpleDateFormat format = new SimpleDateFormat(type);
		return format.format(dt);
	}

	/**
	 * 将字符串转化为date
	 * 
	 * @param date
	 * @param tm
	 */
	public static Date getDate(String date, String tm) {
		SimpleDateFormat formatter = new SimpleDateFormat(tm);
		// Returns null when the text does not match the pattern.
		return formatter.parse(date, new ParsePosition(0));
	}

	/**
	 * 获取当前时间 以 "yyyy-MM-dd HH:mm:ss"格式显示
	 */
	public static String getCurrentDateTime() {
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(d);
	}

	/**
	 * 获取当前时间 以 "yyyy-MM-dd HH:mm:ss"格式显示
	 */
	public static String getCurrentTime() {
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(d);
	}

	/**
	 * 获取指定时间 以 "yyyy-MM-dd HH:mm:ss"格式显示
	 */
	public static String getFormatTime(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}

	/**
	 * 2015-01-19T16:04:33 上传时间格式
	 */
	public static String getFormatTimeUpload(Date date) {
		// Only the calendar day comes from the argument.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String day = df.format(date);
		// Hours, minutes and seconds are read from the current clock, not from the given date.
		Calendar cal = Calendar.getInstance();
		int minute = cal.get(Calendar.MINUTE);// 分
		int hour = cal.get(Calendar.HOUR_OF_DAY);// 小时
		int second = cal.get(Calendar.SECOND);// 秒
		String hourStr = "", minuteStr = "", secondStr = "";
		if (hour < 10) {
			hourStr = "0" + hour;
		} else {
			hourStr = hour + "";
		}
		if (minute < 10) {
			minuteStr = "0" + minute;
		} else {
			minuteStr = minute + "";
		}

		if (second < 10) {
			secondStr = "0" + second;
		} else {
			secondStr = second + "";
		}
		String time = hourStr + ":" + minuteStr + ":" + secondStr;
		return day + "T" + time;
	}

	/**
	 * 获取当前系统时间 根据传入的格式进行格式化显示
	 * 
	 * @param pattern
	 *            需要显示的格式 例如："MM月dd日"
	 */
	public static String getUserDate(String pattern) {
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(d);
	}

	/**
	 * 判断是否闰年
	 * 
	 * @param date
	 */
	public static boolean isLeapYear(String date) {
		/**
		 * 详细设计： 1.被400整除是闰年，否则： 2.不能被4整除则不是闰年 3.能被4整除同时不能被100整除则是闰年
		 * 3.能被4整除同时能被100整除则不是闰年
		 */
		Date d = strToDate(date);
		// The cast holds only while the default calendar is Gregorian. Example: 1900 is divisible
		// by 4 and 100 but not 400, so it is not leap; 2000 is.
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(d);
		int year = gc.get(Calendar.YEAR);
		if ((year % 400) == 0)
			return true;
		else if ((year % 4) == 0) {
			if ((year % 100) == 0)
				return false;
			else
				return true;
		} else
			return false;
	}

	/**
	 * 功能：输入yyyy-MM-dd日期，返回日+月份缩写+两位年份
	 */
	public static String getEDate(String str) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		// Relies on Date.toString's "EEE MMM dd HH:mm:ss zzz yyyy" layout: "2015-01-19" yields
		// fields "19", "Jan" and "2015", giving "19JAN15". An unparseable string makes parse
		// return null and this line throw.
		String s = formatter.parse(str, pos).toString();
		String[] sl = s.split(" ");
		String year = sl[5].substring(2, 4);
		return sl[2] + sl[1].toUpperCase() + year;
	}

	/**
	 * 以 "yyyy-MM-dd"格式返回日期
	 */
	public static String getFormatTimeShort(Date date) {
		return TimeUtil.getFormatDateTime(date, "yyyy-MM-dd");
	}

	/**
	 * 根据格式得到当前时间,时间格式可以随意变换
	 * 
	 * @param format
	 *            HH时、mm分、ss秒
	 */
	public static String getFormatCurrentTime(String format) {
		Date d = new Date();
		return TimeUtil.getFormatDateTime(d, format);
	}

	/**
	 * 根据格式得到当前的某时间,时间格式可以随意变换
	 * 
	 * @param date
	 *            任意时间
	 * @param format
	 *            格式字符串
	 */
	public static String getFormatDateTime(Date date, String format) {
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		return dateformat.format(date);
	}

	/**
	 * 根据China的格式返回时间
	 * 
	 * @param date
	 */
	public static String toStringDate(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/M/d");
		return df.format(date);
	}

	/**
	 * 由YEAR、Month、DAY创建时间对象
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public static long getTime(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so January is 0; hour, minute and second keep the
		// current time of day.
		cal.set(year, month, day);
		return cal.getTimeInMillis();
	}

	/**
	 * 将 年/月/日 时:分:秒 格式的字符串转换为毫秒时间
	 * 
	 * @param timeRes
	 */
	public static long getTime(String timeRes) {
		DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			// Returns 0 after logging when the text does not match "yyyy/MM/dd HH:mm:ss".
			return format.parse(timeRes).getTime();
		} catch (ParseException e) {
			LogUtil.e(e.getMessage());
		}
		return 0;
	}

	/* 年/月/日 */
	public static String getTaday() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	private static String getDate(Date date, String pattern) {
		// Locale.CHINA fixes locale-dependent output such as AM/PM markers and month names.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String parserDate(long date, String pattern) {
		return getDate(new Date(date), pattern);
	}

	public static String parserDate(long date) {
		return getDate(new Date(date), "MM-dd HH:mm");
	}

	public static long getUnixTimestamp() {
		// Whole seconds since the epoch, truncated.
		return new Date().getTime() / 1000;
	}

	public static String formatDate(int year, int month, int day) {
		// No zero padding: (2015, 1, 9) gives "2015-1-9".
		return new StringBuffer().append(year).append("-").append(month)
				.append("-").append(day).toString();
	}

	private static boolean inOneMinute(long timeA, long timeB) {
		final long M = 60 * 1000;
		// Strictly less than 60,000 ms apart in either direction.
		return Math.abs(timeA - timeB) < M;
	}

	private static boolean inOneHour(long timeA, long timeB) {
		final long H = 60 * 60 * 1000;
		return Math.abs(timeA - timeB) < H;
	}

	/**
	 * floorDay and ceilDay change and return the Calendar they get, so start and end each need
	 * their own instance; sharing one would leave both bounds equal.
	 */
	private static boolean isSameDay(long time_) {
		Calendar todayStart = floorDay(Calendar.getInstance());
		long start = todayStart.getTimeInMillis();
		Calendar todayEnd = ceilDay(Calendar.getInstance());
		long end = todayEnd.getTimeInMillis();
		// Both comparisons are strict, so exactly 00:00:00.000 and 23:59:59.999 fall outside.
		return time_ > start && time_ < end;
	}

	private static boolean isYesterday(long time_) {
		Calendar yesterdayStart = floorDay(Calendar.getInstance());
		// Shifts both of today's bounds back one day to get yesterday's window.
		yesterdayStart.add(Calendar.DATE, -1);
		long start = yesterdayStart.getTimeInMillis();
		Calendar yesterdayEnd = ceilDay(Calendar.getInstance());
		yesterdayEnd.add(Calendar.DATE, -1);
		long end = yesterdayEnd.getTimeInMillis();
		return time_ > start && time_ < end;
	}

	private static boolean isSameYear(long time_) {
		Calendar yearStart = floorDay(Calendar.getInstance());
		yearStart.set(Calendar.MONTH, 0);
		yearStart.set(Calendar.DAY_OF_MONTH, 1);
		long start = yearStart.getTimeInMillis();
		// Any time from January 1 at midnight onward counts, future times included.
		return time_ >= start;
	}

	private static Calendar floorDay(Calendar time) {
		time.set(Calendar.HOUR_OF_DAY, 0);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time;
	}

	private static Calendar ceilDay(Calendar time) {
		time.set(Calendar.HOUR_OF_DAY, 23);
		time.set(Calendar.MINUTE, 59);
		time.set(Calendar.SECOND, 59);
		time.set(Calendar.MILLISECOND, 999);
		return time;
	}

	public static String getMinAndSec(long millis) {
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		// UTC keeps the local offset out, so millis act as a duration, e.g. 3,725,000 ms gives
		// "02:05"; whole hours drop out of the result.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(new Date(millis));
	}

	/**
	 * 一天内
	 * 
	 * @param date
	 */
	public static boolean isDateInOneDay(long date) {
		Date fecha = new Date(date);
		Date ahora = new Date(System.currentTimeMillis());
		double tiempo = ahora.getTime() - fecha.getTime();
		// Future timestamps give a negative difference and count as not within a day.
		if (tiempo < 0) {
			return false;
		}
		tiempo = tiempo * 1.0 / (1000 * 60 * 60);

		// Inclusive: exactly 24 hours ago still returns true.
		if (tiempo <= 24)
			return true;
		else
			return false;
	}

	/**
	 * 距现在几天
	 * 
	 * @param date
	 */
	public static int getTimeFromNowInDay(long date) {
		Date fecha = new Date(date);
		Date ahora = new Date(System.currentTimeMillis());
		double tiempo = ahora.getTime() - fecha.getTime();
		tiempo = tiempo * 1.0 / (1000 * 60 * 60 * 24);
		// The cast truncates toward zero, so 1.9 days gives 1 and a future date under a day gives
		// 0.
		return (int) tiempo;
	}

	/**
	 * 戳转换到天
	 */
	public static String stampToDate(String s) {
		return stampDateFormat(s, "yyyy-MM-dd");
	}

	/**
	 * 时间戳转换到年月日
	 */
	public static String stampToDateAsYYMMdd(String s) {
		return stampDateFormat(s, "yyyy MM.dd");
	}

	/**
	 * 时间戳转换到月日
	 */
	public static String stampToDateAsMMdd(String s) {
		return stampDateFormat(s, "MM.dd");
	}

	/**
	 * 戳转换到分
	 */
	public static String stampToMin(String s) {
		return stampDateFormat(s, "yyyy-MM-dd HH:mm");
	}

	private static String stampDateFormat(String s, String formatString) {
		if (StringUtils.isEmpty(s) || StringUtils.isEmpty(formatString))
			return "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					formatString);
			// Ten or fewer characters are seconds, padded to milliseconds as in
			// formatSecond2DataByMMDD.
			if (s.length() <= 10) {
				s = s + "000";
			}
			Long lt = new Long(s);
			Date date = new Date(lt);
			return simpleDateFormat.format(date);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
		return "";
	}

	/**
	 * 得到hh:mm:ss的时间
	 */
	public static String getTimeInH(int time) {
		int hour = 0;
		// Example: 3725 seconds gives hour 1 and remainder 125, which getMin turns into "02:05",
		// so the result is "01:02:05"; under an hour only "mm:ss" is returned.
		if (time >= Hour) {
			hour = time / Hour;
			time = time % Hour;
		}
		if (hour > 0) {
			return getTimeInt(hour) + ":" + getMin(time);
		} else {
			return getMin(time);
		}
	}

	/**
	 * 得到时间mm:ss
	 */
	public static String getMin(int time) {
		int min = 0;
		if (time >= MIN) {
			min = time / MIN;
			time = time % MIN;
		}
		return getTimeInt(min) + ":" + getTimeInt(time);
	}

	private static String getTimeInt(int time) {
		// Pads single digits to two; values of 100 and more keep all their digits.
		if (time < 10) {
			return "0" + time;
		} else {
			return time + "";
		}
	}

	public int getTimeInSeconds() {
		return (int) (Calendar.getInstance().getTimeInMillis() / 1000);
	}

	/**
	 * 获取简洁的年份信息(如2014年-->14)
	 */
	public int getYearSimple() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Example: 2014 becomes 14.
		if (year > 2000) {
			year -= 2000;
		} else if (year > 1900) {
			year -= 1900;
		} else if (year > 1800) {
			year -= 1800;
		} else {
			year -= 1700;
		}
		return year;
	}

	/**
	 * 显示的数字 从右往左每3个字符 加一个间隔字符
	 * 
	 * @param num
	 *            可以动态格式化显示的数字
	 * @param separator
	 *            间隔字符
	 */
	public static String formatVisualNumber(long num, String separator) {
		String oldNum = String.valueOf(num);
		if (oldNum.length() > 3) {
			try {
				// Number of full three-digit groups taken from the right; the division is already
				// integer.
				int loopCount = (int) Math.floor(oldNum.length() / 3);
				int numLen = oldNum.length();
				String leftNum = "";
				for (int i = 0; i < loopCount; i++) {
					for (int j = 0; j < 3; j++) {
						// Prepends digits right to left, so each group keeps its order.
						leftNum = oldNum.charAt(numLen - 1 - (i * 3 + j))
								+ leftNum;
					}
					if (i != loopCount - 1) {
						leftNum = separator + leftNum;
					} else if (numLen - (loopCount * 3) > 0) {
						leftNum = separator + leftNum;
					}
				}
				return oldNum.substring(0, numLen - loopCount * 3) + leftNum;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return oldNum;
	}
	
	/**
	 * 根据经过的秒数返回时间描述字符串
	 * 
	 * @param elapse
	 */
	public static String getStringTimeAgo(long elapse) {

		// Seconds converted to fractional minutes for the longer ranges below.
		double minutes = elapse / 60.0F;

		if (elapse < 5) {
			return StringUtils.getTextFromResId(R.string.title_just_now);
		} else if (elapse < 60) {
			return String.valueOf(elapse) + " "
					+ StringUtils.getTextFromResId(R.string.title_second_ago);
		} else if (elapse < 120) {
			return StringUtils
					.getTextFromResId(R.string.title_a_minute_ago);
		} else if (minutes < 60) {
			return String.valueOf((int) minutes) + " "
					+ StringUtils.getTextFromResId(R.string.title_minute_ago);
		} else if (minutes < 120) {
			return StringUtils.getTextFromResId(R.string.title_a_hour_ago);
		} else if (minutes < 60 * 24) {
			return String.valueOf(
					(int) Math.floor(minutes / 60))
					+ " "
					+ StringUtils.getTextFromResId(R.string.title_hour_ago);
		} else if (minutes < 60 * 24 * 2) {
			return StringUtils.getTextFromResId(R.string.title_yester_day);
		} else if (minutes < 60 * 24 * 7) {
			return String.valueOf(
					(int) Math.floor(minutes / (60 * 24)))
					+ " "
					+ StringUtils.getTextFromResId(R.string.title_day_ago);
		} else if (minutes < 60 * 24 * 14) {
			return StringUtils.getTextFromResId(R.string.title_last_week);
		} else if (minutes < 60 * 24 * 31) {
			return String.valueOf(
					(int) Math.floor(minutes / (60 * 24 * 7)))
					+ " "
					+ StringUtils.getTextFromResId(R.string.title_weeks_ago);
		} else if (minutes < 60 * 24 * 61) {
			return StringUtils
					.getTextFromResId(R.string.title_last_month);
		} else if (minutes < 60 * 24 * 365.25) {
			return String.valueOf(
					(int) Math.floor(minutes / (60 * 24 * 30)))
					+ " "
					+ StringUtils.getTextFromResId(R.string.title_month_ago);
		} else if (minutes < 60 * 24 * 731) {
			return StringUtils.getTextFromResId(R.string.title_last_year);
		} else if (minutes >= 60 * 24 * 731) {
			return String.valueOf(
					(int) Math.floor(minutes / (60 * 24 * 365)))
					+ " "
					+ StringUtils.getTextFromResId(R.string.title_year_ago);
		}
		return StringUtils.getTextFromResId(R.string.title_unknown);
	}
}
