/*
 * Table model for a paged journal of pyramid reports. Rows come from a PyramidReportPageHolder,
 * which fetches one page of PyramidReportDto at a time and caches it by page number, and the model
 * passes the chosen page to the sorted base model through setData. Until initPyramidReportPages
 * supplies search parameters, the holder has no parameters and only page 1 exists, filled by
 * addRow. After that, pages are fetched on demand, and the page count comes from the row count
 * read when the holder was built. Columns 0 to 17 are displayed, and the negative indexes give
 * access to raw DTO values through getValueAt and getColumnClass.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.NoSuchElementException;

public class PyramidReportJournalTableModel extends SortedTableModel<PyramidReportDto> {

    private static final long serialVersionUID = 7556440563286140680L;
    /**
     * Counts only the visible columns 0 to 17, so views that walk getColumnCount never reach the
     * negative indexes below.
     */
    private static final int COLUNM_COUNT = 18;
    /**
     * Negative indexes are hidden columns: getValueAt returns the raw DTO value and getColumnClass
     * its type, while getColumnName throws for them.
     */
    public static final int REPORT_PERIOD = -4;
    public static final int REPORT_STATUS_VALUE = -3;
    public static final int REPORT_TYPE = -2;
    public static final int ID = -1;
    public static final int REPORT_NAME = 0;
    public static final int RNN = 1;
    public static final int BIN = 2;
    public static final int REPORT_DATE = 3;
    public static final int REPORT_PERIOD_DESC = 4;
    public static final int REPORT_STATUS_DESCRIPTION = 5;
    public static final int REPORT_REASON = 6;
    public static final int REPORT_ACCOUNT = 7;
    public static final int REPORT_PROGRESS = 8;
    public static final int REPORT_PROGRESSED_RNN = 9;
    public static final int REPORT_LEVEL = 10;
    public static final int REPORT_START_PROGRES = 11;
    public static final int REPORT_END_PROGRESS = 12;
    public static final int REPORT_REQUEST_REASON = 13;
    public static final int REPORT_GOV_ORG = 14;
    public static final int REPORT_INITIATOR = 15;
    public static final int REPORT_DOCUMENT_NUM_DATE = 16;
    public static final int REPORT_NOTICE = 17;
    private PyramidReportHelper reportHelper;
    private PyramidReportSearchParamDto searchParameters;
    private PyramidReportPageHolder pyramidReportPageHolder;
    /**
     * Page numbers are 1-based, and page 1 is the only page that exists before search parameters
     * are set.
     */
    private int FIRST_PAGE = 1;

    public PyramidReportJournalTableModel(PyramidReportHelper helper) {
        // The null data is read as zero rows by getRowCount until setData gives a list.
        super(null, new PyramidReportDtoComparator());

        reportHelper = helper;
        // Without search parameters the holder does not read a row count and serves only page 1
        // from its cache, which stays empty until addRow fills it.
        pyramidReportPageHolder = new PyramidReportPageHolder(null);
    }

    /**
     * Reloads the rows of the shown page by their ids and shows them again. With parameters,
     * searchParameters is the same object the holder updates in getPageData, so getPage() is the
     * last page served. A page that is not cached or is empty is left as it is, and the cached
     * rows are simply shown again.
     */
    protected void refreshData() {

        if (searchParameters != null) {
            pyramidReportPageHolder.refreshPageData(searchParameters.getPage());
            showCurrentPage();
        } else {
            pyramidReportPageHolder.refreshPageData(FIRST_PAGE);
            setData(pyramidReportPageHolder.getPageData(FIRST_PAGE));
        }
    }

    /**
     * Replaces the holder, which drops every cached page and reads the total row count once for
     * these parameters. No page is loaded here, so call showCurrentPage or showPage afterwards.
     */
    public void initPyramidReportPages(PyramidReportSearchParamDto searchParameters) {
        this.searchParameters = searchParameters;
        pyramidReportPageHolder = new PyramidReportPageHolder(searchParameters);
    }

    public void showCurrentPage() {
        // getPageData also records the page in the parameters and fetches it from the back end if
        // it is not yet cached.
        setData(pyramidReportPageHolder.getPageData(pyramidReportPageHolder.getCurrentPageNumber()));
    }

    public int getCurrentPageNumber() {
        return pyramidReportPageHolder.getCurrentPageNumber();
    }

    /**
     * A page number outside 1 to the page count is ignored without error, and the current rows
     * stay shown.
     */
    public void showPage(int pageNumber) {
        if (hasPage(pageNumber)) {
            setData(pyramidReportPageHolder.getPageData(pageNumber));
        }
    }

    public boolean hasPage(int pageNumber) {
        // Page 1 is accepted without asking the holder, whose page count needs parameters and so
        // is not usable before initPyramidReportPages.
        return pageNumber == FIRST_PAGE || pyramidReportPageHolder.hasPage(pageNumber);
    }

    /**
     * Without parameters there is exactly one page. With parameters the holder returns ceil(total
     * rows / rows per page), at least 1.
     */
    public int getPageCounts() {
        if (searchParameters != null) {
            return pyramidReportPageHolder.getTotalPageCount();
        }
        return FIRST_PAGE;

    }

    /**
     * Appends the record to the cached list of the current page, creating that list if the page
     * was never loaded, then shows the page again. The holder's total row count is not changed, so
     * getPageCounts stays as it was computed in initPyramidReportPages.
     */
    @Override
    public void addRow(PyramidReportDto record) {
        pyramidReportPageHolder.addReportToCurrentPage(record);
        showCurrentPage();
    }

    /**
     * Removes by position from the holder's list for the current page, and does nothing while no
     * data has been set. No view update is fired here, so the caller shows the page again
     * afterwards.
     */
    public void removeReportFromCurrentPage(int index) {
        if (data != null) {
            pyramidReportPageHolder.removeRecordFromCurrentPage(index);
        }
    }

    @Override
    public int getColumnCount() {
        return COLUNM_COUNT;
    }

    @Override
    public int getRowCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    public PyramidReportDto getRowAt(int rowNumber) {
        // rowNumber indexes the list last passed to setData, so it must be below getRowCount.
        return data.get(rowNumber);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        PyramidReportDto item = data.get(rowIndex);

        switch (columnIndex) {
            case REPORT_PERIOD:
                return item.getReportPeriod();
            case REPORT_STATUS_VALUE:
                return item.getStatus();
            case REPORT_TYPE:
                return item.getReportType();
            case ID:
                return item.getReportId();
            case REPORT_NAME:
                return PyramidReportJournalPageConst.getReportTypeDescription(item.getReportType());
            case RNN:
                return item.getRnn();
            case BIN:
                return item.getBin();
            case REPORT_DATE:
                return DateUtil.formatDate(item.getReportDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            case REPORT_PERIOD_DESC:
                // Built from the localized FROM_TILL message, with the period's start and end
                // dates as its two arguments.
                return GuiBundleHolder.getMessage(CommonKeyHolder.FROM_TILL,
                        item.getReportPeriod().getStartDate(),
                        item.getReportPeriod().getEndDate());
            case REPORT_STATUS_DESCRIPTION:
                return PyramidReportJournalPageConst.getReportStatusDescription(item.getStatus());
            case REPORT_REASON:
                // Described from the report status, not from the request reason, which is shown in
                // REPORT_REQUEST_REASON.
                return PyramidReportJournalPageConst.getReportDescription(item.getStatus());
            case REPORT_ACCOUNT:
                return item.getAccount();
            case REPORT_PROGRESS:
                return item.getProgress();
            case REPORT_PROGRESSED_RNN:
                return item.getProgressedRnn();
            case REPORT_LEVEL:
                return item.getLevelCount();
            case REPORT_START_PROGRES:
                return DateUtil.formatDate(item.getStartProgress(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            case REPORT_END_PROGRESS:
                return DateUtil.formatDate(item.getEndProgress(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            case REPORT_REQUEST_REASON:
                return item.getReason();
            case REPORT_GOV_ORG:
                return item.getGovOrg();
            case REPORT_INITIATOR:
                return item.getInitiatorFullName();
            case REPORT_DOCUMENT_NUM_DATE:
                // If either part is missing the cell is empty rather than half filled. Otherwise
                // the number and the day-only date are joined with " - ".
                if (item.getDocumentNum() == null || item.getDocumentDate() == null) {
                    return "";
                }
                return item.getDocumentNum() + " - " + DateUtil.formatDate(item.getDocumentDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case REPORT_NOTICE:
                return item.getComment();
            default:
                // Any index outside -4 to 17 fails here.
                throw new NoSuchElementException("Illegal column index");
        }
    }

    public String getColumnName(int column) {
        // Only the visible columns 0 to 17 have names, so the negative hidden indexes fall to the
        // default and throw.
        switch (column) {
            case REPORT_NAME:
                return PyramidReportJournalPageConst.COLUMN_REPORT_NAME;

            case RNN:
                return PyramidReportJournalPageConst.COLUMN_RNN;

            case BIN:
                return PyramidReportJournalPageConst.COLUMN_BIN;

            case REPORT_DATE:
                return PyramidReportJournalPageConst.COLUMN_REPORT_DATE;

            case REPORT_PERIOD_DESC:
                return PyramidReportJournalPageConst.COLUMN_REPORT_PERIOD;

            case REPORT_STATUS_DESCRIPTION:
                return PyramidReportJournalPageConst.COLUMN_REPORT_STATUS;

            case REPORT_REASON:
                return PyramidReportJournalPageConst.COLUMN_REPORT_DESCRIPTION;

            case REPORT_ACCOUNT:
                return PyramidReportJournalPageConst.COLUMN_REPORT_ACCOUNT_DESCRIPTION;

            case REPORT_PROGRESS:
                return PyramidReportJournalPageConst.COLUMN_REPORT_PROGRESS;

            case REPORT_PROGRESSED_RNN:
                return PyramidReportJournalPageConst.COLUMN_REPORT_PROGRESSED_RNN;

            case REPORT_LEVEL:
                return PyramidReportJournalPageConst.COLUMN_REPORT_LEVEL;

            case REPORT_START_PROGRES:
                return PyramidReportJournalPageConst.COLUMN_REPORT_START_PROGRESS;

            case REPORT_END_PROGRESS:
                return PyramidReportJournalPageConst.COLUMN_REPORT_END_PROGRESS;

            case REPORT_REQUEST_REASON:
                return PyramidReportJournalPageConst.COLUMN_REPORT_REASON;

            case REPORT_GOV_ORG:
                return PyramidReportJournalPageConst.COLUMN_REPORT_GOV_ORG;

            case REPORT_INITIATOR:
                return PyramidReportJournalPageConst.COLUMN_REPORT_INITIATOR;

            case REPORT_DOCUMENT_NUM_DATE:
                return PyramidReportJournalPageConst.COLUMN_REPORT_DOC_NUM_DATE;

            case REPORT_NOTICE:
                return PyramidReportJournalPageConst.COLUMN_REPORT_NOTICE;

            default:
                throw new NoSuchElementException("Illegal column index");
        }
    }

    /**
     * Date columns report String because getValueAt returns them already formatted, while the
     * hidden columns report the raw DTO types.
     */
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case REPORT_PERIOD:
                return DateInterval.class;
            case REPORT_STATUS_VALUE:
                return PyramidReportStatus.class;
            case REPORT_TYPE:
                return PyramidReportType.class;
            case ID:
                return Long.class;
            case REPORT_NAME:
                return String.class;

            case RNN:
                return String.class;

            case BIN:
                return String.class;

            case REPORT_DATE:
                return String.class;

            case REPORT_PERIOD_DESC:
                return String.class;

            case REPORT_STATUS_DESCRIPTION:
                return String.class;

            case REPORT_REASON:
                return String.class;

            case REPORT_ACCOUNT:
                return String.class;

            case REPORT_PROGRESS:
                return Integer.class;

            case REPORT_PROGRESSED_RNN:
                return Long.class;

            case REPORT_LEVEL:
                return Integer.class;

            case REPORT_START_PROGRES:
                return String.class;

            case REPORT_END_PROGRESS:
                return String.class;

            case REPORT_REQUEST_REASON:
                return String.class;

            case REPORT_GOV_ORG:
                return String.class;

            case REPORT_INITIATOR:
                return String.class;

            case REPORT_DOCUMENT_NUM_DATE:
                return String.class;

            case REPORT_NOTICE:
                return String.class;

            default:
                throw new NoSuchElementException("Illegal column index");
        }
    }
}
