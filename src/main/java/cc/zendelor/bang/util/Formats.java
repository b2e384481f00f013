/*
 * Static helpers for number and date text; each call builds a new formatter.
 */
package cc.zendelor.bang.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Formats {
	
	public static String formatDecimal(double num,String pattern){
		return new DecimalFormat(pattern).format(num);
	}
	
	public static int roundToInt(float value){
		return Math.round(value);
	}
	
	/**
	 * The timestamp is in seconds; for example, 1500 becomes 1,500,000 milliseconds.
	 */
	public static Date toDate(long timeStamp){
		Calendar cal=Calendar.getInstance();
		cal.setTimeInMillis(timeStamp*1000);
		return cal.getTime();
	}
	
	public static String formatDate(long timeStamp,DateStyle style){
		return formatDate(toDate(timeStamp),style);
	}
	
	public static String formatDate(Date date,DateStyle style){
		// Default pattern, used for FULL: two-digit year, month and day, then 24-hour time with
		// seconds.
		String pattern="yy/MM/dd HH:mm:ss";
		switch (style) {
			case DATE:
				pattern="yy/MM/dd";
				break;
			case TIME:
				pattern="HH:mm:ss";
				break;
			case MINUTE:
				pattern="yy/MM/dd HH:mm";
				break;
			case DATE_CHINA:
				pattern="yy年MM月dd日";
				break;
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
