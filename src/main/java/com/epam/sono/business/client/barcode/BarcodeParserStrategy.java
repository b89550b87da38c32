/*
 * Operations a barcode reader provides: build or fill form data from a barcode, and read single
 * header or field values from it.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.FnoData;

public interface BarcodeParserStrategy {


    FnoData createFnoDataByBarcode(byte[] barcode);

    /**
     * Adds the barcode's content to the given fnoData and returns the resulting data.
     */
    FnoData parseBarcode(FnoData fnoData, byte[] barcode);

    String getFormCodeByBarcode(byte[] barcode);

    Integer getSheetNumberByBarcode(byte[] barcode);

    String getRnnByBarcode(byte[] barcode);

    String getIinByBarcode(byte[] barcode);

    Integer getCurrentPageByBarcode(byte[] barcode);

    Integer getSheetGroupNumberByBarcode(byte[] barcode);

    Integer getFormVersion(byte[] barcode);

    String getTaxOrgCode(byte[] barcode);

    String getFormName(byte[] barcode);

    String getRnnBranchByBarcode(byte[] barcode);

    String getPeriodYearByBarcode(byte[] barcode);

    String getPeriodMonthByBarcode(byte[] barcode);

    String getPeriodQuarterByBarcode(byte[] barcode);

    String getPeriodStartDateByBarcode(byte[] barcode);

    String getPeriodEndDateByBarcode(byte[] barcode);

    Integer getFormNumber(byte[] barcode);
}
