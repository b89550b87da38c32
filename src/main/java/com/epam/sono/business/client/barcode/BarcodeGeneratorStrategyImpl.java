/*
 * Encodes a sheet as UTF-8 text of blocks, each ended by <br>. A header that opens with true is
 * followed by one row, name and value triple for every field the enumeration yields, with no
 * default filtering. Because the text does not start with version|2, BarcodeParser reads it with
 * BarcodeParserStrategyImpl. The builder is replaced on each generateBarcode call.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.common.util.FnoDataFieldsEnumeration;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;

public class BarcodeGeneratorStrategyImpl implements BarcodeGeneratorStrategy {

    private static final Logger LOG = Logger.getLogger(BarcodeGeneratorStrategyImpl.class);

    public static final String DELIMITER = "<br>";

    private StringBuilder builder;
    private Sheet page;
    private SheetData sheetData;

    public BarcodeGeneratorStrategyImpl() {
    }

    public BarcodeGeneratorStrategyImpl(Sheet page, SheetData sheetData) {
        this.page = page;
        this.sheetData = sheetData;
    }

    /**
     * Needs the page-and-data constructor, because page and sheetData are otherwise null; the
     * sheet count comes from the page's sheet group.
     */
    @Override
    public byte[] generateBarcode() {
        return generateBarcode(sheetData, page.getSheetGroup().getSheets().size());
    }

    @Override
    public byte[] generateBarcode(SheetData sheetData, int sheetCount) {
        builder = new StringBuilder();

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
     * Same eleven-block header order as the version-2 format, with Boolean.TRUE, written as true,
     * in place of the version marker.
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

        appendBlock(Boolean.TRUE);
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

    private void generateBarcodeData(SheetData sheetData) {

        FnoDataFieldsEnumeration enumeration = new FnoDataFieldsEnumeration(sheetData);

        while (enumeration.hasMoreElements()) {
            FieldData fieldData = enumeration.nextElement();

            // A field outside any row still writes a row block, as null, so every field keeps
            // exactly three blocks.
            if (fieldData.getParentRowData() != null) {
                appendBlock(fieldData.getParentRowData().getNumber());
            } else {
                appendBlock(null);
            }

            appendBlock(fieldData.getName());
            appendBlock(fieldData.getData());

        }
    }

    /**
     * Skips writing while no builder exists, which is only the case before the first
     * generateBarcode call.
     */
    private void appendBlock(Object block) {
        if (this.builder != null) {
            this.builder.append(block).append(DELIMITER);
        }
    }


}
