/*
 * Drives a page for a multi-level report by suppliers, built on the supplier pyramid page. The
 * page decides for each record whether a deeper level can be opened. When a record has no stored
 * sub-records, it asks the helper to create a new report for that supplier. A worker thread then
 * polls the report status while a progress dialog is shown, and the record's sub-records are
 * reloaded once the build ends. Three pieces of state control which records may expand: nullRnns,
 * isSavedReport (set by disableSaveAction) and isArchiveReport (fixed in the constructor).
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class MultiLevelSupplierReportPage extends SupplierPyramid2009ReportPage {
    private static final Logger LOG = Logger.getLogger(MultiLevelSupplierReportPage.class);
    public static final String TITLE = "MultiLevelSupplierReportPage.title";

    /**
     * Interval in milliseconds passed to Thread.sleep, so the report status is polled every 5
     * seconds.
     */
    public static final long CHECK_INTERVAL = 5000;

    private String payerBin;
    private boolean isInnBinRequired;
    private PyramidReportHelper pyramidReportHelper;
    /**
     * Holds record ids, not RNNs, for which a next-level build has already been started on this
     * page.
     */
    private Set<Long> nullRnns;
    private boolean isSavedReport = false;
    private boolean isArchiveReport = false;

    public MultiLevelSupplierReportPage(RegistrationWindow parent, PyramidReportJournalPage parentPage,
                                        Long reportId, String rnn, DateInterval reportPeriod, Long progressedRnn) {
        super(parent, parentPage, reportId, rnn, reportPeriod, progressedRnn);
        // The BIN is looked up only when the helper says IIN/BIN is required; a FnoCheckException
        // leaves payerBin null, so createTitle falls back to the RNN-only form.
        isInnBinRequired = TaxPayerHelper.isIinBinRequired();
        if (isInnBinRequired) {
            try {
                payerBin = TaxPayerHelper.findTaxPayerIinBinByRnn(rnn);
            } catch (FnoCheckException e) {
                payerBin = null;
            }
        }
        pyramidReportHelper = new PyramidReportHelper();
        nullRnns = new HashSet<>();
        // The archive flag is read once here, so a status change after the page opens does not
        // alter checkNextLevel.
        isArchiveReport = PyramidReportStatus.ARCHIVE.equals(pyramidReportHelper.getReportStatus(reportId).getStatus());
    }

    @Override
    protected boolean checkNextLevel(PyramidRecord sourceRecord) {
        // For archive reports the helper is asked whether stored sub-records exist. For any other
        // report, a next level is allowed unless the record id is already in nullRnns or the
        // report was saved. For example, once record 7 has had a level built, this returns false
        // for record 7.
        return isArchiveReport ? pyramidReportHelper.isExistSubRecords(sourceRecord.getRecordId()) : (
                (!nullRnns.contains(sourceRecord.getRecordId())) && !isSavedReport);
    }

    @Override
    protected PyramidReportType getReportType() {
        return PyramidReportType.MULTILEVEL_BY_SUPPLIERS;
    }

    @Override
    protected String createTitle() {
        // The Kazakh locale fills the bundle pattern with the RNN and a BIN argument, which is
        // empty when there is no BIN; other locales append the values by concatenation instead.
        if (isInnBinRequired && payerBin != null) {
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                return MessageFormat.format(bundle.getString(TITLE), payerRnn, "БСН " + payerBin);
            } else {
                return bundle.getString(TITLE) + ' ' + payerRnn + " БИН " + payerBin;
            }
        } else {
            if (LocaleUtil.defaultLocaleIsKazakh()) {
                return MessageFormat.format(bundle.getString(TITLE), payerRnn, "");
            } else {
                return bundle.getString(TITLE) + ' ' + payerRnn;
            }
        }
    }

    @Override
    protected void tryLoadSubRecords(final PyramidRecord sourceRecord) {
        // This guard stops a second build from being started for the same record.
        if (nullRnns.contains(sourceRecord.getRecordId())) {
            return;
        }
        pyramidReportHelper.fillSubRecords(sourceRecord);
        // A build starts only when the first fill produced no sub-records and the record carries
        // supplier data.
        if ((sourceRecord.getArrayRecordData().size() <= 0) && (sourceRecord.getSupplierData().length != 0)) {
            // substituted payer's RNN column first, then the payer's own RNN column
            String rnn = (String) sourceRecord.getSupplierData()[16];
            if (rnn == null) {
                rnn = (String) sourceRecord.getSupplierData()[3];
            }
            TaxPayer taxPayer = PyramidReportHelper.findTaxPayerByRnn(rnn);
            // An unknown payer returns without marking the record, so a later call tries the
            // lookup again.
            if (taxPayer == null) return;
            // The new report covers the same period as this page, with the current time as its
            // creation date.
            CreatePyramidReportDto dto = new CreatePyramidReportDto(null,
                    taxPayer,
                    null, PyramidReportType.MULTILEVEL_BY_SUPPLIERS,
                    new DateInterval(reportPeriod.getStartDate(), reportPeriod.getEndDate()), new Date(), 1, false);
            dto.setBeforeRecordId(sourceRecord.getRecordId());
            final PyramidReport report = pyramidReportHelper.createPyramidReportJournalRecord(dto);
            // The record is marked before the worker starts, so a build that fails or is cancelled
            // is not retried from this page.
            nullRnns.add(sourceRecord.getRecordId());
            final ExportProgressDialog progressDialog = new ExportProgressDialog("Построение следующего уровня", "Пирамида", "Построение следующего уровня");
            final Thread createLevelThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkBuildNextLevel(progressDialog, report.getId());
                    } finally {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.die();
                            }
                        });
                    }
                }
            }, "VAT_REP_PYRAMID");
            // Cancelling interrupts the worker; the interrupt surfaces in the sleep inside
            // checkBuildNextLevel, which then returns.
            progressDialog.setCancelOperation(new Runnable() {
                @Override
                public void run() {
                    createLevelThread.interrupt();
                }
            });
            createLevelThread.start();
            progressDialog.initStaticComponents();
            try {
                // The caller blocks here until the worker finishes, so the refill below reads
                // whatever the build produced.
                createLevelThread.join();
            } catch (InterruptedException e) {
                LOG.error(e);
            }
            pyramidReportHelper.fillSubRecords(sourceRecord);
        } else return;
    }

    public void checkBuildNextLevel(ExportProgressDialog progressDialog, Long id) {
        boolean has = false;
        // Each pass reads the status, updates the dialog when a processed-RNN count is present,
        // and sets the exit flag once the status is anything but IN_PROGRESS; the loop still
        // sleeps one more interval before it ends.
        while (!has) {
            PyramidReportDto dto = pyramidReportHelper.getReportStatus(id);
            PyramidReportStatus status = pyramidReportHelper.getReportStatus(id).getStatus();
            if (dto.getProgressedRnn() != null) {
                progressDialog.update(dto.getProgress(), "(Количество обработанных РНН: " + dto.getProgressedRnn() + ")");
            }
            if (!PyramidReportStatus.IN_PROGRESS.equals(status)) {
                has = true;
            }
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (InterruptedException e) {
                // cancelled by the user
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public void disableSaveAction() {
        // Setting this flag makes checkNextLevel refuse new levels for non-archive reports; the
        // menu items are null-checked because they may not exist.
        isSavedReport = true;
        saveReportButton.setEnabled(false);
        saveExtendedInvoicesButton.setEnabled(false);
        nextLevelButton.setEnabled(false);
        markButton.setEnabled(false);
        listInvoicesButton.setEnabled(false);
        nextLevelAndListInvoicesButton.setEnabled(false);
        if (saveReportItem != null) saveReportItem.setEnabled(false);
        if (saveListExtendedInvoicesItem != null) saveListExtendedInvoicesItem.setEnabled(false);
        if (markItem != null) markItem.setEnabled(false);
        if (nextLevelItem != null) nextLevelItem.setEnabled(false);
        if (listInvoicesItem != null) listInvoicesItem.setEnabled(false);
        if (nextLevelAndListInvoicesItem != null) nextLevelAndListInvoicesItem.setEnabled(false);
    }
}
