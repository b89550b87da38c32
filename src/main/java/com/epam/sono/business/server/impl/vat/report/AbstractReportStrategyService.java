/*
 * Builds a pyramid report in steps shared by the supplier and customer strategies: createReport
 * drives the run, and createSomeReport prepares a per-run FieldReportSessionWrapper and hands it
 * to the subclass's processReport. Each status change and cleanup runs in its own begin and commit
 * on the UserTransaction passed to createReport, and failures there are logged and rolled back
 * rather than thrown. Subclasses use the protected helpers to load form 307 documents for the
 * period and parse their header fields and invoice rows into Invoice objects. They also resolve
 * tax payers through a per-run cache held in the wrapper. A manual stop is found by polling the
 * report's stopping flag, at most once per interval during processing.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.vat.report.ReportStrategyService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Abstract class for common operations for supplier and customer report creation strategy handling.
 *
 */
public abstract class AbstractReportStrategyService extends AbstractPersistingService implements ReportStrategyService {

	private static final Logger LOG = Logger.getLogger(AbstractReportStrategyService.class);

	protected static final int ONE = 1;

	/**
	 * Form revision passed with the invoices form code when getFno307Datum loads 307 documents.
	 */
	private static final int FNO307_REVISION = 7;

	/**
	 * Minimal interval between checking is the report manually stopped
	 */
	private static final long CHECK_STOPPING_INTERVAL = 60 * 1000;

	protected static final String FORM_307_00 = "form_307_00_01";

	/**
	 * The customer strategy matches this name with contains, while FORM_307_00 is matched with
	 * equals, so form names that only contain this value also qualify.
	 */
	protected static final String FORM_307_01 = "form_307_01_000";

	/**
	 * Set on each createReport call and reused by createSomeReport, so it holds the transaction of
	 * the most recent run on this instance.
	 */
	protected UserTransaction utx;

	protected PyramidReportService getPyramidReportService() {
		return getService(PyramidReportService.class);
	}

	protected VatRegistrationService getVatRegistrationService() {
		return getService(VatRegistrationService.class);
	}

	protected TaxPayerRegistryService getTaxPayerRegistryService() {
		return getService(TaxPayerRegistryService.class);
	}

	protected FnoDataService getFnoDataService() {
		return getService(FnoDataService.class);
	}

