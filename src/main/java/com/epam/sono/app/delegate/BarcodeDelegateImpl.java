/*
 * Implements BarcodeDelegate locally, with no service lookup. The single-field getters forward the
 * bytes to one BarcodeParser, while parseBarcodeByteArrays and decodeBarcode each use a fresh
 * BarcodeHelper. The parser is created on first use and then reused for the life of this delegate,
 * so all getter calls share one instance.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.client.barcode.BarcodeParser;
import com.epam.sono.business.client.util.BarcodeHelper;
import com.epam.sono.business.entity.fnodata.FnoData;

import java.util.List;

public class BarcodeDelegateImpl implements BarcodeDelegate{

    /**
     * Created lazily by getParser; stays null until one of the parser-backed getters is called and
     * is never replaced afterwards.
     */
    private BarcodeParser parser;

    @Override
    public String getFormCodeByBarcode(byte[] bytes) {
        return getParser().getFormCodeByBarcode(bytes);
    }

    @Override
    public String getRnnByBarcode(byte[] bytes) {
        return getParser().getRnnByBarcode(bytes);
    }

    @Override
    public String getIinByBarcode(byte[] bytes) {
        return getParser().getIinByBarcode(bytes);
    }

    @Override
    public Integer getSheetNumberByBarcode(byte[] bytes) {
        return getParser().getSheetNumberByBarcode(bytes);
    }

    @Override
    public FnoData parseBarcodeByteArrays(List<byte[]> filePartByteList) {
        // Uses a new BarcodeHelper per call instead of the cached parser, so no BarcodeHelper
        // instance is shared between calls.
        return new BarcodeHelper().parseBarcodeByteArrays(filePartByteList);
    }

    @Override
    public byte[] decodeBarcode(byte[] input) {
        // Like parseBarcodeByteArrays, decoding goes through a new BarcodeHelper rather than the
        // BarcodeParser.
        return new BarcodeHelper().decodeBarcode(input);
    }

    @Override
    public Integer getSheetGroupNumberByBarcode(byte[] barcodeBytes) {
        return getParser().getSheetGroupNumberByBarcode(barcodeBytes);
    }

    @Override
    public Integer getFormVersion(byte[] barcodeBytes) {
        return getParser().getFormVersion(barcodeBytes);
    }

    @Override
    public String getTaxOrgCode(byte[] barcodeBytes) {
        return getParser().getTaxOrgCode(barcodeBytes);
    }

    @Override
    public Integer getCurrentPageByBarcode(byte[] barcodeBytes) {
        return getParser().getCurrentPageByBarcode(barcodeBytes);
    }

    @Override
    public String getFormName(byte[] barcodeBytes) {
        return getParser().getFormName(barcodeBytes);
    }

    @Override
    public String getRnnBranchByBarcode(byte[] barcodeBytes) {
        return getParser().getRnnBranchByBarcode(barcodeBytes);
    }

    @Override
    public String getPeriodYearByBarcode(byte[] barcodeBytes) {
        return getParser().getPeriodYearByBarcode(barcodeBytes);
    }

    @Override
    public String getPeriodMonthByBarcode(byte[] barcodeBytes) {
        return getParser().getPeriodMonthByBarcode(barcodeBytes);
    }

    @Override
    public String getPeriodQuarterByBarcode(byte[] barcodeBytes) {
        return getParser().getPeriodQuarterByBarcode(barcodeBytes);
    }

    @Override
    public String getPeriodStartDateByBarcode(byte[] barcodeBytes) {
        return getParser().getPeriodStartDateByBarcode(barcodeBytes);
    }

    @Override
    public String getPeriodEndDateByBarcode(byte[] barcodeBytes) {
        return getParser().getPeriodEndDateByBarcode(barcodeBytes);
    }

    @Override
    public Integer getFormNumber(byte[] inputBytes) {
        return getParser().getFormNumber(inputBytes);
    }

    /**
     * Lazy creation with a plain null check: the first parser-backed call constructs the
     * BarcodeParser and every later call returns that same object.
     */
    private BarcodeParser getParser() {
        if (parser == null)
            parser = new BarcodeParser();
        return parser;
    }
}
