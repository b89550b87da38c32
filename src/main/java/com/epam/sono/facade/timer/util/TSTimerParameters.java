/*
 * Holds the settings of a TS timer as a serializable bean with boxed counts. The timer identifier
 * starts null, and the document, cache, statistics timeout and day counts default to 100, 500, 30
 * and 30. Only the cache count setter checks its input.
 */
package com.epam.sono.facade.timer.util;

import java.io.Serializable;
import java.text.MessageFormat;

public class TSTimerParameters implements Serializable {

	private static final long serialVersionUID = -1148454006999208900L;
	private String timerId;
	private Long docCount = 100L;
	private Long cacheDocCount = 500L;
	private Long statisticsTimeoutCount = 30L;
	private Long dayCount = 30L;

	public String getTimerId() {
		return timerId;
	}

	public void setTimerId(String timerId) {
		this.timerId = timerId;
	}

	public Long getDocCount() {
		return docCount;
	}

	public void setDocCount(Long docCount) {
		this.docCount = docCount;
	}

	public Long getCacheDocCount() {
		return cacheDocCount;
	}

	public void setCacheDocCount(Long cacheDocCount) {
		// Values up to and including 950 are stored; 951 or more throws and leaves the old value.
		// A null argument fails with NullPointerException when it is unboxed for the comparison.
		if (cacheDocCount > 950) {
			throw new IllegalArgumentException(
					"parameter 'TS_CONVERT_DOC_CACHE_COUNT' must less 950");
		} else {
			this.cacheDocCount = cacheDocCount;
		}
	}

	public Long getStatisticsTimeoutCount() {
		return statisticsTimeoutCount;
	}

	public void setStatisticsTimeoutCount(Long statisticsTimeoutCount) {
		this.statisticsTimeoutCount = statisticsTimeoutCount;
	}

	public Long getDayCount() {
		return dayCount;
	}

	public void setDayCount(Long dayCount) {
		this.dayCount = dayCount;
	}

	@Override
	public String toString() {
		// dayCount is not included in the text.
		return MessageFormat.format(
				"timerId={0}, docCount={1}, cacheDocCount={2}, statisticsTimeoutCount={3}",
				this.timerId, this.docCount, this.cacheDocCount,
				this.statisticsTimeoutCount);
	}

}
