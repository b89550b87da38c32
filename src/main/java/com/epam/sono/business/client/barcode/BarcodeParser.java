/*
 * Reads barcodes: each public method first picks a parser strategy from the barcode text, then
 * delegates to it. Text starting with version|2 is read by BarcodeParserStrategyImplVersion2, and
 * anything else by BarcodeParserStrategyImpl. The current strategy is kept when it already has the
 * needed type, so any state it holds carries over between calls on the same parser.
 */
package com.epam.sono.business.client.barcode;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;

public class BarcodeParser {

    private static final Logger LOG = Logger.getLogger(BarcodeParser.class);

    private BarcodeParserStrategy barcodeParserStrategy;

    /**
     * Starts without a strategy; the first call picks one.
     */
    public BarcodeParser() {
    }

    /**
     * A given strategy is kept only while barcodes match its type; otherwise the next call
     * replaces it.
     */
    public BarcodeParser(BarcodeParserStrategy barcodeParserStrategy) {
        this.barcodeParserStrategy = barcodeParserStrategy;
    }

    /**
     * Decodes the bytes as UTF-8 only to test the prefix that BarcodeGeneratorStrategyImpVersion2
     * writes first. The instanceof checks keep the current strategy instance when it already fits,
     * so a new one is made only when the format changes.
     */
    private void initParserStrategy(byte[] barcode) {
        try {
            String bcString = new String(barcode, "UTF-8");
            if (bcString.startsWith("version|2")) {
                if (!(barcodeParserStrategy instanceof BarcodeParserStrategyImplVersion2)) {
                    barcodeParserStrategy = new BarcodeParserStrategyImplVersion2();
                }
            } else {
                if (!(barcodeParserStrategy instanceof BarcodeParserStrategyImpl)) {
                    barcodeParserStrategy = new BarcodeParserStrategyImpl();
                }
            }

        } catch (UnsupportedEncodingException ex) {
            LOG.error(ex.getMessage());
        }

    }

    public FnoData createFnoDataByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.createFnoDataByBarcode(barcode);
    }


    /**
     * Using one parser for a run of barcodes in the same format keeps one strategy instance, and
     * its state, across them.
     */
    public FnoData parseBarcode(FnoData fnoData, byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.parseBarcode(fnoData, barcode);
    }

    public String getFormCodeByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getFormCodeByBarcode(barcode);
    }


    public Integer getSheetNumberByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getSheetNumberByBarcode(barcode);
    }

    public String getRnnByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getRnnByBarcode(barcode);
    }

    public String getIinByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getIinByBarcode(barcode);
    }

    public Integer getCurrentPageByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getCurrentPageByBarcode(barcode);
    }

    public Integer getSheetGroupNumberByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getSheetGroupNumberByBarcode(barcode);
    }

    public Integer getFormVersion(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getFormVersion(barcode);
    }

    public String getTaxOrgCode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getTaxOrgCode(barcode);
    }

    public String getFormName(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getFormName(barcode);
    }

    public String getRnnBranchByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getRnnBranchByBarcode(barcode);
    }

    public String getPeriodYearByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getPeriodYearByBarcode(barcode);
    }

    public String getPeriodMonthByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getPeriodMonthByBarcode(barcode);
    }

    public String getPeriodQuarterByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getPeriodQuarterByBarcode(barcode);
    }

    public String getPeriodStartDateByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getPeriodStartDateByBarcode(barcode);
    }

    public String getPeriodEndDateByBarcode(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getPeriodEndDateByBarcode(barcode);
    }

    public Integer getFormNumber(byte[] barcode) {
        initParserStrategy(barcode);
        return barcodeParserStrategy.getFormNumber(barcode);
    }
}
