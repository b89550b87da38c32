/*
 * Mutable holder for the inputs and outcomes of preparing a VAT repayment. It has four flags
 * chosen at construction, an optional status after rejection, and three parallel groups, Mon, Own
 * and Convers, each with a status, a sum and an int error code. Nothing here computes or checks
 * these values: callers fill and read them through plain accessors. The error fields start at
 * errorNo and take the constants declared below.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;

import java.math.BigDecimal;

public class VatRepaymentPrepare {

    /**
     * Error codes for the three simplified groups; errorNo (-1) is the initial value of every
     * error field, so a group that no caller touched reports errorNo, while the two positive
     * values tell two error kinds apart.
     */
    public static final int errorNo = -1;
    public static final int errorNoInList = 1; 
    public static final int errorNoFormula = 2;

    private boolean simplified = false;    
    private boolean pilot = false;
    private boolean common = false;
    private boolean commonRF = false;

    /**
     * Stays null unless setAfterReject is called; neither constructor assigns it.
     */
    private VatRepaymentStatus afterReject = null;
    
    /**
     * Each group starts with a null status, a null sum and errorNo until a caller records a
     * result; the constructors do not reset the sum fields, which rely on their null initializers.
     */
    private VatRepaymentStatus simplifiedMon = null;
    private BigDecimal simplifiedMonSum = null;
    private int simplifiedMonError = errorNo;
    
    private VatRepaymentStatus simplifiedOwn = null;
    private BigDecimal simplifiedOwnSum = null;
    private int simplifiedOwnError = errorNo;
    
    private VatRepaymentStatus simplifiedConvers = null;
    private BigDecimal simplifiedConversSum = null;    
    private int simplifiedConversError = errorNo;
    
    /**
     * The resets below repeat the field initializers, so a fresh object always starts with null
     * statuses and errorNo codes whichever constructor is used.
     */
    public VatRepaymentPrepare(boolean simplified, boolean pilot, boolean common, boolean commonRF){
        
        this.simplified = simplified;
        this.pilot = pilot;
        this.common = common;
        this.commonRF = commonRF;
        
        this.simplifiedMon = null;
        this.simplifiedMonError = errorNo;
        this.simplifiedOwn = null;
        this.simplifiedOwnError = errorNo;
        this.simplifiedConvers = null;
        this.simplifiedConversError = errorNo;
    }

    /**
     * Same as the four-argument constructor with commonRF fixed to false.
     */
    public VatRepaymentPrepare(boolean simplified, boolean pilot, boolean common){
        
        this.simplified = simplified;
        this.pilot = pilot;
        this.common = common;
        this.commonRF = false;
        
        this.simplifiedMon = null;
        this.simplifiedMonError = errorNo;
        this.simplifiedOwn = null;
        this.simplifiedOwnError = errorNo;
        this.simplifiedConvers = null;
        this.simplifiedConversError = errorNo;
    }

    public boolean isSimplified() {
        return simplified;
    }

    public void setSimplified(boolean simplified) {
        this.simplified = simplified;
    }

    public boolean isPilot() {
        return pilot;
    }

    public void setPilot(boolean pilot) {
        this.pilot = pilot;
    }    
    
    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public boolean isCommonRF() {
        return commonRF;
    }

    public void setCommonRF(boolean commonRF) {
        this.commonRF = commonRF;
    }    

    public VatRepaymentStatus getAfterReject() {
        return afterReject;
    }

    public void setAfterReject(VatRepaymentStatus afterReject) {
        this.afterReject = afterReject;
    }    
    
    public VatRepaymentStatus getSimplifiedMon() {
        return simplifiedMon;
    }

    public void setSimplifiedMon(VatRepaymentStatus simplifiedMon) {
        this.simplifiedMon = simplifiedMon;
    }

    public VatRepaymentStatus getSimplifiedOwn() {
        return simplifiedOwn;
    }

    public void setSimplifiedOwn(VatRepaymentStatus simplifiedOwn) {
        this.simplifiedOwn = simplifiedOwn;
    }

    public VatRepaymentStatus getSimplifiedConvers() {
        return simplifiedConvers;
    }

    public void setSimplifiedConvers(VatRepaymentStatus simplifiedConvers) {
        this.simplifiedConvers = simplifiedConvers;
    }    

    public BigDecimal getSimplifiedMonSum() {
        return simplifiedMonSum;
    }

    public void setSimplifiedMonSum(BigDecimal simplifiedMonSum) {
        this.simplifiedMonSum = simplifiedMonSum;
    }

    public BigDecimal getSimplifiedOwnSum() {
        return simplifiedOwnSum;
    }

    public void setSimplifiedOwnSum(BigDecimal simplifiedOwnSum) {
        this.simplifiedOwnSum = simplifiedOwnSum;
    }

    public BigDecimal getSimplifiedConversSum() {
        return simplifiedConversSum;
    }

    public void setSimplifiedConversSum(BigDecimal simplifiedConversSum) {
        this.simplifiedConversSum = simplifiedConversSum;
    }

    public int getSimplifiedMonError() {
        return simplifiedMonError;
    }

    public void setSimplifiedMonError(int simplifiedMonError) {
        this.simplifiedMonError = simplifiedMonError;
    }

    public int getSimplifiedOwnError() {
        return simplifiedOwnError;
    }

    public void setSimplifiedOwnError(int simplifiedOwnError) {
        this.simplifiedOwnError = simplifiedOwnError;
    }

    public int getSimplifiedConversError() {
        return simplifiedConversError;
    }

    public void setSimplifiedConversError(int simplifiedConversError) {
        this.simplifiedConversError = simplifiedConversError;
    }

    /**
     * Prints only the four flags; statuses, sums, error codes and afterReject are left out, so two
     * instances with equal flags print the same.
     */
    @Override
    public String toString() {
        return " VatRepaymentPrepare{" + "simplified=" + simplified + ", pilot=" + pilot + ", common=" + common + ", commonRF=" + commonRF + '}';
    }
                   
}
