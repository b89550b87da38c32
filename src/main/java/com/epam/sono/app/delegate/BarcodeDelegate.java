/*
 * Declares barcode operations. All but one take a single byte array of barcode data and return a
 * value derived from it, such as a form code, sheet or page number, tax org code or period field.
 * parseBarcodeByteArrays instead builds one FnoData from a list of byte arrays, and decodeBarcode
 * returns a byte array.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.FnoData;

import java.util.List;

/**
 * Interface of Barcode Delegate
 */

public interface BarcodeDelegate {

    String getFormCodeByBarcode(byte[] barcode);

    String getRnnByBarcode(byte[] barcode);

    String getIinByBarcode(byte[] barcode);

    Integer getSheetNumberByBarcode(byte[] barcode);

    FnoData parseBarcodeByteArrays(List<byte[]> filePartByteList);

    byte[] decodeBarcode(byte[] barcode);

    Integer getSheetGroupNumberByBarcode(byte[] barcode);

    Integer getFormVersion(byte[] barcode);

    String getTaxOrgCode(byte[] barcode);

    Integer getCurrentPageByBarcode(byte[] barcode);

    String getFormName(byte[] barcode);

    String getRnnBranchByBarcode(byte[] barcode);

    String getPeriodYearByBarcode(byte[] barcode);

    String getPeriodMonthByBarcode(byte[] barcode);

    String getPeriodQuarterByBarcode(byte[] barcode);

    String getPeriodStartDateByBarcode(byte[] barcode);

    String getPeriodEndDateByBarcode(byte[] barcode);

    Integer getFormNumber(byte[] inputBytes);
}
