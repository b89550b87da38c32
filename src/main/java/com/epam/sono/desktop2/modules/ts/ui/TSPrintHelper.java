/*
 * Prints a multi-line text on a single page through the Java 2D printing API. print() shows the
 * page setup and print dialogs and then runs a job with this object as the Printable. The
 * Printable callback draws each newline-separated line from a fixed offset. The nested builder
 * turns parallel header and value arrays into that text, with each header and a colon on one line
 * and its value on the next.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class TSPrintHelper implements Printable {

    private String printString;

    public TSPrintHelper(String printString) {
        this.printString = printString;
    }
    /**
     * Returns true only when the user confirms the print dialog and the job finishes without a
     * PrinterException; a cancelled dialog or a failed job gives false.
     */
    public boolean print() {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pageFormat = printerJob.defaultPage();
        pageFormat = printerJob.pageDialog(pageFormat);
        printerJob.setPrintable(this, pageFormat);
        if (printerJob.printDialog()) {
            try {
                printerJob.print();
                return true;
            } catch (PrinterException pe) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only page 0 is drawn; returning 0 (PAGE_EXISTS) for it and 1 (NO_SUCH_PAGE) for any later
     * index ends the job after one page. Lines start at x 100, y 100 and move down by the font
     * height, and lines past the page bottom are not carried onto another page.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        if (pageIndex == 0) {
            int y = 100;
            for (String line : printString.split("\n")) {
                graphics.drawString(line, 100, y);
                y += graphics.getFontMetrics().getHeight();
            }
            return 0;
        } else {
            return 1;
        }
    }

    public void setPrintString(String printString) {
        this.printString = printString;
    }

    public static class TSPrintHelperResultStringBuilder{

        private static final String SEPARATOR = ":";
        private static final char NEW_STRING = '\n';

        private StringBuilder stringBuilder;
        private String[] columnsHeaders;
        private Object[] columnValues;

        /**
         * If the two arrays differ in length, both are replaced by empty arrays and buildResult
         * returns an empty string.
         */
        public TSPrintHelperResultStringBuilder(String[] columnsHeaders, Object[] columnValues) {
            this.stringBuilder = new StringBuilder();
            this.columnsHeaders = new String[0];
            this.columnValues = new Object[0];
            if(columnsHeaders.length == columnValues.length) {
                this.columnsHeaders = columnsHeaders;
                this.columnValues = columnValues;
            }
        }

        /**
         * For headers {"A"} and values {5}, the result is "A:\n5\n"; values are appended via their
         * string form.
         */
        public String buildResult() {
            for (int i = 0; i < columnsHeaders.length; i++) {
                stringBuilder.append(columnsHeaders[i]);
                stringBuilder.append(SEPARATOR);
                stringBuilder.append(NEW_STRING);
                stringBuilder.append(columnValues[i]);
                stringBuilder.append(NEW_STRING);
            }

            return stringBuilder.toString();
        }

    }
}
