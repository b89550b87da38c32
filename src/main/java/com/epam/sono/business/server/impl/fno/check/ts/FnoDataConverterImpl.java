/*
 * Converts a parsed form submission into a Declaration entity holding head fields, specifications,
 * contracts and commodities. The form is a tree of forms, sheet groups, sheets, rows and fields.
 * convert maps the submission code to an index of 0 or 1, and that index picks the expected form
 * and sheet names from the per-code arrays. It then fills the head sections, then the contracts,
 * then the commodities, and sorts the collected specifications last. Each fill method matches
 * fields by name and passes their text to parse helpers. These helpers return null on empty text,
 * and with silent also on text that fails to parse; otherwise they throw BusinessException. Length
 * checks always throw IllegalStateException. The static date format is shared by all calls and
 * every use locks on it.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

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
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.PayerType;
import com.epam.soto.persistence.entity.data.Specification;
import com.epam.soto.persistence.entity.data.SpecificationType;
import com.epam.soto.persistence.entity.data.TransportDocument;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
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

public class FnoDataConverterImpl {

    /**
     * Message filled by MessageFormat with {0} as the commodity row's order number and {1} as the
     * unit text that the callback could not resolve.
     */
    private static final String OKEI_INCORRECT_VALUE_ERROR_MESSAGE_TEMPLATE = "Единица измерения товара, Строка № {0}, Значение {1}  отсутствует в справочнике ОКЕИ";
	/**
	 * SimpleDateFormat is not thread-safe, so every use of this shared instance, including
	 * setLenient in convert, synchronizes on it. With lenient off, a day such as 32 is rejected
	 * instead of rolling into the next month.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Maps the full submission code to the index used in every per-code array below, for example
     * "328.00" gives 1. Any other code makes getFnoIndex throw.
     */
    private static final Map<String, Integer> FULL_FNO_CODES = toMap("323.00", 0, "328.00", 1);
    /**
     * Position i must match the index that FULL_FNO_CODES gives. Static fields initialise in
     * textual order, and fmt reads this array, so it must stay declared above the FORM_ and PAGE_
     * arrays or class initialisation fails.
     */
    private static final String[] SHORT_FNO_CODES = {"323", "328"};
    /**
     * One name per short code, indexed by fnoIndex: FORM_00 is {"form_323_00", "form_328_00"}.
     */
    private static final String[] FORM_00 = fmt("form_%s_00");
    private static final String[] FORM_01 = fmt("form_%s_01");
    private static final String[] FORM_03 = fmt("form_%s_03");
    private static final String[] FORM_04 = fmt("form_%s_04");
    
    /**
     * Sheet names built the same way, for example PAGE_01_03[1] is "page_328_01_03".
     */
    private static final String[] PAGE_00_01 = fmt("page_%s_00_01");
    private static final String[] PAGE_01_01 = fmt("page_%s_01_01");
    private static final String[] PAGE_01_02 = fmt("page_%s_01_02");
    private static final String[] PAGE_01_03 = fmt("page_%s_01_03");
    private static final String[] PAGE_03_01 = fmt("page_%s_03_01");
    /**
     * Field in every commodity row that carries the commodity's order number. parseCommodities
     * uses it as the key that joins the three commodity pages into one Commodity.
     */
    private static final String FIELD_ORDER_NUMBER = "order_n_a";
    /**
     * Fixed specification slots 1 to 5 for the numbered spec fields. Row-based spec fields get
     * higher indices, so they never collide with these slots.
     */
    private static final int FIELD_INDEX_SPEC_1 = 1;
    private static final int FIELD_INDEX_SPEC_2 = 2;
    private static final int FIELD_INDEX_SPEC_3 = 3;
    private static final int FIELD_INDEX_SPEC_4 = 4;
    private static final int FIELD_INDEX_SPEC_5 = 5;
    /**
     * Step per sheet group for row-based contract specs: index = row number + group index * 6, so
     * row 2 in group 1 gives 8 and row 2 in group 2 gives 14.
     */
    private static final int FIELD_INDEX_SPEC_NEXT = 6;
    private static final int MAX_LENGTH_3 = 3;
    private static final int MAX_LENGTH_50 = 50;
    private static final int MAX_LENGTH_400 = 400;
    private static final int MAX_LENGTH_500 = 500;
	/**
	 * Inclusive length ranges for identifiers, enforced by checkLengthInRange only on non-empty
	 * values; a 10-character id_buyer passes, an 8-character one throws.
	 */
	private static final int ID_SELLER_MIN_LENGTH = 1;
	private static final int ID_SELLER_MAX_LENGTH = 50;
	private static final int ID_BUYER_MIN_LENGTH = 9;
	private static final int ID_BUYER_MAX_LENGTH = 14;
    private static final int ID_SELLER_3_MIN_LENGTH = 9;	
	private static final int ID_SELLER_3_MAX_LENGTH = 14;
	private static final int ID_BUYER_3_MIN_LENGTH = 1;	
	private static final int ID_BUYER_3_MAX_LENGTH = 50;
	private static final int ID_SELLER_PRIL_MIN_LENGTH = 1;
    private static final int ID_SELLER_PRIL_MAX_LENGTH = 50;
    private static final int ID_BUYER_PRIL_MIN_LENGTH = 1;
    private static final int ID_BUYER_PRIL_MAX_LENGTH = 50;
	
    /**
     * Length limit on the raw rate text, checked before it is parsed as a decimal.
     */
    private static final int RATE_MAX_LENGTH = 10;
    
    /**
     * Copies identity, submit date, registration number and department code from the document
     * header. If either argument is null, nothing is copied. doc.getTaxOrg() is dereferenced
     * without a null check.
     */
    private void fillHeadFields(Document doc, Declaration d) {
        if ((doc == null) || (d == null)) {
            return;
        }
        d.setDocId(doc.getId());
        d.setIntSubmitDate(doc.getSubmitDate());
        d.setIntFnoRegNumber(doc.getRegisterNumber());
        d.setCno(doc.getTaxOrg().getDepartmentCode());
    }
    
    /**
     * Builds a map from alternating key/value arguments, so toMap("a", 0, "b", 1) gives {a=0,
     * b=1}. An odd trailing argument is dropped by the length / 2 bound. A key that is not a
     * String, or a value that is not an Integer, throws ClassCastException.
     */
    private static Map<String, Integer> toMap(Object... params) {
        Map<String, Integer> res = new HashMap<String, Integer>();
        for (int i = 0; i < params.length / 2; i++) {
            String key = (String) params[i * 2];
            Integer val = (Integer) params[i * 2 + 1];
            res.put(key, val);
        }
        return res;
    }

    /**
     * Fills the one %s in the pattern with each short code in order, producing one name per code,
     * for example "form_%s_01" gives {"form_323_01", "form_328_01"}.
     */
    private static String[] fmt(String format) {
        String[] res = new String[SHORT_FNO_CODES.length];
        for (int i = 0; i < SHORT_FNO_CODES.length; i++) {
            res[i] = String.format(format, SHORT_FNO_CODES[i]);
        }
        return res;
    }

    /**
     * silent turns parse failures into nulls instead of BusinessException; length violations still
     * throw IllegalStateException. trim decides whether numbers, dates and booleans are trimmed
     * before parsing. A non-null errorMessage or warnings is stored and its present flag is set;
     * null just clears the flag.
     */
    public Declaration convert(FnoData fnoData, boolean silent, boolean trim, String errorMessage,
    		String warnings, ReferenceCallback callback) throws BusinessException {
        // Lenient mode is set under the same lock that parseDate holds, so a parse running on
        // another thread never sees a half-changed format.
        synchronized (DATE_FORMAT) {
            DATE_FORMAT.setLenient(false);
        }
        Declaration d = new Declaration();
        Document doc = fnoData.getDocument();
        // An unknown code throws IllegalArgumentException here, before any section is read.
        int fnoIndex = getFnoIndex(fnoData);
        d.setStatus(DeclarationStatus.REGISTERED);
        d.setDirection(EntityDirection.OUTGOING);       
        // The list must exist before parsing, because appendSpec adds the head, section 3 and
        // contract specifications straight into it.
        d.setSpecs(new ArrayList<Specification>());
        if (errorMessage != null) {
            d.setIntFlkError(errorMessage);
            d.setIntFlkErrorPresent(true);
        } else {
            d.setIntFlkErrorPresent(false);
        }
        if (warnings != null) {
            d.setIntFlkWarning(warnings);
            d.setIntFlkWarningPresent(true);
        } else {
            d.setIntFlkWarningPresent(false);
        }
        // The head fields come from the Document. The parse calls below fill the rest from the
        // form data, in an order where contracts exist before their PRIL specs are created and
        // every spec exists before sortSpecs runs.
        fillHeadFields(doc, d);
        parseHeadSections(d, fnoData.getFormDatas(), fnoIndex, silent, trim);
        parseContracts(d, fnoData.getFormDatas(), fnoIndex, silent, trim);
        parseCommodities(d, fnoData.getFormDatas(), fnoIndex, silent, trim, callback);
        sortSpecs(d);
        return d;
    }
    
    /**
     * Sorts specs by owning contract index, then by type's compareTo, then by slot index.
     * Declaration-level specs weigh 0 and contract indices start at 1, so declaration-level specs
     * come first. For example, a contract-1 spec at index 2 follows every declaration-level spec
     * and precedes a contract-1 spec at index 7.
     */
    private static void sortSpecs(Declaration d) {
        Collections.sort(d.getSpecs(), new Comparator<Specification>() {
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
     * Weight 0 marks a spec with no contract, which sorts ahead of every contract's specs.
     */
    private static int specContractWeight(Specification s) {
        Contract c = s.getContract();
        return (c == null) ? 0 : c.getIndex();
    }

    /**
     * Looks up the full code, for example "323.00" gives 0; any code not in FULL_FNO_CODES throws
     * IllegalArgumentException.
     */
    private static int getFnoIndex(FnoData fnoData) {
        Integer index = FULL_FNO_CODES.get(fnoData.getCode());
        if (index == null) {
            throw new IllegalArgumentException("Unexpected fno code=" + fnoData.getCode());
        }
        return index;
    }

    /**
     * Scans every form and sheet. The main page and the section 3 page are read wherever they
     * appear, so a later matching sheet overwrites values set by an earlier one. The totals page
     * of form 01 is read only from the first sheet group of that form.
     */
    private static void parseHeadSections(Declaration d, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim) throws BusinessException {
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            // Reset for each form; after the first sheet group of a form it stays false, so
            // repeated groups are not read for totals.
            boolean firstSheetGroup = true;
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    String sheetName = sheetData.getName();
                    if (FORM_00[fnoIndex].equals(formName) && PAGE_00_01[fnoIndex].equals(sheetName)) {
                        fillMainSection(d, sheetData.getFieldDatas(), silent, trim);
                    } else if (FORM_03[fnoIndex].equals(formName) && PAGE_03_01[fnoIndex].equals(sheetName)) {
                        fillSection3(d, sheetData.getFieldDatas(), silent, trim);
                    } else if (firstSheetGroup && FORM_01[fnoIndex].equals(formName) && PAGE_01_03[fnoIndex].equals(sheetName)) {
                        fillSection1Page3Totals(d, sheetData.getFieldDatas(), silent, trim);
                    }
                }
                firstSheetGroup = false;
            }
        }
    }
    
    /**
     * Turns each instance of form 04 into one Contract, numbered from 1 in form order. Inside a
     * form, each sheet is read for the contract's header fields until a contract number has been
     * found. From the sheet that supplies the number onward, sheets are also read for
     * specifications, with sheet groups counted from 1. A form that never yields a number is
     * dropped, but its index was already used, so the kept contracts can have gaps such as 1, 3.
     */
    private static void parseContracts(Declaration d, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim) throws BusinessException {
        List<Contract> contracts = new ArrayList<Contract>();
        int index = 1;
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            if (FORM_04[fnoIndex].equals(formName)) {
                Contract contract = new Contract();
                contract.setIndex(index++);
                contract.setDeclaration(d);
                int sheetGroupIndex = 1;
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        // Once the number is known, later sheets no longer overwrite the header
                        // fields.
                        if (contractIsEmpty(contract)) {
                            fillContract(contract, sheetData.getFieldDatas(), silent, trim);
                        }
                        // Specs need a contract with a number. appendSpec also reads the
                        // declaration that setDeclaration attached above.
                        if (!contractIsEmpty(contract)) {
                            fillContractSpecs(contract, sheetData.getFieldDatas(), sheetGroupIndex, silent, trim);
                        }
                    }
                    sheetGroupIndex++;
                }
                // Dropped contracts never received specs, because specs were only added once the
                // number was set.
                if (!contractIsEmpty(contract)) {
                    contracts.add(contract);
                }
            }
        }
        d.setContracts(contracts);
    }

    /**
     * A contract counts as empty while its number is null or empty text, whatever other fields are
     * filled.
     */
    private static boolean contractIsEmpty(Contract contract) {
        return isEmptyString(contract.getNumContract());
    }

    /**
     * Builds commodities from the three pages of each sheet group of form 01. Rows on the three
     * pages share an order number, and every row with the same number updates one Commodity. The
     * TreeMap keeps the result in ascending order-number order, so rows numbered 3, 1, 2 become
     * the list 1, 2, 3. Rows with an empty order number are skipped.
     */
    private static void parseCommodities(Declaration d, Collection<FormData> formDatas, int fnoIndex, boolean silent, boolean trim, ReferenceCallback callback) throws BusinessException {
        Map<Integer, Commodity> coms = new TreeMap<Integer, Commodity>();
        for (FormData formData : formDatas) {
            String formName = formData.getName();
            if (FORM_01[fnoIndex].equals(formName)) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    // Reset for each sheet group. Every page in a group must have the same number
                    // of rows as the first page that set the count, or checkCommodityRowsCount
                    // throws; for example 4 rows on page 1 and 3 on page 2 fail.
                    int commodityRowsCount = 0;
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        if (PAGE_01_01[fnoIndex].equals(sheetData.getName())) {
                            commodityRowsCount = checkCommodityRowsCount(commodityRowsCount, sheetData.getRowDatas().size());
                            for (RowData rowData : sheetData.getRowDatas()) {
                                Set<FieldData> list = rowData.getFieldDatas();
                                // A non-numeric order number throws BusinessException. With silent
                                // it parses to null, and the row is skipped.
                                Integer index = parseInteger(findFieldValue(FIELD_ORDER_NUMBER, list), silent, trim);
                                if (index != null) {
                                    Commodity commodity = get(index, coms, d);
                                    fillCommodityPage1(commodity, list, silent, trim, callback);
                                }
                            }
                        } else if (PAGE_01_02[fnoIndex].equals(sheetData.getName())) {
                            commodityRowsCount = checkCommodityRowsCount(commodityRowsCount, sheetData.getRowDatas().size());
                            for (RowData rowData : sheetData.getRowDatas()) {
                                Set<FieldData> list = rowData.getFieldDatas();
                                Integer index = parseInteger(findFieldValue(FIELD_ORDER_NUMBER, list), silent, trim);
                                if (index != null) {
                                    Commodity commodity = get(index, coms, d);
                                    fillCommodityPage2(commodity, list, rowData.getChildRowDatas(), silent, trim);
                                }
                            }
                        } else if (PAGE_01_03[fnoIndex].equals(sheetData.getName())) {
                            commodityRowsCount = checkCommodityRowsCount(commodityRowsCount, sheetData.getRowDatas().size());
                            for (RowData rowData : sheetData.getRowDatas()) {
                                Set<FieldData> list = rowData.getFieldDatas();
                                Integer index = parseInteger(findFieldValue(FIELD_ORDER_NUMBER, list), silent, trim);
                                if (index != null) {
                                    Commodity commodity = get(index, coms, d);
                                    fillCommodityPage3(commodity, list, silent, trim);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Copies the values in key order into a new list that replaces the declaration's
        // commodities.
        d.setCommodities(new ArrayList<Commodity>(coms.values()));
    }
    
    /**
     * Dispatches each field of the main page by name and ignores unknown names. The length checks
     * sit inside the conditions but never return false: a matching field with text too long throws
     * IllegalStateException instead of falling through to the next branch. Identifiers, codes and
     * contract numbers are stored trimmed, names as given, and dates only after strict parsing.
     */
    private static void fillMainSection(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();            
            if ("date_form".equals(fieldName)) {
                d.setIntBuyerDate(parseDate(value, silent, trim));
            } else if ("id".equals(fieldName)) {
            	// Stored trimmed with no length check.
            	d.setIntBuyerNum(trim(value));
            } else if ("id_seller".equals(fieldName) && checkLengthInRange(fieldName, value, ID_SELLER_MIN_LENGTH, ID_SELLER_MAX_LENGTH)) {
				d.setIdSeller(trim(value));
			} else if ("kpp_seller".equals(fieldName)) {
				d.setKppSeller(trim(value));
			} else if ("name_seller".equals(fieldName)  && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
				d.setNameSeller(value);
			} else if ("country_seller".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_3)) {
				d.setCountrySeller(trim(value));
			} else if ("id_buyer".equals(fieldName) && checkLengthInRange(fieldName, value, ID_BUYER_MIN_LENGTH, ID_BUYER_MAX_LENGTH)) {
				d.setIdBuyer(trim(value));
			} else if ("name_buyer".equals(fieldName)  && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
				d.setNameBuyer(value);
			} else if ("country_buyer".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_3)) {
				d.setCountryBuyer(trim(value));
			} else if ("num_contract_1".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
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
                // Repeating spec rows take slot row number + 6, so row 1 goes to slot 7, just past
                // the fixed slots 1 to 5.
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
            
            } else if ("name_consignee_1".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
            	d.setNameConsignee1(value);
            
            } else if ("num_contract_2".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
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
            
            } else if ("leasing".equals(fieldName)) {
                // True only when the text equals "true" ignoring case; any other text, or empty
                // text, gives false.
                d.setLeasing(parseBoolean(value, trim));
            } else if ("processing".equals(fieldName)) {
                d.setProcessing(parseBoolean(value, trim));
            }
        }
    }
    
    /**
     * Creates or reuses the spec for this slot and type only when the value is non-empty after
     * optional trimming. Because appendSpec reuses a spec with the same slot and type, the number
     * set here and the date set by setDateSpec end up in one Specification.
     */
    private static void setNumSpec(Declaration d, int index, SpecificationType type, String val, boolean trim) {
        String value = safeTrim(val, trim);
        if (!StringUtil.isEmptyString(value)) {
        	checkMaxLength("num_spec", value, MAX_LENGTH_50);
            Specification spec = appendSpec(d, index, type);
            spec.setNumber(value);
        }
    }
    
    /**
     * Same as the declaration version, but the spec is typed PRIL and bound to the contract, which
     * must already have its declaration set.
     */
    private static void setNumSpec(Contract c, int index, String val, boolean trim) {
        String value = safeTrim(val, trim);
        if (!StringUtil.isEmptyString(value)) {
        	checkMaxLength("num_spec", value, MAX_LENGTH_50);
            Specification spec = appendSpec(c, index);
            spec.setNumber(value);
        }
    }

    /**
     * An empty date adds no spec. An unparsable one adds no spec when silent and throws
     * BusinessException otherwise.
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
     * Slot for a repeating spec row of the head or section 3 pages: the parent row number + 6. A
     * field with no parent row or row number throws IllegalStateException.
     */
    private static int getSpecIndex(FieldData fieldData) {
        if ((fieldData != null) && (fieldData.getParentRowData() != null) && (fieldData.getParentRowData().getNumber() != null)) {
            return fieldData.getParentRowData().getNumber() + 6;
        }
        throw new IllegalStateException("spec field not exist in row");
    }

    /**
     * Contract variant: for example, row 3 in sheet group 2 gives 3 + 2 * 6 = 15.
     */
    private static int getSpecIndex(FieldData fieldData, int sheetGroupIndex) {
        if ((fieldData != null) && (fieldData.getParentRowData() != null) && (fieldData.getParentRowData().getNumber() != null)) {
            return fieldData.getParentRowData().getNumber() + sheetGroupIndex * FIELD_INDEX_SPEC_NEXT;
        }
        throw new IllegalStateException("spec field not exist in row");
    }
    
    private static Specification appendSpec(Contract c, int index) {
        return appendSpec(c.getDeclaration(), c, index, SpecificationType.PRIL);
    }

    private static Specification appendSpec(Declaration d, int index, SpecificationType type) {
        return appendSpec(d, null, index, type);
    }

    /**
     * Linear search for a spec with equal type and index and the same contract reference; a null
     * contract matches only other null-contract specs. If there is none, a new spec is linked to
     * the declaration and the contract and added to the declaration's list.
     */
    private static Specification appendSpec(Declaration d, Contract c, int index, SpecificationType type) {
        for (Specification spec : d.getSpecs()) {
            if (spec.getType() == type && spec.getIndex() == index && c == spec.getContract()) {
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
     * Reads section 3 the same way as the main page, but into the section 3 fields. The kpp_seller
     * and kpp_buyer names also occur on other pages; here they go to the section 3 fields only
     * because this method runs on the section 3 sheet. Each type flag whose text is "true" sets
     * the party type, so the last such flag in iteration order wins.
     */
    private static void fillSection3(Declaration d, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
    	for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            
            if ("num_contract_3".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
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
            
            } else if ("id_seller_3".equals(fieldName) && checkLengthInRange(fieldName, value, ID_SELLER_3_MIN_LENGTH, ID_SELLER_3_MAX_LENGTH)) {
                d.setIdSeller3(trim(value));
            } else if ("kpp_seller".equals(fieldName)) {
                d.setKppSeller3(trim(value));
            } else if ("name_seller_3".equals(fieldName)  && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
                d.setNameSeller3(value);
            } else if ("country_seller_3".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_3)) {
                d.setCountrySeller3(trim(value));
            
            } else if ("id_buyer_3".equals(fieldName)&& checkLengthInRange(fieldName, value, ID_BUYER_3_MIN_LENGTH, ID_BUYER_3_MAX_LENGTH)) {
                d.setIdBuyer3(trim(value));
            } else if ("kpp_buyer".equals(fieldName)) {
                d.setKppBuyer3(trim(value));
            } else if ("name_buyer_3".equals(fieldName)  && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
                d.setNameBuyer3(value);
            } else if ("country_buyer_3".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_3)) {
                d.setCountryBuyer3(trim(value));
            
            } else if ("seller_type_0".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeSeller3(PayerType.CONSIGNOR);
            } else if ("seller_type_1".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeSeller3(PayerType.TRUSTEE);
            } else if ("seller_type_2".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeSeller3(PayerType.PRINCIPAL);
            } else if ("seller_type_3".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeSeller3(PayerType.SELLER);
            } else if ("buyer_type_0".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeBuyer3(PayerType.COMMISSIONAIRE);
            } else if ("buyer_type_1".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeBuyer3(PayerType.ATTORNEY);
            } else if ("buyer_type_2".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeBuyer3(PayerType.AGENT);
            } else if ("buyer_type_3".equals(fieldName) && parseBoolean(value, trim)) {
                d.setTypeBuyer3(PayerType.BUYER);
            }
        }
        // When no flag was set but an identifier was stored, the party type defaults to BUYER or
        // SELLER. An empty identifier is stored as empty text rather than null, so it also
        // triggers the default.
        if (d.getTypeBuyer3() == null && d.getIdBuyer3() != null) {
            d.setTypeBuyer3(PayerType.BUYER);
        }
        if (d.getTypeSeller3() == null && d.getIdSeller3() != null) {
            d.setTypeSeller3(PayerType.SELLER);
        }
    }

    /**
     * Totals are parsed as decimals; an empty field stores null.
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
     * Fills a contract's party and contract fields from one sheet. The seller type flags map to
     * different PayerType values than in fillSection3, for example seller_type_0 means
     * COMMISSIONAIRE here and CONSIGNOR there, so the two tables must change separately. Unset
     * types default from the identifiers, as in section 3.
     */
    private static void fillContract(Contract contract, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            
            if ("id_seller_pril".equals(fieldName) && checkLengthInRange(fieldName, value, ID_SELLER_PRIL_MIN_LENGTH, ID_SELLER_PRIL_MAX_LENGTH)) {
				contract.setIdSeller(trim(value));
			} else if ("kpp_seller".equals(fieldName)) {
				contract.setKppSeller(trim(value));
			} else if ("name_seller_pril".equals(fieldName)  && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
				contract.setNameSeller(value);
			} else if ("country_seller_pril".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_3)) {
				contract.setCountrySeller(trim(value));
			} else if ("id_buyer_pril".equals(fieldName) && checkLengthInRange(fieldName, value, ID_BUYER_PRIL_MIN_LENGTH, ID_BUYER_PRIL_MAX_LENGTH)) {
				contract.setIdBuyer(trim(value));
			} else if ("kpp_buyer".equals(fieldName)) {
				contract.setKppBuyer(trim(value));
			} else if ("name_buyer_pril".equals(fieldName)  && checkMaxLength(fieldName, value, MAX_LENGTH_400)) {
				contract.setNameBuyer(value);
			} else if ("country_buyer_pril".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_3)) {
				contract.setCountryBuyer(trim(value));
            
            } else if ("num_contract_pril".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
                contract.setNumContract(trim(value));
            } else if ("date_contract_pril".equals(fieldName)) {
                contract.setDateContract(parseDate(value, silent, trim));
            
            } else if ("seller_type_0".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.COMMISSIONAIRE);
            } else if ("seller_type_1".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.ATTORNEY);
            } else if ("seller_type_2".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.AGENT);
            } else if ("seller_type_3".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.CONSIGNOR);
            } else if ("seller_type_4".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.TRUSTEE);
            } else if ("seller_type_5".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.PRINCIPAL);
            } else if ("seller_type_6".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeSeller(PayerType.SELLER);
            } else if ("buyer_type_0".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.COMMISSIONAIRE);
            } else if ("buyer_type_1".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.ATTORNEY);
            } else if ("buyer_type_2".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.AGENT);
            } else if ("buyer_type_3".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.CONSIGNOR);
            } else if ("buyer_type_4".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.TRUSTEE);
            } else if ("buyer_type_5".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.PRINCIPAL);
            } else if ("buyer_type_6".equals(fieldName) && parseBoolean(value, trim)) {
                contract.setTypeBuyer(PayerType.BUYER);
            }
        }
        if (contract.getTypeBuyer() == null && contract.getIdBuyer() != null) {
        	contract.setTypeBuyer(PayerType.BUYER);
        }
        if (contract.getTypeSeller() == null && contract.getIdSeller() != null) {
        	contract.setTypeSeller(PayerType.SELLER);
        }
    }

    /**
     * Adds PRIL specs for the contract: fixed fields use slots 1 to 5, and repeating rows use a
     * slot built from the row number and sheet group.
     */
    private static void fillContractSpecs(Contract contract, Collection<FieldData> list, int sheetGroupIndex, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            
            if ("num_spec_1_pril".equals(fieldName)) {
                setNumSpec(contract, FIELD_INDEX_SPEC_1, value, trim);
            } else if ("num_spec_2_pril".equals(fieldName)) {
                setNumSpec(contract, FIELD_INDEX_SPEC_2, value, trim);
            } else if ("num_spec_3_pril".equals(fieldName)) {
                setNumSpec(contract, FIELD_INDEX_SPEC_3, value, trim);
            } else if ("num_spec_4_pril".equals(fieldName)) {
                setNumSpec(contract, FIELD_INDEX_SPEC_4, value, trim);
            } else if ("num_spec_5_pril".equals(fieldName)) {
                setNumSpec(contract, FIELD_INDEX_SPEC_5, value, trim);
            } else if ("num_spec_pril".equals(fieldName)) {
                setNumSpec(contract, getSpecIndex(fieldData, sheetGroupIndex), value, trim);
            
            } else if ("date_spec_1_pril".equals(fieldName)) {
                setDateSpec(contract, FIELD_INDEX_SPEC_1, value, trim, silent);
            } else if ("date_spec_2_pril".equals(fieldName)) {
                setDateSpec(contract, FIELD_INDEX_SPEC_2, value, trim, silent);
            } else if ("date_spec_3_pril".equals(fieldName)) {
                setDateSpec(contract, FIELD_INDEX_SPEC_3, value, trim, silent);
            } else if ("date_spec_4_pril".equals(fieldName)) {
                setDateSpec(contract, FIELD_INDEX_SPEC_4, value, trim, silent);
            } else if ("date_spec_5_pril".equals(fieldName)) {
                setDateSpec(contract, FIELD_INDEX_SPEC_5, value, trim, silent);
            } else if ("date_spec_pril".equals(fieldName)) {
                setDateSpec(contract, getSpecIndex(fieldData, sheetGroupIndex), value, trim, silent);
              
            }
        }
    }

    /**
     * Fills the page-1 fields of a commodity. The unit text is looked up through the callback. If
     * it is not found, BusinessException names the row's order number, unless silent, in which
     * case the id is set to null. Without a callback only the unit name is stored, and an empty
     * unit text leaves both id and name unchanged.
     */
    private static void fillCommodityPage1(Commodity commodity, Collection<FieldData> list, boolean silent, boolean trim, ReferenceCallback callback) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();

            if ("comm_name".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_500)) {
                commodity.setCommName(value);
            } else if ("unit_meas_id".equals(fieldName)) {
                if (!StringUtil.isEmptyString(value)) {
                	if (callback != null) {                		
                		String id = callback.getUnitMeasureCodeByName(value);
                		if (id == null) {
                			if (!silent) {
                				// The order number is read from the field's parent row, which must
                				// therefore be present.
                				String stringNumber = findFieldValue(FIELD_ORDER_NUMBER, fieldData.getParentRowData().getFieldDatas());
                				throw new BusinessException(MessageFormat.format(OKEI_INCORRECT_VALUE_ERROR_MESSAGE_TEMPLATE, stringNumber, value));
                			}
                		}
                        commodity.setUnitMeasId(id);
                	}
                    // The trimmed name is stored even when the id lookup failed under silent.
                    commodity.setUnitMeasName(trim(value));
                }
            } else if ("comm_count".equals(fieldName)) {
                commodity.setCommCount(parseDecimal(value, silent, trim));
            } else if ("Tnved".equals(fieldName)) {
                commodity.setTnvedKey(trim(value));
            }
        }
    }

    /**
     * Fills price, dates, currency, invoice and rate from the main row. Each child row then
     * becomes a TransportDocument linked to the commodity, provided it has a series or a date. The
     * document list is assigned only when at least one child row produced a document; otherwise
     * any list already set on the commodity stays as it was.
     */
    private static void fillCommodityPage2(Commodity commodity, Collection<FieldData> list, Collection<ChildRowData> childRowDataList, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("comm_price".equals(fieldName)) {
                commodity.setCommPrice(parseDecimal(value, silent, trim));
            } else if ("accepting_date".equals(fieldName)) {
            	commodity.setAcceptingDate(parseDate(value, silent, trim));
            } else if ("transdoc_serie".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
            	commodity.setTransDocSerie(value);
            } else if ("transdoc_date".equals(fieldName)) {
            	commodity.setTransDocDate(parseDate(value, silent, trim));
            } else if ("currency".equals(fieldName)) {
            	commodity.setCurrencyCode(trim(value));
            } else if ("invoice_num".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
            	commodity.setInvoiceNum(value);
            } else if ("invoice_date".equals(fieldName)) {
            	commodity.setInvoiceDate(parseDate(value, silent, trim));
            } else if ("rate".equals(fieldName) && checkMaxLength(fieldName, value, RATE_MAX_LENGTH)) {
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
                if ("transdoc_serie".equals(fieldName) && checkMaxLength(fieldName, value, MAX_LENGTH_50)) {
                	serie = value;
                } else if ("transdoc_date".equals(fieldName)) {
                	date = parseDate(value, silent, trim);
                }
            }
            // A child row whose series and date are both empty or absent produces no document.
            if (serie != null || date != null) {
            	TransportDocument transDoc = new TransportDocument(serie, date);
            	transDoc.setCommodity(commodity);
            	transDocs.add(transDoc);
            }
        }
        if (transDocs.size() > 0) {
        	commodity.setTransportDocuments(transDocs);
        }
    }
    
    /**
     * Fills the page-3 rates, sums and bases. The privilege flags are true only for the text
     * "true".
     */
    private static void fillCommodityPage3(Commodity commodity, Collection<FieldData> list, boolean silent, boolean trim) throws BusinessException {
        for (FieldData fieldData : list) {
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if ("excise_perc_ad".equals(fieldName)) {
            	commodity.setExcisePercAd(parseDecimal(value, silent, trim));
            } else if ("nds_perc".equals(fieldName)) {
            	// Percent signs are removed before parsing, and parseDecimal turns a comma into a
            	// dot, so "12,5%" becomes 12.5.
            	commodity.setNdsPerc(parseDecimal(value != null ? value.replaceAll("%", "") : null, silent, trim));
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
     * Returns the commodity for this order number, creating it on first use with its index and
     * declaration set. All three pages therefore update the same object.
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
     * Returns the data of the first field with the given name, or null when no field has that name
     * or its data is null.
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
     * Always returns true or throws, so it can guard an else-if branch without ever skipping it. A
     * null value passes; for example, 51 characters against a limit of 50 throws
     * IllegalStateException.
     */
    private static boolean checkMaxLength(String fieldName, String fieldValue, int maxLength) {
        if (fieldValue != null && fieldValue.length() > maxLength) {
            throw new IllegalStateException(MessageFormat.format("field ''{0}'' has value > ''{1}''", fieldName, maxLength));
        }
        return true;
    }
    
    /**
     * Null or empty values pass. Otherwise the length must lie within the inclusive range, so for
     * example an 8-character value against 9 to 14 throws IllegalStateException.
     */
    private static boolean checkLengthInRange(String fieldName, String fieldValue, int minLength, int maxLength) {
    	if (!StringUtil.isEmptyString(fieldValue) && (fieldValue.length() < minLength || fieldValue.length() > maxLength)) {
    		throw new IllegalStateException(MessageFormat.format("Field ''{0}'' has value > ''{1}'', but allowable value length must be in range from ''{2}'' to ''{3}''!",
    				fieldName, fieldValue, minLength, maxLength));
    	}
    	return true;
    }
    
    /**
     * Null or empty values pass; any other value must have exactly the given length or
     * IllegalStateException is thrown.
     */
    private static boolean checkLength(String fieldName, String fieldValue, int specifiedLength) {
        if (!StringUtil.isEmptyString(fieldValue) && fieldValue.length() != specifiedLength) {
        	throw new IllegalStateException(MessageFormat.format("Field ''{0}'' has value not equal ''{1}''", fieldName, specifiedLength));
        }
        return true;
    }
    
    /**
     * Emptiness is tested before trimming, so blank text with trim on reaches Integer.valueOf as
     * "". That throws NumberFormatException, which becomes null when silent and BusinessException
     * otherwise.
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
        	}
            throw new BusinessException(e);
        }
    }
    
    /**
     * A decimal comma becomes a dot before parsing, so "12,50" gives 12.50 with scale 2. Text that
     * BigDecimal rejects, such as "1 234", gives null when silent and BusinessException otherwise.
     */
    private static BigDecimal parseDecimal(String val, boolean silent, boolean trim) throws BusinessException {
        if (isEmptyString(val)) {
            return null;
        }
        try {
            return new BigDecimal(safeTrim(val, trim).replace(',', '.'));
        } catch (NumberFormatException e) {
        	if (silent) {
        		return null;
        	}
            throw new BusinessException(e);
        }
    }
    
    private static boolean isEmptyString(String val) {
        return (val == null) || (val.length() == 0);
    }

    /**
     * Null or empty text gives false. Otherwise the text, trimmed if asked, is true only when it
     * equals "true" ignoring case, so "TRUE" gives true and "yes" gives false.
     */
    private static boolean parseBoolean(String val, boolean trim) {
        return !isEmptyString(val) && Boolean.parseBoolean(safeTrim(val, trim));
    }
    
    /**
     * Parses dd.MM.yyyy strictly while holding the shared format's lock. DateFormat.parse(String)
     * reads from the start of the text and does not reject characters left after a valid date.
     */
    private static Date parseDate(String val, boolean silent, boolean trim) throws BusinessException {
        if (isEmptyString(val)) {
            return null;
        }
        try {
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.parse(safeTrim(val, trim));
            }
        } catch (ParseException e) {
        	if (silent) {
        		return null;
        	}
            throw new BusinessException(e);
        }
    }
    
    /**
     * Unconditional trim used for stored text fields, unlike safeTrim, which obeys the caller's
     * trim flag.
     */
    private static String trim(String value) {
    	return value == null ? null : value.trim(); 
    }
    
    /**
     * Trims only when asked; null stays null.
     */
    private static String safeTrim(String value, boolean trim) {
        if (value == null) {
        	return null;
        }
        if (trim) {
        	return value.trim();
        } 
        return value;
    }
    
    /**
     * A count of 0 means no page has set the row count yet, so the first page sets it. Every later
     * page must match it or IllegalStateException is thrown. For example, counts 0 then 5 then 5
     * pass, while 5 then 4 fail.
     */
    private static int checkCommodityRowsCount(int commodityRowsCount, int newSheetCommodityRowCount) {
        if (commodityRowsCount == 0) {
            return newSheetCommodityRowCount;
        }
        if (commodityRowsCount != newSheetCommodityRowCount) {
            throw new IllegalStateException("Incorrect number of commodity rows");
        }
        return commodityRowsCount;
    }
    
    /**
     * Resolves a unit of measure name to its code. A null result means the name is unknown, and
     * fillCommodityPage1 handles that according to silent.
     */
    public interface ReferenceCallback {     	
    	String getUnitMeasureCodeByName(String name) throws BusinessException;
    }

}
