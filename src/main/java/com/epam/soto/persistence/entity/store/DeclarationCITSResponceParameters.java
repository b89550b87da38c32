/*
 * Carries five BigDecimal values for a declaration operation on top of the fields inherited from
 * DeclarationStoreParameters, and fixes the operation type to CITS_RESPONCE. Each value has a
 * plain getter and setter with no checks.
 */
package com.epam.soto.persistence.entity.store;

import java.math.BigDecimal;

/**
 * Для отрпавки ответов ЦИТС
 *
 */
public class DeclarationCITSResponceParameters extends DeclarationStoreParameters {
    
    
    /**
     * The values start null, so a getter returns null for any value never set, and the setters
     * accept null as well.
     */
    private BigDecimal cbc105115;
    private BigDecimal cbc105276;
    private BigDecimal cbc105277;
    private BigDecimal cbc105278;
    private BigDecimal cbc105279;
    
        /**
         * Returns the same constant whatever values are set.
         */
        @Override
    public DeclarationOperation getOperation() {
        return DeclarationOperation.CITS_RESPONCE;
    }

    public BigDecimal getCbc105115() {
        return cbc105115;
    }

    public void setCbc105115(BigDecimal cbc105115) {
        this.cbc105115 = cbc105115;
    }

    public BigDecimal getCbc105276() {
        return cbc105276;
    }

    public void setCbc105276(BigDecimal cbc105276) {
        this.cbc105276 = cbc105276;
    }

    public BigDecimal getCbc105277() {
        return cbc105277;
    }

    public void setCbc105277(BigDecimal cbc105277) {
        this.cbc105277 = cbc105277;
    }

    public BigDecimal getCbc105278() {
        return cbc105278;
    }

    public void setCbc105278(BigDecimal cbc105278) {
        this.cbc105278 = cbc105278;
    }

    public BigDecimal getCbc105279() {
        return cbc105279;
    }

    public void setCbc105279(BigDecimal cbc105279) {
        this.cbc105279 = cbc105279;
    }  
}