	/**
	 * Runs one report from start to end: cleanup of an earlier run's supplier records, a stop
	 * check, marking IN_PROGRESS with a start time, building the report, then writing the final
	 * status. If the stopping flag is already set, it returns MANUALLY_STOPPED without building.
	 * Otherwise it returns the result of createSomeReport, with MANUALLY_STOPPING turned into
	 * MANUALLY_STOPPED.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PyramidReportStatus createReport(CreatePyramidReportDto createData, UserTransaction utx) {
		this.utx = utx;
		PyramidReportStatus status;
		// Need to remove records for pyramids for suppliers 2009
		if (createData.getReportType().equals(PyramidReportType.BY_SUPPLIERS_2009)
				|| createData.getReportType().equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
			// A report that was already started still has supplier records from the earlier run,
			// so they are deleted before forming again to avoid duplicates.
			if (getPyramidReportService().isPyramidAlreadyStarted(createData.getReportId())) {
				removeDuplicateSupplierPyramidRecords(createData.getReportId(), utx);
			}
		}
		// creation start
		if (!getPyramidReportService().checkPyramidReportStopping(createData.getReportId())) {
			updateReportStatus(createData.getReportId(), PyramidReportStatus.IN_PROGRESS, utx);
			LOG.info("[Pyramid-{}]  pyramid start forming max level - {}", createData.getReportId(),
					createData.getLevelCount());
			long time = System.currentTimeMillis();
			// Create pyramid
			status = createSomeReport(createData);
			LOG.info("[Pyramid-{}]  pyramid end formed max level - {} for time - {}", createData.getReportId(),
					createData.getLevelCount(), (System.currentTimeMillis() - time));
			createData.setStatus(status);
			// The final write runs in its own transaction. A finished run gets progress 100, its
			// status and an end date, while a run stopped mid-way only gets MANUALLY_STOPPED. An
			// exception here is logged and rolled back, and the computed status is still returned.
			try {
				utx.begin();
				if (!PyramidReportStatus.MANUALLY_STOPPING.equals(status)) {
					getEntityManager().createNamedQuery("PyramidReport.updateReportStatusEndDate")
							.setParameter("progress", 100)
							.setParameter("reportStatus", status)
							.setParameter("endDate", Calendar.getInstance().getTime())
							.setParameter("id", createData.getReportId()).executeUpdate();
				} else {
					status = PyramidReportStatus.MANUALLY_STOPPED;
					getPyramidReportService().updateReportStatus(createData.getReportId(), status);
				}
				utx.commit();
			} catch (Exception e) {
				LOG.error(e.getMessage());
				try {
					utx.rollback();
				} catch (SystemException ex) {
					LOG.error(ex.getMessage());
				}
			}
		} else {
			// The stopping flag was set before forming began, so the report is closed as stopped
			// without building anything.
			updateReportStatus(createData.getReportId(), PyramidReportStatus.MANUALLY_STOPPED, utx);
			status = PyramidReportStatus.MANUALLY_STOPPED;
		}
		return status;
	}

	/**
	 * Writes a status in a separate transaction. IN_PROGRESS also stamps the start time through a
	 * named query, and any other status goes through PyramidReportService. Errors are logged and
	 * rolled back, not propagated, so the caller continues either way.
	 */
	private void updateReportStatus(Long reportId, PyramidReportStatus status, UserTransaction utx) {
		try {
			utx.begin();
			if (status.equals(PyramidReportStatus.IN_PROGRESS)) {
				getEntityManager().createNamedQuery("PyramidReport.updateReportStartProgress")
						.setParameter("startProgress", Calendar.getInstance().getTime())
						.setParameter("status", PyramidReportStatus.IN_PROGRESS)
						.setParameter("id", reportId).executeUpdate();
			} else {
				getPyramidReportService().updateReportStatus(reportId, status);
			}
			utx.commit();
		} catch (Exception e) {
			LOG.error(e.getMessage());
			try {
				utx.rollback();
			} catch (SystemException ex) {
				LOG.error(ex.getMessage());
			}
		}
	}

	/**
	 * Deletes through an Oracle hierarchical query: rows whose report_id equals the report are the
	 * roots, and their descendants are followed through parent_id links. NOCYCLE keeps a looping
	 * parent chain from failing the query.
	 */
	private void removeDuplicateSupplierPyramidRecords(Long reportId, UserTransaction utx) {
		try {
			utx.begin();
			getEntityManager().createNativeQuery(
					"DELETE FROM pyramid_record_supplier_2009 WHERE id IN (" +
							"SELECT id FROM pyramid_record_supplier_2009 START " +
							"WITH report_id = :id CONNECT BY nocycle prior id = parent_id)")
					.setParameter("id", reportId).executeUpdate();
			utx.commit();
		} catch (Exception e) {
			LOG.error(e.getMessage());
			try {
				utx.rollback();
			} catch (SystemException ex) {
				LOG.error(ex.getMessage());
			}
		}
	}

	/***
	 * Creates report and load fnoData according to period and linked tax-payers
	 * calls  abstract techniques to process report for customer/supplier
	 */
	public PyramidReportStatus createSomeReport(CreatePyramidReportDto createData) {
		// The period is reduced to dates without time, so both ends of the requested range count
		// as whole days. Any exception from building is logged and reported as ERROR instead of
		// being thrown.
		try {
			PyramidReportStatus status = PyramidReportStatus.IN_PROGRESS;

			FieldReportSessionWrapper wrapper = createWrapper(createData);
			wrapper.setPeriod(new DateInterval(
					DateUtil.getDateOnly(createData.getStartDate()),
					DateUtil.getDateOnly(createData.getEndDate())));

			// A stop requested after createReport's check ends the run here, before the report is
			// loaded.
			if (getPyramidReportService().checkPyramidReportStopping(createData.getReportId())) {
				return PyramidReportStatus.MANUALLY_STOPPED;
			}
			if (PyramidReportStatus.IN_PROGRESS.compareTo(status) == 0) {

				PyramidReport report = getPyramidReportService().findOneReport(createData.getReportId());

				// The tax payer cache is cleared before and after processing, so each run starts
				// and ends with an empty cache.
				wrapper.getTaxPayersCache().clear();
				status = processReport(report, createData, wrapper);
				wrapper.getTaxPayersCache().clear();
			} else {
				try {
					utx.begin();
					Query q = this.getEntityManager().createQuery(
							"update PyramidReport p set p.progress=100,p.progressedRnn=0 where p.id="
									+ createData.getReportId());
					q.executeUpdate();
					utx.commit();
				} catch (Exception e) {
					LOG.error(e.getMessage());
					try {
						utx.rollback();
					} catch (SystemException ex) {
						LOG.error(ex.getMessage());
					}
				}
			}
			return status;
		} catch (Exception e) {
			LOG.error("Error while formed report", e);
			return PyramidReportStatus.ERROR;
		}
	}

