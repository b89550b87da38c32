/*
 * Builds the supplier pyramid of a VAT repayment report. It starts from the petitioner's RNN,
 * reads the suppliers listed in the petitioner's 307 forms for the session period, makes one
 * record per supplier and then recurses into each supplier's own 307 forms, down to the requested
 * number of levels. For each new supplier record, a reverse pass sums what the period's 307 forms
 * show for that supplier, or for its head and the head's units. A second pass adds the turnover,
 * VAT and main OKED declared on forms 300 and 310. Violations are kept on each record as a packed
 * value; each step reloads that value, adds flags and writes it back. A level's records are
 * attached to the report or to their parent before persistEntities stores them.
 */
package com.epam.sono.business.server.impl.vat.report;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.Invoice;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReportRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.ViolationsEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.vat.report.SupplierStrategyService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service implemented as strategy for {@link SupplierPyramidReport} report.
 *
 */
public class SupplierStrategyServiceImpl extends AbstractReportStrategyService implements SupplierStrategyService {

    private static final com.epam.sono.business.util.logging.Logger LOG =
        com.epam.sono.business.util.logging.Logger.getLogger(SupplierStrategyServiceImpl.class);

    /**
     * TWO and OKED_AMOUNT size okedFields: each of the 3 OKED slots has one weight name and one
     * code name, so the array holds 3 × 2 = 6 entries.
     */
    private static final int TWO = 2;
    private static final int OKED_AMOUNT = 3;
    private static final int MAX_REPORT_DEEP = 4;
    /**
     * Tolerance in tenge that processForm300 adds to the 307 turnover before comparing it with the
     * turnover declared on forms 300 and 310.
     */
    private static final long EXCESS_ADJUSTMENT_TENGE = 1000;

    /**
     * Form revision sent with the declaration 300 code on every FnoDataService lookup;
     * FNO310_REVISION does the same for declaration 310.
     */
    private static final int FNO300_REVISION = 7;
    private static final int FNO310_REVISION = 5;
    /**
     * Indices 0 to 2 hold unit_weight1 to unit_weight3 and indices 3 to 5 hold oked1 to oked3. So
     * okedFields[i] and okedFields[OKED_AMOUNT + i] name the weight and the code of the same slot,
     * and getMaxOked relies on this layout.
     */
    private static String[] okedFields = new String[OKED_AMOUNT * TWO];
    static {
        // For example, i = 2 writes okedFields[1] = unit_weight2 and okedFields[4] = oked2.
        for (int i = 1; i <= OKED_AMOUNT; i++) {
            okedFields[i - 1] = "unit_weight" + i;
            okedFields[OKED_AMOUNT + i - 1] = "oked" + i;
        }
    }

    /**
     * Instantiates an empty new supplier pyramid report.
     *
     * @return new empty instance of the pyramid report
     */
    @Override
    public PyramidReport createPyramidReportInstance() {
        return new SupplierPyramidReport();
    }

    /**
     * Starts the recursion at level 1 with no parent record. It uses the petitioner's RNN and
     * createData.getLevelCount() as the deepest level, and does not save invoices. The status is
     * EMPTY only when the top level got no records; deeper levels never change it.
     */
    @Override
    protected PyramidReportStatus processReport(PyramidReport report, CreatePyramidReportDto createData, FieldReportSessionWrapper wrapper) {
        SupplierPyramidReport pyramidReport = (SupplierPyramidReport) report;
        processFormsForSupplier(1, createData.getLevelCount(), pyramidReport, null,
                createData.getTaxPayer().getRnn(), false, wrapper);
        return pyramidReport.getRecords().isEmpty() ? PyramidReportStatus.EMPTY : PyramidReportStatus.FORMED;
    }

