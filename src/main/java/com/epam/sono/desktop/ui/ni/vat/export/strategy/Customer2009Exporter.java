/*
 * Exports a 2009-layout customer pyramid report, built from a table model plus the taxpayer and
 * period found through the report DTO. prepareData must run first: it looks up the taxpayer by the
 * DTO's RNN and fills the model. The three export methods then hand the model to the Access, Excel
 * and Excel 2007 writers. The two Excel writers also get the taxpayer's RNN and IIN/BIN, the
 * period bounds and a footer message for empty reports.
 */
package com.epam.sono.desktop.ui.ni.vat.export.strategy;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.export.access.CustomerPyramid2009ReportAccessExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.CustomerPyramid2009ReportExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel2007.CustomerPyramidReportExcel2007Exporter;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramid2009ReportTableModel;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Customer2009Exporter extends AbstractExporterStrategy {

    private static final Logger LOG = Logger.getLogger(CustomerExporter.class);
    private CustomerPyramid2009ReportTableModel model;
    private TaxPayer taxPayer;
    private DateInterval period;


    @Override
    public void prepareData(Object data, File file, int sortColumnIndex, boolean isAscending, PyramidReportDto dto) {
        super.prepareData(data, file, sortColumnIndex, isAscending, dto);
        // These lookups use the dto parameter, not the field. exportToExcel and exportToExcel2007
        // depend on taxPayer and period being set here.
        this.taxPayer = PyramidReportHelper.findTaxPayerByRnn(dto.getRnn());
        this.period = dto.getReportPeriod();
        // A ready table model passed as data is reused as is. Any other data, null included, is
        // ignored, and a new model is built for the DTO's report id.
        if (data instanceof CustomerPyramid2009ReportTableModel) {
            this.model = (CustomerPyramid2009ReportTableModel) data;
        } else {
            this.model = new CustomerPyramid2009ReportTableModel(dto.getReportId(), new PyramidReportHelper());
        }
    }

    @Override
    public boolean exportToAccess() {
        // Access output takes the RNN and period straight from the DTO rather than from the
        // looked-up taxpayer, and applies the stored sort column and direction.
        return new CustomerPyramid2009ReportAccessExporter().export(model, file, dto.getRnn(), dto.getReportPeriod(), sortColumnIndex, isAscending);
    }

    @Override
    public boolean exportToExcel() {
        // Only FileNotFoundException is caught here, so a file that cannot be opened becomes
        // false. Any other exception from the writer reaches the caller.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            new CustomerPyramid2009ReportExcelExporter(taxPayer.getRnn(), taxPayer.getIinBin(), period.getStartDate(), period.getEndDate(), buildMesErrorForFooter()).export(model, fos);
            return true;
        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
            return false;
        }
    }

    @Override
    public boolean exportToExcel2007() {
        // Any exception here is logged with its stack and reported as false. The progress dialog
        // and RNN set on this strategy are passed to the writer.
        try {
            new CustomerPyramidReportExcel2007Exporter(taxPayer.getRnn(), taxPayer.getIinBin(), period.getStartDate(), period.getEndDate(), buildMesErrorForFooter(), progressDialog, progressedRnn).export(model, file);
            return true;
        } catch (Exception e) {
            LOG.error("File is not created", e);
            return false;
        }
    }

    private String buildMesErrorForFooter() {
        // A footer message exists only for EMPTY or EMPTY_INVOICES status. It is the status
        // description, then ". ", then the report description. Every other status gives null.
        if (dto.getStatus().equals(PyramidReportStatus.EMPTY) || dto.getStatus().equals(PyramidReportStatus.EMPTY_INVOICES)) {
            return PyramidReportJournalPageConst.getReportStatusDescription(dto.getStatus()) +
                    ". " + PyramidReportJournalPageConst.getReportDescription(dto.getStatus());
        } else {
            return null;
        }
    }
}