	/**
	 * Creates fresh session state for one run, holding the report id and the registry's
	 * isIinBinRequired flag. Subclasses may override it.
	 */
	protected FieldReportSessionWrapper createWrapper(CreatePyramidReportDto createData) {
		FieldReportSessionWrapper sessionWrapper = new FieldReportSessionWrapper();
		sessionWrapper.setReportId(createData.getReportId());
		sessionWrapper.setIinBinRequired(getService(TaxPayerRegistryService.class).isIinBinRequired());
		return sessionWrapper;
	}

	/**
	 * Builds the report for the concrete strategy using the prepared wrapper and returns its final
	 * status.
	 */
	protected abstract PyramidReportStatus processReport(
			PyramidReport report, CreatePyramidReportDto createData, FieldReportSessionWrapper wrapper);

	/**
	 * check if tax-payer is vat payer. It is necessary for modify pyramid report status
	 */
	protected PyramidReportStatus checkVATRegistration(
			PyramidReportStatus status, TaxPayer taxPayer, FieldReportSessionWrapper wrapper) {
		// Returns the given status unchanged when the payer's VAT certificate is active in the
		// wrapper's period. An inactive certificate, or a NoObjectException or
		// ActionNotPermittedException from the lookup, yields NOT_VAT_PAYER.
		try {
			if (!getVatRegistrationService().isCertificateActiveInPeriod(taxPayer.getRnn(), wrapper.getPeriod())) {
				status = PyramidReportStatus.NOT_VAT_PAYER;
			}
		} catch (NoObjectException e) {
			status = PyramidReportStatus.NOT_VAT_PAYER;
		} catch (ActionNotPermittedException e) {
			status = PyramidReportStatus.NOT_VAT_PAYER;
		}
		return status;
	}

	/**
	 * prepare forms fields to key-value map
	 */
	protected Map<String, String> getFormFields(Set<FieldData> fields) {
		// Fields with null data are left out, so a missing key and a null value look the same to
		// callers. When names repeat, the last one iterated wins.
		Map<String, String> fieldsMap = new HashMap<>();
		for (FieldData field : fields) {
			if (field.getData() != null) {
				fieldsMap.put(field.getName(), field.getData());
			}
		}
		return fieldsMap;
	}

	/**
	 * Load taxPayer from cache by rnn or db if it is not in cache, saves this taxPayer is cache.
	 */
	protected TaxPayer getTaxPayerOld(String rnn, FieldReportSessionWrapper wrapper) {
		// Shares the wrapper's cache with getTaxPayer(String, FieldReportSessionWrapper). The
		// cache holds TaxPayerPyramid entries, and a hit here still loads the full TaxPayer by
		// that entry's id. A payer that the registry does not find is logged and returns null, and
		// nothing is cached for it, so a later call for the same rnn queries again.
		TaxPayer taxPayer = null;
		if (!StringUtil.isEmptyStringTrim(rnn) && rnn.length() > 0) {
			TaxPayerPyramid taxMain = wrapper.getTaxPayersCache().get(rnn);
			if (taxMain != null) {
				taxPayer = this.findEntity(TaxPayer.class, taxMain.getId());
			} else {
				try {
					taxPayer = this.getTaxPayerRegistryService().findTaxPayerByRnn(rnn);
					taxMain = this.findEntity(TaxPayerPyramid.class, taxPayer.getId());
					wrapper.getTaxPayersCache().put(rnn, taxMain);
				} catch (NoObjectException e) {
					LOG.info(e.getMessage());
				}
			}
		}
		return taxPayer;
	}

