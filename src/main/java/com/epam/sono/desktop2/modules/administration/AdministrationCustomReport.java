/*
 * Produces a filled JasperReports print of an administration table (users, audit or roles) for the
 * report framework. getJasperPrint picks the .jrxml template by the id given to the constructor,
 * openReport loads and compiles it from the classpath under reports/administration/, and
 * fillReport fills it with the rows of the table model. The report parameters carry the column
 * headers, localized labels, the row count and a one-line summary of the search criteria.
 */
package com.epam.sono.desktop2.modules.administration;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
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

public class AdministrationCustomReport implements ZJasperCustomReport {

	private static final String USERS_REPORT = "Users.jrxml";
	private static final String AUDIT_REPORT = "Audit.jrxml";
	private static final String ROLES_REPORT = "Roles.jrxml";
	private static final String ADDITIONAL_PATH = "reports/administration/";
	private static final String COLON = ": ";
	private static final String SEMICOLON = " ; ";
	private static final String COL_NAME = "COL_NAME_";

	private int notifacationId;

	private ZAbstractTableModel<Object> tableModel;

	/**
	 * Criteria shown in the report header; may be null, which yields an empty summary.
	 */
	private Map<String, Object> searchCriteria;

	public AdministrationCustomReport(int notifacationId,
			ZAbstractTableModel<Object> tableModel, Map<String, Object> searchCriteria) {
		this.notifacationId = notifacationId;
		this.tableModel = tableModel;
		this.searchCriteria = searchCriteria;
	}

	@Override
	public JasperPrint getJasperPrint() throws JRException {
		// 1 - users, 2 - audit, 3 - roles
		switch (notifacationId) {
		case 1:
			return fillReport(openReport(USERS_REPORT,
					ZJasperReport.class.getClassLoader()));
		case 2:
			return fillReport(openReport(AUDIT_REPORT,
					ZJasperReport.class.getClassLoader()));
		case 3:
			return fillReport(openReport(ROLES_REPORT,
					ZJasperReport.class.getClassLoader()));
		}
		// Any other id produces no print.
		return null;
	}

	private JasperPrint fillReport(JasperReport report) throws JRException {
		Map<String, Object> params = new HashMap<String, Object>();
		// Each column header becomes a parameter named by its index, e.g. a three-column model
		// yields COL_NAME_0, COL_NAME_1 and COL_NAME_2.
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			params.put(COL_NAME.concat(String.valueOf(i)), tableModel.getColumnName(i));
		}
		params.put("searchResultLabel",
				GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_FINDED_RECORDS));
		params.put("rowCount", tableModel.getRowCount());
		params.put("searchFilterLabel",
				GuiBundleHolder.getMessage(CommonKeyHolder.SEARCH_TERMS));
		params.put("searchFilter", getSearchCriteriaStr());

		params.put("pageLabel", GuiBundleHolder.getMessage(CommonKeyHolder.PAGE));
		// The same table model also serves as the row data source, so the rows and the header
		// parameters come from one model.
		return JasperFillManager.fillReport(report, params,
				new JRTableModelDataSource(tableModel));
	}

	private JasperReport openReport(String reportFileName, ClassLoader cl)
			throws JRException {
		String path = ADDITIONAL_PATH + reportFileName;
		// Resolved through the given class loader; getJasperPrint passes the loader of
		// ZJasperReport.
		InputStream report = cl.getResourceAsStream(path);
		if (report == null) {
			Logger.getLogger(getClass()).error("Resource " + path
					+ " does not exist!");
		}
		try {
			return JasperCompileManager.compileReport(report);
		} finally {
			FileUtil.safeClose(report, "admRepFile");
		}
	}

	/**
	 * Joins entries as "key: value" separated by " ; ", skipping null entries, null values and
	 * values whose text is empty; e.g. {name=abc, role=""} gives "name: abc". Order follows the
	 * map's iteration order.
	 */
	private String getSearchCriteriaStr() {
		StringBuilder searchCrBuilder = new StringBuilder("");
		if (searchCriteria != null) {
			// Set after the first written entry, so the separator only ever goes between entries
			// and never in front of the first.
			boolean isSecondCriteria = false;
			for (Map.Entry<String, Object> searchCrEntry : searchCriteria
					.entrySet()) {
				if (searchCrEntry != null && searchCrEntry.getValue() != null) {
					String value = searchCrEntry.getValue().toString();
					if (value != null && value.length() != 0) {
						if (isSecondCriteria) {
							searchCrBuilder.append(SEMICOLON);
						} else {
							isSecondCriteria = true;
						}
						searchCrBuilder.append(searchCrEntry.getKey());
						searchCrBuilder.append(COLON);
						searchCrBuilder.append(value);

					}
				}
			}
		}
		return searchCrBuilder.toString();
	}
}
