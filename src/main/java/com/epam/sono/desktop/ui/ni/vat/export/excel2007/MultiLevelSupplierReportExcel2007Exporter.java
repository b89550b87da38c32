package com.epam.sono.desktop.ui.ni.vat.export.excel2007;

import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;

/**
 * Exports the multi-level supplier report to Excel 2007: the supplier report layout, with the
 * sub-records of each level loaded as they are reached.
 */
public class MultiLevelSupplierReportExcel2007Exporter extends SupplierPyramidReportExcel2007Exporter {

    public MultiLevelSupplierReportExcel2007Exporter(int sortColumnIndex, boolean ascending, PyramidReportDto dto,
            String mesErrorForFooter) {
        super(sortColumnIndex, ascending, dto, mesErrorForFooter);
    }
}