	/**
	 * Load taxPayer by rnn from cache if it is not in cache, loads it from DB and saves this taxPayer is cache.
	 */
	protected TaxPayerPyramid getTaxPayer(String rnn, FieldReportSessionWrapper wrapper) {
		// A blank rnn returns null without touching the cache. Otherwise the first lookup for each
		// rnn goes to the database, and later ones in the same run are served from the cache.
		TaxPayerPyramid taxPayer = null;

		if (!StringUtil.isEmptyStringTrim(rnn) && rnn.length() > 0) {
			taxPayer = wrapper.getTaxPayersCache().get(rnn);
			if (taxPayer == null) {
				taxPayer = this.findEntity(TaxPayerPyramid.class, "rnn", rnn);
				wrapper.getTaxPayersCache().put(rnn, taxPayer);
			}
		}

		return taxPayer;
	}

	/**
	 * Load taxPayer from DB by iinBin, falling back to rnn if it is not found or iinBin is empty.
	 */
	protected TaxPayerPyramid getTaxPayer(String iinBin, String rnn) {
		// iinBin is tried first, and rnn only when iinBin finds nothing or is blank; with both
		// blank the result is null. Unlike the rnn overload, no cache is used.
		TaxPayerPyramid taxPayer = null;

		if (!StringUtil.isEmptyStringTrim(iinBin)) {
			taxPayer = this.findEntity(TaxPayerPyramid.class, "iinBin", iinBin);
			if (taxPayer == null && !StringUtil.isEmptyStringTrim(rnn)) {
				taxPayer = this.findEntity(TaxPayerPyramid.class, "rnn", rnn);
			}
		} else if (!StringUtil.isEmptyStringTrim(rnn)) {
			taxPayer = this.findEntity(TaxPayerPyramid.class, "rnn", rnn);
		}

		return taxPayer;
	}

	/**
	 * search in fno_document rows, with given tax-payer's rnn and in range according given period
	 */
	protected List<FnoData> getFno307Datum(String rnn, DateInterval dateInterval, FieldReportSessionWrapper wrapper) {
		// Keeps one list of documents in the wrapper and reuses it. If there is no list yet and an
		// rnn is given, it loads only that payer's documents. If there is no list, no remembered
		// interval or a different interval, it loads all payers' documents and remembers the
		// interval. Otherwise it uses the cached list. Example: a first call for rnn A caches only
		// A's documents without recording the interval, so a later call for rnn B reloads all
		// payers and then filters to B.
		LOG.info("Loading forms 307.00 from DB started");
		long time = System.currentTimeMillis();
		try {
			if (wrapper.getFno307DatumCache() == null && rnn != null) {
				wrapper.setFno307DatumCache(getFnoDataService()
						.findFnoDataInPeriod(dateInterval, rnn, FnoCodeEnum.INVOICES.getCode(), FNO307_REVISION));
				// Cleared because the list just loaded is already limited to this payer by the
				// query, so it is returned whole without filtering again.
				rnn = null;
			} else if (wrapper.getFno307DatumCache() == null || wrapper.getCurrentDateInterval() == null ||
					!wrapper.getCurrentDateInterval().equals(dateInterval)) {
				wrapper.setFno307DatumCache(getFnoDataService()
						.findFnoDataInPeriod(dateInterval, null, FnoCodeEnum.INVOICES.getCode(), FNO307_REVISION));
				wrapper.setCurrentDateInterval(dateInterval);
			}
			if (rnn == null) {
				return wrapper.getFno307DatumCache();
			} else {
				List<FnoData> fno307 = new ArrayList<>();
				for (FnoData fno : wrapper.getFno307DatumCache()) {
					if (rnn.equals(fno.getDocument().getPayerRnn())) {
						fno307.add(fno);
					}
				}
				return fno307;
			}
		} finally {
			LOG.info("Loading forms 307.00 from DB finished. It takes " + (System.currentTimeMillis() - time) + " ms");
		}
	}

