/*
 * Exports the multi-level supplier report to Excel by reusing the parent exporter with its own
 * template file and sheet name, each chosen by whether the default locale is Kazakh. The one
 * behavioural change is that a record's sub-records are loaded on demand before the exporter
 * decides whether the record has children.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.util.LocaleUtil;

public class MultiLevelSupplierReportExcelExporter extends SupplierPyramid2009ReportExcelExporter {

    private final String xlsFileRu = "excel/MultiLevelSupplierReport_RU.xls";
    private final String xlsFileKz = "excel/MultiLevelSupplierReport_KZ.xls";

    private static final String sheetNameRu = "Многоуровневый отчет";
    private static final String sheetNameKz = "Многоуровневый отчет";
    private PyramidReportHelper pyramidReportHelper = new PyramidReportHelper();

    public MultiLevelSupplierReportExcelExporter(int sortColumnIndex, boolean isSortAsc, PyramidReportDto dto,
                                                 String mesErrorForFooter) {
        super(sortColumnIndex, isSortAsc, dto, mesErrorForFooter);
    }

    @Override
    protected String getFileName() {
        return LocaleUtil.defaultLocaleIsKazakh() ? xlsFileKz : xlsFileRu;
    }

    @Override
    protected String getSheetName() {
        return LocaleUtil.defaultLocaleIsKazakh() ? sheetNameKz : sheetNameRu;
    }


    @Override
    protected boolean isChildrenExist(PyramidRecord pyramidRecord) {
        // Sub-records are fetched only when the record is not yet marked as loaded, so a record
        // that was already expanded is not queried again.
        if (!pyramidRecord.isChildLoad()) {
            pyramidReportHelper.fillSubRecords(pyramidRecord);
        }

        // A record counts as having children only when its sub-record list is non-empty after that
        // loading step.
        return pyramidRecord.getArrayRecordData().size() > 0;
    }


}
