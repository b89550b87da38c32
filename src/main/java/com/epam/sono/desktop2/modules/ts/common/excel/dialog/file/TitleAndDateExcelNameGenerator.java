/*
 * Suggests a name of the form date_title.xls. The date is formatted as dd_MM_yyyy_HH_mm from the
 * creation date, and spaces in the title become underscores.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.dialog.file;

import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class TitleAndDateExcelNameGenerator implements ExcelFileNameGenerator<ExcelUnloadAdditionalInformation> {

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd_MM_yyyy_HH_mm");

    @Override
    public String generate(ExcelUnloadAdditionalInformation parameter) {
        String date = DATE_FORMAT.format(parameter.getCreateDate());
        // Only spaces are replaced, so other characters in the title pass through unchanged; a
        // null title or date throws here.
        String title = parameter.getTitle().replace(" ", "_");
        return MessageFormat.format("{0}_{1}.xls", date, title);
    }

}
