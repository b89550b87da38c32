/*
 * Delegates both generateBarcode forms to a strategy, using the version-2 format unless a strategy
 * is passed in.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

public class BarcodeGenerator {

    private BarcodeGeneratorStrategy barcodeGeneratorStrategy;

    public BarcodeGenerator() {
        barcodeGeneratorStrategy = new BarcodeGeneratorStrategyImpVersion2();
    }

    /**
     * Binds the page and its data so that the no-argument generateBarcode can be used.
     */
    public BarcodeGenerator(Sheet page, SheetData pageData) {
        barcodeGeneratorStrategy = new BarcodeGeneratorStrategyImpVersion2(page, pageData);
    }

    public BarcodeGenerator(BarcodeGeneratorStrategy barcodeGeneratorStrategy) {
        this.barcodeGeneratorStrategy = barcodeGeneratorStrategy;
    }

    public byte[] generateBarcode(SheetData sheetData, int sheetCount) {
        return barcodeGeneratorStrategy.generateBarcode(sheetData, sheetCount);
    }

    public byte[] generateBarcode() {
        return barcodeGeneratorStrategy.generateBarcode();
    }
}
