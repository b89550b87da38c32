/*
 * Confirmation parameters: adds a VAT sum, an excise sum and a SONO charge flag to the
 * edit-confirmed sums inherited from DeclarationEditConfirmedParameters.
 */
package com.epam.soto.persistence.entity.store;

import java.math.BigDecimal;

/**
 * Параметры подтверждения декларации. (суммы  суммы НДС УОС и Акцизов УОС)
 *
 */
public class DeclarationConfirmParameters extends DeclarationEditConfirmedParameters {

    /** default */
    private static final long serialVersionUID = 8713800746768358578L;

    /**
     * Both sums stay null until their setters are called.
     */
    private BigDecimal ndsSum;
    private BigDecimal exciseSum;
    /**
     * A primitive, so it reads false unless setChargeOnSono(true) is called.
     */
    private boolean chargeOnSono;

    public BigDecimal getNdsSum() {
        return this.ndsSum;
    }

    public void setNdsSum(BigDecimal ndsSum) {
        this.ndsSum = ndsSum;
    }

    public BigDecimal getExciseSum() {
        return this.exciseSum;
    }

    public void setExciseSum(BigDecimal exciseSum) {
        this.exciseSum = exciseSum;
    }

    /**
     * This overrides the parent's EDIT_CONFIRMED, so a confirm request is reported as CONFIRM even
     * though it carries the same inherited sums.
     */
    @Override
    public DeclarationOperation getOperation() {
        return DeclarationOperation.CONFIRM;
    }

    /** Whether the confirmed declaration is charged in SONO. */
    public boolean isChargeOnSono() {
        return chargeOnSono;
    }

    public void setChargeOnSono(boolean chargeOnSono) {
        this.chargeOnSono = chargeOnSono;
    }
}
