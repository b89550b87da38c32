/*
 * Orders PyramidReportDto rows by the column index and direction in the inherited condition. Each
 * case picks one Comparable key per row. Two non-null keys are compared with compareTo, and any
 * null goes to compareNulls. The result is negated for a descending sort.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.ui.ni.vat.SortedTableComparator;

import java.util.NoSuchElementException;

public class PyramidReportDtoComparator extends SortedTableComparator<PyramidReportDto>{
    @Override
    public int compare(PyramidReportDto o1, PyramidReportDto o2) {
        Comparable val1 = null, val2 = null;
        switch (condition.getColumnIndex()) {
            case 0:
                // Type, status and description columns compare the text from
                // PyramidReportJournalPageConst rather than the raw values.
                val1 = PyramidReportJournalPageConst.getReportTypeDescription(o1.getReportType());
                val2 = PyramidReportJournalPageConst.getReportTypeDescription(o2.getReportType());
                break;
            case 1:
                val1 = o1.getRnn();
                val2 = o2.getRnn();
                break;
            case 2:
                val1 = o1.getBin();
                val2 = o2.getBin();
                break;
            case 3:
                val1 = o1.getReportDate();
                val2 = o2.getReportDate();
                break;
            case 4:
                // A row with a null report period throws NullPointerException here; the two dates
                // are wrapped in DateInterval so its own compareTo decides the order.
                val1 = new DateInterval(o1.getReportPeriod().getStartDate(), o1.getReportPeriod().getEndDate());
                val2 = new DateInterval(o2.getReportPeriod().getStartDate(), o2.getReportPeriod().getEndDate());
                break;
            case 5:
                val1 = PyramidReportJournalPageConst.getReportStatusDescription(o1.getStatus());
                val2 = PyramidReportJournalPageConst.getReportStatusDescription(o2.getStatus());
                break;
            case 6:
                // Column 6 is keyed on the status too, but through getReportDescription, not
                // getReportStatusDescription.
                val1 = PyramidReportJournalPageConst.getReportDescription(o1.getStatus());
                val2 = PyramidReportJournalPageConst.getReportDescription(o2.getStatus());
                break;
            case 7:
                val1 = o1.getAccount();
                val2 = o2.getAccount();
                break;
            case 8:
                val1 = o1.getProgress();
                val2 = o2.getProgress();
                break;
            case 9:
                val1 = o1.getProgressedRnn();
                val2 = o2.getProgressedRnn();
                break;
            case 10:
                val1 = o1.getLevelCount();
                val2 = o2.getLevelCount();
                break;
            case 11:
                val1 = o1.getStartProgress();
                val2 = o2.getStartProgress();
                break;
            case 12:
                val1 = o1.getEndProgress();
                val2 = o2.getEndProgress();
                break;
            case 13:
                val1 = o1.getReason();
                val2 = o2.getReason();
                break;
            case 14:
                val1 = o1.getGovOrg();
                val2 = o2.getGovOrg();
                break;
            case 15:
                val1 = o1.getInitiatorFullName();
                val2 = o2.getInitiatorFullName();
                break;
            case 16:
                // Builds the same "number - dd.mm.yyyy" text the column shows; if either part is
                // missing the key is "", a non-null string, so it sorts through compareTo and not
                // compareNulls.
                if (o1.getDocumentNum()!= null && o1.getDocumentDate() != null) {
                    val1 = o1.getDocumentNum() + " - " + DateUtil.formatDate(o1.getDocumentDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                } else {
                    val1 = "";
                }
                if (o2.getDocumentNum()!= null && o2.getDocumentDate() != null) {
                    val2 = o2.getDocumentNum() + " - " + DateUtil.formatDate(o2.getDocumentDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                } else {
                    val2 = "";
                }
                break;
            case 17:
                val1 = o1.getComment();
                val2 = o2.getComment();
                break;
            default:
                // Any column index outside 0 to 17 fails here rather than leaving both keys null.
                throw new NoSuchElementException("Wrong field index");
        }

        int result;
        if (val1 != null && val2 != null) {
            result = val1.compareTo(val2);
        } else {
            result = compareNulls(val1, val2);
        }

        // Descending order reverses every result, including the order compareNulls gives for
        // nulls.
        if (!condition.isAscSort()) {
            result = -result;
        }

        return result;
    }

}
