/*
 * Converts a parsed FnoData tree of forms, sheet groups, sheets, rows and named fields into a new
 * Declaration entity with its contracts, specifications, price-increasing record and commodities.
 * The convert method picks index 0 or 1 from the FNO code, then makes four passes over the form
 * list: head sections, contracts from form 04, price-increasing fields, and commodities from form
 * 01. After that it sorts the specifications and copies header data from the Document. Each field
 * is matched by name and parsed through shared helpers; the silent flag decides whether bad input
 * becomes null or a BusinessException, and the trim flag decides whether whitespace is stripped
 * first. Specifications and commodities are found-or-created by key, so several fields aimed at
 * the same item merge into one object. All calls share one static date parser, which parseDate
 * uses under a lock.
 */
package com.epam.soto.persistence.converters;

import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.soto.persistence.entity.data.Commodity;
import com.epam.soto.persistence.entity.data.Contract;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationPresentType;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.PayerType;
import com.epam.soto.persistence.entity.data.PriceIncreasing;
import com.epam.soto.persistence.entity.data.Specification;
import com.epam.soto.persistence.entity.data.SpecificationType;
import com.epam.soto.persistence.entity.data.TransportDocument;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Converts FnoData(SR) to Declaration model
 */
public class FnoDataConverter {

    /**
     * Shared by every conversion and used only inside parseDate, which locks on it. convert
     * switches it to non-lenient each time, so an impossible value such as day 31 in a 30-day
     * month fails to parse instead of rolling into the next month.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Maps the full form code from FnoData to a position in every per-code name array below:
     * "323.00" gives 0 and "328.00" gives 1. These positions must follow the order of
     * SHORT_FNO_CODES, because fmt builds each array in that order.
     */
    private static final Map<String, Integer> FULL_FNO_CODES = toMap(
            "323.00", 0,
            "328.00", 1
    );

    /**
     * Must stay declared above the arrays built by fmt. Static fields initialise in textual order,
     * so if it came later, fmt would read a null array during class loading and fail.
     */
    private static final String[] SHORT_FNO_CODES = {"323", "328"};

    /**
     * Each array holds one name per code, in SHORT_FNO_CODES order; for example FORM_00 is
     * {"form_323_00", "form_328_00"}, and callers select the name with fnoIndex.
     */
    private static final String[] FORM_00 = fmt("form_%s_00");
    private static final String[] FORM_01 = fmt("form_%s_01");
    private static final String[] FORM_02 = fmt("form_%s_02");
    private static final String[] FORM_03 = fmt("form_%s_03");
    private static final String[] FORM_04 = fmt("form_%s_04");

    /**
     * Page names follow the same pattern, e.g. PAGE_00_01[1] is "page_328_00_01"; a sheet counts
     * only when both its form name and page name match at the same index.
     */
    private static final String[] PAGE_00_01 = fmt("page_%s_00_01");

    private static final String[] PAGE_01_01 = fmt("page_%s_01_01");
    private static final String[] PAGE_01_02 = fmt("page_%s_01_02");
    private static final String[] PAGE_01_03 = fmt("page_%s_01_03");
    private static final String[] PAGE_01_04 = fmt("page_%s_01_04");

    private static final String[] PAGE_02_01 = fmt("page_%s_02_01");

    private static final String[] PAGE_03_01 = fmt("page_%s_03_01");

    /**
     * Names of the commodity row field that holds the order number; findOrderNunmber checks the
     * old name first and falls back to the newer one.
     */
    private static final String FIELD_ORDER_NUMBER_OLD = "order_n_a";
    private static final String FIELD_ORDER_NUMBER = "order";
    /**
     * Used by fillMainSection to read the opposite presentation checkbox when deciding between
     * paper and electronic.
     */
    private static final String FIELD_PRESENT_TYPE_PAPER = "pt_paper";
    private static final String FIELD_PRESENT_TYPE_ELECTRONIC = "pt_electronic";
    /**
     * Fixed spec positions for the numbered fields such as num_spec_3_05, which always map to
     * indexes 1 to 5.
     */
    private static final int FIELD_INDEX_SPEC_1 = 1;
    private static final int FIELD_INDEX_SPEC_2 = 2;
    private static final int FIELD_INDEX_SPEC_3 = 3;
    private static final int FIELD_INDEX_SPEC_4 = 4;
    private static final int FIELD_INDEX_SPEC_5 = 5;
    /**
     * Added to the row number of an unnumbered spec field in a repeating row, so row number 0
     * gives index 6 and repeating rows never collide with the fixed positions 1 to 5.
     */
    private static final int FIELD_INDEX_SPEC_NEXT = 6;

    /**
     * Lookup used only by fillCommodityPage1. It is skipped when the callback is null or the name
     * is empty, and a null result leaves the commodity's unit id unset.
     */
    public interface ReferenceCallback {
        String getUnitMeasureCodeByName(String unitMeasureName) throws BusinessException;
    }

    /**
     * Lookups into previously stored declarations, used for source and price-increasing
     * references. It is called without a null check whenever those reference fields are non-empty.
     */
    public interface ServiceDelegateCallback {

        /**
         * Called with the raw field value. A null result means no stored declaration matched, and
         * the caller then sets nothing from it.
         */
        Declaration getDeclarationByFnoRegNumber(String fnoRegNumber) throws BusinessException;

        /**
         * Decides whether setSourceId copies the found declaration's id and registration number
         * into the new one.
         */
        boolean isRevokedDeclarationExists(String declarationXmlId) throws BusinessException;
    }

    /**
     * Copies id, submit date, registration number and two tax-office values from the Document.
     * convert calls it after all parsing passes, so these values are set last. If either argument
     * is null it returns without changes; the tax office object itself is read without a check.
     */
    private static void fillHeadFields(Document doc, Declaration d) {
        if (doc == null) {
            return;
        }
        if (d == null) {
            return;
        }
        d.setDocId(doc.getId());
        d.setIntSubmitDate(doc.getSubmitDate());
        d.setIntFnoRegNumber(doc.getRegisterNumber());
        d.setCno(doc.getTaxOrg().getDepartmentCode());
        d.setTaxDepartment(doc.getTaxOrg().getDepartmentRusName());
    }

    /**
     * build map from {@code K_0, V_0, K_1, V_1,...}
     */
    private static Map<String, Integer> toMap(Object... params) {
        // Pairs are read by position, so four arguments give two entries. An odd trailing argument
        // is dropped by the integer division, and a key that is not a String or a value that is
        // not an Integer throws ClassCastException while the class loads.
        Map<String, Integer> res = new HashMap<String, Integer>();
        for (int i = 0; i < params.length / 2; i++) {
            String key = (String) params[i * 2];
            Integer val = (Integer) params[i * 2 + 1];
            res.put(key, val);
        }
        return res;
    }

    /**
     * Puts each short code into the single %s of the pattern, giving an array as long as
     * SHORT_FNO_CODES with entries in the same order.
     */
    private static String[] fmt(String format) {
        String[] res = new String[SHORT_FNO_CODES.length];
        for (int i = 0; i < SHORT_FNO_CODES.length; i++) {
            res[i] = String.format(format, SHORT_FNO_CODES[i]);
        }
        return res;
    }

