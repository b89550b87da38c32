/*
 * Holds the result of the withdrawal decision form build: the marshaled FnoData bytes plus the
 * status, filling status, sender, media type and charge-ready values that
 * DecisionWithdrawFromAccFormBuilder sets. FORM_CODE selects which FNO definition the builder
 * loads.
 */
package com.epam.sono.business.server.util.form.impl;

import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.server.util.form.IForm;
import com.epam.sono.business.server.util.form.builder.impl.DecisionWithdrawFromAccFormBuilder;
import com.epam.sono.business.util.exception.business.FormBuildException;

/**
 * Form
 */
public final class DecisionWithdrawFromAccForm implements IForm<DecisionWithdrawFromAccFormBuilder> {

    /**
     * Form binary data.
     */
    private byte[] data;

    /**
     * Stores the id taken from DocStatusEnum by the builder, not the enum itself; null until
     * built.
     */
    private Long status;

    private DocFillingStatusEnum fillingStatus;

    private Long sender;

    private Long mediaType;

    /**
     * Primitive, so a form never built reads as false; the builder sets it true.
     */
    private boolean chargeReady;

    /**
     * Passed with Russian localization to FnoDOMService to pick the latest FNO version for this
     * form.
     */
    public static final String FORM_CODE = "343.00";

    /**
     * Delegates to the builder, which fills and returns its own form instance, not this object; a
     * null builder raises FormBuildException instead.
     */
    public DecisionWithdrawFromAccForm createFilledForm(DecisionWithdrawFromAccFormBuilder builder)
            throws FormBuildException {
        if (builder != null) {
            return builder.build();
        }
        throw new FormBuildException("Form creation failed. Builder for form is null.");
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public DocFillingStatusEnum getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(DocFillingStatusEnum fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    public Long getSender() {
        return sender;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    public Long getMediaType() {
        return mediaType;
    }

    public void setMediaType(Long mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isChargeReady() {
        return chargeReady;
    }

    public void setChargeReady(boolean chargeReady) {
        this.chargeReady = chargeReady;
    }

    @Override
    public String toString() {
        // Leaves the binary data out and prints only the scalar fields.
        final StringBuilder sb = new StringBuilder();
        sb.append("DecisionWithdrawFromAccForm");
        sb.append(", status=").append(status);
        sb.append(", fillingStatus=").append(fillingStatus);
        sb.append(", sender=").append(sender);
        sb.append(", mediaType=").append(mediaType);
        sb.append(", chargeReady=").append(chargeReady);
        sb.append('}');
        return sb.toString();
    }
}
