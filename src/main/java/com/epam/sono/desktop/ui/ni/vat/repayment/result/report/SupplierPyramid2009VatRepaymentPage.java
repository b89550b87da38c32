/*
 * Extends the supplier pyramid report page for a VAT repayment so that opening a row with no
 * sub-records can order a new supplier report for that row's taxpayer. tryLoadSubRecords first
 * loads any existing sub-records. If there are none and both isExistTypeR and
 * isExistTypeServicePovider are false, it creates a BY_SUPPLIERS_2009 report tied to the repayment
 * and the row. It then polls the report's status on a background thread while a progress dialog is
 * shown, and reloads the sub-records. nullRnns holds the ids of rows already handled, which blocks
 * both a second request and further next-level checks for those rows.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.SupplierPyramid2009ReportPage;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SupplierPyramid2009VatRepaymentPage extends SupplierPyramid2009ReportPage {

	private Long repaymentId;

	private PyramidReportHelper pyramidReportHelper;

	private Set<Long> nullRnns;

	public SupplierPyramid2009VatRepaymentPage(RegistrationWindow parent, PyramidReportJournalPage parentPage,
			Long reportId, String rnn, DateInterval reportPeriod, Long progressedRnn, Long repaymentId) {
		super(parent, parentPage, reportId, rnn, reportPeriod, progressedRnn);
		this.repaymentId = repaymentId;
		this.pyramidReportHelper = new PyramidReportHelper();
		nullRnns = new HashSet<>();
	}

	@Override
	protected boolean checkNextLevel(PyramidRecord sourceRecord) {
		return !nullRnns.contains(sourceRecord.getRecordId());
	}

	@Override
	protected void tryLoadSubRecords(PyramidRecord sourceRecord) {
		 // Once a row's report has been requested, later calls return at once and do not even
		 // reload that row's sub-records.
		 if(nullRnns.contains(sourceRecord.getRecordId())) {
		 	return;
		 }
		pyramidReportHelper.fillSubRecords(sourceRecord);

		// Existing sub-records mean the level is already built, so no new report is needed.
		if(sourceRecord.getArrayRecordData().size() > 0) {
			return;
		}

		if(sourceRecord.getSupplierData().length == 0) return;

		// Fields are read by fixed position and cast, so index 15 must hold a VatTaxPayerStatus
		// and index 13 a Violations.
		VatTaxPayerStatus payerStatus = (VatTaxPayerStatus) sourceRecord.getSupplierData()[15];
		Violations violations = (Violations) sourceRecord.getSupplierData()[13];
		if (!violations.isExistTypeR() && !payerStatus.isExistTypeServicePovider()) {

			// The RNN comes from index 16, or from index 3 when that is null. If no taxpayer
			// matches, nothing is created and the row is not marked.
			String rnn = (String) sourceRecord.getSupplierData()[16];
			if(rnn == null) {
				rnn = (String)sourceRecord.getSupplierData()[3];
			}
			TaxPayer taxPayer = PyramidReportHelper.findTaxPayerByRnn(rnn);
			if (taxPayer == null) return;

			CreatePyramidReportDto dto = new CreatePyramidReportDto(null, taxPayer, null,
					PyramidReportType.BY_SUPPLIERS_2009,
					new DateInterval(reportPeriod.getStartDate(), reportPeriod.getEndDate()), new Date(), 1, false);
			dto.setVatRepaymentId(repaymentId);
			dto.setBeforeRecordId(sourceRecord.getRecordId());

			final PyramidReport report = pyramidReportHelper.createPyramidReportJournalRecord(dto);

			// the next level for this record is requested only once
			nullRnns.add(sourceRecord.getRecordId());

			final ProgressDialog progressDialog = new ProgressDialog("Построение следующего уровня", "Пирамида");
			progressDialog.setLabelText("Построение следующего уровня");

			// Polling runs on its own thread, started before the dialog is set up, and that thread
			// closes the dialog.
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkBuildNextLevel(progressDialog, report.getId());
				}
			}, "VAT_REP_PYRAMID").start();

			progressDialog.initStaticComponents();

			// Sub-records are read again once the dialog's components are set up, now that the
			// report has been requested.
			pyramidReportHelper.fillSubRecords(sourceRecord);
			}

	}

	// polls the report status until it leaves IN_PROGRESS, then closes the dialog
	public void checkBuildNextLevel(ProgressDialog progressDialog, Long id) {
		boolean has = false;

		// The status is checked first and the 5000 ms sleep follows even on the last pass. A
		// report found finished at the second check therefore closes the dialog after about 10 s.
		// An interrupt is printed and polling continues.
		while(!has) {
			final PyramidReportStatus status = pyramidReportHelper.getReportStatus(id).getStatus();
			if(!PyramidReportStatus.IN_PROGRESS.equals(status)) {
				has = true;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		progressDialog.die();
	}
}
