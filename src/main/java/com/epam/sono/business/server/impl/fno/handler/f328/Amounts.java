/*
 * Holds five BigDecimal amounts, each possibly null, filled one by one or copied from the matching
 * getters of an F328Form. subst subtracts another instance's 105115 amount from this one and
 * records whether the result went below zero or could not be computed. isInsufficient reports that
 * record, and the other four amounts stay as they were set.
 */
package com.epam.sono.business.server.impl.fno.handler.f328;

import com.epam.sono.business.entity.f328.F328Form;

import java.math.BigDecimal;

public class Amounts {
    private BigDecimal cbc105115;
    private BigDecimal cbc105276;
    private BigDecimal cbc105277;
    private BigDecimal cbc105278;
    private BigDecimal cbc105279;

    /**
     * Once a subtraction sets this flag it stays true for the object's life, since no method
     * clears it.
     */
    private boolean hasNegative = false;

    public Amounts() {
    }

    public Amounts(BigDecimal cbc105115, BigDecimal cbc105276, BigDecimal cbc105277, BigDecimal cbc105278, BigDecimal cbc105279) {
        this.cbc105115 = cbc105115;
        this.cbc105276 = cbc105276;
        this.cbc105277 = cbc105277;
        this.cbc105278 = cbc105278;
        this.cbc105279 = cbc105279;
    }

    public Amounts(F328Form form) {
        this.cbc105115 = form.getCbc105115Amount();
        this.cbc105276 = form.getCbc105276Amount();
        this.cbc105277 = form.getCbc105277Amount();
        this.cbc105278 = form.getCbc105278Amount();
        this.cbc105279 = form.getCbc105279Amount();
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

    // Subtracts the 105115 amount; a missing or negative remainder marks the amounts as insufficient
    public void subst(Amounts amounts) {
        // A null subtrahend leaves everything unchanged, while a null minuend cannot be reduced
        // and so counts as insufficient.
        if(amounts.getCbc105115() != null){
            if(cbc105115 == null){
                hasNegative = true;
            } else {
                // Example: 100 minus 150 gives -50, whose signum is -1, so the flag turns true; a
                // later subtraction that stays positive cannot clear it.
                cbc105115 = cbc105115.subtract(amounts.cbc105115);
                hasNegative = hasNegative || cbc105115.signum() < 0;
            }
        }
    }

    private BigDecimal substAndCheck(BigDecimal amount1, BigDecimal amount2){
        // A null second amount means there is nothing to subtract, so the first amount is returned
        // unchanged.
        if(amount2 == null) return amount1;
        if(amount1 == null){
            hasNegative = true;
            return null;
        } else {
            amount1 = amount1.subtract(amount2);
            hasNegative = hasNegative || cbc105115.signum() < 0;
            return amount1;
        }

    }

    public boolean isInsufficient(){
        return hasNegative;
    }
}
