/*
 * Builds date labels: Calendar values offset from now, formatted through formatDate, and numeric
 * timestamps turned into text through formatTimestamp and toMillis. Timestamps shorter than
 * thirteen characters count as seconds, and unreadable ones give an empty string. Results follow
 * the device's default time zone and locale.
 */
package com.lantavo.car.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	/** 计算2个日期之间相差的天数 */
	public static int daysBetween(Date startDate,Date endDate){
	    // Steps the start forward a day at a time while it is before the end, so a partial day
	    // counts as one. For example, 10:00 to 09:00 the next day gives 1, and an end at or before
	    // the start gives 0.
	    Calendar cal = Calendar.getInstance();
	    Calendar endCal=Calendar.getInstance();
	    cal.setTime(startDate);
	    endCal.setTime(endDate);
	    int days=0;
	    while(cal.before(endCal)){
	    	days++;
	    	cal.add(Calendar.DAY_OF_YEAR, 1);
	    }
	    return days;  
	}
	
	/** 格式化相对本周偏移若干周的那一周的日期范围 */
	public static String formatWeekRange(int weekOffset) {
		Calendar c = Calendar.getInstance();
		// With Sunday first, each week runs Sunday to Saturday. The offset is applied before this
		// week's Monday is picked.
		c.setFirstDayOfWeek(Calendar.SUNDAY);
		c.add(Calendar.WEEK_OF_YEAR, weekOffset);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// This numbers the Monday among the month's Mondays, so a Monday on the 9th gives 2. The
		// year and month label come from that Monday.
		int weekInMonth = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(DateUtil.formatDate("yyyy年MM", c.getTime()));
		stringBuilder.append("第 " + weekInMonth + " 周 ");
		stringBuilder.append("(");
		// Moves back to the Sunday of the same week, and the +6 below reaches its Saturday, so the
		// range can span two months.
		c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		stringBuilder.append(DateUtil.formatDate("MM月dd", c.getTime()) + "~");
		c.add(Calendar.DAY_OF_YEAR, 6);
		stringBuilder.append(DateUtil.formatDate("MM月dd", c.getTime()));
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	/**
	 * 格式化时间戳 如果日期是当天，显示"今天 HH:mm:ss"；
	 * 如果日期是当年，显示 "MM-dd HH:mm:ss"；
	 * 如果日期在不是今年，返回 "yyyy-MM-dd HH:mm:ss"
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatSmartTime(final String timestamp) {
		// Empty, "0" or non-numeric input formats to an empty string, which matches neither today
		// nor this year. Such input reaches the last branch and returns an empty string there too.
		final String strDate = DateUtil.formatTimestamp("yyyy-MM-dd", timestamp);
		final String currentDate = DateUtil.formatDate("yyyy-MM-dd", new Date());
		if (strDate.equals(currentDate)) {
			return "今天  " + DateUtil.formatTimestamp("HH:mm:ss", timestamp);
		}
		final String strYear = DateUtil.formatTimestamp("yyyy", timestamp);
		final String currentYear = DateUtil.formatDate("yyyy", new Date());
		if (strYear.equals(currentYear)) {
			return DateUtil.formatTimestamp("MM-dd HH:mm:ss", timestamp);
		} else {
			return DateUtil.formatTimestamp("yyyy-MM-dd HH:mm:ss", timestamp);
		}
	}

	/**
	 * 格式化日期
	 * 
	 * @param format
	 *            可以使用如下格式： <li>"yyyy-MM-dd HH:mm:ss" <li>"MM-dd tt hh:mma"
	 *            <li>"yyyy-MM-dd EEE"
	 * @param date
	 *            日期
	 * @return 按格式返回日期代表的字符串
	 */
	public static String formatDate(final String format, final Date date) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 将字符串转换成时间
	 * 
	 * @param format
	 *            参照SimpleDateFormat模式
	 * @param date
	 *            需要转化的时间
	 * @return
	 */
	public static Date parseDate(String format, String date) {
		Date result = null;
		if (date != null) {
			// A null format falls back to the pattern formatRelativeTime uses. A null date or text
			// that fails to parse gives null.
			if (format == null) {
				format = "yyyy-MM-dd HH:mm:ss";
			}
			final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			try {
				result = dateFormat.parse(date);
			} catch (final ParseException e) {
			}
		}
		return result;
	}
	
    private void unused() {
    }

    /**
     * 格式化为相对时间
     * 
     * @param timestamp
     * @return
     */
    public static String formatRelativeTime(final String timestamp) {
        final String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String result = "";
        try {
            // Parsed with the Date(String) constructor rather than toMillis, so text it rejects
            // ends in the catch and returns an empty string.
            Date date = new Date(timestamp.toString());
            sdf.format(date);
            Date now = new Date();
            /** 1、两个时间相减，获取时间差 */
            // 以毫秒为单位，获取时间差（如果日期有大小，则先将日期比较判空，再相减）
            long diff;
            // The difference is absolute, so a future time gets the same label as a past one
            // equally far away.
            if (date.getTime() < now.getTime()) {
                diff = now.getTime() - date.getTime();
            } else {
                diff = date.getTime() - now.getTime();
            }
            // 计算时间差（天）
            long days = diff / (1000 * 60 * 60 * 24);
            // 计算时间差（小时）
            long hours = (diff / (1000 * 60 * 60) - days * 24);
            // 计算时间差 （分钟）
            long minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
            // 计算时间差 （秒）
            long seconds = (diff / (1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

            System.out.println(days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒");
            /** 2、把时间差转化为分钟数 */
            long diffMinutes = days * 24 * 60 + hours * 60 + minutes;

            /** 3、格式化时间差 */
            if (diffMinutes <= 1) {
                return "刚刚";
            }
            if ((diffMinutes > 1) && (diffMinutes <= 5)) {
                return "刚刚";
            }
            if ((diffMinutes > 5) && (diffMinutes <= 30)) {
                return "半小时前";
            }
            if ((diffMinutes > 30) && (diffMinutes <= 60)) {
                return "一小时前";
            }
            if ((diffMinutes > 60) && (diffMinutes <= 120)) {
                return "两小时前";
            }
            if ((diffMinutes > 120) && (diffMinutes <= 24 * 60)) {
                return "一天前";
            }
            if ((diffMinutes > 24 * 60) && (diffMinutes <= 24 * 60 * 2)) {
                return "两天前";
            }
            if ((diffMinutes > 24 * 60 * 2) && (diffMinutes <= 24 * 60 * 7)) {
                return "一星期前";
            }
            if ((diffMinutes > 24 * 60 * 7) && (diffMinutes <= 24 * 60 * 30)) {
                return "一个月前";
            }
            if ((diffMinutes > 24 * 60 * 30) && (diffMinutes <= 24 * 60 * 180)) {
                return "六个月前";
            }
            if (diffMinutes > 24 * 60 * 180) {
                return date.toString();
            }
            // 计算时间差（天）
            days = diff / (1000 * 60 * 60 * 24);
            // 计算时间差（小时）
            hours = (diff / (1000 * 60 * 60) - days * 24);
            // 计算时间差 （分钟）
            minutes = (diff / (1000 * 60) - days * 24 * 60 - hours * 60);
        } catch (final Exception e) {
            e.printStackTrace();
            Log.i("hj", "ParseException");
        }
        return result;
    }

	/**
	 * 格式化时间戳
	 * 
	 * @param format
	 *            可以使用如下格式： <li> "yyyy-MM-dd HH:mm:ss" <li>"MM-dd tt hh:mma" <li>"yyyy-MM-dd EEE"
	 * @param timestamp
	 *            时间戳
	 * @return
	 */
	public static String formatTimestamp(final String format, String timestamp) {
		// Null, empty and "0" return early, and non-numeric text is caught as
		// NumberFormatException, with the same empty result.
		if (TextUtils.isEmpty(timestamp) || timestamp.equals("0")) {
			return "";
		}
		String result = "";
		try {
			final long date = toMillis(timestamp);
			result = DateUtil.formatDate(format, new Date(date));
		} catch (final NumberFormatException e) {
		}
		return result;
	}
	
	/** A timestamp shorter than 13 digits is in seconds and is padded to milliseconds. */
	private static long toMillis(String timestamp) {
		// A ten-character value gets three zeros appended, which multiplies it by 1000.
		// Non-numeric text throws NumberFormatException to the caller.
		return Long.parseLong(timestamp.length() < 13 ? timestamp + "000" : timestamp);
	}

	/**
	 * 判断是否为一年的第一周
	 * 
	 * @param offset
	 * @return
	 */
	public static boolean isFirstWeekOfYear(int offset) {
		Calendar c = Calendar.getInstance();
		// Week numbering follows the locale's first day and minimal days, so late-December days
		// can already be in week 1.
		c.add(Calendar.WEEK_OF_YEAR, offset);
		return (c.get(Calendar.WEEK_OF_YEAR) == 1);
	}

	
	public static String formatMonthOffset(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, offset);
		return DateUtil.formatDate("yyyy年MM月", c.getTime());
	}

	public static String formatWeekOfMonth(String timestamp) {
		
		String[] weekNames = { "第一周","第二周","第三周","第四周","第五周","第六周","第七周" };
		
		// Unlike formatTimestamp, toMillis below is not guarded here, so non-numeric text throws.
		// An empty string becomes "000", which is time 0, while this label stays empty.
		String strYearMonth = DateUtil.formatTimestamp("yyyy年MM月 ", timestamp);
		Calendar cal = Calendar.getInstance();
    	// Read like formatTimestamp, so a ten-digit second-based value is the same time.
    	cal.setTimeInMillis(toMillis(timestamp));
    	// WEEK_OF_MONTH counts from 1, hence the shift by one when indexing weekNames.
    	int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
    	Log.d("weekOfMonth", weekOfMonth+"");
    	return strYearMonth+weekNames[weekOfMonth-1];
	}
	
	public static boolean isJanuary(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, offset);
		return (c.get(Calendar.MONTH) == Calendar.JANUARY);	
	}
	
	public static String formatMonthRange(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, offset);
		// getActualMaximum gives the target month's length, so a leap-year February ends at 29日
		// and April at 30日.
		return DateUtil.formatDate("yyyy年MM月", c.getTime())
			   + "1日~" + c.getActualMaximum(Calendar.DATE) + "日";
	}
	
	public static String formatYearRange(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, offset);
		// Spans from the year before the target to the target year, so offset 0 gives last year to
		// this year.
		return (c.get(Calendar.YEAR)-1) + "年~" + c.get(Calendar.YEAR) + "年";		
	}
}
