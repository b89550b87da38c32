/*
 * Reads barcode text back into form data. A subclass splits the barcode into tokens and sets the
 * cursor, maps the header keys, and reads the data tokens. parseBarcode splits the barcode and
 * reads its header. It then finds or creates the form, sheet group and sheet named there inside
 * the given FnoData, and finally hands off to the subclass's parseBarcodeData. The single-value
 * getters either read the header map or scan the tokens for a field name with getField. The token
 * cursor and the form and group lookup maps are instance state, so all calls on one instance share
 * them.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractParserStrategy implements BarcodeParserStrategy {

    static final Logger LOG = Logger.getLogger(AbstractParserStrategy.class);

    /**
     * Tokens of the barcode being read and the index of the next one to read; readBlock and
     * getField move this cursor forward.
     */
    protected String[] tokens;
    protected int currentToken;

    /**
     * Sheet chosen by the last header step, reset to null at the start of each parseBarcode and
     * protected so subclasses can reach it.
     */
    protected SheetData sheetData;


    /**
     * Maps the header formNumber to the number of the FormData created for it, so later barcodes
     * of the same form reuse that FormData instead of adding another. It is never cleared, so it
     * carries over between calls on this instance.
     */
    private Map<Integer, Integer> formDatasNumMap = new HashMap<>();
    /**
     * For each header formNumber, maps sheetGroupNum to the number of the SheetGroupData created
     * for it, for the same reuse.
     */
    private Map<Integer, Map<Integer, Integer>> sheetDatasNumMap = new HashMap<>();

    /**
     * Returns the next token and advances the cursor even when the token is rejected. It gives
     * null past the end, for a null token, and for the literal text null, which StringBuilder
     * writes when the generators append a null block.
     */
    protected String readBlock() {
        if ((currentToken < tokens.length)) {
            String block = tokens[currentToken++];
            if (!StringUtil.isNullObject(block) && !block.equals("null")) {
                return block;
            }
        }
        return null;
    }


    protected abstract void splitBarcode(byte[] barcode);

    /**
     * Builds a bare FnoData holding only the code and version. It returns null when either header
     * entry is missing or the version is not an integer; for example, fnoVersion x is logged at
     * debug level and yields null.
     */
    @Override
    public FnoData createFnoDataByBarcode(byte[] barcode) {
        try {
            Map<String, String> header = parseHeader(barcode);
            if (header.get("fnoCode") != null && header.get("fnoVersion") != null) {
                FnoData fnoData = FnoDataFactory.createFnoData();
                fnoData.setCode(header.get("fnoCode"));
                fnoData.setVersion(Integer.valueOf(header.get("fnoVersion")));

                return fnoData;
            }
        } catch (NumberFormatException ex) {
            LOG.debug(ex.getMessage());
        }

        return null;
    }

    protected abstract FnoData parseBarcodeData(FnoData fnoData);

    /**
     * A null barcode, missing tokens or an empty header return the given fnoData unchanged.
     * Otherwise the header is applied first, which sets sheetData, and then the subclass reads the
     * data tokens.
     */
    @Override
    public FnoData parseBarcode(FnoData fnoData, byte[] barcode) {
        sheetData = null;
        if (barcode != null) {
            splitBarcode(barcode);
            Map<String, String> header = parseHeader(barcode);
            if (tokens != null && !header.isEmpty()) {
                fnoData = parseBarcodeHeader(fnoData, header);
                fnoData = parseBarcodeData(fnoData);
            }
        }
        return fnoData;
    }


    /**
     * Finds the FormData for the header formNumber, or creates one named formName. A new one gets
     * its multiplied number from BarcodeUtils.countAttachs and is added to fnoData. A missing or
     * non-numeric formNumber throws NumberFormatException out of parseBarcode.
     */
    private FormData createFromData(FnoData fnoData,
                                    Map<String, String> header) {
        String formName = header.get("formName");
        Integer formNum = Integer.valueOf(header.get("formNumber"));
        FormData formData;
        if (!formDatasNumMap.containsKey(formNum)) {
            formData = FnoDataFactory.createFormData();
            formData.setName(formName);
            formData.setMultipliedNumber(
                    BarcodeUtils.countAttachs(fnoData, formName));
            fnoData.addFormData(formData);
            formDatasNumMap.put(formNum, formData.getNumber());
        } else {
            formData = fnoData.getFormDatas().get(formDatasNumMap.get(formNum));
        }
        return formData;
    }

    /**
     * Finds or creates the group for the header's formNumber and sheetGroupNum, then pads it with
     * blank-named sheets up to sheetCount so the header's sheet index exists. For example, 1
     * existing sheet and sheetCount 3 adds 2, while 4 existing sheets and sheetCount 3 add none.
     */
    private SheetGroupData createSheetGroupData(FormData formData,
                                                Map<String, String> header) {
        SheetGroupData sgd;
        Integer formNum = Integer.valueOf(header.get("formNumber"));
        Integer sheetGroupNum = Integer.valueOf(header.get("sheetGroupNum"));

        // The inner map is created the first time a form number is seen.
        if (!sheetDatasNumMap.containsKey(formNum)) {
            sheetDatasNumMap.put(formNum, new HashMap<Integer, Integer>());
        }

        if (!sheetDatasNumMap.get(formNum).containsKey(sheetGroupNum)) {
            sgd = FnoDataFactory.createSheetGroupData();
            formData.addSheetGroup(sgd);
            sheetDatasNumMap.get(formNum).put(sheetGroupNum, sgd.getNumber());
        } else {
            sgd = formData.getSheetGroupDatas().get(sheetDatasNumMap.get(formNum).get(sheetGroupNum));
        }

        int sizeSd = sgd.getSheetDatas().size();
        int sheetCount = Integer.valueOf(header.get("sheetCount"));

        if (sgd.getSheetDatas().size() < sheetCount) {
            for (int i = 0; i < sheetCount - sizeSd; i++) {
                SheetData shData = FnoDataFactory.createSheetData();
                shData.setName("");
                sgd.addSheetData(shData);
            }
        }


        return sgd;
    }

    /**
     * Takes the sheet at index sheetNum, which must be below the group's size after padding. Its
     * number and name are filled only while still unset, so values from an earlier barcode win.
     */
    private SheetData createSheetData(SheetGroupData sgd,
                                      Map<String, String> header) {

        int sheetNumber = Integer.valueOf(header.get("sheetNum"));
        sheetData = sgd.getSheetDatas().get(sheetNumber);

        if (sheetData.getNumber() == null) {
            sheetData.setNumber(sheetNumber);
        }

        if (StringUtil.isEmptyString(sheetData.getName())) {
            sheetData.setName(header.get("sheetName"));
        }
        return sheetData;
    }

    /**
     * Runs in the order form, group, sheet, because each step needs the object found by the one
     * before.
     */
    protected FnoData parseBarcodeHeader(FnoData fnoData,
                                         Map<String, String> header) {

        FormData formData = createFromData(fnoData, header);
        SheetGroupData sgd =
                createSheetGroupData(formData, header);
        createSheetData(sgd, header);

        return fnoData;
    }

    @Override
    public String getFormCodeByBarcode(byte[] barcode) {
        return parseHeader(barcode).get("fnoCode");
    }

    @Override
    public Integer getSheetNumberByBarcode(byte[] barcode) {
        return getIntValue("sheetNum", barcode);
    }

    @Override
    public String getRnnByBarcode(byte[] barcode) {
        return getField(barcode, "rnn");
    }

    @Override
    public String getIinByBarcode(byte[] barcode) {
        return getField(barcode, "iin");
    }

    /**
     * A missing page_number passes null to Integer.valueOf, which throws NumberFormatException, so
     * both an absent and a non-numeric value give null.
     */
    @Override
    public Integer getCurrentPageByBarcode(byte[] barcode) {

        try {
            return Integer.valueOf(getField(barcode, "page_number"));
        } catch (NumberFormatException ex) {
            LOG.debug("Failed to parse current page number from barcode: " + ex.getMessage());
        }

        return null;
    }

    @Override
    public Integer getSheetGroupNumberByBarcode(byte[] barcode) {
        return getIntValue("sheetGroupNum", barcode);
    }

    @Override
    public Integer getFormVersion(byte[] barcode) {
        return getIntValue("fnoVersion", barcode);
    }

    @Override
    public String getFormName(byte[] barcode) {
        return parseHeader(barcode).get("formName");
    }


    protected abstract Map<String, String> parseHeader(byte[] barcode);

    /**
     * Reads one header entry as an integer; a missing entry or non-numeric text gives null after
     * an error log.
     */
    protected Integer getIntValue(String fieldName, byte[] barcode) {
        try {
            return Integer.valueOf(parseHeader(barcode).get(fieldName));
        } catch (NumberFormatException ex) {
            LOG.error("Failed to parse"+fieldName+"from barcode: " + ex.getMessage());
            return null;
        }
    }

    protected String findTaxOrgCode(byte[] barcode) {
        return getField(barcode, "rating_auth_code");
    }

    @Override
    public String getRnnBranchByBarcode(byte[] barcode) {
        return getField(barcode, "rnn_fil");
    }

    @Override
    public String getPeriodYearByBarcode(byte[] barcode) {
        return getField(barcode, "period_year");
    }

    @Override
    public String getPeriodMonthByBarcode(byte[] barcode) {
        return getField(barcode, "period_month");
    }

    @Override
    public String getPeriodQuarterByBarcode(byte[] barcode) {
        return getField(barcode, "period_quarter");
    }

    @Override
    public String getPeriodStartDateByBarcode(byte[] barcode) {
        return getField(barcode, "from_tax_period");
    }

    @Override
    public String getPeriodEndDateByBarcode(byte[] barcode) {
        return getField(barcode, "to_tax_period");
    }

    /**
     * Re-splits the barcode and scans the tokens in order for the first one equal to fieldName;
     * readFieldValue then reads the value after it from the cursor. It returns null for a null
     * barcode, missing tokens, or a name that never appears.
     */
    private String getField(byte[] barcode, String fieldName) {
        String block;

        if (barcode != null) {
            splitBarcode(barcode);
            if (tokens != null) {

                while (currentToken < tokens.length) {
                    block = readBlock();
                    if (block != null && block.equals(fieldName)) {
                        return readFieldValue();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Reads the value that follows a field name token, starting at the current cursor.
     */
    protected abstract String readFieldValue();

    @Override
    public Integer getFormNumber(byte[] barcode) {
        return getIntValue("formNumber", barcode);
    }
}
