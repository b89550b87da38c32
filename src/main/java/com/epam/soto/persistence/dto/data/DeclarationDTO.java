/*
 * Extends the base declaration snapshot with the declaration status and the notification details.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus;
import com.epam.soto.persistence.entity.data.DeclarationStatus;

import java.util.Date;

public class DeclarationDTO extends DeclarationBaseDTO {

    private DeclarationStatus declarationStatus;
    /**
     * notificationDate and notificationStatus are never filled by the constructors; they stay null
     * until their setters are called.
     */
    private Date notificationDate;
    private DeclarationNotificationProcessingStatus notificationStatus;


    public DeclarationDTO() {
    }

    /**
     * The base constructor runs first and already handles null. The early return only skips the
     * status read, so a null declaration yields a DTO with every field null.
     */
    public DeclarationDTO(Declaration declaration) {
        super(declaration);
        if (declaration == null) {
            return;
        }
        this.declarationStatus = declaration.getStatus();
    }

    public DeclarationStatus getDeclarationStatus() {
        return declarationStatus;
    }

    public void setDeclarationStatus(DeclarationStatus declarationStatus) {
        this.declarationStatus = declarationStatus;
    }

    public Date getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(Date notificationDate) {
        this.notificationDate = notificationDate;
    }

    public DeclarationNotificationProcessingStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(DeclarationNotificationProcessingStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

}