    /**
     * Recursively generates the supplier pyramid report {@link SupplierPyramidReport}.
     * Creates pyramid records sub-records recursively on its own.
     *
     * @param level current report level
     * @param maxDeep max report level
     * @param report supplier pyramid report being formed
     * @param parentRecord parent record for the current record
     * @param petitionerRnn RNN of the petitioner
     * @param saveInvoices flag determined whether to save invoices or not
     * @param wrapper session data wrapper
     */
    public void processFormsForSupplier(int level, int maxDeep, SupplierPyramidReport report,
            SupplierPyramidReportRecord parentRecord, String petitionerRnn,
            boolean saveInvoices, FieldReportSessionWrapper wrapper) {

        LOG.info("Creating supplier pyramid report level=" + level + " RNN=" + petitionerRnn);

        // create the level records from the filled 307 forms
        processForm307(report, parentRecord, petitionerRnn, saveInvoices, wrapper);

        List<SupplierPyramidReportRecord> levelRecords = null;

        // processForm307 has just replaced the parent's sub-records, or the report's top records,
        // with the new level list, so this reads that list back.
        if (parentRecord != null) {
            levelRecords = parentRecord.getSubRecords();
        } else {
            levelRecords = report.getRecords();
        }

        // An empty level ends the branch: no declaration lookup, no persisting and no deeper
        // recursion.
        if ((levelRecords != null) && (levelRecords.size() > 0)) {
            // fill the level records turnover, VAT and OKED information
            processForm300(report, parentRecord, petitionerRnn, wrapper);

            // Persisted only after processForm300 has set the turnover, VAT, OKED and final
            // violation value.
            persistEntities(levelRecords);

            // For example, with maxDeep 3 the records at levels 1 and 2 get children and the level
            // 3 records stay leaves. Records without a producer, either an unknown taxpayer or an
            // empty RNN, are never followed.
            if (level < maxDeep) {
                // Lets make a recursion
                // Create next level records
                for (SupplierPyramidReportRecord entry : levelRecords) {
                    if (entry.getProducer() != null) {
                        String rnn = entry.getProducer().getRnn();
                        // The child level reads the 307 forms of this supplier's own RNN, not its
                        // head's. saveInvoices and the session wrapper pass down unchanged.
                        processFormsForSupplier(level + 1, maxDeep, report, entry, rnn, saveInvoices, wrapper);
                    }
                }
            }
        }
    }