    /**
     * Builds a fresh Declaration from one FnoData. silent turns number and date parse failures
     * into nulls instead of BusinessException, and trim controls stripping before parsing.
     * Non-null errorMessage or warnings are stored together with a presence flag. The unit
     * callback may be null; the service callback must be usable whenever reference fields carry
     * values. An unknown code throws IllegalArgumentException before any parsing.
     */
    public Declaration convert(FnoData fnoData, boolean silent, boolean trim, String errorMessage, String warnings, ReferenceCallback callback, ServiceDelegateCallback serviceDelegateCallback) throws BusinessException {
        // Runs on every call because the formatter is shared static state; parseDate relies on it
        // being strict.
        DATE_FORMAT.setLenient(false);
        Declaration d = new Declaration();
        Document doc = fnoData.getDocument();
        final int fnoIndex = getFnoIndex(fnoData);

        // Each result of convert starts in these fixed states, whatever the input contains.
        d.setStatus(DeclarationStatus.REGISTERED);
        d.setDirection(EntityDirection.OUTGOING);

        // The lists must exist before parsing, because appendSpec and appendPriceIncreasing search
        // and add to them in place.
        d.setSpecs(new ArrayList<Specification>());
        d.setPriceIncreasings(new ArrayList<PriceIncreasing>());

        if (errorMessage != null) {
            d.setIntFlkError(errorMessage);
            d.setIntFlkErrorPresent(true);
        } else
            d.setIntFlkErrorPresent(false);

        if (warnings != null) {
            d.setIntFlkWarning(warnings);
            d.setIntFlkWarningPresent(true);
        } else
            d.setIntFlkWarningPresent(false);

        // The passes run in this order over the same form collection. Head sections and contracts
        // both add specifications to d's list, and the commodity pass runs last, so its page 01_04
        // sums are set after the head sections are read.
        parseHeadSections(d, fnoData.getFormDatas(), fnoIndex, silent, trim, serviceDelegateCallback);
        parseContracts(d, fnoData.getFormDatas(), fnoIndex, silent, trim);
        parsePriceIncreasings(d, fnoData.getFormDatas(), fnoIndex, silent, trim, serviceDelegateCallback);
        parseCommodities(d, fnoData.getFormDatas(), fnoIndex, silent, trim, callback);

        // Sorting must wait until every pass has added its specifications, because the passes
        // append in encounter order.
        sortSpecs(d);

        // Header values come from the Document and are set after parsing, so these five properties
        // end with the Document's values.
        fillHeadFields(doc, d);
        return d;
    }

    /**
     * Sorts the declaration's own spec list in place. Declaration-level specs come first (weight
     * 0), then contract specs grouped by contract index. Within a group, specs are ordered by the
     * type's own compareTo and then by index. For example, a ROW_07 spec at index 2 without a
     * contract precedes any PRIL spec of contract 1.
     */
    static private void sortSpecs(Declaration d) {
        Collections.sort(d.getSpecs(), new Comparator<Specification>() {
            @Override
            public int compare(Specification s1, Specification s2) {
                int res = specContractWeight(s1) - specContractWeight(s2);
                if (res == 0) {
                    res = s1.getType().compareTo(s2.getType());
                }
                if (res == 0) {
                    res = s1.getIndex() - s2.getIndex();
                }
                return res;
            }
        });
    }

    /**
     * Specs without a contract weigh 0; contract specs weigh their contract's index, which
     * parseContracts numbers from 1, so they sort after declaration-level specs.
     */
    static private int specContractWeight(Specification s) {
        Contract c = s.getContract();
        return c == null ? 0 : c.getIndex();
    }

    /**
     * Resolves the index used for every form and page name lookup; a code missing from
     * FULL_FNO_CODES throws instead of returning a default.
     */
    private static int getFnoIndex(FnoData fnoData) {
        Integer index = FULL_FNO_CODES.get(fnoData.getCode());
        if (index == null) {
            throw new IllegalArgumentException("Unexpected fno code=" + fnoData.getCode());
        }
        return index;
    }

