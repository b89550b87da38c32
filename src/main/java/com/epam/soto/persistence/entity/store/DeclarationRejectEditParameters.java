/*
 * Adds a rejection reason to the store parameters and reports its operation as EDIT_REJECTED.
 */
package com.epam.soto.persistence.entity.store;

/**
 * Parameters for editing a rejected declaration; they carry the reason of the rejection.
 */
public class DeclarationRejectEditParameters extends DeclarationStoreParameters {

    private static final long serialVersionUID = 1760945322418593760L;

    private String rejectReason;

    public DeclarationRejectEditParameters() {
    }

    /**
     * The reason is stored as given; nothing checks it for null or empty.
     */
    public DeclarationRejectEditParameters(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Fixed: every instance reports EDIT_REJECTED, whatever reason it holds.
     */
    @Override
    public DeclarationOperation getOperation() {
        return DeclarationOperation.EDIT_REJECTED;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
