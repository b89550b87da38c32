/*
 * Produces a JasperReports print of the guide table for viewing. getJasperPrint returns null when
 * the model is null or has no rows. Otherwise it compiles a jrxml definition chosen by the current
 * language setting, passes each column header as a COL_NAME_<i> parameter along with the row
 * count, and fills the report from the table model itself. The definition is compiled again on
 * every call.
 */
package com.epam.sono.desktop2.modules.service.uo.pages;

import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.modules.common.uo.pages.GuideTableModel;
import com.epam.sono.resources.ZJasperReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class GuideCustomReport implements ZJasperCustomReport {

    private static final String REPORT_DEFINITION_FILE_RU = "reports/guides/DeputeUOReport_RU.jrxml";
    private static final String REPORT_DEFINITION_FILE_KZ = "reports/guides/DeputeUOReport_KZ.jrxml";
    /**
     * Parameter prefix; a three-column model yields COL_NAME_0, COL_NAME_1 and COL_NAME_2.
     */
    private static final String REPORT_COL_NAME = "COL_NAME_";

    /**
     * Report data table model
     */
    private GuideTableModel tableModel;

    /**
     * Constructor with arguments
     *
     * @param tabModel table model to be printed
     */
    public GuideCustomReport(GuideTableModel tabModel)
    {
        tableModel = tabModel;
    }

    public JasperPrint getJasperPrint() throws JRException {
        // An empty model gives null instead of a blank report, so callers must handle null.
        if (tableModel != null && tableModel.getRowCount() > 0) {
            return buildAuditReport();
        } else {
            return null;
        }
    }

    /**
     * Building report with data
     *
     * @return fill JasperReport object
     * @throws JRException
     */
    private JasperPrint  buildAuditReport() throws JRException
    {
        // The jrxml files are looked up as classpath resources through the class loader of
        // ZJasperReport.
        JasperReport jasperReport = compileReport(ZJasperReport.class.getClassLoader());

        // filling report parameters: column names and row count
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            params.put(REPORT_COL_NAME.concat(String.valueOf(i)), tableModel.getColumnName(i));
        }
        // Passed as a report parameter alongside the column names.
        params.put("rowCount", tableModel.getRowCount());

        // JRTableModelDataSource reads the rows straight from the Swing table model.
        return JasperFillManager.fillReport(jasperReport,params, new JRTableModelDataSource(tableModel));
    }

    private JasperReport compileReport(ClassLoader classLoader) throws JRException {

        // Any language other than LANG_RUS selects the Kazakh definition.
        final boolean isRussian = UOSecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
        InputStream mainReport = classLoader.getResourceAsStream( isRussian ? REPORT_DEFINITION_FILE_RU : REPORT_DEFINITION_FILE_KZ );
        // A missing definition is logged with its path; execution continues to compileReport.
        if( mainReport == null ) {
            Logger.getLogger(getClass()).error("Resource " + (isRussian ? REPORT_DEFINITION_FILE_RU : REPORT_DEFINITION_FILE_KZ) + " does not exist!");
        }
        return JasperCompileManager.compileReport( mainReport );
    }
}
