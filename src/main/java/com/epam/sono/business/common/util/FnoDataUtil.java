package com.epam.sono.business.common.util;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * FnoDataUtil is util class with some useful methods.
 */
public abstract class FnoDataUtil {
	public static final String PAGE_NUMBER = "page_number";
	private static final String TWO_ZEROS = "00";
	private static final String ONE_ZERO = "0";

	private FnoDataUtil() {
	}

	/**
	 * Extract period from some fields of {@link Document}. There are several
	 * attributes of {@link Document} required here:<br>
	 * <ul>
	 * <li>1. {@link Document#getDocPeriod()},
	 * <li>2. {@link Document#getReportYear()} NPE thrown in case when 1. is
	 * not null but 2. is null;
	 * <li>3. if 1. is null, then 2. gives its whole year, and 3. and 4.
	 * {@link Document#getPeriodStartDate()} and
	 * {@link Document#getPeriodEndDate()} replace it when both are set. NPE
	 * thrown in case when 2. and at least one of these two fields are null.
	 * </ul>
	 * If none of 1, 2, 3 are satisfied then NPE thrown.
	 */
	public static DateInterval getTaxPeriod(Document aDocument) {
		DateInterval dateInterval = new DateInterval();

		// These checks throw before any period field is read; a document with every period field
		// null gets the second message.
		if (aDocument == null)
			throw new NullPointerException("fnoData.getDocument() returned null. Document should not be null");

		else if (aDocument.getDocPeriod() == null && aDocument.getPeriodStartDate() == null
				&& aDocument.getPeriodEndDate() == null && aDocument.getReportYear() == null)
			throw new NullPointerException("No way to extract period. All possible fields are null");

		TabDocPeriod docPeriod = aDocument.getDocPeriod();
		Integer reportYear = aDocument.getReportYear();

		// docPeriod with reportYear takes priority: each bound string is joined to the year with a
		// dot before parsing, as in bound + "." + 2020.
		if (docPeriod != null) {
			if (reportYear == null)
				throw new NullPointerException("Document.docPeriod is not null, but Document.reportYear is null");

			dateInterval.setStartDate(DateFormat.parse(docPeriod.getStartDate() + "." + reportYear));
			dateInterval.setEndDate(DateFormat.parse(docPeriod.getEndDate() + "." + reportYear));

			return dateInterval;
		} else if (reportYear != null) {
			// extract start
			Calendar calendar = Calendar.getInstance();
			// clear() drops the current time of day, so the start is midnight of 1 January.
			calendar.clear();
			calendar.set(reportYear, Calendar.JANUARY, 1);
			dateInterval.setStartDate(calendar.getTime());
			// extract end
			calendar.set(reportYear, Calendar.DECEMBER, 31);
			dateInterval.setEndDate(calendar.getTime());
		}

		// Reached when docPeriod is null. When both explicit dates are set, they replace any
		// year interval set above; otherwise the year interval is returned, or this throws.
		if (aDocument.getPeriodStartDate() != null && aDocument.getPeriodEndDate() != null) {
			dateInterval.setStartDate(aDocument.getPeriodStartDate());
			dateInterval.setEndDate(aDocument.getPeriodEndDate());
			return dateInterval;
		} else if (reportYear != null)
			return dateInterval;
		else
			throw new NullPointerException("Last case (periodStart|End Date) left but one of them is null");
	}

	/**
	 * Overloaded variant of {@link FnoDataUtil#getTaxPeriod(Document) getTaxPeriod()}
	 * for {@link FnoData} argument.
	 */
	public static DateInterval getTaxPeriod(FnoData aFnoData) {
		if (aFnoData == null)
			throw new NullPointerException("fnoData argument is null");

		return getTaxPeriod(aFnoData.getDocument());
	}

	/**
	 * Retrieves a list of {@link Document} instances from the specified list of {@link FnoData} instances.
	 */
	public static List<Document> getDocumentList(List<FnoData> aFnoDataList) {
		// Keeps input order and includes null documents; a null list throws NullPointerException.
		List<Document> list = new ArrayList<Document>(aFnoDataList.size());

		for (FnoData fnoDataItem : aFnoDataList) {
			list.add(fnoDataItem.getDocument());
		}

		return list;
	}

	/**
	 * Find field data on main form
	 * @param fnoData FnoData
	 * @param fieldName String
	 * @return String
	 */
	public static String findFieldDataOnMainForm(FnoData fnoData, String fieldName) {
		// The main form is the first FormData, and an empty form list throws
		// IndexOutOfBoundsException. Only sheet-level fields are searched, not row fields. The
		// first name match wins, and no match returns null.
		for (SheetGroupData sgd : fnoData.getFormDatas().get(0).getSheetGroupDatas()) {
			for (SheetData sd : sgd.getSheetDatas()) {
				for (FieldData fd : sd.getFieldDatas()) {
					if (fd.getName().equals(fieldName)) {
						return fd.getData();
					}
				}
			}
		}

		return null;
	}

	/**
	 * Method sets page number in page_number field in the set of fields
	 * @param fieldDatas Set<FieldData>
	 * @param pageNumber Integer
	 */
	public static void setPageNumberOnSheetFields(Set<FieldData> fieldDatas, int pageNumber) {
		// Every field named page_number is updated; if there is none, the set is left unchanged.
		for (FieldData fld : fieldDatas) {
			if (fld.getName().equals(PAGE_NUMBER)) {
				fld.setData(formatPageNumber(pageNumber));
			}
		}
	}

	/**
	 * Method, which formats page number, which must be in such way: 001, 002, etc.
	 * @param pageNumber Integer
	 * @return String
	 */
	public static String formatPageNumber(int pageNumber) {
		// Pads to at least three digits: 7 gives "007", 42 gives "042", 1234 stays "1234".
		String numberStr = String.valueOf(pageNumber);

		if (numberStr.length() == 1) {
			numberStr = TWO_ZEROS.concat(numberStr);
		}

		// Runs after the first pad, so a one-digit number, now three characters long, is not
		// padded twice.
		if (numberStr.length() == 2) {
			numberStr = ONE_ZERO.concat(numberStr);
		}

		return numberStr;
	}
}
