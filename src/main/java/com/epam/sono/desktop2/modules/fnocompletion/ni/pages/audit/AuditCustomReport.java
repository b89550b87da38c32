/*
 * Builds a printable Jasper report of the audit journal table: it compiles the bundled report
 * definition from the classpath and fills it with the table model's rows. The model's column
 * headers, the current time and the logged-in account's full name are passed in as parameters.
 * getJasperPrint is the entry point and yields null when there is nothing to print.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.audit;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class AuditCustomReport  implements ZJasperCustomReport {

	private final static String REPORT_DEFINITION_FILE = "reports/fno/AuditJournalReport.jrxml";
	private final static String REPORT_COL_NAME = "COL_NAME_";
	private AuditJournalTableModel tableModel;

	public AuditCustomReport(AuditJournalTableModel tabModel) {
		tableModel = tabModel;
	}

	@Override
	public JasperPrint getJasperPrint() throws JRException {
		// A null model or a model with zero rows returns null instead of an empty report, so
		// callers must handle null.
		if (tableModel != null && tableModel.getRowCount() > 0) {
			return buildAuditReport();
		}
		return null;
	}

	private JasperPrint buildAuditReport() throws JRException {
		// The definition is loaded through ZJasperReport's class loader, not this class's, and is
		// compiled again on every call.
		JasperReport jr = compileReport(ZJasperReport.class.getClassLoader());
		Map<String, Object> params = new HashMap<String, Object>();
		// Column headers are passed to the report as COL_NAME_<index> parameters
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			// For example, a three-column table yields COL_NAME_0 to COL_NAME_2, the parameter
			// names the report definition must use.
			params.put((REPORT_COL_NAME + String.valueOf(i)), tableModel.getColumnName(i));
		}
		params.put("printDate",
				DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS));
		params.put("printerName", SecurityContext.getInstance().getCurrentAccount().getFullname());
		// The rows are read directly from the table model through JRTableModelDataSource.
		return JasperFillManager.fillReport(jr, params, new JRTableModelDataSource(tableModel));
	}

	private JasperReport compileReport(ClassLoader cl) throws JRException {
		InputStream mainReport = cl.getResourceAsStream(REPORT_DEFINITION_FILE);
		// A missing resource is logged, and the stream is then passed to the compiler unchanged.
		if (mainReport == null) {
			Logger.getLogger(getClass()).error("Resource " + REPORT_DEFINITION_FILE + " does not exist!");
		}
		return JasperCompileManager.compileReport(mainReport);
	}

}
