/*
 * Turns an .xls workbook into requests to create pyramid reports. getSheetData reads the first
 * sheet into one six-cell list per row. getDTOs skips the header, runs isCorrect on the cell
 * types, then resolves taxpayer, report type, level and date range for each row. Each rejected row
 * adds one line to the caller's StringBuilder, and only rows without errors become
 * CreatePyramidReportDto objects. Both isCorrect and getDTOs check TaxPayerHelper.isIinBinRequired
 * to choose the key column, so the IIN/BIN and RNN columns are never both required.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.toedter.calendar.DateUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class PyramidReportFileLoader {
    // index constants to read excel file
    private static final int RNN_INDEX = 0;
    /**
     * Fixed column positions in each spreadsheet row.
     */
    private static final int IIN_BIN_INDEX = 1;
    private static final int TYPE_INDEX = 2;
    private static final int LEVEL_INDEX = 3;
    private static final int FROM_DATE_INDEX = 4;
    private static final int TILL_DATE_INDEX = 5;
    /**
     * Only the first six columns are read; any further cells in a row are ignored.
     */
    private static final int CELL_COUNT = 6;

    // pyramid types
    private static final String BY_CUSTOMERS = "1";
    /**
     * Text cell codes in the type column; any other text leaves the type unresolved and the row
     * rejected.
     */
    private static final String BY_SUPPLIERS = "2";
    private static final String MULTI_LEVEL = "3";

    /**
     * When the current account's department code equals this value, the level cell is ignored and
     * the level stays 1.
     */
    private static final String CA = "0101";

    /**
     * Start date used when the from-date cell is absent or blank.
     */
    private static final Date DEFAULT_FROM_DATE = new Date(109, 0, 1);

    private List getSheetData(String filename) throws IOException {
        List sheetData = new ArrayList();
        FileInputStream fileInputStream = null;
        fileInputStream = new FileInputStream(filename);

        HSSFWorkbook workbook;
        try {
            // The workbook is fully parsed from the stream here, so closing the stream in finally
            // before the rows are read does not affect them.
            workbook = new HSSFWorkbook(fileInputStream);
        } finally {
            fileInputStream.close();
        }
        HSSFSheet sheet = workbook.getSheetAt(0);
        Iterator rows = sheet.rowIterator();

        while (rows.hasNext()) {
            HSSFRow row = (HSSFRow) rows.next();
            List data = new ArrayList();

            for (int i = 0; i < CELL_COUNT; i++) {
                // getCell returns null for a cell that is not defined, so every list has exactly
                // six entries, some of which may be null.
                data.add(row.getCell(i));
            }
            sheetData.add(data);

        }
        return sheetData;
    }

    private boolean isCorrect(List row) throws IOException {
        // The key column must be a text cell; an identifier typed as a number in the spreadsheet
        // fails this check.
        if (TaxPayerHelper.isIinBinRequired()) {
            if (row.get(IIN_BIN_INDEX) == null || ((HSSFCell) row.get(IIN_BIN_INDEX)).getCellType() != HSSFCell.CELL_TYPE_STRING)
                return false;
        } else {
            if (row.get(RNN_INDEX) == null || ((HSSFCell) row.get(RNN_INDEX)).getCellType() != HSSFCell.CELL_TYPE_STRING)
                return false;
        }
        if (row.get(TYPE_INDEX) == null || ((HSSFCell) row.get(TYPE_INDEX)).getCellType() != HSSFCell.CELL_TYPE_STRING)
            return false;
        // Level and both dates are optional: a null or blank cell passes, otherwise the level must
        // be numeric and the dates must be date-formatted.
        if (row.get(LEVEL_INDEX) != null && ((HSSFCell) row.get(LEVEL_INDEX)).getCellType() != HSSFCell.CELL_TYPE_BLANK
                && ((HSSFCell) row.get(LEVEL_INDEX)).getCellType() != HSSFCell.CELL_TYPE_NUMERIC)
            return false;
        if (row.get(FROM_DATE_INDEX) != null && ((HSSFCell) row.get(FROM_DATE_INDEX)).getCellType() != HSSFCell.CELL_TYPE_BLANK
                && !HSSFDateUtil.isCellDateFormatted((HSSFCell) row.get(FROM_DATE_INDEX)))
            return false;
        if (row.get(TILL_DATE_INDEX) != null && ((HSSFCell) row.get(TILL_DATE_INDEX)).getCellType() != HSSFCell.CELL_TYPE_BLANK
                && !HSSFDateUtil.isCellDateFormatted((HSSFCell) row.get(TILL_DATE_INDEX)))
            return false;
        return true;
    }

    public List<CreatePyramidReportDto> getDTOs(String filename, StringBuilder message) throws IOException {
        List<CreatePyramidReportDto> result = new ArrayList<CreatePyramidReportDto>();
        List sheetData = getSheetData(filename);
		DateUtil dateUtil = new DateUtil();
        AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();
        // first line is a header
        for (int i = 1; i < sheetData.size(); i++) {
            List row = (List) sheetData.get(i);
            StringBuilder rowMessage = new StringBuilder();
            rowMessage.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_ROW) + " " + (i + 1) + ": ");
            // 1. Check whether the data format is correct
            if (!isCorrect(row)) {
                message.append(rowMessage);
                message.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_WRONG_CELL_FORMAT));
                message.append("\r\n");
            } else {
                TaxPayer taxPayer = null;
                PyramidReportType type = null;
                int level = 1;
                Date from = DEFAULT_FROM_DATE;
                // The end date defaults to the server's current time, fetched separately for each
                // row.
                Date till = new VatRepaymentHelper().getCurrentServerTime();
                // 2. Check whether there is such taxpayer
                if (TaxPayerHelper.isIinBinRequired()) {
                    String iinBin = ((HSSFCell) row.get(IIN_BIN_INDEX)).getStringCellValue();
                    taxPayer = PyramidReportHelper.findTaxPayerByIinBin(iinBin);
                } else {
                    String rnn = ((HSSFCell) row.get(RNN_INDEX)).getStringCellValue();
                    taxPayer = PyramidReportHelper.findTaxPayerByRnn(rnn);
                }

                // 3. Check whether type is valid
                String pyramidType = ((HSSFCell) row.get(TYPE_INDEX)).getStringCellValue();
                if (pyramidType.equals(BY_CUSTOMERS)) {
                    type = PyramidReportType.BY_CUSTOMERS_2009;
                } else if (pyramidType.equals(BY_SUPPLIERS)) {
                    type = PyramidReportType.BY_SUPPLIERS_2009;
                } else if (pyramidType.equals(MULTI_LEVEL)) {
                    type = PyramidReportType.MULTILEVEL_BY_SUPPLIERS;
                }

                // 4. Read the level if it is given
                if (row.get(LEVEL_INDEX) != null && !CA.equals(currentAccount.getTaxDepartment().getDepartmentCode())
                        && ((HSSFCell) row.get(LEVEL_INDEX)).getCellType() != HSSFCell.CELL_TYPE_BLANK) {
                    // The numeric value is truncated toward zero, e.g. 2.7 becomes level 2.
                    level = Double.valueOf(((HSSFCell) row.get(LEVEL_INDEX)).getNumericCellValue()).intValue();
                }

                // 5. Read from and till dates if they are given
                if (row.get(FROM_DATE_INDEX) != null && ((HSSFCell) row.get(FROM_DATE_INDEX)).getCellType() != HSSFCell.CELL_TYPE_BLANK) {
                    from = ((HSSFCell) row.get(FROM_DATE_INDEX)).getDateCellValue();
                }
                if (row.get(TILL_DATE_INDEX) != null && ((HSSFCell) row.get(TILL_DATE_INDEX)).getCellType() != HSSFCell.CELL_TYPE_BLANK) {
                    till = ((HSSFCell) row.get(TILL_DATE_INDEX)).getDateCellValue();
                }
                // collect the error messages of this row
                boolean possible = true;
                if (type == null) {
                    rowMessage.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_WRONG_TYPE));
                    possible = false;
                } else {
                    // Multi-level reports always use level 1, overriding any level read from the
                    // cell.
                    if (type.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
                        level = 1;
                    }
                }
                // The date range fails if either date fails checkDate or till is before from by
                // calendar day; equal days pass because compareWithoutTime ignores the time.
                if (!dateUtil.checkDate(from) || !dateUtil.checkDate(till) || com.epam.sono.business.util.DateUtil.compareWithoutTime(till, from) < 0) {
                    // The "; " separator is added only when an earlier error for this row is
                    // already in rowMessage.
                    if (possible == false)
                        rowMessage.append("; ");
                    rowMessage.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_WRONG_DATE));
                    possible = false;
                }
                // The taxpayer must exist and be registered in the current account's tax
                // department.
                if (taxPayer == null || !PyramidReportHelper.checkRegistrationInTaxOrg(taxPayer, currentAccount.getTaxDepartment().getDepartmentCode())) {
                    if (possible == false)
                        rowMessage.append("; ");
                    rowMessage.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_TAX_PAYER_NOT_FOUND));
                    possible = false;
                }
                // Each rejected row adds exactly one line to message, ending in CRLF.
                if (possible == false) {
                    message.append(rowMessage);
                    message.append("\r\n");
                } else {
                    // The request uses the chosen range and level, with the current client time as
                    // its date.
                    CreatePyramidReportDto requestData = new CreatePyramidReportDto(null, taxPayer, null, type,
                            new DateInterval(from, till), new java.util.Date(), level, true);
                    requestData.setAccount(SecurityContext.getInstance().getCurrentAccount());
                    result.add(requestData);
                }
            }

        }
        return result;
    }
}
