/*
 * Reuses the customer pyramid report page for a repayment result, passing every constructor
 * argument straight through, and overrides only allowClose so that this page can always be closed.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report;

import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramid2009ReportPage;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;

public class CustomerPyramid2009VatRepaymentPage extends CustomerPyramid2009ReportPage {

	public CustomerPyramid2009VatRepaymentPage(RegistrationWindow parent, PyramidReportJournalPage parentPage,
			Long reportId, String payerRnn, DateInterval reportPeriod, Long progressedRnn) {
		super(parent, parentPage, reportId, payerRnn, reportPeriod, progressedRnn);
	}

	@Override
	public boolean allowClose() {
		return true;
	}

}
