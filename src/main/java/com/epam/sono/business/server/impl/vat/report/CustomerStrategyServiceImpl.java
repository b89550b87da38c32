/*
 * Builds the customer pyramid report by treating the petitioner as the supplier and searching
 * every form 307 document filed in the period for invoice rows that name that supplier.
 * processReport calls processFormsForCustomer, which collects one record per matching row through
 * processingForm, persists the records and attaches them to the report. The report is EMPTY when
 * no row matched and FORMED otherwise.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.vat.report.CustomerStrategyService;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service for handling customer creation logic
 *
 */
public class CustomerStrategyServiceImpl extends AbstractReportStrategyService implements CustomerStrategyService {

	private static final Logger LOG = Logger.getLogger(CustomerStrategyServiceImpl.class);

	@Override
	public PyramidReport createPyramidReportInstance() {
		return new CustomerPyramidReport();
	}

	@Override
	protected PyramidReportStatus processReport(
			PyramidReport report, CreatePyramidReportDto createData, FieldReportSessionWrapper wrapper) {
		// The report loaded by the base class must be a CustomerPyramidReport, or the cast throws
		// ClassCastException.
		CustomerPyramidReport pyramidReport = (CustomerPyramidReport) report;
		processFormsForCustomer(pyramidReport, createData.getTaxPayer(), wrapper);
		return pyramidReport.getRecords().isEmpty() ? PyramidReportStatus.EMPTY : PyramidReportStatus.FORMED;
	}

	/**
	 * Takes the petitioner as supplier, builds CustomerPyramidReportRecords from his invoices in form_307
	 * of the period, persists them and sets them on the report.
	 */
	protected void processFormsForCustomer(CustomerPyramidReport report, TaxPayer petitioner, FieldReportSessionWrapper wrapper) {
		LOG.info("Creating customer pyramid report for RNN=" + petitioner.getRnn());
		List<CustomerPyramidReportRecord> records = new ArrayList<>();
		// The returned merged instance, not the argument, is used as the supplier on every
		// invoice.
		TaxPayer supplier = this.mergeEntity(petitioner);
		this.processingForm(report, records, supplier, wrapper);
		// Records are persisted only after every document has been processed, and before they are
		// set on the report.
		this.persistEntities(records);
		report.setRecords(records);
	}

	protected void processingForm(CustomerPyramidReport report, List<CustomerPyramidReportRecord> records,
								  TaxPayer supplier, FieldReportSessionWrapper wrapper) {
		// Documents of all payers for the period are loaded, because the supplier appears in the
		// rows of other payers' forms rather than as the document's payer.
		List<FnoData> fno307Datum = this.getFno307Datum(null, wrapper.getPeriod(), wrapper);
		LOG.info("Processing forms 307.00 started");
		long time = System.currentTimeMillis();
		for (FnoData fno : fno307Datum) {
			Map<String, String> fieldData = new HashMap<>();
			Map<String, RowData> rowData = new HashMap<>();
			for (FormData form : fno.getFormDatas()) {
				// The header comes from the first sheet of the first sheet group of the form named
				// exactly FORM_307_00. Invoice rows come from any form whose name contains
				// FORM_307_01, limited to rows naming this supplier. If either form appears more
				// than once in a document, the last one read wins.
				if (form.getName().equals(FORM_307_00)) {
					fieldData = this.getFormFields(((form.getSheetGroupDatas().get(0))
							.getSheetDatas().get(0)).getFieldDatas());
				} else if (form.getName().contains(FORM_307_01)) {
					rowData = this.getForm30701Rows(form.getSheetGroupDatas().get(0).getSheetDatas(),
							supplier.getRnn());
				}
			}
			// The customer is the payer whose rnn is in the document header, looked up once per
			// document through the run's cache. Every matching row then becomes a record, so a
			// document with no matching rows adds nothing.
			TaxPayer customer = this.getTaxPayerOld(fieldData.get("rnn"), wrapper);
			for (Map.Entry<String, RowData> rowEntry : rowData.entrySet()) {
				records.add(this.fillCustomerPyramidReportRecord(report, supplier, fno, fieldData, customer, rowEntry));
			}
		}
		LOG.info("Processing forms 307.00 finished. It takes " + (System.currentTimeMillis() - time) + " ms");
	}

	private CustomerPyramidReportRecord fillCustomerPyramidReportRecord(
			CustomerPyramidReport report, TaxPayer supplier, FnoData fno, Map<String, String> fieldData, TaxPayer customer,
			Map.Entry<String, RowData> rowEntry) {
		// Each record gets its own Invoice, which carries the filing's register number, the
		// customer and the supplier, and the record points back to the report.
		CustomerPyramidReportRecord record = new CustomerPyramidReportRecord();

		Invoice invoice = new Invoice();
		this.fillInvoice(invoice, rowEntry.getValue(), fieldData);
		invoice.setIncomingDocNumber(fno.getDocument().getRegisterNumber());
		invoice.setCustomer(customer);
		invoice.setSupplier(supplier);
		record.setReport(report);
		record.setInvoice(invoice);
		return record;
	}

}
