/*
 * Provides a fixed cutoff date for hiding print output as a shared Date constant, together with
 * the day before it, for comparisons that include the boundary day.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HideDateUtil {

	// 01.01.2018 (excluding)
	public static final Date HIDE_PRINT_DATE = DateUtil.parseDateNew("01.01.2018", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
	// 31.12.2017 (including)
	public static final Date HIDE_PRINT_DATE_INCLUDING;
	
	static {
		// The parsed-date initializer runs before this block, because static initializers run in
		// textual order. Subtracting one day in the default time zone gives the previous calendar
		// day with the same time of day.
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(HIDE_PRINT_DATE);
		c.add(GregorianCalendar.DAY_OF_MONTH, -1);
		HIDE_PRINT_DATE_INCLUDING = c.getTime();
	}
}
