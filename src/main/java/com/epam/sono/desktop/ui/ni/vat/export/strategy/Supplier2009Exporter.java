/*
 * Exports a 2009-layout supplier pyramid report, a tree under one root PyramidRecord, to Access,
 * Excel or Excel 2007. prepareData must run first so the root, file, sort settings and DTO are
 * set. The progress dialog and RNN, if wanted, must be set before exporting, as each writer is
 * handed them at that moment. The Excel writers also receive a footer message when the report
 * status marks it empty.
 */
package com.epam.sono.desktop.ui.ni.vat.export.strategy;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.export.access.SupplierPyramid2009ReportAccessExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.SupplierPyramid2009ReportExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel2007.SupplierPyramidReportExcel2007Exporter;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Supplier2009Exporter extends AbstractExporterStrategy {

    private static final Logger LOG = Logger.getLogger(Supplier2009Exporter.class);
    private PyramidRecord root;

    @Override
    public void prepareData(Object data, File file, int sortColumnIndex, boolean isAscending, PyramidReportDto dto) {
        super.prepareData(data, file, sortColumnIndex, isAscending, dto);
        // Null data triggers a fresh load of the 2009 supplier report for the DTO's report id.
        // Non-null data is cast directly, so anything other than a PyramidRecord throws
        // ClassCastException.
        if (data == null) {
            this.root = new PyramidReportHelper().getSupplier2009Report(dto.getReportId());
        } else {
            this.root = (PyramidRecord) data;
        }
    }

    @Override
    public boolean exportToAccess() {
        SupplierPyramid2009ReportAccessExporter accessExporter = new SupplierPyramid2009ReportAccessExporter();
        accessExporter.setProgressDialog(progressDialog);
        accessExporter.setProgressedRnn(progressedRnn);
        // Sorting is not passed to Access output; only the root, file, RNN and period are.
        return accessExporter.export(root, file, dto.getRnn(), dto.getReportPeriod());
    }

    @Override
    public boolean exportToExcel() {
        // Just FileNotFoundException is handled, logged and mapped to false. Any other failure
        // from the writer is left to the caller.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            SupplierPyramid2009ReportExcelExporter reportExcelExporter = new SupplierPyramid2009ReportExcelExporter(sortColumnIndex, isAscending, dto, buildMesErrorForFooter());
            reportExcelExporter.setProgressDialog(progressDialog);
            reportExcelExporter.setProgressedRnn(progressedRnn);
            reportExcelExporter.export(root, fos);
            return true;
        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
            return false;
        }
    }

    @Override
    public boolean exportToExcel2007() {
        // Every exception is caught here, logged with its stack and mapped to false.
        try {
            SupplierPyramidReportExcel2007Exporter reportExcel2007Exporter = new SupplierPyramidReportExcel2007Exporter(sortColumnIndex, isAscending, dto, buildMesErrorForFooter());
            reportExcel2007Exporter.setProgressDialog(progressDialog);
            reportExcel2007Exporter.setProgressedRnn(progressedRnn);
            reportExcel2007Exporter.export(root, file);
            return true;
        } catch (Exception e) {
            LOG.error("File is not created", e);
            return false;
        }
    }

    private String buildMesErrorForFooter() {

        // Only EMPTY and EMPTY_INVOICES produce a footer: the status description, ". ", then the
        // report description. For every other status the method returns null.
        if (dto.getStatus().equals(PyramidReportStatus.EMPTY) || dto.getStatus().equals(PyramidReportStatus.EMPTY_INVOICES)) {
            return PyramidReportJournalPageConst.getReportStatusDescription(dto.getStatus()) + ". " + PyramidReportJournalPageConst.getReportDescription(dto.getStatus());
        } else {
            return null;
        }

    }
}
