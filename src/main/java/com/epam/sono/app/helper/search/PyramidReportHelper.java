/*
 * Turns pyramid VAT report data from a PyramidReportDelegate into objects ready for display:
 * numbered item beans, trees of PyramidRecord nodes, and positional Object[] rows. Customer
 * reports become flat lists numbered from 1. Supplier reports become trees under a level-0 root.
 * The older format is built recursively from nested sub-records. The 2009 format attaches its
 * first tier at once, and deeper tiers are loaded later through fillSubRecords. The other members
 * forward status, deletion, journal and attachment calls to the delegate, and static helpers look
 * up tax payers, certificates and the current account name.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.app.delegate.PyramidReportDelegate;
import com.epam.sono.app.delegate.PyramidReportDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.model.registration.vat.report.Customer2009HeaderWrapper;
import com.epam.sono.app.model.registration.vat.report.CustomerPyramid2009ReportItem;
import com.epam.sono.app.model.registration.vat.report.CustomerPyramidReportItem;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.app.model.registration.vat.report.SupplierPyramidRecord;
import com.epam.sono.app.model.registration.vat.report.cell.MonthQuarterYear;
import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice2009;
import com.epam.sono.business.entity.registration.vat.repayment.report.InvoiceKind;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReasonAttachment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009Report;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramid2009ReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.PyramidReasonException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PyramidReportHelper {
	private static final Logger LOG = Logger.getLogger(PyramidReportHelper.class);
	/**
	 * Level given to the first tier of nodes hung under the level-0 root record.
	 */
	private static final int ONE = 1;

	/**
	 * Each helper instance creates its own delegate, and every report read and write in this class
	 * goes through it.
	 */
	private PyramidReportDelegate delegate = new PyramidReportDelegateImpl();
	
	public int getTotalRowsCount(PyramidReportSearchParamDto searchParameters) {
		return delegate.getTotalRowsCount(searchParameters);
	}

	public List<PyramidReportDto> getReportDataByParameters(PyramidReportSearchParamDto searchParameters) {
		return delegate.findReportsByParameters(searchParameters);
	}

	public List<PyramidReportDto> getPyramidReports(List<Long> ids) {
		return delegate.findPyramidReports(ids);
	}
	
	public List<PyramidReportDto> getPyramidReports(List<Long> ids, SettingLangTypeEnum locale) {
		return delegate.findPyramidReports(ids, locale);
	}
	
	/**
	 * Returns an empty list when no report is found. Otherwise order numbers run 1, 2, 3… in the
	 * order the report's records iterate.
	 */
	public List<CustomerPyramidReportItem> getCustomerReports(Long reportId) {
		List<CustomerPyramidReportItem> records = new ArrayList<CustomerPyramidReportItem>();
		CustomerPyramidReport report = delegate.findCustomerReport(reportId);
		int num = 0;
		if (report != null) {
			for (CustomerPyramidReportRecord record: report.getRecords()) {
				CustomerPyramidReportItem item = convertCustomerReportItem(record);
				item.setOrderNumber(++num);
				records.add(item);
			}
		}
		return records;
	}
	
	/**
	 * Fills headerWrapper with the report's three invoice counts as a side effect, but only when
	 * the report exists. The cast throws ClassCastException if findOneReport returns another
	 * report type for this id.
	 */
	public List<CustomerPyramid2009ReportItem> getCustomer2009Reports(Long reportId, Customer2009HeaderWrapper headerWrapper) {
		List<CustomerPyramid2009ReportItem> records = new ArrayList<CustomerPyramid2009ReportItem>();
		CustomerPyramid2009Report report = (CustomerPyramid2009Report) delegate.findOneReport(reportId);
		int num = 0;
		if (report != null) {
			headerWrapper.setInvoices(report.getCountInvoices());
			headerWrapper.setInvoicesWithoutRnn(report.getCountInvoicesWithoutRnn());
			headerWrapper.setInvoicesNotVat(report.getCountInvoicesNotVat());
			for (CustomerPyramid2009ReportRecord record: report.getRecords()) {
				CustomerPyramid2009ReportItem item = convertCustomer2009ReportItem(record);
				item.setOrderNumber(++num);
				records.add(item);
			}
		}
		return records;
	}
	
	/**
	 * Builds the item from the record's own RNN and BIN. When a linked customer exists, its
	 * department code is added, and a differing RNN is split out as a branch. Example: customer
	 * RNN "A" and record RNN "B" give customerRnn "A" and branch "B". The BIN is split the same
	 * way, but only inside that differing-RNN case.
	 */
	private CustomerPyramid2009ReportItem convertCustomer2009ReportItem(CustomerPyramid2009ReportRecord record) {
		CustomerPyramid2009ReportItem item = new CustomerPyramid2009ReportItem();
		item.setCustomerRnn(record.getCustomerRnn());
		item.setCustomerBin(record.getCustomerBin());
		if (record.getCustomer() != null) {
			if (record.getCustomer().getActiveMainRegistration() != null &&
					record.getCustomer().getActiveMainRegistration().getTaxDepartment() != null) {
				item.setTaxComitteeCode(record.getCustomer().getActiveMainRegistration().getTaxDepartment().getDepartmentCode());
			}
			// Calls equals on the customer's RNN, so a linked customer must have a non-null RNN.
			if (!record.getCustomer().getRnn().equals(record.getCustomerRnn())) {
				item.setCustomerRnn(record.getCustomer().getRnn());
				item.setCustomerRnnBranch(record.getCustomerRnn());
				if (record.getCustomer().getIinBin() != null && 
					!record.getCustomer().getIinBin().equals(record.getCustomerBin())) {
					item.setCustomerBin(record.getCustomer().getIinBin());
					item.setCustomerBinBranch(record.getCustomerBin());
				}
			}
		}
		item.setVat300_07(record.getVat300_07());
		item.setVat300_08(record.getVat300_08());
		item.setTurnover300_07(record.getTurnover300_07());
		item.setTurnover300_08(record.getTurnover300_08());
		item.setViolations(new Violations(record.getViolationsValue()));
		// A missing status value is shown as status 0 rather than left empty.
		if (record.getStatusValue() != null) {
			item.setPayerStatus(new VatTaxPayerStatus(record.getStatusValue()));
		} else {
			item.setPayerStatus(new VatTaxPayerStatus(new Integer("0")));
		}
		// Only logs diagnostics. The item is already complete and is not changed here.
		if (LOG.isDebugEnabled()) {
			String convertMsg = "WARNING: CustomerPyramid2009ReportItem. Converting (id = " + record.getId() + "): ";
			if (record == null) {
				LOG.debug(convertMsg + "record is null.");
			} else if (record.getCustomer() == null) {
				LOG.debug(convertMsg + "Customer in invoice is null.");
			}
		}
		return item;
	}
	
	/**
	 * If the record has no invoice, the item stays blank apart from the order number the caller
	 * sets.
	 */
	private CustomerPyramidReportItem convertCustomerReportItem(CustomerPyramidReportRecord record) {
		CustomerPyramidReportItem item = new CustomerPyramidReportItem();
		Invoice invoice = record.getInvoice();
		if (invoice != null) {
			MonthQuarterYear period = null;
			// A quarter takes precedence over a month. When both are absent the tax period stays
			// null.
			if (invoice.getPeriodQuarter() != null) {
				period = new MonthQuarterYear(invoice.getPeriodYear(), invoice.getPeriodQuarter(), true);
			} else if (invoice.getPeriodMonth() != null) {
				period = new MonthQuarterYear(invoice.getPeriodYear(), invoice.getPeriodMonth(), false);
			}
			item.setTaxPeriod(period);
			item.setInspectorName(invoice.getReceptorName());
			item.setIncomingNum(invoice.getIncomingDocNumber());
			item.setInvoiceNum(invoice.getInvoiceNumber());
			item.setInvoiceIssueDate(invoice.getIssueDate());
			item.setInvoiceTableLineNum(invoice.getLineNumber());
			// Invoice amounts are held as strings and are converted to BigDecimal for display.
			item.setNoVatSum(HelperUtils.convertStringToBigDecimal(invoice.getNoVatCost()));
			item.setTableType(invoice.getTableType());
			item.setTaxableTurnover(HelperUtils.convertStringToBigDecimal(invoice.getTaxableTurnover()));
			item.setVatSum(HelperUtils.convertStringToBigDecimal(invoice.getVatSum()));
			TaxPayer customer = invoice.getCustomer();
			if (customer != null) {
				// The department code is copied only when both the EE main registration and its
				// tax department are present.
				InisRegistration inisRegistration = customer.getActiveMainRegistrationForEE();
				if (inisRegistration != null && inisRegistration.getTaxDepartment() != null) {
					item.setTaxComitteeCode(inisRegistration.getTaxDepartment().getDepartmentCode());
				}
				item.setCustRnn(customer.getRnn());
			}
			// Called even when the customer is null, in which case getName yields null.
			item.setCustName(getName(customer));
			item.setCustCertSeries(invoice.getCustomerCertificateSeries());
			item.setCustCertNum(invoice.getCustomerCertificateNumber());
			item.setCustCertIssueDate(invoice.getCustomerCertificateDate());
			TaxPayer supplier = invoice.getSupplier();
			if (supplier != null) {
				item.setSupplierRnn(supplier.getRnn());
			}
			item.setSuppCertSeries(invoice.getSupplierCertificateSeries());
			item.setSuppCertNum(invoice.getSupplierCertificateNumber());
		}
		if (LOG.isDebugEnabled()) {
			String convertMsg = "WARNING: CustomerPyramidReportItem. Converting (id = " + record.getId() + "): ";
			if (invoice == null) {
				LOG.debug(convertMsg + "invoice is null.");
			} else {
				if (invoice.getCustomer() == null) {
					LOG.debug(convertMsg + "Customer in invoice is null.");
				}
				if (invoice.getSupplier() == null) {
					LOG.debug(convertMsg + "Supplier in invoice is null.");
				}
			}
		}
		return item;
	}

	
	/**
	 * First-level persons get a plain PyramidRecord root and rows with period dates and a
	 * monitoring flag. Other persons get a SupplierPyramidRecord root and rows with a leading
	 * false, computed differences and a summary. Both row layouts have 14 columns.
	 */
	public PyramidRecord getSupplierReport(Long reportId, boolean isFirstLevelPerson) {
		List<SupplierPyramidReportRecord> records = new ArrayList<SupplierPyramidReportRecord>();
		PyramidRecord rootRecord = null;
		if (isFirstLevelPerson) {
			rootRecord = new PyramidRecord(0);
		} else {
			rootRecord = new SupplierPyramidRecord(0);
		}
		SupplierPyramidReport report = delegate.findSupplierReport(reportId);
		// A missing or empty report leaves the list empty, so a bare root with no children is
		// returned.
		if (report != null && !report.getRecords().isEmpty()) {
			records = report.getRecords();
		}
		processSupplierReportTree(rootRecord, records, ONE, isFirstLevelPerson);
		return rootRecord;
	}
	
	/**
	 * Attaches only the records the report returns directly, at level 1, without recursing. Deeper
	 * tiers are added per node by fillSubRecords.
	 */
	public PyramidRecord getSupplier2009Report(Long reportId) {
		PyramidRecord rootRecord = null;
		rootRecord = new SupplierPyramidRecord(0);
		SupplierPyramid2009Report report = (SupplierPyramid2009Report) delegate.findOneReport(reportId);
		if (report != null) {
			processSupplier2009ReportTree(rootRecord, report.getRecords(), ONE);
		}
		return rootRecord;
	}

	
	private void processSupplier2009ReportTree(PyramidRecord parent, List<SupplierPyramid2009ReportRecord> records, int level) {
		Iterator<SupplierPyramid2009ReportRecord> iterator = records.iterator();
		int sn = 1;
		while (iterator.hasNext()) {
			SupplierPyramid2009ReportRecord record = iterator.next();
			convertSupplier2009ReportItem(parent, record, level, sn++);
		}
	}

	
	/**
	 * Loads the children of an already-built node by its record id. Children get the parent's
	 * level plus one and serial numbers starting again at 1, and the parent is then flagged as
	 * having its children loaded.
	 */
	public void fillSubRecords(PyramidRecord parent) {
		List<SupplierPyramid2009ReportRecord> children = delegate.getSubRecords(parent.getRecordId());
		int sn = 1;
		int level = parent.getLevel() + 1;
		for (SupplierPyramid2009ReportRecord record : children) {
			convertSupplier2009ReportItem(parent, record, level, sn++);
		}
		parent.setChildLoad(true);
	}
	
	public ArrayList<Object[]> getInvoices(String payerRnn) {
		List<Invoice> res = delegate.findInvoices(payerRnn);
		return convertInvoices(res);
	}
	
	/**
	 * Element 0 holds the supplier invoice rows and element 1 the customer invoice rows, each
	 * built by convertInvoices2009.
	 */
	public Object[] getInvoices2009(PyramidInvoiceFindDto dto) {
		InvoiceTwoDto res = delegate.findInvoices2009(dto);
		return new Object[] {convertInvoices2009(res.getSupplierInvoices()), convertInvoices2009(res.getCustomerInvoices())};
	}
	
	/**
	 * Walks depth first. Each sibling list is numbered from 1, and a record's sub-records go one
	 * level deeper. Example: root children at level 1 are numbered 1 and 2, and the children of
	 * the second are numbered 1, 2… at level 2.
	 */
	private void processSupplierReportTree(PyramidRecord parent, List<SupplierPyramidReportRecord> records, int level, boolean isFirstLevelPerson) {
		Iterator<SupplierPyramidReportRecord> iterator = records.iterator();
		int sn = 1;
		while (iterator.hasNext()) {
			SupplierPyramidReportRecord record = iterator.next();
			PyramidRecord curRecord = convertSupplierReportItem(parent, record, level, sn++, isFirstLevelPerson);
			if (isChildrenExist(record.getSubRecords())) {
				processSupplierReportTree(curRecord, record.getSubRecords(), level + 1, isFirstLevelPerson);
			}
		}
	}
	
	/**
	 * A null collection and an empty one are treated alike.
	 */
	private boolean isChildrenExist(Collection subRecords) {
		return (subRecords == null || subRecords.isEmpty()) ? false: true;
	}
	
	/**
	 * For each record, looks up the producer's VAT registration through a new
	 * VatRegistrationDelegateImpl. isBelongToMop becomes true when a monitoring type is set, false
	 * when it is not, and stays null if there is no producer or no registration. A
	 * NoObjectException is logged as a warning and not rethrown.
	 */
	private PyramidRecord convertSupplierReportItem (PyramidRecord parent, SupplierPyramidReportRecord record, int level, int sn, boolean isFirstLevelPerson) {
		TaxPayer payer = record.getProducer();
		Boolean isBelongToMop = null;
		if (payer != null) {
			VatRegistration vatReg = null; 
			try {
				vatReg = new VatRegistrationDelegateImpl().findVatRegistration(payer.getRnn());
			} catch (NoObjectException e) {
				LOG.warn(ExceptionUtil.getErrorMessage("convertSupplierReportItem", "VAT registration not found", e));
			}
			if (vatReg != null) {
				isBelongToMop = (vatReg.getMonitoringType() != null ? Boolean.TRUE: Boolean.FALSE);
			}
		}
		Violations viols = new Violations(record.getViolationsValue());
		Object[] values; 
		// First-level layout: serial, RNN, head RNN, KNO as an Integer, OKED, an empty slot, the
		// monitoring flag, the epoch-to-now dates, the four amounts and the violations.
		if (isFirstLevelPerson) {
			values = new Object[] {
					sn,  //номер №
					(payer != null ? payer.getRnn(): null),
					(payer != null ? payer.getRnnHead(): null),
					(record.getKno() != null ? Integer.valueOf(record.getKno()): null),
					record.getOked(),
					null,
					isBelongToMop,
					new Date(0),
					new Date(),
					HelperUtils.convertStringToBigDecimal(record.getTurnover307()),
					HelperUtils.convertStringToBigDecimal(record.getVat307()),
					HelperUtils.convertStringToBigDecimal(record.getTurnover300()),
					HelperUtils.convertStringToBigDecimal(record.getVat300()),
					viols,//Status
				};
		} else {
			// The difference columns are the 307 value minus the 300 value. For example, turnovers
			// "100" and "60" give 40, and either value missing gives null.
			values = new Object[] {
					false,
					sn,				//номер №
					(payer != null ? payer.getRnn(): null),
					(payer != null ? payer.getRnnHead(): null),
					(record.getKno() != null ? Integer.valueOf(record.getKno()): null),
					record.getOked(),
					HelperUtils.convertStringToBigDecimal(record.getTurnover307()),
					HelperUtils.convertStringToBigDecimal(record.getVat307()),
					HelperUtils.convertStringToBigDecimal(record.getTurnover300()),
					HelperUtils.convertStringToBigDecimal(record.getVat300()),
					computeDifference(record.getTurnover307(), record.getTurnover300()),
					computeDifference(record.getVat307(), record.getVat300()),
					viols,//Status
					createSummary(record),
				};
		}
		
		PyramidRecord child = null;
		if (isFirstLevelPerson) {
			child = new PyramidRecord(level, values);
		} else {
			// Older-format nodes get an empty row list, epoch-to-now dates, and null in the last
			// two arguments.
			child = new SupplierPyramidRecord(level, values, new ArrayList<Object[]>(), new Date(0), new Date(), null, null);
		}
		parent.add(child);
		return child;
	}
	
	/**
	 * Builds an 18-column row. Columns 0–12 are filled inline, and columns 13–17 are filled below
	 * by index. The difference columns are 300_08 minus 300_07. For example, 07 = 50 and 08 = 80
	 * give 30.
	 */
	private PyramidRecord convertSupplier2009ReportItem (PyramidRecord parent, SupplierPyramid2009ReportRecord record, int level, int sn) {
		TaxPayerPyramid payer = record.getCustomer();
		Violations viols = new Violations(record.getViolationsValue());
		Object[] values = new Object[] {
				isSupplierPyramidProcessed(record),
				sn,				//номер №
				getPayerDepartmentCode(payer),
				(payer != null ? payer.getRnn(): record.getCustomerRnn()),
				(payer != null ? payer.getIinBin(): record.getCustomerBin()),
				record.getTurnover300_08(),
				record.getVat300_08(),
				record.getTurnoverMain(),
				record.getVatMain(),
				record.getTurnover300_07(),
				record.getVat300_07(),
				getDifferenceValue(record.getTurnover300_07(), record.getTurnover300_08()),
				getDifferenceValue(record.getVat300_07(), record.getVat300_08()),
				null,
				null,
				null,
				null,
				null,
		};
		// 13 holds the violations, 14 the invoice summary counts, and 15 the status (0 when
		// missing). 16 and 17 hold the record's RNN and BIN only when they differ from the
		// payer's, and stay null otherwise.
		values[13] = viols;
		values[14] = new SummaryPrescriptionInvoices(record.getCountInvoices(), record.getCountInvoicesWithoutRnn(), record.getCountInvoicesNotVat());
		if (record.getStatusValue() != null) {
			values[15] = new VatTaxPayerStatus(record.getStatusValue());
		} else {
			values[15] = new VatTaxPayerStatus(new Integer("0"));
		}
		// The RNN and BIN columns above already show the payer's values, so 16 and 17 carry the
		// record's own values as branch identifiers.
		if (payer != null && !payer.getRnn().equals(record.getCustomerRnn())) {
			values[16] = record.getCustomerRnn();
		}
		if (payer != null && payer.getIinBin() != null &&
			!payer.getIinBin().equals(record.getCustomerBin())) {
				values[17] = record.getCustomerBin();
		}
		// Unlike older-format nodes, this node keeps the record's id and customer.
		PyramidRecord child = new SupplierPyramidRecord(level, values, new ArrayList<Object[]>(), new Date(0), new Date(), record.getId(), record.getCustomer());
		parent.add(child);
		return child;
	}
	
	/**
	 * True only for a processed value of exactly 1. Null or any other value counts as unprocessed.
	 */
	boolean isSupplierPyramidProcessed(SupplierPyramid2009ReportRecord record) {
		if (record.getProcessed() != null && record.getProcessed().intValue() == 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the payer, its active main registration or that registration's department
	 * is missing.
	 */
	private String getPayerDepartmentCode(TaxPayerPyramid payer) {
		if (payer == null) {
			return null;
		} else if (payer.getActiveMainRegistration() != null && 
			payer.getActiveMainRegistration().getTaxDepartment() != null) {
			return payer.getActiveMainRegistration().getTaxDepartment().getDepartmentCode();
		}
		return null;
	}
	
	/**
	 * Subtracts first from second, which is the reverse of computeDifference. Returns null if
	 * either value is null.
	 */
	private BigDecimal getDifferenceValue(BigDecimal first, BigDecimal second) {
		return (first == null || second == null) ? null: second.subtract(first);
	}
	
	/**
	 * Returns an empty list for null or empty input. Each row has 13 columns, and a certificate
	 * column is "" when its series or number is missing.
	 */
	private ArrayList<Object[]> convertInvoices(List<Invoice> invoices) {
		ArrayList<Object[]> invoicesData = new ArrayList<Object[]>();
		if (invoices != null && !invoices.isEmpty()) {
			for (Invoice invoice: invoices) {
				MonthQuarterYear period = null;
				if (invoice.getPeriodQuarter() != null) {
					period = new MonthQuarterYear(invoice.getPeriodYear(), invoice.getPeriodQuarter(), true);
				} else if (invoice.getPeriodMonth() != null) {
					period = new MonthQuarterYear(invoice.getPeriodYear(), invoice.getPeriodMonth(), false);
				}
				TaxPayer customer = invoice.getCustomer();
				Object[] resInvoice = new Object[] {
						invoice.getLineNumber(),
						collateCertificateSeriesAndNumber(invoice.getSupplierCertificateSeries(), invoice.getSupplierCertificateNumber()),
						invoice.getInvoiceNumber(),
						invoice.getIssueDate(),
						HelperUtils.convertStringToBigDecimal(invoice.getNoVatCost()),
						HelperUtils.convertStringToBigDecimal(invoice.getTaxableTurnover()),
						HelperUtils.convertStringToBigDecimal(invoice.getVatSum()),
						HelperUtils.convertStringToBigDecimal(invoice.getVatSumReckoned()),
						customer != null ? customer.getRnn(): null,
						getName(customer),
						period,
						invoice.getTableType(),
						collateCertificateSeriesAndNumber(invoice.getCustomerCertificateSeries(), invoice.getCustomerCertificateNumber()),
				};
				invoicesData.add(resInvoice);
			}
		}
		return invoicesData;
	}
	
	/**
	 * Resolves one customer for the whole list: the first non-null RNN, or failing that the first
	 * non-null BIN mapped to an RNN. That customer's name and certificate are then repeated on
	 * every row. If nothing resolves, both stay "". Each row has 14 columns.
	 */
	private ArrayList<Object[]> convertInvoices2009(List<Invoice2009> invoices) {
		ArrayList<Object[]> invoicesData = new ArrayList<Object[]>();
		String customerName = "", customerCert = "";
		if (invoices != null && !invoices.isEmpty()) {
			String customerRnn = getRnnFromInvoices(invoices);
			String customerBin = null;
			if (customerRnn == null) {
				customerBin = getBinFromInvoices(invoices);
				if (customerBin != null) {
					try {
						// A failed BIN lookup is only debug-logged. customerRnn then stays null
						// and the name and certificate keep their "" defaults.
						customerRnn = TaxPayerHelper.findTaxPayerRnnByIinBin(customerBin);
					} catch (FnoCheckException e) {
						LOG.debug(e.getMessage());
					}
				}
			}
			if (!StringUtil.isEmptyStringTrim(customerRnn)) {
				TaxPayer customer = PyramidReportHelper.findTaxPayerByRnn(customerRnn);
				customerName = getName(customer);
				// Once an RNN resolves, the certificate becomes null rather than "" unless a
				// registration with a certificate is found. A blank cell therefore shows whether
				// the RNN was resolved.
				customerCert = null;
				VatRegistration registration = TaxPayerHelper.getVatRegistration(customerRnn);
				if (registration != null) {
					VatCertificate certificate = registration.getCertificate();
					if (certificate != null) {
						customerCert = collateCertificateSeriesAndNumber(certificate.getSeries(), certificate.getNumber());
					}
				}
			}
			for (Invoice2009 invoice: invoices) {
				Object[] resInvoice = new Object[] {
						invoice.getLineNumber(),
						invoice.getInvoiceNumber(),
						invoice.getIssueDate(),
						invoice.getTotalCostWithoutVat(),
						invoice.getVatSum(),
						invoice.getVatSumReckoned(),
						invoice.getDocumentPeriod(),
						invoice.getDeclarationType(),
						invoice.getRnn(),
						invoice.getBin(),
						customerName,
						customerCert,
						invoice.getStatus(),
						new InvoiceKind(invoice.getInvoiceKind1(), invoice.getInvoiceKind2()),
				};
				invoicesData.add(resInvoice);
			}
		}
		return invoicesData;
	}
	
	/**
	 * Returns the first non-null RNN in list order, or null if there is none. getBinFromInvoices
	 * works the same way for BINs.
	 */
	private String getRnnFromInvoices(List<Invoice2009> invoices) {
		for (Invoice2009 invoice : invoices) {
			if (invoice.getRnn() != null) {
				return invoice.getRnn();
			}
		}
		return null;
	}
	
	private String getBinFromInvoices(List<Invoice2009> invoices) {
		for (Invoice2009 invoice : invoices) {
			if (invoice.getBin() != null) {
				return invoice.getBin();
			}
		}
		return null;
	}
		
	private SummaryPrescriptionInvoices createSummary(SupplierPyramidReportRecord record) {
		// the counts are not computed here; an all-zero summary is returned
		Integer totalIssuedInvoices = 0;
		Integer rnnIsNotFill = 0;
		Integer rnnIsNotVatPayer = 0;
		return new SummaryPrescriptionInvoices(totalIssuedInvoices, rnnIsNotFill, rnnIsNotVatPayer);
	}

	
	/**
	 * Natural persons get surname, name and middle name joined. Juridical persons and individual
	 * businessmen get the juridical name. Other types, a missing main name or a null payer give
	 * null. The type must be non-null whenever a main name exists, because equals is called on it.
	 */
	private String getName(TaxPayer taxPayer) {
		String strName = null;
		if (taxPayer != null) {
			TaxPayerPersonName personName = taxPayer.getMainName();
			if (personName != null) {
				TaxPayerTypeEnum payerType = taxPayer.getType();
				if (payerType.equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
					strName = StringUtil.concatenate(personName.getSurname(), personName.getName(), personName.getMiddleName());
				} else if (payerType.equals(TaxPayerTypeEnum.JURIDICAL_PERSON) || payerType.equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
					strName = personName.getJuridicalName();
				}
			}
		}
		return strName;
	}
	
	/**
	 * Parses both strings and returns first minus second, or null if either converts to null.
	 */
	private static BigDecimal computeDifference(String first, String second) {
		BigDecimal value1 = HelperUtils.convertStringToBigDecimal(first),
	               value2 = HelperUtils.convertStringToBigDecimal(second);
		if (value1 == null || value2 == null) {
			return null;
		} else {
			return value1.subtract(value2);
		}
	}

	private static String collateCertificateSeriesAndNumber(VatRegistration registration) {
		if (registration != null) {
			return collateCertificateSeriesAndNumber(registration.getCertificate());
		}
		return null;
	}
	
	/**
	 * Returns "" for a null certificate, while the VatRegistration overload returns null for a
	 * null registration.
	 */
	private static String collateCertificateSeriesAndNumber(VatCertificate certificate) {
		if (certificate != null) {
			return collateCertificateSeriesAndNumber(certificate.getSeries(), certificate.getNumber());
		}
		return "";
	}
	
	
	/**
	 * Both parts are required. If either is null the result is "" instead of a partial string.
	 */
	public static String collateCertificateSeriesAndNumber(String series, String number) {
		if (series == null || number == null) {
			return "";
		}
		return StringUtil.concatenate(series, number);
	}
	
	/**
	 * These mutators forward to the delegate and return its int result unchanged.
	 */
	public int updateReportStatus(Long reportId, PyramidReportStatus status) {
		return delegate.updateReportStatus(reportId, status);
	}
	
	public int deleteReport(Long reportId) {
		return delegate.deleteReport(reportId);
	}
	
	public int markSupplierPyramidRecordAsProcessed(Long id) {
		return  delegate.markSupplierPyramidRecordAsProcessed(id);
	}

	public PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto createData) {
		return delegate.createPyramidReportJournalRecord(createData);
	}

	/**
	 * The reasoned variant lets the delegate's PyramidReasonException propagate to the caller.
	 */
	public PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto createData) throws PyramidReasonException {
		return delegate.createPyramidReportJournalRecord(createData);
	}
	
	public PyramidReasonAttachment findAttachment(Long id) {
		return delegate.findAttachment(id);
	}
	
	/**
	 * Finds a tax payer by RNN.
	 * 
	 * @param rnn
	 * @return the tax payer, or null if it is not found
	 */
	public static TaxPayer findTaxPayerByRnn(String rnn) {
		TaxPayer payer = null;
		try {
			payer = new RegistryDelegateImpl().findTaxPayerByRnn(rnn);
		} catch (NoObjectException e) {
			LOG.warn(ExceptionUtil.getErrorMessage("findTaxPayerByRnn", "Tax payer not found", e));
		}
		return payer;
	}
	
	/**
	 * Finds a tax payer by IIN/BIN.
	 * 
	 * @param iinBin
	 * @return the tax payer, or null if it is not found
	 */
	public static TaxPayer findTaxPayerByIinBin(String iinBin) {
		TaxPayer payer = null;
		try {
			payer = new RegistryDelegateImpl().findTaxPayerByBin(iinBin);
		} catch (NoObjectException e) {
			LOG.warn(ExceptionUtil.getErrorMessage("findTaxPayerByBin", "Tax payer not found", e));
		}
		return payer;
	}
	
	public PyramidReportDto  getReportStatus(Long id) {
		return delegate.getReportStatus(id);
	}
	
	public boolean isExistSubRecords(Long id) {
		return delegate.isExistSubRecords(id);
 	}
	
	/**
	 * Takes the current account from SecurityContext. That account must be non-null, because
	 * getAccountName reads its name parts directly.
	 */
	public static String getAccountName() {
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		return getAccountName(account);
	}
	
	public static String getAccountName(AccountLite account) {
		return StringUtil.concatenate(account.getLastName(), account.getFirstName(), account.getSecondName());
	}

	/**
	 * An account KNO of "0101" is accepted without calling the registry. Any other value is
	 * checked by RegistryDelegateImpl.
	 */
	public static boolean checkRegistrationInTaxOrg(TaxPayer taxPayer, String accountKno) {
		if ("0101".equals(accountKno)) {
			return true;
		}
		return new RegistryDelegateImpl().checkRegistrationInTaxOrg(taxPayer, accountKno);
	}
	
	/**
	 * Loads the DTO for this single id and treats a report with no recorded account as formed
	 * automatically. get(0) throws IndexOutOfBoundsException if no report matches the id.
	 */
	public boolean isReportFormedAutomatically(Long id) {
		PyramidReportDto report = getPyramidReports(Arrays.asList(id)).get(0);
		return report.getAccount() == null;
	}

}
