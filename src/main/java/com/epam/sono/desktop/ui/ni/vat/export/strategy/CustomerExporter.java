/*
 * Exports the customer pyramid report from a table model to Access or plain Excel. Excel 2007 is
 * not offered and always returns false. prepareData must run before either export, since both read
 * the model, file and DTO it stores.
 */
package com.epam.sono.desktop.ui.ni.vat.export.strategy;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.export.access.CustomerPyramidReportAccessExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.CustomerPyramidReportExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramidReportTableModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CustomerExporter extends AbstractExporterStrategy {

    private static final Logger LOG = Logger.getLogger(CustomerExporter.class);
    private CustomerPyramidReportTableModel model;


    @Override
    public void prepareData(Object data, File file, int sortColumnIndex, boolean isAscending, PyramidReportDto dto) {
        super.prepareData(data, file, sortColumnIndex, isAscending, dto);
        // A passed table model is reused. Any other data, null included, is replaced by a new
        // model built for the DTO's report id.
        if (data instanceof CustomerPyramidReportTableModel) {
            this.model = (CustomerPyramidReportTableModel) data;
        } else {
            this.model = new CustomerPyramidReportTableModel(dto.getReportId(), new PyramidReportHelper());
        }
    }

    @Override
    public boolean exportToAccess() {
        // Access output uses the RNN and period from the DTO plus the stored sort column and
        // direction.
        return new CustomerPyramidReportAccessExporter().export(model, file, dto.getRnn(), dto.getReportPeriod(), sortColumnIndex, isAscending);
    }

    @Override
    public boolean exportToExcel() {
        // A file that cannot be opened is logged and gives false. Other writer exceptions
        // propagate.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            new CustomerPyramidReportExcelExporter().export(model, fos);
            return true;
        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
            return false;
        }
    }

    @Override
    public boolean exportToExcel2007() {
        return false;
    }
}
