/*
 * Exports the single-level supplier pyramid report tree to Access or plain Excel. Excel 2007
 * always returns false. prepareData must run first to set the root record, file and DTO that both
 * exports read.
 */
package com.epam.sono.desktop.ui.ni.vat.export.strategy;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.export.access.SupplierPyramidReportAccessExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.SupplierPyramidReportExcelExporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SupplierExporter extends AbstractExporterStrategy {

    private static final Logger LOG = Logger.getLogger(SupplierExporter.class);
    private PyramidRecord root;

    @Override
    public void prepareData(Object data, File file, int sortColumnIndex, boolean isAscending, PyramidReportDto dto) {
        super.prepareData(data, file, sortColumnIndex, isAscending, dto);
        // Without data, the tree is loaded by report id with false as the second argument. Other
        // data is cast to PyramidRecord and throws ClassCastException if it is not one.
        if (data == null) {
            this.root = new PyramidReportHelper().getSupplierReport(dto.getReportId(), false);
        } else {
            this.root = (PyramidRecord) data;
        }
    }

    @Override
    public boolean exportToAccess() {
        // Access output takes the root, file, and the DTO's RNN and period, with no sort settings.
        return new SupplierPyramidReportAccessExporter().export(root, file, dto.getRnn(), dto.getReportPeriod());
    }

    @Override
    public boolean exportToExcel() {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            new SupplierPyramidReportExcelExporter(sortColumnIndex, isAscending).export(root, fos);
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
