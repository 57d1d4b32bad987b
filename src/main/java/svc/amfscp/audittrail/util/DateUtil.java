/*
 * Date formatting helpers: one gives a locale's short date pattern, the other a fixed "yyyy-MM-dd
 * HH:mm:ss" string in the JVM's default time zone.
 */
package svc.amfscp.audittrail.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static SimpleDateFormat getByLocale(Locale locale) {
		return (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}

	public static String toString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

}