	/**
	 * return rows of form_307_01 keyed by row number, filtered by supplier rnn,
	 * with fields of the second sheet merged into the matching rows of the first
	 */
	protected Map<String, RowData> getForm30701Rows(List<SheetData> sheets, String supplierRnn) {
		// A row of the first sheet is kept under its non-empty n_a value when its n_b is present
		// and equals supplierRnn; if supplierRnn is null, any n_b is accepted. A repeated n_a
		// keeps the last row. The second sheet's rows then add their fields to the kept row with
		// the same n_a, so the returned rows are the first sheet's own objects, changed in place.
		// Both sheets must exist.
		Map<String, RowData> rowData = new HashMap<>();
		String rowNumber, rnn;

		for (RowData row : sheets.get(0).getRowDatas()) {
			rowNumber = FnoDataHelper.findFieldValueByNameInRow(row, "n_a");
			if (rowNumber != null && rowNumber.length() != 0) {
				rnn = FnoDataHelper.findFieldValueByNameInRow(row, "n_b");
				if (rnn != null && (supplierRnn == null || rnn.equals(supplierRnn))) {
					rowData.put(rowNumber, row);
				}
			}
		}
		for (RowData row : sheets.get(1).getRowDatas()) {
			rowNumber = FnoDataHelper.findFieldValueByNameInRow(row, "n_a");
			if (rowNumber != null && rowNumber.length() != 0 && rowData.get(rowNumber) != null) {
				rowData.get(rowNumber).getFieldDatas().addAll(row.getFieldDatas());
			}
		}
		return rowData;
	}

