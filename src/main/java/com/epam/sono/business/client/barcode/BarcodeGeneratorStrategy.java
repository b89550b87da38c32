/*
 * Contract for encoding one sheet's data as barcode bytes.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.SheetData;

public interface BarcodeGeneratorStrategy {

    byte[] generateBarcode(SheetData sheetData, int sheetCount);

    byte[] generateBarcode();

}
