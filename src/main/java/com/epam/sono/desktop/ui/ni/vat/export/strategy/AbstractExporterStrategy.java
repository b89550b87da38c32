/*
 * Base for the pyramid report exporters. buildStrategy maps a report type to a concrete exporter.
 * prepareData stores the file, data, sort settings and report DTO in protected fields, and the
 * three export methods read that shared state to write Access, Excel or Excel 2007 output, each
 * returning whether it succeeded. Callers must run prepareData, and set the progress dialog and
 * RNN where wanted, before any export method, since subclasses read these fields as they stand.
 */
package com.epam.sono.desktop.ui.ni.vat.export.strategy;

import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;

import java.io.File;

public abstract class AbstractExporterStrategy {

    protected File file;
    protected Object data;
    protected int sortColumnIndex;
    protected boolean isAscending;
    protected PyramidReportDto dto;
    protected ExportProgressDialog progressDialog;
    protected Long progressedRnn;

    public abstract boolean exportToAccess();

    public abstract boolean exportToExcel();

    public abstract boolean exportToExcel2007();

    /**
     * Each of the five listed types gets a new exporter instance. Any other type returns null, so
     * callers must check the result. A null argument throws NullPointerException at the first
     * equals call.
     */
    public static AbstractExporterStrategy buildStrategy(PyramidReportType pyramidReportType){
        if (pyramidReportType.equals(PyramidReportType.BY_CUSTOMERS)) {
            return new CustomerExporter();
        } else if (pyramidReportType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
            return new Customer2009Exporter();
        } else if (pyramidReportType.equals(PyramidReportType.BY_SUPPLIERS)) {
            return new SupplierExporter();
        } else if (pyramidReportType.equals(PyramidReportType.BY_SUPPLIERS_2009)) {
            return new Supplier2009Exporter();
        }else if (pyramidReportType.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
            return new MultiLevelSupplierExporter();
        }
        return null;
    }

    public void prepareData(Object data, File file, int sortColumnIndex, boolean isAscending, PyramidReportDto dto){
        this.file = file;
        this.data = data;
        this.sortColumnIndex = sortColumnIndex;
        this.isAscending = isAscending;
        this.dto = dto;
    }

    public void setProgressDialog(ExportProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setProgressedRnn(Long rnn) {
        this.progressedRnn = rnn;
    }
}
