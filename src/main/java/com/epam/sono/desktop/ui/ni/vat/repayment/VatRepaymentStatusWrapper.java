/*
 * Immutable combo box item that pairs a repayment status and a confirmation status with a title.
 * toString returns the title, so the default renderer lists the item by it.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;

/**
 * Status combo item: a repayment or a confirmation status with its display title.
 */
public class VatRepaymentStatusWrapper {

    private final VatRepaymentStatus vatRepaymentStatus;
    private final VatConfirmationStatus confirmationStatus;
    private final String title;

    /**
     * The constructor does not check either status, and each getter returns exactly what was
     * given.
     */
    public VatRepaymentStatusWrapper(VatRepaymentStatus vatRepaymentStatus,
            VatConfirmationStatus confirmationStatus, String title) {
        this.vatRepaymentStatus = vatRepaymentStatus;
        this.confirmationStatus = confirmationStatus;
        this.title = title;
    }

    public VatRepaymentStatus getVatRepaymentStatus() {
        return vatRepaymentStatus;
    }

    public VatConfirmationStatus getConfirmationStatus() {
        return confirmationStatus;
    }

    @Override
    public String toString() {
        return title;
    }
}
