/*
 * Encodes a sheet as UTF-8 text of blocks, each ended by a pipe. A header starting with version|2,
 * which BarcodeParser uses to choose its reader, is followed by the sheet's fields. Values are
 * grouped by field name: each group opens with the _fn marker and the name, then lists row and
 * value pairs. When a page layout is bound, values equal to the layout default are left out. The
 * builder and data map are rebuilt on each call, while the layout lookups are cached for the life
 * of the instance.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BarcodeGeneratorStrategyImpVersion2 implements BarcodeGeneratorStrategy {

    private static final Logger LOG = Logger.getLogger(BarcodeGeneratorStrategyImpVersion2.class);
    public static final String DELIMITER = "|";
    public static final String FIELD_NAME = "_fn";
    public static final String DELIMITER_PATTERN = "\\|";
    /**
     * Contains the delimiter, so it is written as the two blocks version and 2.
     */
    public static final String VERSION = "version|2";

    private StringBuilder builder;
    /**
     * Field name, then row key, then value, for the sheet being encoded.
     */
    private Map<String, Map<String, String>> dataMap;
    private Sheet page;
    private SheetData sheetData;
    /**
     * Layout field lookups, built from page on first use and then reused.
     */
    private Map<String, Field> fieldByNameMap;
    private Map<Integer, Map<String, Field>> fieldByRowAndNameMap;

    public BarcodeGeneratorStrategyImpVersion2() {
    }

    public BarcodeGeneratorStrategyImpVersion2(Sheet page, SheetData sheetData) {
        this.page = page;
        this.sheetData = sheetData;
    }

    /**
     * Needs the page-and-data constructor; the sheet count is the number of sheets in the page's
     * sheet group.
     */
    @Override
    public byte[] generateBarcode() {
        return generateBarcode(sheetData, page.getSheetGroup().getSheets().size());
    }

    @Override
    public byte[] generateBarcode(SheetData sheetData, int sheetCount) {
        builder = new StringBuilder();
        dataMap = new HashMap<>();

        generateBarcodeHeader(sheetData, sheetCount);
        generateBarcodeData(sheetData);

        byte[] bytes;
        try {
            LOG.debug("Barcode data: {}", builder.toString());
            bytes = builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            LOG.error(ex.getMessage());
            bytes = null;
        }

        return bytes;
    }

    /**
     * Header blocks in order: version marker, code, version number, form count, form number, form
     * name, sheet count, sheet number, sheet name, group number and tax org code. A null value is
     * written as null.
     */
    private void generateBarcodeHeader(SheetData sheetData, int sheetCount) {
        String fnoCode = sheetData.getParentSheetGroupData().
                getParentFormData().getParentFnoData().getCode();
        Integer fnoVersion = sheetData.getParentSheetGroupData().
                getParentFormData().getParentFnoData().getVersion();
        Integer formCount = sheetData.getParentSheetGroupData().
                getParentFormData().getParentFnoData().getFormDatas().size();
        Integer formNumber = sheetData.getParentSheetGroupData().
                getParentFormData().getNumber();
        String formName = sheetData.getParentSheetGroupData().
                getParentFormData().getName();
        Integer sheetNumber = sheetData.getNumber();
        String sheetName = sheetData.getName();
        Integer sheetGroupNumber = sheetData.getParentSheetGroupData().getNumber();
        String taxOrgCode = BarcodeUtils.getTaxOrgCode(sheetData);

        appendBlock(VERSION);
        appendBlock(fnoCode);
        appendBlock(fnoVersion);
        appendBlock(formCount);
        appendBlock(formNumber);
        appendBlock(formName);
        appendBlock(sheetCount);
        appendBlock(sheetNumber);
        appendBlock(sheetName);
        appendBlock(sheetGroupNumber);
        appendBlock(taxOrgCode);

    }

    /**
     * Collects changed values into dataMap before writing anything. A later field with the same
     * name and row overwrites the earlier value, and HashMap iteration leaves the order of groups
     * and rows unspecified.
     */
    private void generateBarcodeData(SheetData sheetData) {

        FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheetData);


        while (enumeration.hasMoreElements()) {
            FieldData fieldData = enumeration.nextElement();

            Integer r;
            if (fieldData.getParentRowData() != null) {
                r = fieldData.getParentRowData().getNumber();
            } else {
                r = null;
            }
            // Fields outside any row use the empty string as their row key, which still writes an
            // empty block.
            String row = r != null ? String.valueOf(r) : "";
            String name = fieldData.getName();
            String data = fieldData.getData();
            if (isDataChanged(r, name, data)) {
                Map<String, String> rowAndData = dataMap.get(name);
                if (rowAndData == null) {
                    rowAndData = new HashMap<>();
                    dataMap.put(name, rowAndData);
                }
                rowAndData.put(row, data);
            }

        }

        for (String name : dataMap.keySet()) {
            appendBlock(FIELD_NAME);
            appendBlock(name);

            Map<String, String> rowAndData = dataMap.get(name);

            for (String row : rowAndData.keySet()) {
                appendBlock(row);
                appendBlock(rowAndData.get(row));

            }
        }
        if (builder.length() == 0) {
            LOG.error("Barcode data is empty!");

        }
    }

    /**
     * Tells whether a value differs from the layout default; without a page, every value counts.
     * Layout fields are looked up by name, or by row and name for fields in a row. A field missing
     * from the layout counts only when its data is non-null. For a known field, data 0 with
     * default 0 gives false, null with default null gives false, and null with default 5 gives
     * true.
     */
    private boolean isDataChanged(Integer row, String name, String data) {

        if (page == null) {
            return true;
        }

        if (fieldByNameMap == null) {
            fieldByNameMap = BarcodeUtils.createFieldMap(page);
        }

        if (fieldByRowAndNameMap == null) {
            fieldByRowAndNameMap = BarcodeUtils.createFieldAndRowMap(page);
        }

        Field f;

        if (row == null) {
            f = fieldByNameMap.get(name);

        } else {
            Map<String, Field> map = fieldByRowAndNameMap.get(row);
            f = map != null ? map.get(name) : null;
        }
        if (f != null) {
            return ((data != null || f.getDefaultValue() != null)
                    && (data == null || !data.equals(f.getDefaultValue())));

        } else {
            return (data != null);
        }
    }

    /**
     * Appends the value's string form and then the delimiter, so a null block becomes null|.
     */
    private void appendBlock(Object block) {
        this.builder.append(block).append(DELIMITER);
    }

}