	/**
	 * Populate invoice fields
	 */
	protected void fillInvoice(Invoice invoice, RowData row, Map<String, String> fieldData) {
		// n_a and n_e must hold whole numbers: Long.valueOf throws NumberFormatException on null
		// or other text.
		invoice.setLineNumber(Long.valueOf(FnoDataHelper.findFieldValueByNameInRow(row, "n_a")));
		invoice.setInvoiceNumber(Long.valueOf(FnoDataHelper.findFieldValueByNameInRow(row, "n_e")));
		String issueDate = FnoDataHelper.findFieldValueByNameInRow(row, "n_f");
		invoice.setIssueDate(DateUtil.parseDate(issueDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
		invoice.setNoVatCost(FnoDataHelper.findFieldValueByNameInRow(row, "n_g"));
		invoice.setTaxableTurnover(FnoDataHelper.findFieldValueByNameInRow(row, "n_h"));
		invoice.setVatSum(FnoDataHelper.findFieldValueByNameInRow(row, "n_i"));
		invoice.setSupplierCertificateSeries(FnoDataHelper.findFieldValueByNameInRow(row, "n_c_1"));
		invoice.setSupplierCertificateNumber(FnoDataHelper.findFieldValueByNameInRow(row, "n_c_2"));

		// Period fields are optional in the header, but when present they must parse as integers.
		if (fieldData.get("period_month") != null) {
			invoice.setPeriodMonth(Integer.valueOf(fieldData.get("period_month")));
		}
		if (fieldData.get("period_quarter") != null) {
			invoice.setPeriodQuarter(Integer.valueOf(fieldData.get("period_quarter")));
		}
		if (fieldData.get("period_year") != null) {
			invoice.setPeriodYear(Integer.valueOf(fieldData.get("period_year")));
		}

		invoice.setTableType(this.getInvoiceTableType(fieldData));

		// Customer certificate data come from the document header, not from the row, so every
		// invoice from one document shares them.
		invoice.setCustomerCertificateSeries(fieldData.get("s_6_1"));
		invoice.setCustomerCertificateNumber(fieldData.get("s_6_2"));
		invoice.setCustomerCertificateDate(
				DateUtil.parseDate(fieldData.get("s_6_3"), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

		invoice.setReceptorName(fieldData.get("receptor_name"));
	}

	/**
	 * return invoice type depending on checkboxes
	 */
	private InvoiceTableType getInvoiceTableType(Map<String, String> fieldData) {
		InvoiceTableType invoiceTableType;
		// Boolean.valueOf is true only for the text "true" in any case, so a missing value counts
		// as unchecked. dt_notice wins over dt_additional: both "true" gives BY_NOTICE, and
		// neither gives BASIC.
		if (Boolean.valueOf(fieldData.get("dt_notice"))) {
			invoiceTableType = InvoiceTableType.BY_NOTICE;
		} else if (Boolean.valueOf(fieldData.get("dt_additional"))) {
			invoiceTableType = InvoiceTableType.ADDITIONAL;
		} else {
			invoiceTableType = InvoiceTableType.BASIC;
		}
		return invoiceTableType;
	}

	public void TaxPayersCacheClear(FieldReportSessionWrapper wrapper) {
		wrapper.getTaxPayersCache().clear();
	}

	/**
	 * Check is this tp monitored or not in period of pyramid creation
	 *
	 * @return true - is monitored
	 */
	protected boolean isMonitoredInPeriod(String rnn, DateInterval interval) {
		// Counts the payer's monitoring-list memberships whose range overlaps the interval, and a
		// list with no end date is treated as ending at the database's current time. Example: a
		// list that ended the day before the interval starts does not count, while an open list
		// that started inside the interval does. The count comes back as BigDecimal.
		Query query = getEntityManager().createNativeQuery("SELECT count(mtp.list_id) FROM MONITORING_TAX_PAYER mtp" +
				" INNER JOIN MONITORING_LIST ml on mtp.LIST_ID = ml.id " +
				" INNER JOIN Tax_Payer tp on mtp.tp_id = tp.id " +
				"WHERE tp.rnn = :rnn  and (not ( NVL(ml.end_MON_date, SYSDATE) < :start or  ml.start_MON_date > :end))");
		query.setParameter("rnn", rnn);
		query.setParameter("start", interval.getStartDate());
		query.setParameter("end", interval.getEndDate());
		return ((BigDecimal) query.getSingleResult()).intValue() != 0;
	}

	/**
	 * Find tax-payer's rnn in excepted from processing table, which have a
	 * category 1
	 *
	 * @param rnn tax-payer's rnn which need to check
	 * @return true - rnn available in excepted table
	 */
	public boolean isExceptedRnn(String rnn) {
		// Only rows with tp_category 1 count, and a null rnn gives false without a query.
		if (rnn != null) {
			Query query = getEntityManager().createNativeQuery(
					"Select count(1) from vat_pyramid_except vpe where vpe.rnn = :rnn and vpe.tp_category = 1")
					.setParameter("rnn", rnn);
			return ((BigDecimal) query.getSingleResult()).intValue() != 0;
		}
		return false;
	}

	/**
	 * Method to define whether report creation should be stopped due to
	 * manually update of the report status to {@link
	 * PyramidReportStatus#MANUALLY_STOPPING}
	 *
	 * @param wrapper Object contains main info about report
	 * @return flag true - if report should be stopped, false - otherwise.
	 */
	protected boolean isReportCreationNeedStop(FieldReportSessionWrapper wrapper) {
		// A MANUALLY_STOPPING value already in the wrapper returns true at once. Otherwise the
		// first call always queries the stopping flag, and later calls query only when more than
		// CHECK_STOPPING_INTERVAL ms have passed since the last query. Example: after a check at 0
		// s, a call at 30 s returns false without querying, and a call at 61 s queries again.
		if (PyramidReportStatus.MANUALLY_STOPPING
				.equals(wrapper.getEpmtyStatus())) {
			return true;
		} else if (wrapper.getLastCheckTime() == null) {
			wrapper.setLastCheckTime(DateUtil
					.getCurrentMoment());
			return getPyramidReportService().checkPyramidReportStopping(
					wrapper.getReportId());
		} else if (System.currentTimeMillis() - wrapper.getLastCheckTime().getTime() > CHECK_STOPPING_INTERVAL) {
			wrapper.setLastCheckTime(DateUtil
					.getCurrentMoment());
			return getPyramidReportService().checkPyramidReportStopping(
					wrapper.getReportId());
		}
		return false;
	}

}
