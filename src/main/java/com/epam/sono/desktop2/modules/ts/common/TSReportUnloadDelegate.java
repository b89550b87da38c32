/*
 * Lists monitoring reports through the reporting facade and lets the user save one of them as an
 * .xls file. The save method builds a progress dialog and opens a Swing save dialog preset with a
 * date-prefixed default name and an .xls-only filter. If the user approves, it starts a background
 * thread that fetches the report's zip bytes and passes them, with the chosen file, to the I/O
 * helper. The chooser is kept in a field so that the worker thread can read the selection through
 * getSelectedFile, and each save call replaces it.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.facade.api.ts.SotoReportingFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.reports.monitoring.ReportListFilter;
import com.epam.soto.reports.monitoring.list.ReportItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class TSReportUnloadDelegate {
    private static final Logger LOG = Logger.getLogger(TSReportUnloadDelegate.class);

    /**
     * Used three ways: as the filter's accepted suffix, as the filter description, and as the
     * suffix appended to chosen paths that lack it.
     */
    private static final String FILE_TYPE = ".xls";
    /**
     * Gives the date prefix of default file names, using the dashed day-month-year pattern from
     * DateUtil.
     */
    private static final SimpleDateFormat TAX_PERIOD_DATE_FORMAT =
        new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES.getFormat());

    private SotoReportingFacade sotoReportingFacade = SotoDelegate.getReportingFacade();
    private TSInputOutputHelper tsInputOutputHelper = TSInputOutputHelper.getInstance();

    /**
     * Created anew in each save call and read later by the worker thread, so it must be set before
     * that thread starts.
     */
    private JFileChooser chooser;

    /**
     * get list of log reports
     *
     * @param reportListFilter list filter
     * @return list of log reports
     */
    public Collection<ReportItem> getReportList(ReportListFilter reportListFilter) {
        // The facade does the filtering; only the report collection of its result is returned.
        return sotoReportingFacade.getReportList(reportListFilter).getReports();
    }

    /**
     * save log report in user selected directory
     *
     * @param reportId   log report Id
     * @param nameReport string report name
     */
    public void saveReportInUserSelectedDirectory(final Long reportId, final String nameReport) {
        // Built before the chooser opens, but shown only on approval; the worker thread closes it.
        final ProgressDialog progressDialog =
            new ProgressDialog(null, GuiBundleHolder.getMessage(TSKeyHolder.REPORTING_GENERATE_REPORT_PROGRESS_TITLE),
                GuiBundleHolder.getMessage(TSKeyHolder.REPORTING_GENERATE_REPORT_PROGRESS_LABEL),
                GuiBundleHolder.getMessage(TSKeyHolder.REPORTING_GENERATE_REPORT_PROGRESS_TEXT), true);

        chooser = new JFileChooser();
        // With the accept-all option off, the .xls filter is the only choice in the dialog.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // For example, the name "A/B" becomes "<today>-A-B", so the slash cannot act as a path
        // separator.
        chooser.setSelectedFile(generateDefaultSelectedFile(nameReport));
        chooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories are always accepted so the user can navigate; files pass only with
                // an .xls suffix in any case, so "Report.XLS" is listed.
                boolean condition = f.isDirectory();
                if (f.getName().toLowerCase().endsWith(FILE_TYPE)) {
                    condition = true;
                }

                return condition;
            }

            @Override
            public String getDescription() {
                return FILE_TYPE;
            }
        });

        // Blocks until the dialog closes; cancel or error does nothing, and the progress dialog is
        // never shown.
        int userActionResult = chooser.showSaveDialog(SonoClientNI.getApplicationFrame());
        if (userActionResult == JFileChooser.APPROVE_OPTION) {
            // Fetching and writing run off the calling thread so that the progress dialog can be
            // displayed meanwhile.
            new Thread() {
                @Override
                public void run() {
                    try {
                        ReportItem reportItem = sotoReportingFacade.getReport(reportId);
                        final byte[] source = reportItem.getZip();

                        // getSelectedFile may append .xls before the zip bytes are extracted to
                        // that target.
                        tsInputOutputHelper.extractZip(getSelectedFile(), source);
                    } catch (IOException e) {
                        // Only IOException is caught and logged; the finally block still runs for
                        // any other exception.
                        TSReportUnloadDelegate.LOG.error(e);
                    } finally {
                        // Dismisses the dialog on both success and failure.
                        progressDialog.die();
                    }

                }
            }.start();

            progressDialog.initStaticComponents();
        }

    }

    private File getSelectedFile() {
        File file = chooser.getSelectedFile();
        String filePath = chooser.getSelectedFile().getAbsolutePath();

        // Unlike the filter, this check is case-sensitive: "report.XLS" becomes "report.XLS.xls".
        if (!filePath.endsWith(FILE_TYPE)) {
            file = new File(filePath.concat(FILE_TYPE));
        }

        return file;
    }

    private File generateDefaultSelectedFile(String nameReport) {
        nameReport = nameReport.replace('/', '-');
        final StringBuilder stringBuilder = new StringBuilder();
        // For example, on the current date this yields "<dd-mm-yyyy>-<name>" as a relative file
        // name.
        stringBuilder.append(TAX_PERIOD_DATE_FORMAT.format(new Date())).append("-").append(nameReport);
        return new File(stringBuilder.toString());
    }

}
