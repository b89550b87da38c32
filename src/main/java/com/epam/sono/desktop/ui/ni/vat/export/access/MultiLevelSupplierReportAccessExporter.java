/*
 * Exports a multi-level supplier pyramid using the parent class's row filling, but to its own
 * locale-specific template and table. The parent decides from the issued-invoice count whether a
 * record has children. This class instead loads a record's sub-records whenever they have not been
 * loaded yet, and reports children only when that list is non-empty.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

public class MultiLevelSupplierReportAccessExporter extends SupplierPyramid2009ReportAccessExporter {
    private static final Logger LOG = Logger.getLogger(SupplierPyramid2009ReportAccessExporter.class);
    private static final String TABLE_NAME =
            GuiBundleHolder.getMessage(DesktopKeyHolder.MULTILEVELSUPPLIERREPORTACCESSEXPORTER_TABLE_NAME);
    private static final String RESOURCE_FILE_NAME_RU = "access/MultiLevelSupplierReport_RU.mdb";
    private static final String RESOURCE_FILE_NAME_KZ = "access/MultiLevelSupplierReport_KZ.mdb";
    private PyramidReportHelper pyramidReportHelper;

    public MultiLevelSupplierReportAccessExporter() {
        this.pyramidReportHelper = new PyramidReportHelper();
    }

    @Override
    protected String getTemplate() {
        return LocaleUtil.defaultLocaleIsKazakh() ? RESOURCE_FILE_NAME_KZ : RESOURCE_FILE_NAME_RU;
    }

    @Override
    protected boolean isChildrenExist(PyramidRecord record) {
        // A record already marked as child-loaded is not refilled; its current list alone decides
        // the result.
        if(!record.isChildLoad()){
            pyramidReportHelper.fillSubRecords(record);
        }
        return record.getArrayRecordData().size() > 0;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