    /**
     * Builds one level from the 307 forms the petitioner filed in the period. Each row of the
     * first sheet group of a form_307_01_000 part is matched by supplier RNN (n_b) and either
     * starts a new record or joins an existing one. A new record gets its producer, tax department
     * code and reverse-307 sums once. After that, every row with an RNN adds its own certificate
     * and invoice-date flags to its record. The finished list replaces the parent's sub-records or
     * the report's top records.
     */
    private void processForm307(SupplierPyramidReport report, SupplierPyramidReportRecord parentRecord,
            String petitionerRnn, boolean saveInvoices, FieldReportSessionWrapper wrapper) {

        VatRegistrationService vatRegistrationService = getVatRegistrationService();

        List<FnoData> fno307Datum = getFno307Datum(petitionerRnn, wrapper.getPeriod(), wrapper);

        Map<String, RowData> rowData;
        List<SupplierPyramidReportRecord> levelRecords = new ArrayList<>();
        SupplierPyramidReportRecord record;
        for (FnoData fnoData : fno307Datum) {

            // Reset for each declaration, so a declaration without a form_307_01_000 part adds no
            // rows.
            rowData = new HashMap<>();

            for (FormData form : fnoData.getFormDatas()) {
                if (form.getName().contains("form_307_01_000")) {
                    // Only the first sheet group is read. If several parts match, the last one
                    // read supplies the rows, because rowData is reassigned each time.
                    SheetGroupData formSheetGroup = form.getSheetGroupDatas().get(0); // Take only the 1st group
                    rowData = getForm30701Rows(formSheetGroup.getSheetDatas(), null);
                }
            }

            for (Map.Entry<String, RowData> rowEntry : rowData.entrySet()) {

                // RNN/BIN creating a record
                String supplierRnn = FnoDataHelper.findFieldValueByNameInRow(rowEntry.getValue(), "n_b");
                record = null;
                // There could be more against one
                if ((supplierRnn != null) && (supplierRnn.length() != 0)) {
                    // Matching is done within this level only and compares the producer's RNN, so
                    // it finds only records whose taxpayer was resolved.
                    for (SupplierPyramidReportRecord entry : levelRecords) { // search an already created record for the RNN
                        if ((entry.getProducer() != null) && (entry.getProducer().getRnn().equals(supplierRnn))) {
                            record = entry;
                            break;
                        }
                    }

                    // appetentRnn is the RNN used by the VAT checks: the supplier's own, or its
                    // head's when the taxpayer has a head RNN. isSubordinate marks that switch.
                    String appetentRnn = supplierRnn;
                    boolean isSubordinate = false;
                    Violations viols = null;

                    // add a new record if there is no one
                    if (record == null) {

                        // The record joins the level even if no taxpayer is found. It then keeps a
                        // null producer, which processForm300 and the recursion skip.
                        record = createNewRecord(report, parentRecord);
                        levelRecords.add(record);

                        // When this is null, the record gets no producer and no KNO, but it still
                        // gets the reverse 307 sums and the certificate checks under the row's own
                        // RNN.
                        TaxPayer supplier = getTaxPayerOld(supplierRnn, wrapper);

                        viols = new Violations();
                        if (supplier != null) {

                            record.setProducer(supplier);

                            InisRegistration inisRegistration = null;
                            // Getting RNN head
                            String rnnHead = supplier.getRnnHead(); // get head RNN/BIN
                            // A unit with a head is judged by the head. Its KNO comes from the
                            // head's active main registration, and no KNO is set if the head's
                            // taxpayer is not found.
                            if ((rnnHead != null) && (rnnHead.length() > 0)) {
                                isSubordinate = true;
                                appetentRnn = rnnHead;
                                // get a ACTIVE tax registration
                                TaxPayer head = getTaxPayerOld(rnnHead, wrapper);
                                if (head != null) {
                                    inisRegistration = head.getActiveMainRegistration();
                                }
                            } else {
                                // get a ACTIVE tax registration
                                inisRegistration = supplier.getActiveMainRegistration();
                            }

                            if (inisRegistration != null && inisRegistration.getTaxDepartment() != null) {
                                record.setKno(inisRegistration.getTaxDepartment().getDepartmentCode());
                            }
                        }

                        // Reverse 307 form search
                        processReverseForm307(report, record, appetentRnn, isSubordinate, saveInvoices, wrapper);

                    } else {
                        // take Violations
                        viols = new Violations(record.getViolationsValue());

                        // A repeated supplier reuses its stored flags. Its head RNN is worked out
                        // again from the stored producer because appetentRnn is not kept on the
                        // record, and the reverse 307 pass is not run again.
                        TaxPayer supplier = record.getProducer();
                        if (supplier != null) {
                            String rnnHead = supplier.getRnnHead(); // get head RNN/BIN
                            if ((rnnHead != null) && (rnnHead.length() > 0)) {
                                isSubordinate = true;
                                appetentRnn = rnnHead;
                            }
                        }
                    }

                    // RNN head we get a VAT registration
                    VatRegistration vatReg = null;
                    // A missing VAT registration is only logged. vatReg stays null, and the
                    // certificate match below is then skipped.
                    try {
                        vatReg = vatRegistrationService.findVatRegistration(appetentRnn);
                    } catch (NoObjectException e) {
                        LOG.info(e.getMessage());
                    }

                    // Only a subordinate gets a flag for a missing registration; an independent
                    // supplier gets no flag from this check.
                    if (isSubordinate && (vatReg == null)) {
                        viols.setExist(ViolationsEnum.RNN_HEAD_IS_ABSENT, true); // RNN head absence
                    }
                    String certificateSeries = FnoDataHelper.findFieldValueByNameInRow(rowEntry.getValue(), "n_c_1");
                    String certificateNumber = FnoDataHelper.findFieldValueByNameInRow(rowEntry.getValue(), "n_c_2");
                    // Series comes from n_c_1 and number from n_c_2. If either is null or empty,
                    // the blank-form check and the match check are both skipped.
                    if ((certificateSeries == null) || (certificateSeries.length() == 0) || (certificateNumber == null) ||
                        (certificateNumber.length() == 0)) {
                        viols.setExist(ViolationsEnum.SERIES_OR_NUMBER_OF_CERTIFICATE_IS_NOT_FILLED, true);
                    } else {
                        // Invalidity of the certificate check
                        boolean isBlank = vatRegistrationService.checkVatCertificateBlank(certificateSeries, certificateNumber);
                        if (isBlank) {
                            viols.setExist(ViolationsEnum.SERIES_NUMBER_OF_CERTIFICATE_IS_ABSENT, true);
                        } else {
                            // Compared only when a VAT registration was found. A registration with
                            // no certificate, or with a different series or number under exact
                            // string comparison, counts as a mismatch.
                            if (vatReg != null) {
                                VatCertificate cert = vatReg.getCertificate();
                                if ((cert == null) || (!certificateSeries.equals(cert.getSeries())) ||
                                    (!certificateNumber.equals(cert.getNumber()))) {
                                    viols.setExist(ViolationsEnum.RNN_SERIES_NUMBER_IS_NOT_CORRESPOND, true);
                                }
                            }
                        }
                    }

                    // The date of the invoice check
                    if (!viols.isExistTypeD()) {
                        // Runs only while the accumulated value has no type-D violation. The issue
                        // date n_f is parsed as day.month.year, and a date d is tested as the
                        // one-day interval from d to d.
                        Date issueDate = DateUtil.parseDate(
                                FnoDataHelper.findFieldValueByNameInRow(rowEntry.getValue(), "n_f"),
                                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                        // Stays false when issueDate is null or when the service throws either
                        // checked exception, so each of those cases sets
                        // INVOICES_ISSUED_DATE_IS_ILLEGAL.
                        boolean isInvoiceVatRegValid = false;
                        if (issueDate != null) {
                            try {
                                isInvoiceVatRegValid = getVatRegistrationService()
                                        .isCertificateActiveInPeriod(appetentRnn, new DateInterval(issueDate, issueDate));
                            } catch (NoObjectException e) {
                                isInvoiceVatRegValid = false;
                                LOG.info(e.getMessage());
                            } catch (ActionNotPermittedException e) {
                                isInvoiceVatRegValid = false;
                                LOG.info(e.getMessage());
                            }
                        }
                        if (!isInvoiceVatRegValid) {
                            viols.setExist(ViolationsEnum.INVOICES_ISSUED_DATE_IS_ILLEGAL, true);
                        }
                    }

                    // Written back after every row, and flags are only ever set to true, so a
                    // supplier's record ends up holding the flags from all of its rows.
                    record.setViolationsValue(viols.getValue());

                } else {
                    // if Empty Producer
                    for (SupplierPyramidReportRecord entry : levelRecords) {
                        if (entry.getProducer() == null) {
                            record = entry;
                            break;
                        }
                    }
                    if (record == null) {
                        record = createNewRecord(report, parentRecord);
                        levelRecords.add(record);

                        // VIOLATION BIN/RNN not filled
                        Violations viols = new Violations();
                        viols.setExist(ViolationsEnum.RNN_OR_BIN_IS_NOT_FILLED, true);
                        record.setViolationsValue(viols.getValue());
                    }
                }
            }
        }
        // Replaces the existing list rather than adding to it; processFormsForSupplier reads it
        // back from the same place.
        if (parentRecord != null) {
            parentRecord.setSubRecords(levelRecords);
        } else {
            report.setRecords(levelRecords);
        }
    }

    private void processForm300(SupplierPyramidReport report, SupplierPyramidReportRecord parentRecord,
            String petitionerRnn, FieldReportSessionWrapper wrapper) {

        FnoDataService fnoDataService = getFnoDataService();

        List<SupplierPyramidReportRecord> levelRecords = null;
        if (parentRecord != null) {
            levelRecords = parentRecord.getSubRecords();
        } else {
            levelRecords = report.getRecords();
        }

        for (SupplierPyramidReportRecord record : levelRecords) {
            if (record.getProducer() != null) {
                // получаем RNN фиксированного плательщика
                String appetentRnn = record.getProducer().getRnn();
                String rnnHead = record.getProducer().getRnnHead();
                // Если есть головное лицо, находим головной RNN
                if ((rnnHead != null) && (rnnHead.length() > 0)) {
                    appetentRnn = rnnHead;
                }
                // Строка 1
                BigDecimal turn300 = fnoDataService
                    .findFieldSumInPeriod(wrapper.getPeriod(), appetentRnn,
                            FnoCodeEnum.VAT_DECLARATION_300.getCode(), FNO300_REVISION, "field_300_00_001_A");
                // Строка 6
                BigDecimal turn310 = fnoDataService
                    .findFieldSumInPeriod(wrapper.getPeriod(), appetentRnn,
                            FnoCodeEnum.VAT_DECLARATION_310.getCode(), FNO310_REVISION, "field_310_00_006_A");
                // Строка 1
                BigDecimal vat300 = fnoDataService
                    .findFieldSumInPeriod(wrapper.getPeriod(), appetentRnn,
                            FnoCodeEnum.VAT_DECLARATION_300.getCode(), FNO300_REVISION, "field_300_00_001_B");
                // Строка 6
                BigDecimal vat310 = fnoDataService
                    .findFieldSumInPeriod(wrapper.getPeriod(), appetentRnn,
                            FnoCodeEnum.VAT_DECLARATION_310.getCode(), FNO310_REVISION, "field_310_00_006_B");

                // For example, a form 300 turnover of 120000.75 and a null form 310 turnover give
                // 120000 + 0 = 120000.
                long turnover300 = (turn300 != null ? turn300.longValue() : 0L) + (turn310 != null ? turn310.longValue() : 0L);
                long vatSum300 = (vat300 != null ? vat300.longValue() : 0L) + (vat310 != null ? vat310.longValue() : 0L);

                // fill OKED and UnitWeight
                // ищем значение сначала в форме 310
                List<Object[]> okeds =
                        fnoDataService.findFieldDataInPeriod(wrapper.getPeriod(), appetentRnn,
                                FnoCodeEnum.VAT_DECLARATION_310.getCode(), FNO310_REVISION, okedFields);
                // если пустой результат,
                if ((okeds == null) || okeds.isEmpty()) {
                    // ищем значение в форме 300
                    okeds =
                            fnoDataService.findFieldDataInPeriod(wrapper.getPeriod(), appetentRnn,
                                    FnoCodeEnum.VAT_DECLARATION_300.getCode(), FNO300_REVISION, okedFields);
                }
                // If neither declaration returns rows, the OKED is left as it was.
                if ((okeds != null) && !okeds.isEmpty()) {
                    // Get OKED
                    record.setOked(getMaxOked(okeds, okedFields));
                }

                // Loads the flags set by processForm307, so this pass only adds to them.
                Violations viols = new Violations(record.getViolationsValue());

                // If both sums are zero, only NOT_FOUND_TAX_ACCOUNTING is set and the 300 fields
                // stay unset. A zero turnover with nonzero VAT sets TAXABLE_TURNOVER_IS_ZERO.
                // Otherwise, the 307 turnover plus 1000 must not exceed the declared turnover, and
                // the 307 VAT must not exceed the declared VAT. Example: a 307 turnover of 10000
                // against a declared 10500 gives 11000 > 10500 and is flagged; a declared 11000
                // would not be. Long.valueOf throws NumberFormatException if the 307 strings are
                // null or not numeric.
                if ((turnover300 != 0) || (vatSum300 != 0)) {
                    record.setTurnover300(String.valueOf(turnover300));
                    record.setVat300(String.valueOf(vatSum300));
                    // Taxable turnover equal zero VIOLATION
                    if (turnover300 == 0) {
                        viols.setExist(ViolationsEnum.TAXABLE_TURNOVER_IS_ZERO, true);
                        // THE TAXABLE TURNOVER OR THE AMOUNT OF VAT ACCORDING TO THE CONTRACT IN THE TAX ACCOUNTING IS GREATER
                    } else if (((EXCESS_ADJUSTMENT_TENGE + Long.valueOf(record.getTurnover307())) > Long.valueOf(record.getTurnover300())) ||
                            (Long.valueOf(record.getVat307()) > Long.valueOf(record.getVat300()))) {
                        viols.setExist(ViolationsEnum.TAXABLE_TURNOVER_OR_VAT_SUM_IS_MORE, true);
                    }

                } else {
                    // there is no tax accounting
                    viols.setExist(ViolationsEnum.NOT_FOUND_TAX_ACCOUNTING, true);
                }

                record.setViolationsValue(viols.getValue());
            }
        }
    }

    /**
     * Reads the 307 forms fetched for the period with a null RNN. From each, it takes the rows
     * that getForm30701Rows returns for the given RNN and, for a subordinate, for every unit
     * registered under that head RNN. Each row adds n_h to the turnover and n_i to the VAT. The
     * totals are stored only if at least one row was found, so zero totals are still written then.
     * With saveInvoices, each row also becomes an Invoice linked to the record.
     */
    private void processReverseForm307(SupplierPyramidReport report, SupplierPyramidReportRecord record,
            String rnn, boolean isSubordinate, boolean saveInvoices, FieldReportSessionWrapper wrapper) {

        boolean isFound = false;
        long turnover307 = 0;
        long vatSum307 = 0;
        List<TaxPayer> units = null;

        if (isSubordinate) {
            // getting subordinates
            units = getTaxPayerRegistryService().findTaxPayersByRnnHead(rnn);
        }

        List<Invoice> invoices = new ArrayList<>();

        List<FnoData> fno307Datum = getFno307Datum(null, wrapper.getPeriod(), wrapper);

        Map<String, RowData> rowData = null;
        Map<String, String> fieldData = null;

        for (FnoData fnoData : fno307Datum) {
            fieldData = new HashMap<>();
            rowData = new HashMap<>();
            for (FormData form : fnoData.getFormDatas()) {
                if (form.getName().equals("form_307_00_01")) {
                    // Header fields come from the first sheet of the first group of
                    // form_307_00_01. They supply the invoice customer RNN and the data passed to
                    // fillInvoice.
                    fieldData = getFormFields(form.getSheetGroupDatas().get(0).getSheetDatas().get(0).getFieldDatas());
                } else if (form.getName().contains("form_307_01_000")) {
                    SheetGroupData formSheetGroup = form.getSheetGroupDatas().get(0); // Take only the 1st group
                    rowData = getForm30701Rows(formSheetGroup.getSheetDatas(), rnn);
                    // Unit rows are merged into one map, so a key returned for both the head and a
                    // unit is counted only once.
                    if (units != null) {
                        for (TaxPayer unit : units) {
                            rowData.putAll(getForm30701Rows(formSheetGroup.getSheetDatas(), unit.getRnn()));
                        }
                    }
                }
            }

            for (Map.Entry<String, RowData> reverseRowEntry : rowData.entrySet()) {
                // save invoice if needed
                if (saveInvoices) {
                    Invoice invoice = new Invoice();
                    fillInvoice(invoice, reverseRowEntry.getValue(), fieldData);
                    invoice.setIncomingDocNumber(fnoData.getDocument().getRegisterNumber());
                    invoice.setCustomer(getTaxPayerOld(fieldData.get("rnn"), wrapper));
                    invoice.setSupplier(getTaxPayerOld(FnoDataHelper.findFieldValueByNameInRow(reverseRowEntry.getValue(), "n_b"), wrapper));
                    invoice.setPyramidRecord(record);
                    invoices.add(invoice);
                }
                // Выручка и НДС в 307
                turnover307 += Long.valueOf(FnoDataHelper.findFieldValueByNameInRow(reverseRowEntry.getValue(), "n_h"));
                // For example, rows with n_h values 5000 and 3000 and n_i values 600 and 360 give
                // a turnover of 8000 and VAT of 960.
                vatSum307 += Long.valueOf(FnoDataHelper.findFieldValueByNameInRow(reverseRowEntry.getValue(), "n_i"));
                isFound = true;
            }
        }
        // Save invoices if needed
        if (saveInvoices) {
            record.setInvoices(invoices);
            // The invoices are persisted here, before their record, which processFormsForSupplier
            // persists later together with its level.
            persistEntities(invoices);
        }

        // write the 307 form sums
        //  WRITE EVEN IF EQUAL TO ZERO
        if (isFound) {
            record.setTurnover307(String.valueOf(turnover307));
            record.setVat307(String.valueOf(vatSum307));
        }
    }

    /**
     * Reads each row as id, value and field name, and ignores any row with a null in one of them.
     * It keeps only the rows whose id equals the largest id seen, as a map from field name to
     * value; negative ids never count. It returns the code of the slot with the largest unit
     * weight, and on a tie the earlier slot wins because the test is strict. Example: weights 0.2,
     * 0.5, 0.5 with codes 111, 222, 333 return 222. All six names must be among the kept rows, or
     * parsing throws.
     */
    private int getMaxOked(List<Object[]> okeds, String[] okedFields) {
        Map<String, String> newOkeds = new HashMap<>();
        long maxId = 0;
        for (Object[] field : okeds) {
            // обработка строки
            if ((field[0] != null) && (field[1] != null) && (field[2] != null)) {
                if (((Long) field[0]) > maxId) {
                    maxId = (Long) field[0];
                    // явно очищаем старые данные
                    newOkeds.clear();
                    // записываем данные с максимальным идентификатором
                    newOkeds.put(field[2].toString(), field[1].toString());
                } else if (((Long) field[0]) == maxId) {
                    // записываем данные с максимальным идентификатором
                    newOkeds.put(field[2].toString(), field[1].toString());
                }
            }
        }

        float maxWeight = Float.parseFloat(newOkeds.get(okedFields[0]));
        int maxOked = Integer.parseInt(newOkeds.get(okedFields[OKED_AMOUNT]));
        for (int i = 1; i < OKED_AMOUNT; i++) {
            if (Float.parseFloat(newOkeds.get(okedFields[i])) > maxWeight) {
                maxWeight = Float.parseFloat(newOkeds.get(okedFields[i]));
                maxOked = Integer.parseInt(newOkeds.get(okedFields[OKED_AMOUNT + i]));
            }
        }
        return maxOked;
    }

    /**
     * Only links the record to its report and parent. The callers add it to a level list and
     * persist it.
     */
    private SupplierPyramidReportRecord createNewRecord(SupplierPyramidReport report, SupplierPyramidReportRecord parentRecord) {
        SupplierPyramidReportRecord record = new SupplierPyramidReportRecord();
        record.setReport(report);
        record.setParentRecord(parentRecord);
        return record;
    }
}
