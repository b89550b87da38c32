/*
 * Carries the details of one form submission as XML attributes: form code, submit date, period id
 * and year. The public constructors convert raw inputs: the date text is parsed, the year becomes
 * a string, and the period number may be mapped to a tab-document period id.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.sono.business.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fnoSubmitInfoType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name ="fnoSubmitInfo")
public class FnoSubmitInfo implements Serializable {
	
	private static final long serialVersionUID = -958059870326892385L;

	@XmlAttribute(name="fno-code", required = false)
	private String fnoCode;
	
	@XmlAttribute(name="submit-date", required = false)
	private Date submitDate;
	
	@XmlAttribute(name="period-id", required = false)
	private Long periodId;

	@XmlAttribute(name="year", required = false)
	private String year;
	
	public String getFnoCode() {
		return fnoCode;
	}
	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}
	public Date getSubmitDate() {
		return submitDate;
	}
	public void setSubmitDate(Date submitDate) {
		this.submitDate = submitDate;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	
	public String getYear() {
		return this.year;
	}

	public void setYear(String year) {
		this.year = year;
	}
	
	/**
	 * JAXB needs a no-argument constructor, and a protected one is enough.
	 */
	protected FnoSubmitInfo() {
	}
	
	public FnoSubmitInfo(final String fnoCode, final String submitDate, final Integer periodId, final Integer year) {
		// Treats the period as a number to be mapped, not as a ready tab-document id.
		this(fnoCode, submitDate, periodId, year, false);
	}
	
	public FnoSubmitInfo(final String fnoCode, final String submitDate, final Integer periodId, final Integer year, final boolean isTabDocPeriodId) {
		// maps period numbers 1..16 to tab-document period ids
		List<Long> tabDocPeriodIds = new ArrayList<>(Arrays.asList(1L, 2L, 3L, 5L, 6L, 7L, 9L, 10L, 11L, 13L, 14L, 15L, 4L, 8L, 12L, 16L));
		this.fnoCode = fnoCode;
		
		if (submitDate == null) {
			this.submitDate = null;
		} else {
			// Single quotes are stripped before parsing with the DD_MM_YYYY_DOTS format, so quoted
			// text parses the same as bare text.
			final String dateString = submitDate.replaceAll("'", "");
			this.submitDate = DateUtil.parseDate(dateString, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		}

		// For example, 4 maps to list index 3 and so to 5, and 13 maps to 4. A number above 16, or
		// any number when isTabDocPeriodId is set, is kept as is. A number below 1 makes the list
		// lookup throw IndexOutOfBoundsException.
		this.periodId = periodId == null? null : (isTabDocPeriodId || periodId.intValue() > 16 ? periodId.intValue() : tabDocPeriodIds.get(periodId.intValue() - 1));
		this.year = year == null ? null : year.toString();
	}
}
