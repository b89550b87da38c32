/*
 * Adds two registration numbers to the inner-operation data: one for a corrected declaration and
 * one for a recalling declaration. Either may stay null when it is not set.
 */
package com.epam.soto.business.entity.notifications.dto.inner.confirm;

import com.epam.soto.business.entity.notifications.dto.inner.InnerOperationsInfoDto;

/**
 * Data for the notification that a declaration was confirmed.
 */
public class DeclarationConfirmedInfoDto extends InnerOperationsInfoDto {

    /**
     * Registration number of the corrected declaration; null unless it is set.
     */
    private String correctedDeclRegNumber;
    private String recallingDeclRegNumber;

    public String getCorrectedDeclRegNumber() {
        return correctedDeclRegNumber;
    }

    public void setCorrectedDeclRegNumber(String correctedDeclRegNumber) {
        this.correctedDeclRegNumber = correctedDeclRegNumber;
    }

    public String getRecallingDeclRegNumber() {
        return recallingDeclRegNumber;
    }

    public void setRecallingDeclRegNumber(String recallingDeclRegNumber) {
        this.recallingDeclRegNumber = recallingDeclRegNumber;
    }
}
