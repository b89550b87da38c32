/*
 * Carries a declaration confirmation by adding ten confirmed sums to the shared declaration
 * fields. Eight sums are nds amounts and two are excise amounts. It fixes confirmDecl as its REST
 * method. The fields have setters only, so they are read by whatever serializes the object.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.store;

import java.math.BigDecimal;

/**
 * Confirmation of a declaration with the confirmed tax sums.
 */
public class DeclarationConfirmParameters extends DeclarationStoreParameters {

    /**
     * BigDecimal keeps amounts as exact decimals, so no binary floating-point rounding enters the
     * sums. Every sum field stays null until its setter is called.
     */
    private BigDecimal ndsSum;
    private BigDecimal ndsFreedSum;
    private BigDecimal ndsPostponedSum;
    private BigDecimal ndsReckonedSum;
    private BigDecimal ndsWarrantyImportSum;
    private BigDecimal ndsConcessionImportSum;
    private BigDecimal ndsSubsoilImportSum;
    private BigDecimal ndsOtherImportSum;
    /**
     * The two excise sums are kept separate from the eight nds sums above.
     */
    private BigDecimal exciseSum;
    private BigDecimal exciseFreedSum;

    public void setNdsSum(BigDecimal ndsSum) {
        this.ndsSum = ndsSum;
    }

    public void setNdsFreedSum(BigDecimal ndsFreedSum) {
        this.ndsFreedSum = ndsFreedSum;
    }

    public void setNdsPostponedSum(BigDecimal ndsPostponedSum) {
        this.ndsPostponedSum = ndsPostponedSum;
    }

    public void setNdsReckonedSum(BigDecimal ndsReckonedSum) {
        this.ndsReckonedSum = ndsReckonedSum;
    }

    public void setNdsWarrantyImportSum(BigDecimal ndsWarrantyImportSum) {
        this.ndsWarrantyImportSum = ndsWarrantyImportSum;
    }

    public void setNdsConcessionImportSum(BigDecimal ndsConcessionImportSum) {
        this.ndsConcessionImportSum = ndsConcessionImportSum;
    }

    public void setNdsSubsoilImportSum(BigDecimal ndsSubsoilImportSum) {
        this.ndsSubsoilImportSum = ndsSubsoilImportSum;
    }

    public void setNdsOtherImportSum(BigDecimal ndsOtherImportSum) {
        this.ndsOtherImportSum = ndsOtherImportSum;
    }

    public void setExciseSum(BigDecimal exciseSum) {
        this.exciseSum = exciseSum;
    }

    public void setExciseFreedSum(BigDecimal exciseFreedSum) {
        this.exciseFreedSum = exciseFreedSum;
    }

    /**
     * The name is constant, so every confirmation targets the same method whichever sums are set.
     */
    @Override
    public String getRestMethodName() {
        return "confirmDecl";
    }
}