    /**
     * Walks every form, sheet group and sheet, and sends a sheet to a filler only when its form
     * and page names both match the current code's entries. The main page of form 00 fills head
     * fields and the section 3 page of form 03 fills section 3, in any sheet group. The form 01
     * totals page is read only in that form's first sheet group.
     */
    private static void parseHeadSections(Declaration d, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim, ServiceDelegateCallback serviceDelegateCallback) throws BusinessException {
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            // Reset for each form and cleared after the first group, so totals from later groups
            // of form 01 are ignored.
            boolean firstSheetGroup = true;
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    String sheetName = sheetData.getName();
                    if (FORM_00[fnoIndex].equals(formName) && PAGE_00_01[fnoIndex].equals(sheetName)) {
                        fillMainSection(d, sheetData.getFieldDatas(), silent, trim, serviceDelegateCallback);
                        fillMainSectionTransientFields(d, sheetData.getFieldDatas(), silent, trim);
                    } else if (FORM_03[fnoIndex].equals(formName) && PAGE_03_01[fnoIndex].equals(sheetName)) {
                        fillSection3(d, sheetData.getFieldDatas(), silent, trim);
                        fillSection3TransientFields(d, sheetData.getFieldDatas(), silent, trim);
                    } else if (firstSheetGroup && FORM_01[fnoIndex].equals(formName) && PAGE_01_03[fnoIndex].equals(sheetName)) {
                        fillSection1Page3Totals(d, sheetData.getFieldDatas(), silent, trim);
                    }
                }
                firstSheetGroup = false;
            }
        }
    }

    /**
     * Each form 04 instance describes at most one contract. Header fields are taken from the first
     * sheet that yields a non-empty contract number, and from then on spec fields are read from
     * that sheet and every later sheet of the same form. The index grows for every form 04 seen,
     * including forms dropped for having no number; if the first such form is empty, the kept one
     * gets index 2.
     */
    private static void parseContracts(Declaration d, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim) throws BusinessException {
        final List<Contract> contracts = new ArrayList<Contract>();
        int index = 1;
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            if (FORM_04[fnoIndex].equals(formName)) {
                Contract contract = new Contract();
                contract.setIndex(index++);
                // Must be set before fillContractSpecs, because appendSpec for a contract adds its
                // specs to the contract's declaration.
                contract.setDeclaration(d);
                // One-based group counter passed to getSpecIndex, where it moves each group's
                // specs into its own range of nine indexes.
                int sheetGroupIndex = 1;
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        // Header fields are filled repeatedly only while no number has been found;
                        // once a number exists, later sheets no longer overwrite the contract's
                        // header fields.
                        if (contractIsEmpty(contract)) {
                            fillContract(contract, sheetData.getFieldDatas(), silent, trim);
                            fillContractTransientFields(contract, sheetData.getFieldDatas(), silent, trim);
                        }
                        // Checked again after filling, so the same sheet that supplied the number
                        // also supplies its specs.
                        if (!contractIsEmpty(contract)) {
                            fillContractSpecs(contract, sheetData.getFieldDatas(), sheetGroupIndex, silent, trim);
                        }
                    }
                    sheetGroupIndex++;
                }
                // A form 04 without a contract number adds no contract, and it also added no specs
                // because the spec step above never ran for it.
                if (!contractIsEmpty(contract)) {
                    contracts.add(contract);
                }
            }
        }
        d.setContracts(contracts);
    }

    /**
     * A contract counts as present only when its number is non-empty according to StringUtil;
     * every other field is ignored.
     */
    private static boolean contractIsEmpty(Contract contract) {
        return isEmptyString(contract.getNumContract());
    }

    /**
     * Reads the four price-increasing fields from the main page of form 00. Each setter adds to
     * the declaration's record only when its value parses to something. The mark number is also
     * looked up as a stored declaration's registration number, using the untrimmed value, and the
     * found declaration's xml id becomes the source id.
     */
    private static void parsePriceIncreasings(Declaration declaration, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim, ServiceDelegateCallback serviceDelegateCallback) throws BusinessException {
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    String sheetName = sheetData.getName();
                    if (FORM_00[fnoIndex].equals(formName) && PAGE_00_01[fnoIndex].equals(sheetName)) {
                        for (FieldData fieldData : sheetData.getFieldDatas()) {
                            String fieldName = fieldData.getName();
                            String value = fieldData.getData();
                            if ("pi_mark_date".equals(fieldName)) {
                                setPIMarkDate(declaration, value, silent, trim);
                            } else if ("pi_mark_num".equals(fieldName)) {
                                setPIMarkNum(declaration, value, trim);
                                if (!StringUtil.isEmptyString(value)) {
                                    Declaration decl = serviceDelegateCallback.getDeclarationByFnoRegNumber(value);
                                    if (decl != null) {
                                        setPISourceId(declaration, decl.getXmlId(), trim);
                                    }
                                }
                            } else if ("pi_year".equals(fieldName)) {
                                setPIYear(declaration, value, silent, trim);
                            } else if ("pi_month".equals(fieldName)) {
                                setPIMonth(declaration, value, silent, trim);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty value, or one that fails under silent mode, creates no record; otherwise the date
     * is set on the shared record.
     */
    private static void setPIMarkDate(Declaration declaration, String value, boolean silent, boolean trim) throws BusinessException {
        Date markDate = parseDate(value, silent, trim);
        if (markDate != null) {
            PriceIncreasing priceIncreasing = appendPriceIncreasing(declaration);
            priceIncreasing.setMarkDate(markDate);
        }
    }

    /**
     * Trims only when the flag is set, and skips empty results, so whitespace-only input with trim
     * off is handled as StringUtil decides.
     */
    private static void setPIMarkNum(Declaration declaration, String value, boolean trim) {
        String markNum = safeTrim(value, trim);
        if (!StringUtil.isEmptyString(markNum)) {
            PriceIncreasing priceIncreasing = appendPriceIncreasing(declaration);
            priceIncreasing.setMarkNum(markNum);
        }
    }

    /**
     * Same pattern as the month: the value is converted with parseInteger, so "2021" with
     * surrounding spaces parses only when trim is on.
     */
    private static void setPIYear(Declaration declaration, String value, boolean silent, boolean trim) throws BusinessException {
        Integer year = parseInteger(value, silent, trim);
        if (year != null) {
            PriceIncreasing priceIncreasing = appendPriceIncreasing(declaration);
            priceIncreasing.setYear(year);
        }
    }

    private static void setPIMonth(Declaration declaration, String value, boolean silent, boolean trim) throws BusinessException {
        Integer month = parseInteger(value, silent, trim);
        if (month != null) {
            PriceIncreasing priceIncreasing = appendPriceIncreasing(declaration);
            priceIncreasing.setMonth(month);
        }
    }

    /**
     * The id comes from the looked-up declaration, not from the form; empty ids add nothing.
     */
    private static void setPISourceId(Declaration declaration, String value, boolean trim) throws BusinessException {
        String sourceId = safeTrim(value, trim);
        if (!StringUtil.isEmptyString(sourceId)) {
            PriceIncreasing priceIncreasing = appendPriceIncreasing(declaration);
            priceIncreasing.setSourceId(sourceId);
        }
    }

    /**
     * Collects commodities keyed by order number in a TreeMap, so the result is in ascending
     * order-number order, whatever order the sheets arrive in. Rows with the same order number on
     * pages 01_01, 01_02 and 01_03 merge into one Commodity. Within each sheet group those three
     * pages must have equal row counts. Page 01_04 sets declaration-wide sums, and a later group
     * overwrites an earlier one.
     */
    private static void parseCommodities(Declaration d, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim, ReferenceCallback callback) throws BusinessException {
        Map<Integer, Commodity> coms = new TreeMap<Integer, Commodity>();
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            if (FORM_01[fnoIndex].equals(formName)) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    // Zero means no page of this group has been counted yet; it resets for each
                    // group, so groups may differ in size from one another.
                    int commodityRowsCount = 0;
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if (PAGE_01_01[fnoIndex].equals(sheetData.getName())) {
                            commodityRowsCount = checkCommodityRowsCount(commodityRowsCount, sheetData.getRowDatas().size());
                            for (RowData rowData : sheetData.getRowDatas()) {
                                Set<FieldData> list = rowData.getFieldDatas();
                                // A row whose order number is missing or empty is skipped. A
                                // non-numeric one is skipped in silent mode, and otherwise throws
                                // BusinessException.
                                Integer index = parseInteger(findOrderNunmber(list), silent, trim);
                                if (index != null) {
                                    Commodity commodity = get(index, coms, d);
                                    fillCommodityPage1(commodity, list, silent, trim, callback);
                                }
                            }
                        } else if (PAGE_01_02[fnoIndex].equals(sheetData.getName())) {
                            commodityRowsCount = checkCommodityRowsCount(commodityRowsCount, sheetData.getRowDatas().size());
                            for (RowData rowData : sheetData.getRowDatas()) {
                                Set<FieldData> list = rowData.getFieldDatas();
                                Integer index = parseInteger(findOrderNunmber(list), silent, trim);
                                if (index != null) {
                                    Commodity commodity = get(index, coms, d);
                                    fillCommodityPage2(commodity, list, rowData.getChildRowDatas(), silent, trim);
                                }
                            }
                        } else if (PAGE_01_03[fnoIndex].equals(sheetData.getName())) {
                            commodityRowsCount = checkCommodityRowsCount(commodityRowsCount, sheetData.getRowDatas().size());
                            for (RowData rowData : sheetData.getRowDatas()) {
                                Set<FieldData> list = rowData.getFieldDatas();
                                Integer index = parseInteger(findOrderNunmber(list), silent, trim);
                                if (index != null) {
                                    Commodity commodity = get(index, coms, d);
                                    fillCommodityPage3(commodity, list, silent, trim);
                                }
                            }
                        } else if (PAGE_01_04[fnoIndex].equals(sheetData.getName())) {
                            // These fields sit directly on the sheet rather than in rows, so no
                            // order number or row count applies.
                            for (FieldData fieldData : sheetData.getFieldDatas()) {
                                String fieldName = fieldData.getName();
                                String value = fieldData.getData();
                                if ("import_excluding_vat".equals(fieldName)) {
                                    d.setIntNdsFreedSum(parseDecimal(value, silent, trim));
                                } else if ("import_without_excise".equals(fieldName)) {
                                    d.setIntExciseFreedSum(parseDecimal(value, silent, trim));
                                } else if ("offset_vat_payment".equals(fieldName)) {
                                    d.setIntNdsReckonedSum(parseDecimal(value, silent, trim));
                                } else if ("rescheduling_vat_payment".equals(fieldName)) {
                                    d.setIntNdsPostponedSum(parseDecimal(value, silent, trim));
                                } else if ("warranty_import".equals(fieldName)) {
                                    d.setNdsWarrantyImportSum(parseDecimal(value, silent, trim));
                                } else if ("concession_import".equals(fieldName)) {
                                    d.setNdsConcessionImportSum(parseDecimal(value, silent, trim));
                                } else if ("subsoil_use_import".equals(fieldName)) {
                                    d.setNdsSubsoilUseImportSum(parseDecimal(value, silent, trim));
                                } else if ("other_import".equals(fieldName)) {
                                    d.setNdsOtherImportSum(parseDecimal(value, silent, trim));
                                }
                            }
                        }
                    }
                }
            }
        }
        // The TreeMap yields values in ascending key order, e.g. keys 3, 1, 2 come out as
        // commodities 1, 2, 3.
        d.setCommodities(new ArrayList<Commodity>(coms.values()));
    }

    /**
     * Dispatches each field of the form 00 main page to a Declaration setter by exact name.
     * Identifiers and codes go through trim, which always strips. Names are stored as given, and
     * booleans, dates and spec fields follow the trim flag. ROW_05 and ROW_07 specs are separate
     * sets: numbered fields go to fixed indexes 1 to 5, and unnumbered ones in repeating rows get
     * their row number plus 6.
     */
    private static void fillMainSection(Declaration d, Collection<FieldData> list, boolean silent, boolean trim, ServiceDelegateCallback serviceDelegateCallback) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("decl_date".equals(fieldName)) {
                d.setIntBuyerDate(parseDate(value, silent, trim));
            } else if ("decl_num".equals(fieldName)) {
                // Uses trim, not safeTrim, so this value is stripped even when the trim flag is
                // off.
                d.setIntBuyerNum(trim(value));
            } else if ("price_increasing".equals(fieldName)) {
                d.setPriceIncreasing(parseBoolean(value, trim));
            } else if ("partial_return".equals(fieldName)) {
                d.setPartialReturn(parseBoolean(value, trim));
            } else if ("source_mark_num".equals(fieldName)) {
                // Stored exactly as given, while the lookup below also uses the raw value.
                d.setPrMarkNum(value);
                if (!StringUtil.isEmptyString(value)) {
                    Declaration decl = serviceDelegateCallback.getDeclarationByFnoRegNumber(value);
                    if (decl != null) {
                        // The referenced declaration's xml id is always recorded once found;
                        // setSourceId then adds the recall fields only if the service reports a
                        // revoked declaration for that id.
                        d.setPrSourceId(decl.getXmlId());
                        setSourceId(d, decl, serviceDelegateCallback);
                    }
                }
            } else if ("source_mark_date".equals(fieldName)) {
                d.setPrMarkDate(parseDate(value, silent, trim));
            } else if ("id_seller".equals(fieldName)) {
                d.setIdSeller(trim(value));
            } else if ("kpp_seller".equals(fieldName)) {
                d.setKppSeller(trim(value));
            } else if ("name_seller".equals(fieldName)) {
                d.setNameSeller(value);
            } else if ("country_seller".equals(fieldName)) {
                d.setCountrySeller(trim(value));
            } else if ("id_buyer".equals(fieldName)) {
                d.setIdBuyer(trim(value));
            } else if ("name_buyer".equals(fieldName)) {
                d.setNameBuyer(value);
            } else if ("country_buyer".equals(fieldName)) {
                d.setCountryBuyer(trim(value));
            } else if ("num_contract_1".equals(fieldName)) {
                d.setNumContract1(trim(value));
            } else if ("date_contract_1".equals(fieldName)) {
                d.setDateContract1(parseDate(value, silent, trim));
            } else if ("num_spec_1_05".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_1, SpecificationType.ROW_05, value, trim);
            } else if ("num_spec_2_05".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_2, SpecificationType.ROW_05, value, trim);
            } else if ("num_spec_3_05".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_3, SpecificationType.ROW_05, value, trim);
            } else if ("num_spec_4_05".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_4, SpecificationType.ROW_05, value, trim);
            } else if ("num_spec_5_05".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_5, SpecificationType.ROW_05, value, trim);
            } else if ("num_spec_05".equals(fieldName)) {
                // Unnumbered spec fields need a parent row with a number; getSpecIndex throws
                // IllegalStateException otherwise.
                setNumSpec(d, getSpecIndex(fieldData), SpecificationType.ROW_05, value, trim);
            } else if ("date_spec_1_05".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_1, SpecificationType.ROW_05, value, trim, silent);
            } else if ("date_spec_2_05".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_2, SpecificationType.ROW_05, value, trim, silent);
            } else if ("date_spec_3_05".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_3, SpecificationType.ROW_05, value, trim, silent);
            } else if ("date_spec_4_05".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_4, SpecificationType.ROW_05, value, trim, silent);
            } else if ("date_spec_5_05".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_5, SpecificationType.ROW_05, value, trim, silent);
            } else if ("date_spec_05".equals(fieldName)) {
                setDateSpec(d, getSpecIndex(fieldData), SpecificationType.ROW_05, value, trim, silent);
            } else if ("name_consignee_1".equals(fieldName)) {
                d.setNameConsignee1(value);
            } else if ("num_contract_2".equals(fieldName)) {
                d.setNumContract2(trim(value));
            } else if ("date_contract_2".equals(fieldName)) {
                d.setDateContract2(parseDate(value, silent, trim));
            } else if ("num_spec_1_07".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_1, SpecificationType.ROW_07, value, trim);
            } else if ("num_spec_2_07".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_2, SpecificationType.ROW_07, value, trim);
            } else if ("num_spec_3_07".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_3, SpecificationType.ROW_07, value, trim);
            } else if ("num_spec_4_07".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_4, SpecificationType.ROW_07, value, trim);
            } else if ("num_spec_5_07".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_5, SpecificationType.ROW_07, value, trim);
            } else if ("num_spec_07".equals(fieldName)) {
                setNumSpec(d, getSpecIndex(fieldData), SpecificationType.ROW_07, value, trim);
            } else if ("date_spec_1_07".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_1, SpecificationType.ROW_07, value, trim, silent);
            } else if ("date_spec_2_07".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_2, SpecificationType.ROW_07, value, trim, silent);
            } else if ("date_spec_3_07".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_3, SpecificationType.ROW_07, value, trim, silent);
            } else if ("date_spec_4_07".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_4, SpecificationType.ROW_07, value, trim, silent);
            } else if ("date_spec_5_07".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_5, SpecificationType.ROW_07, value, trim, silent);
            } else if ("date_spec_07".equals(fieldName)) {
                setDateSpec(d, getSpecIndex(fieldData), SpecificationType.ROW_07, value, trim, silent);
            } else if ("lizing".equals(fieldName) || "leasing".equals(fieldName)) {
                d.setLeasing(parseBoolean(value, trim));
            } else if ("processing".equals(fieldName)) {
                d.setProcessing(parseBoolean(value, trim));
            } else if ("person_seller".equals(fieldName)) {
                d.setPersonSeller(parseBoolean(value, trim));
            } else if ("pt_paper".equals(fieldName)) {
                // Paper is chosen only when the electronic box is not also ticked. If both are
                // ticked neither branch sets a type, and if neither is ticked the present type
                // keeps its previous value.
                if (parseBoolean(value, trim) && !parseBoolean(findFieldValue(FIELD_PRESENT_TYPE_ELECTRONIC, list), trim)) {
                    d.setPresentType(DeclarationPresentType.PAPER);
                }
            } else if ("pt_electronic".equals(fieldName)) {
                if (parseBoolean(value, trim) && !parseBoolean(findFieldValue(FIELD_PRESENT_TYPE_PAPER, list), trim)) {
                    d.setPresentType(DeclarationPresentType.ELECTRONIC);
                }
            }
        }
    }

    /**
     * Sets the source id and recall registration number only when isRevokedDeclarationExists
     * returns true for the referenced xml id; otherwise both stay unchanged.
     */
    private static void setSourceId(Declaration d, Declaration decl, ServiceDelegateCallback serviceDelegateCallback) throws BusinessException {
        if (serviceDelegateCallback.isRevokedDeclarationExists(decl.getXmlId())) {
            d.setSourceId(decl.getXmlId());
            d.setIntRecallSrcRegNum(decl.getIntFnoRegNumber());
        }
    }

    /**
     * An empty value, after optional trimming, creates no spec. Otherwise the spec keyed by type
     * and index with no contract is found or created, and then its number is set.
     */
    private static void setNumSpec(Declaration d, int index, SpecificationType type, String val, boolean trim) {
        String value = safeTrim(val, trim);
        if (!StringUtil.isEmptyString(value)) {
            Specification spec = appendSpec(d, index, type);
            spec.setNumber(value);
        }
    }

    /**
     * Contract variant: the spec type is always PRIL and the key includes the contract, so equal
     * indexes in different contracts stay separate.
     */
    private static void setNumSpec(Contract c, int index, String val, boolean trim) {
        String value = safeTrim(val, trim);
        if (!StringUtil.isEmptyString(value)) {
            Specification spec = appendSpec(c, index);
            spec.setNumber(value);
        }
    }

    /**
     * Creates or updates the contract's spec only when the date parses. A bad date under silent
     * mode leaves any spec made by the number field without a date.
     */
    private static void setDateSpec(Contract c, int index, String val, boolean trim, boolean silent) throws BusinessException {
        Date date = parseDate(val, silent, trim);
        if (date != null) {
            Specification spec = appendSpec(c, index);
            spec.setDate(date);
        }
    }

    private static void setDateSpec(Declaration d, int index, SpecificationType type, String val, boolean trim, boolean silent) throws BusinessException {
        Date date = parseDate(val, silent, trim);
        if (date != null) {
            Specification spec = appendSpec(d, index, type);
            spec.setDate(date);
        }
    }

    /**
     * For unnumbered declaration spec fields. Row number 0 gives index 6 and row 3 gives 9. A
     * field without a numbered parent row throws IllegalStateException, which is not caught by
     * convert.
     */
    private static int getSpecIndex(FieldData fieldData) {
        if ((fieldData != null) &&
                (fieldData.getParentRowData() != null) &&
                (fieldData.getParentRowData().getNumber() != null)) {
            return fieldData.getParentRowData().getNumber() + FIELD_INDEX_SPEC_NEXT;
        } else {
            throw new IllegalStateException("spec field not exist in row");
        }
    }

    /**
     * For contract specs, each sheet group gets a block of nine indexes: the index is row number +
     * 1 + (group - 1) * 9. Row 0 in group 1 gives 1, row 8 gives 9, and row 0 in group 2 gives 10,
     * so rows 0 to 8 never overlap across groups.
     */
    private static int getSpecIndex(FieldData fieldData, int sheetGroupIndex) {
        if ((fieldData != null) &&
                (fieldData.getParentRowData() != null) &&
                (fieldData.getParentRowData().getNumber() != null)) {
            int offset = (sheetGroupIndex - 1) * 9;
            return fieldData.getParentRowData().getNumber() + 1 + offset;
        } else {
            throw new IllegalStateException("spec field not exist in row");
        }
    }

    /**
     * Returns the first record in the list that points at this declaration, creating and adding
     * one only if there is none. Records made here always point at the given declaration, so all
     * price-increasing fields of a conversion end up in one record.
     */
    private static PriceIncreasing appendPriceIncreasing(Declaration declaration) {
        for (PriceIncreasing priceIncreasing : declaration.getPriceIncreasings())
            if (priceIncreasing.getDeclaration() == declaration)
                return priceIncreasing;
        PriceIncreasing priceIncreasing = new PriceIncreasing();
        priceIncreasing.setDeclaration(declaration);
        declaration.getPriceIncreasings().add(priceIncreasing);
        return priceIncreasing;
    }

    /**
     * Contract specs go into the contract's declaration list with type PRIL, so the contract must
     * already have its declaration set.
     */
    private static Specification appendSpec(Contract c, int index) {
        return appendSpec(c.getDeclaration(), c, index, SpecificationType.PRIL);
    }

    private static Specification appendSpec(Declaration d, int index, SpecificationType type) {
        return appendSpec(d, null, index, type);
    }

    /**
     * Linear find-or-create over the declaration's spec list. The match needs equal type, equal
     * index and the same contract reference, with null for declaration-level specs. Because of
     * this, num_spec_2_05 and date_spec_2_05 both reach the same ROW_05 spec at index 2 and fill
     * one object.
     */
    private static Specification appendSpec(Declaration d, Contract c, int index, SpecificationType type) {
        for (Specification spec : d.getSpecs()) {
            if ((spec.getType() == type) && (spec.getIndex() == index) && (c == spec.getContract())) {
                return spec;
            }
        }
        Specification res = new Specification();
        res.setDeclaration(d);
        res.setContract(c);
        res.setIndex(index);
        res.setType(type);
        d.getSpecs().add(res);
        return res;
    }

    /**
     * Fills the section 3 page of form 03 with the same patterns as the main page: SECTION_3 specs
     * use indexes 1 to 5 or row number plus 6. The seller and buyer type checkboxes here map
     * indexes 0 to 3 to their own set of PayerType values, which differ from the contract mapping.
     * A ticked box overwrites the type, an unticked one leaves it, so with several ticked the last
     * one read wins.
     */
    private static void fillSection3(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("num_contract_3".equals(fieldName)) {
                d.setNumContract3(trim(value));
            } else if ("date_contract_3".equals(fieldName)) {
                d.setDateContract3(parseDate(value, silent, trim));
            } else if ("num_spec_3_1".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_1, SpecificationType.SECTION_3, value, trim);
            } else if ("num_spec_3_2".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_2, SpecificationType.SECTION_3, value, trim);
            } else if ("num_spec_3_3".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_3, SpecificationType.SECTION_3, value, trim);
            } else if ("num_spec_3_4".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_4, SpecificationType.SECTION_3, value, trim);
            } else if ("num_spec_3_5".equals(fieldName)) {
                setNumSpec(d, FIELD_INDEX_SPEC_5, SpecificationType.SECTION_3, value, trim);
            } else if ("num_spec_3".equals(fieldName)) {
                setNumSpec(d, getSpecIndex(fieldData), SpecificationType.SECTION_3, value, trim);
            } else if ("date_spec_3_1".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_1, SpecificationType.SECTION_3, value, trim, silent);
            } else if ("date_spec_3_2".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_2, SpecificationType.SECTION_3, value, trim, silent);
            } else if ("date_spec_3_3".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_3, SpecificationType.SECTION_3, value, trim, silent);
            } else if ("date_spec_3_4".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_4, SpecificationType.SECTION_3, value, trim, silent);
            } else if ("date_spec_3_5".equals(fieldName)) {
                setDateSpec(d, FIELD_INDEX_SPEC_5, SpecificationType.SECTION_3, value, trim, silent);
            } else if ("date_spec_3".equals(fieldName)) {
                setDateSpec(d, getSpecIndex(fieldData), SpecificationType.SECTION_3, value, trim, silent);
            } else if ("id_seller_3".equals(fieldName)) {
                d.setIdSeller3(trim(value));
            } else if ("kpp_seller".equals(fieldName)) {
                d.setKppSeller3(trim(value));
            } else if ("name_seller_3".equals(fieldName)) {
                d.setNameSeller3(value);
            } else if ("country_seller_3".equals(fieldName)) {
                d.setCountrySeller3(trim(value));
            } else if ("id_buyer_3".equals(fieldName)) {
                d.setIdBuyer3(trim(value));
            } else if ("kpp_buyer".equals(fieldName)) {
                d.setKppBuyer3(trim(value));
            } else if ("name_buyer_3".equals(fieldName)) {
                d.setNameBuyer3(value);
            } else if ("country_buyer_3".equals(fieldName)) {
                d.setCountryBuyer3(trim(value));
            } else if ("seller_type_0".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeSeller3(PayerType.CONSIGNOR);
                }
            } else if ("seller_type_1".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeSeller3(PayerType.TRUSTEE);
                }
            } else if ("seller_type_2".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeSeller3(PayerType.PRINCIPAL);
                }
            } else if ("seller_type_3".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeSeller3(PayerType.SELLER);
                }
            } else if ("buyer_type_0".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeBuyer3(PayerType.COMMISSIONAIRE);
                }
            } else if ("buyer_type_1".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeBuyer3(PayerType.ATTORNEY);
                }
            } else if ("buyer_type_2".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeBuyer3(PayerType.AGENT);
                }
            } else if ("buyer_type_3".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    d.setTypeBuyer3(PayerType.BUYER);
                }
            }
        }
    }

    /**
     * Called only for the first sheet group of form 01, so these four totals come from that
     * group's page 03 alone; unparseable sums become null in silent mode.
     */
    private static void fillSection1Page3Totals(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("excise_base_SUM".equals(fieldName)) {
                d.setIntExciseBaseTotal(parseDecimal(value, silent, trim));
            } else if ("excise_sum_SUM".equals(fieldName)) {
                d.setIntExciseSumTotal(parseDecimal(value, silent, trim));
            } else if ("nds_base_SUM".equals(fieldName)) {
                d.setIntNdsBaseTotal(parseDecimal(value, silent, trim));
            } else if ("nds_sum_SUM".equals(fieldName)) {
                d.setIntNdsSumTotal(parseDecimal(value, silent, trim));
            }
        }
    }

    /**
     * Fills a contract's parties, number and date from a form 04 sheet. Seller and buyer type
     * boxes 0 to 6 map to seven PayerType values. Only ticked boxes write, so the last ticked box
     * read decides the type. The number set here is what contractIsEmpty checks to decide whether
     * the contract is kept.
     */
    private static void fillContract(Contract contract, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("id_seller_pril".equals(fieldName)) {
                contract.setIdSeller(trim(value));
            } else if ("kpp_seller".equals(fieldName)) {
                contract.setKppSeller(trim(value));
            } else if ("name_seller_pril".equals(fieldName)) {
                contract.setNameSeller(value);
            } else if ("country_seller_pril".equals(fieldName)) {
                contract.setCountrySeller(trim(value));
            } else if ("id_buyer_pril".equals(fieldName)) {
                contract.setIdBuyer(trim(value));
            } else if ("kpp_buyer".equals(fieldName)) {
                contract.setKppBuyer(trim(value));
            } else if ("name_buyer_pril".equals(fieldName)) {
                contract.setNameBuyer(value);
            } else if ("country_buyer_pril".equals(fieldName)) {
                contract.setCountryBuyer(trim(value));
            } else if ("num_contract_pril".equals(fieldName)) {
                contract.setNumContract(trim(value));
            } else if ("date_contract_pril".equals(fieldName)) {
                contract.setDateContract(parseDate(value, silent, trim));
            } else if ("seller_type_0".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.COMMISSIONAIRE);
                }
            } else if ("seller_type_1".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.ATTORNEY);
                }
            } else if ("seller_type_2".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.AGENT);
                }
            } else if ("seller_type_3".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.CONSIGNOR);
                }
            } else if ("seller_type_4".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.TRUSTEE);
                }
            } else if ("seller_type_5".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.PRINCIPAL);
                }
            } else if ("seller_type_6".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeSeller(PayerType.SELLER);
                }
            } else if ("buyer_type_0".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.COMMISSIONAIRE);
                }
            } else if ("buyer_type_1".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.ATTORNEY);
                }
            } else if ("buyer_type_2".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.AGENT);
                }
            } else if ("buyer_type_3".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.CONSIGNOR);
                }
            } else if ("buyer_type_4".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.TRUSTEE);
                }
            } else if ("buyer_type_5".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.PRINCIPAL);
                }
            } else if ("buyer_type_6".equals(fieldName)) {
                if (parseBoolean(value, trim)) {
                    contract.setTypeBuyer(PayerType.BUYER);
                }
            }
        }
    }

    /**
     * Only the repeating num_spec_pril and date_spec_pril fields are read; both go through
     * getSpecIndex with the group number, so a spec's number and date from the same row merge into
     * one PRIL spec.
     */
    private static void fillContractSpecs(Contract contract, Collection<FieldData> list, int sheetGroupIndex, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("num_spec_pril".equals(fieldName)) {
                setNumSpec(contract, getSpecIndex(fieldData, sheetGroupIndex), value, trim);
            } else if ("date_spec_pril".equals(fieldName)) {
                setDateSpec(contract, getSpecIndex(fieldData, sheetGroupIndex), value, trim, silent);
            }
        }
    }

    /**
     * Fills a commodity from page 01_01. The unit field is stored as a name and, when a callback
     * is given, also turned into a code; the Tnved key is always stripped.
     */
    private static void fillCommodityPage1(Commodity commodity, Collection<FieldData> list, boolean silent, boolean trim, ReferenceCallback callback) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("comm_name".equals(fieldName)) {
                commodity.setCommName(value);
            } else if ("unit_meas_id".equals(fieldName)) {
                commodity.setUnitMeasName(value);
                // A lookup returning null keeps any earlier unit id, since the setter is then
                // skipped.
                if (!StringUtil.isEmptyString(value) && callback != null) {
                    String id = callback.getUnitMeasureCodeByName(value);
                    if (id != null)
                        commodity.setUnitMeasId(id);
                }
            } else if ("comm_count".equals(fieldName)) {
                commodity.setCommCount(parseDecimal(value, silent, trim));
            } else if ("Tnved".equals(fieldName)) {
                commodity.setTnvedKey(trim(value));
            }
        }
    }

    /**
     * Fills price, currency, invoice and acceptance data from page 01_02. It then builds transport
     * documents from the row's child rows. A child row yields a document when its serie is
     * non-null or its date parsed, so an empty serie string still counts.
     */
    private static void fillCommodityPage2(Commodity commodity, Collection<FieldData> list,
                                           Collection<ChildRowData> childRowDataList, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("comm_price".equals(fieldName)) {
                commodity.setCommPrice(parseDecimal(value, silent, trim));
            } else if ("accepting_date".equals(fieldName)) {
                commodity.setAcceptingDate(parseDate(value, silent, trim));
            } else if ("transdoc_serie".equals(fieldName)) {
                commodity.setTransDocSerie(value);
            } else if ("transdoc_date".equals(fieldName)) {
                commodity.setTransDocDate(parseDate(value, silent, trim));
            } else if ("currency".equals(fieldName)) {
                commodity.setCurrencyCode(trim(value));
            } else if ("invoice_num".equals(fieldName)) {
                commodity.setInvoiceNum(value);
            } else if ("invoice_date".equals(fieldName)) {
                commodity.setInvoiceDate(parseDate(value, silent, trim));
            } else if ("rate".equals(fieldName)) {
                commodity.setCurrencyRate(parseDecimal(value, silent, trim));
            }
        }

        List<TransportDocument> transDocs = new ArrayList<TransportDocument>();
        for (ChildRowData childRowData : childRowDataList) {
            String serie = null;
            Date date = null;
            for (FieldData fieldData : childRowData.getFieldDatas()) {
                String fieldName = fieldData.getName();
                String value = fieldData.getData();
                if ("transdoc_serie".equals(fieldName)) {
                    serie = value;
                } else if ("transdoc_date".equals(fieldName)) {
                    date = parseDate(value, silent, trim);
                }
            }
            if (serie != null || date != null) {
                TransportDocument transDoc = new TransportDocument(serie, date);
                transDoc.setCommodity(commodity);
                transDocs.add(transDoc);
            }
        }
        // With no usable child rows the commodity's existing transport document list is left as it
        // was rather than replaced by an empty one.
        if (transDocs.size() > 0) {
            commodity.setTransportDocuments(transDocs);
        }
    }

    /**
     * Fills rate, sum and base values plus two flags from page 01_03.
     */
    private static void fillCommodityPage3(Commodity commodity, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("excise_perc_ad".equals(fieldName)) {
                commodity.setExcisePercAd(parseDecimal(value, silent, trim));
            } else if ("nds_perc".equals(fieldName)) {
                // Percent signs are removed before parsing, and parseDecimal then changes a comma
                // to a dot, so "20,5%" becomes 20.5.
                commodity.setNdsPerc(parseDecimal((value != null) ? value.replaceAll("%", "") : null, silent, trim));
            } else if ("excise_perc_st".equals(fieldName)) {
                commodity.setExcisePercSt(parseDecimal(value, silent, trim));
            } else if ("excise_sum".equals(fieldName)) {
                commodity.setExciseSum(parseDecimal(value, silent, trim));
            } else if ("excise_base".equals(fieldName)) {
                commodity.setExciseBase(parseDecimal(value, silent, trim));
            } else if ("nds_sum".equals(fieldName)) {
                commodity.setNdsSum(parseDecimal(value, silent, trim));
            } else if ("nds_base".equals(fieldName)) {
                commodity.setNdsBase(parseDecimal(value, silent, trim));
            } else if ("nds_priv".equals(fieldName)) {
                commodity.setIntNdsPriv(parseBoolean(value, trim));
            } else if ("excise_priv".equals(fieldName)) {
                commodity.setIntExcisePriv(parseBoolean(value, trim));
            }
        }
    }

    /**
     * Reads additional main-page fields: identifier-kind flags, addresses and signer names and
     * dates. Names and addresses are always stripped via trim, regardless of the trim flag.
     */
    private static void fillMainSectionTransientFields(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fd : list) {
            String fieldName = fd.getName();
            String value = fd.getData();
            if ("R1_seller".equals(fieldName)) {
                d.setSellerUnp(parseBoolean(value, trim));
            } else if ("R2_seller".equals(fieldName)) {
                d.setSellerInnKpp(parseBoolean(value, trim));
            } else if ("R3_seller".equals(fieldName)) {
                d.setSellerRnn(parseBoolean(value, trim));
            } else if ("R4_seller".equals(fieldName)) {
                d.setSellerBin(parseBoolean(value, trim));
            } else if ("R5_seller".equals(fieldName)) {
                d.setSellerIin(parseBoolean(value, trim));
            } else if ("R6_seller".equals(fieldName)) {
                d.setSellerOther(parseBoolean(value, trim));
            } else if ("R3_buyer".equals(fieldName)) {
                d.setBuyerRnn(parseBoolean(value, trim));
            } else if ("R4_buyer".equals(fieldName)) {
                d.setBuyerBin(parseBoolean(value, trim));
            } else if ("R5_buyer".equals(fieldName)) {
                d.setBuyerIin(parseBoolean(value, trim));
            } else if ("address_seller".equals(fieldName)) {
                d.setAddressSeller(trim(value));
            } else if ("address_buyer".equals(fieldName)) {
                d.setAddressBuyer(trim(value));
            } else if ("head_name".equals(fieldName) || "decl_head_name".equals(fieldName)) {
                d.setDeclHeadName(trim(value));
            } else if ("date_head".equals(fieldName)) {
                d.setDateHead(parseDate(value, silent, trim));
            } else if ("accountant_name".equals(fieldName)) {
                d.setAccountantName(trim(value));
            } else if ("date_accountant".equals(fieldName)) {
                d.setDateAccountant(parseDate(value, silent, trim));
            }
        }
    }

    /**
     * Sets the tax department from a field value, always stripped.
     */
    private static void fillSection2TransientFields(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fd : list) {
            String fieldName = fd.getName();
            String value = fd.getData();
            if ("tax_department".equals(fieldName)) {
                d.setTaxDepartment(trim(value));
            }
        }
    }

    /**
     * Reads the section 3 flags and addresses. Unlike fillSection3, each seller and buyer type box
     * is stored as its own boolean, so several ticked boxes are all kept here.
     */
    private static void fillSection3TransientFields(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fd : list) {
            String fieldName = fd.getName();
            String value = fd.getData();
            if ("R1_seller_3".equals(fieldName)) {
                d.setSellerUnp3(parseBoolean(value, trim));
            } else if ("R2_seller_3".equals(fieldName)) {
                d.setSellerInnKpp3(parseBoolean(value, trim));
            } else if ("R3_seller_3".equals(fieldName)) {
                d.setSellerRnn3(parseBoolean(value, trim));
            } else if ("R4_seller_3".equals(fieldName)) {
                d.setSellerBin3(parseBoolean(value, trim));
            } else if ("R5_seller_3".equals(fieldName)) {
                d.setSellerIin3(parseBoolean(value, trim));
            } else if ("R6_seller_3".equals(fieldName)) {
                d.setSellerOther3(parseBoolean(value, trim));
            } else if ("R1_buyer_3".equals(fieldName)) {
                d.setBuyerUnp3(parseBoolean(value, trim));
            } else if ("R2_buyer_3".equals(fieldName)) {
                d.setBuyerInnKpp3(parseBoolean(value, trim));
            } else if ("R3_buyer_3".equals(fieldName)) {
                d.setBuyerRnn3(parseBoolean(value, trim));
            } else if ("R4_buyer_3".equals(fieldName)) {
                d.setBuyerBin3(parseBoolean(value, trim));
            } else if ("R5_buyer_3".equals(fieldName)) {
                d.setBuyerIin3(parseBoolean(value, trim));
            } else if ("R6_buyer_3".equals(fieldName)) {
                d.setBuyerOther3(parseBoolean(value, trim));
            } else if ("address_seller_3".equals(fieldName)) {
                d.setAddressSeller3(trim(value));
            } else if ("address_buyer_3".equals(fieldName)) {
                d.setAddressBuyer3(trim(value));
            } else if ("seller_type_0".equals(fieldName)) {
                d.setSellerType3Consignor(parseBoolean(value, trim));
            } else if ("seller_type_1".equals(fieldName)) {
                d.setSellerType3Trustee(parseBoolean(value, trim));
            } else if ("seller_type_2".equals(fieldName)) {
                d.setSellerType3Principal(parseBoolean(value, trim));
            } else if ("seller_type_3".equals(fieldName)) {
                d.setSellerType3Seller(parseBoolean(value, trim));
            } else if ("buyer_type_0".equals(fieldName)) {
                d.setBuyerType3Commissionaire(parseBoolean(value, trim));
            } else if ("buyer_type_1".equals(fieldName)) {
                d.setBuyerType3Attorney(parseBoolean(value, trim));
            } else if ("buyer_type_2".equals(fieldName)) {
                d.setBuyerType3Agent(parseBoolean(value, trim));
            } else if ("buyer_type_3".equals(fieldName)) {
                d.setBuyerType3Buyer(parseBoolean(value, trim));
            }
        }
    }

    /**
     * Stores each contract type box as a separate boolean, alongside fillContract's single chosen
     * type, plus identifier-kind flags and addresses with the _pril suffix.
     */
    private static void fillContractTransientFields(Contract contract, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("R1_seller_pril".equals(fieldName)) {
                contract.setSellerUnp(parseBoolean(value, trim));
            } else if ("R2_seller_pril".equals(fieldName)) {
                contract.setSellerInnKpp(parseBoolean(value, trim));
            } else if ("R3_seller_pril".equals(fieldName)) {
                contract.setSellerRnn(parseBoolean(value, trim));
            } else if ("R4_seller_pril".equals(fieldName)) {
                contract.setSellerBin(parseBoolean(value, trim));
            } else if ("R5_seller_pril".equals(fieldName)) {
                contract.setSellerIin(parseBoolean(value, trim));
            } else if ("R6_seller_pril".equals(fieldName)) {
                contract.setSellerOther(parseBoolean(value, trim));
            } else if ("R1_buyer_pril".equals(fieldName)) {
                contract.setBuyerUnp(parseBoolean(value, trim));
            } else if ("R2_buyer_pril".equals(fieldName)) {
                contract.setBuyerInnKpp(parseBoolean(value, trim));
            } else if ("R3_buyer_pril".equals(fieldName)) {
                contract.setBuyerRnn(parseBoolean(value, trim));
            } else if ("R4_buyer_pril".equals(fieldName)) {
                contract.setBuyerBin(parseBoolean(value, trim));
            } else if ("R5_buyer_pril".equals(fieldName)) {
                contract.setBuyerIin(parseBoolean(value, trim));
            } else if ("R6_buyer_pril".equals(fieldName)) {
                contract.setBuyerOther(parseBoolean(value, trim));
            } else if ("address_seller_pril".equals(fieldName)) {
                contract.setAddressSeller(trim(value));
            } else if ("address_buyer_pril".equals(fieldName)) {
                contract.setAddressBuyer(trim(value));
            } else if ("seller_type_0".equals(fieldName)) {
                contract.setSellerTypeCommissionaire(parseBoolean(value, trim));
            } else if ("seller_type_1".equals(fieldName)) {
                contract.setSellerTypeAttorney(parseBoolean(value, trim));
            } else if ("seller_type_2".equals(fieldName)) {
                contract.setSellerTypeAgent(parseBoolean(value, trim));
            } else if ("seller_type_3".equals(fieldName)) {
                contract.setSellerTypeConsignor(parseBoolean(value, trim));
            } else if ("seller_type_4".equals(fieldName)) {
                contract.setSellerTypeTrustee(parseBoolean(value, trim));
            } else if ("seller_type_5".equals(fieldName)) {
                contract.setSellerTypePrincipal(parseBoolean(value, trim));
            } else if ("seller_type_6".equals(fieldName)) {
                contract.setSellerTypeSeller(parseBoolean(value, trim));
            } else if ("buyer_type_0".equals(fieldName)) {
                contract.setBuyerTypeCommissionaire(parseBoolean(value, trim));
            } else if ("buyer_type_1".equals(fieldName)) {
                contract.setBuyerTypeAttorney(parseBoolean(value, trim));
            } else if ("buyer_type_2".equals(fieldName)) {
                contract.setBuyerTypeAgent(parseBoolean(value, trim));
            } else if ("buyer_type_3".equals(fieldName)) {
                contract.setBuyerTypeConsignor(parseBoolean(value, trim));
            } else if ("buyer_type_4".equals(fieldName)) {
                contract.setBuyerTypeTrustee(parseBoolean(value, trim));
            } else if ("buyer_type_5".equals(fieldName)) {
                contract.setBuyerTypePrincipal(parseBoolean(value, trim));
            } else if ("buyer_type_6".equals(fieldName)) {
                contract.setBuyerTypeBuyer(parseBoolean(value, trim));
            }
        }
    }

    /**
     * Find-or-create by order number: a new commodity takes the key as its index and is linked to
     * the declaration, so later pages with the same number fill the same object.
     */
    private static Commodity get(Integer key, Map<Integer, Commodity> map, Declaration d) {
        Commodity res = map.get(key);
        if (res == null) {
            res = new Commodity();
            res.setIndex(key);
            res.setDeclaration(d);
            map.put(key, res);
        }
        return res;
    }

    /**
     * Takes the old field's value whenever that field exists with non-null data, even if blank;
     * parseInteger then returns null for an empty value and the row is skipped instead of falling
     * back to the newer field.
     */
    private static String findOrderNunmber(Collection<FieldData> list) {
        String fieldValueOld = findFieldValue(FIELD_ORDER_NUMBER_OLD, list);
        if (fieldValueOld != null) {
            return fieldValueOld;
        }
        return findFieldValue(FIELD_ORDER_NUMBER, list);
    }

    /**
     * Returns the data of the first field with that exact name; null means the field is absent or
     * has null data.
     */
    private static String findFieldValue(String name, Collection<FieldData> list) {
        for (FieldData fieldData : list) {
            if (name.equals(fieldData.getName())) {
                return fieldData.getData();
            }
        }
        return null;
    }

    /**
     * Empty input gives null whatever the silent flag is. With trim off, " 5" fails because
     * Integer.valueOf rejects spaces, giving null in silent mode and BusinessException otherwise.
     */
    private static Integer parseInteger(String val, boolean silent, boolean trim) throws BusinessException {
        if (isEmptyString(val)) {
            return null;
        }
        try {
            return Integer.valueOf(safeTrim(val, trim));
        } catch (NumberFormatException e) {
            if (silent) {
                return null;
            } else {
                throw new BusinessException(e);
            }
        }
    }

    private static BigDecimal parseDecimal(String val, boolean silent, boolean trim) throws BusinessException {
        if (isEmptyString(val)) {
            return null;
        }
        try {
            // A decimal comma becomes a dot, so "12,50" parses to 12.50. Grouping spaces such as
            // "1 234,50" still fail, since the BigDecimal constructor accepts no spaces.
            return new BigDecimal(safeTrim(val, trim).replace(',', '.'));
        } catch (NumberFormatException e) {
            if (silent) {
                return null;
            } else {
                throw new BusinessException(e);
            }
        }
    }

    private static boolean isEmptyString(String val) {
        return StringUtil.isEmptyString(val);
    }

    /**
     * True only for "true" in any letter case, via Boolean.parseBoolean. "1", "yes" or an empty
     * value give false, and with trim off " true" also gives false.
     */
    private static boolean parseBoolean(String val, boolean trim) {
        return !isEmptyString(val) && Boolean.parseBoolean(safeTrim(val, trim));
    }

    private static Date parseDate(String val, boolean silent, boolean trim) throws BusinessException {
        if (isEmptyString(val)) {
            return null;
        }
        try {
            // The lock is needed because SimpleDateFormat keeps parsing state and concurrent
            // conversions share the single static instance.
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.parse(safeTrim(val, trim));
            }
        } catch (ParseException e) {
            if (silent) {
                return null;
            } else {
                throw new BusinessException(e);
            }
        }
    }

    /**
     * Strips regardless of the trim flag; callers use it for codes and identifiers.
     */
    private static String trim(String value) {
        return (value == null) ? null : value.trim();
    }

    /**
     * Strips only when the flag is set and passes null through, so the parse helpers see the raw
     * value when trim is off.
     */
    private static String safeTrim(String value, boolean trim) {
        if (value == null) {
            return null;
        } else {
            if (trim) {
                return value.trim();
            } else {
                return value;
            }
        }
    }

    /**
     * Zero means not yet counted, so the first page's count is taken as given. With 3 rows then 3
     * the count stays 3, with 3 then 4 it throws IllegalStateException. A first page with 0 rows
     * leaves the count unset, so the next page's size becomes the reference.
     */
    private static int checkCommodityRowsCount(int commodityRowsCount, int newSheetCommodityRowCount) {
        if (commodityRowsCount == 0) {
            // init
            return newSheetCommodityRowCount;
        } else if(commodityRowsCount != newSheetCommodityRowCount) {
            throw new IllegalStateException("Incorrect number of commodity rows");
        } else {
            return commodityRowsCount;
        }
    }

}
