/*
 * Holds a sheet name and a running error count during spreadsheet parsing and renders them as
 * localized text. The title, count brackets and legend are looked up once from the common message
 * bundle when the class loads, so later bundle or locale changes do not reach them. toString gives
 * a one-line summary, while getTraceMessage wraps the same summary in line breaks and adds a
 * legend line.
 */
package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Represents object that encapsulate sheet's meta information during excel parsing
 */
public class InvalidExcelSheet {
    private static final String TITLE = CommonBundleHolder.getMessage(AppKeyHolder.INVALID_EXCEL_SHEET_SHEET) + " ";
    private static final String ERR_COUNT_PREFIX = " (";
    private static final String ERR_COUNT_POSTFIX = " " +
            CommonBundleHolder.getMessage(AppKeyHolder.INVALID_EXCEL_SHEET_ERRORS) + ")";
    /**
     * The legend spells out, in localized words, a line number, a colon, then bracketed cell
     * number="starting value" entries followed by ", ...".
     */
    private static final String LEGEND = CommonBundleHolder.getMessage(AppKeyHolder.INVALID_EXCEL_SHEET_LINE_NUMBER) +
            ": [" + CommonBundleHolder.getMessage(AppKeyHolder.INVALID_EXCEL_SHEET_CELL_NUMBER) + "=\"" +
            CommonBundleHolder.getMessage(AppKeyHolder.INVALID_EXCEL_SHEET_STARTING_VALUE) + "\", ...]";
    private String name;
    /**
     * Starts at zero and only goes up through incrementErrorCount; nothing here resets it.
     */
    private int errorCount;

    public InvalidExcelSheet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void incrementErrorCount() {
        errorCount++;
    }

    @Override
    public String toString() {
        String errors = String.valueOf(errorCount);
        // Sizes the builder to exactly the appended text, e.g. the name "Data" with 3 errors adds
        // 4 + 1 characters to the three constant parts.
        int length = TITLE.length() + ERR_COUNT_PREFIX.length() + ERR_COUNT_POSTFIX.length() + name.length() +
                errors.length();
        StringBuilder sb = new StringBuilder(length);
        return sb.append(TITLE)
                .append(name)
                .append(ERR_COUNT_PREFIX)
                .append(errors)
                .append(ERR_COUNT_POSTFIX)
            .toString();
    }

    /**
     * Puts one line break before the summary, then a blank line, the legend and another blank
     * line, so the result can head the sheet's list of rows.
     */
    public String getTraceMessage() {
        String errors = String.valueOf(errorCount);
        int length = TITLE.length() + ERR_COUNT_PREFIX.length() + ERR_COUNT_POSTFIX.length() + LEGEND.length() +
                name.length() + errors.length() + 3;
        StringBuilder sb = new StringBuilder(length);
        String lineSeparator = System.getProperty("line.separator");
        return sb.append(lineSeparator)
                .append(TITLE)
                .append(name)
                .append(ERR_COUNT_PREFIX)
                .append(errors)
                .append(ERR_COUNT_POSTFIX)
                .append(lineSeparator)
                .append(lineSeparator)
                .append(LEGEND)
                .append(lineSeparator)
                .append(lineSeparator)
            .toString();
    }
}
