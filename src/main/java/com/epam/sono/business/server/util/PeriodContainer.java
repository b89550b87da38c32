/*
 * Holds a reporting period as a period code plus a year, and steps or compares such pairs. Codes
 * fall into three cycles held in static lists: multiples of 4 are quarters, 17 and 18 are half
 * years, and the rest are months; a null code stands for the whole year. getNextPeriod and
 * getPreviousPeriod move one place within the code's own cycle and roll the year when they pass
 * its end or start.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.reference.TabDocPeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;

public class PeriodContainer {
	private Long periodId;
	private Integer year;

	private static ArrayList<Long> monthList;
	private static ArrayList<Long> quarterList;
	private static ArrayList<Long> halfYearList;
	static {
		Long[] monthes = {(long) 1, (long) 2, (long) 3, (long) 5, (long) 6, (long) 7, (long) 9, (long) 10, (long) 11, (long) 13, (long) 14, (long) 15};
		Long[] quarters = {(long) 4, (long) 8, (long) 12, (long) 16};
		Long[] halfyears = {(long) 17, (long) 18};
		monthList = new ArrayList<Long>(Arrays.asList(monthes));
		quarterList = new ArrayList<Long>(Arrays.asList(quarters));
		halfYearList = new ArrayList<Long>(Arrays.asList(halfyears));
	}

	public PeriodContainer(Long periodId, Integer year) {
		this.periodId = periodId;
		this.year = year;
	}

	public PeriodContainer(TabDocPeriod period, Integer year) {
		this(period == null ? null : period.getId(), year);
	}

	private static ArrayList<Long> getConcreteList(Long periodId) {
		if (periodId.longValue() % 4 == 0) {
			return quarterList;
		} else if (periodId.longValue() == 17 || periodId.longValue() == 18) {
			return halfYearList;
		} else {
			return monthList;
		}
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public static PeriodContainer getNextPeriod(TabDocPeriod period, int year) {
		return getNextPeriod(period == null ? null : period.getId(), year);
	}

	public static PeriodContainer getNextPeriod(Long periodId, int year) {
		if (periodId == null) {
			return new PeriodContainer((Long) null, year+=1);
		} else {
			ArrayList<Long> list = getConcreteList(periodId);

			// periodId must be in its list, since indexOf gives -1 otherwise and listIterator
			// rejects it. The first next() returns periodId itself; for example, code 15 at the
			// last index leaves no next entry and gives code 1 of year + 1.
			ListIterator<Long> iter = list.listIterator(list.indexOf(periodId));
			iter.next();
			if (iter.hasNext()) {
				return new PeriodContainer(iter.next(), year);
			} else {
				return new PeriodContainer(list.get(0), year+=1);
			}

		}
	}

	public static PeriodContainer getPreviousPeriod(Long periodId, int year) {
		if (periodId == null) {
			return new PeriodContainer((Long) null, year-=1);
		} else {
			ArrayList<Long> list = getConcreteList(periodId);

			// The cursor sits just before periodId, so previous() yields the entry before it; code
			// 1 at index 0 has none and wraps to code 15 of year - 1.
			ListIterator<Long> iter = list.listIterator(list.indexOf(periodId));
			if (iter.hasPrevious()) {
				return new PeriodContainer(iter.previous(), year);
			} else {
				return new PeriodContainer(list.get(list.size() - 1), year -= 1);
			}

		}
	}

	public int compareTo(Long relatedPeriodId, int relatedYear) {
		// Codes are compared numerically, and only when the years match and both codes are set, so
		// month 3 sorts before quarter 4; otherwise the years alone decide.
		if (year.equals(relatedYear) && periodId != null && relatedPeriodId != null) {
			return periodId.compareTo(relatedPeriodId);
		}

		return year.compareTo(relatedYear);
	}
}
