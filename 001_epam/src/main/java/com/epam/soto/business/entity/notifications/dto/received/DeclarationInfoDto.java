package com.epam.soto.business.entity.notifications.dto.received;

import com.epam.soto.business.entity.notifications.dto.common.OperationInfoDto;
import java.util.Collection;
import java.util.Date;

/**
 * Data of a declaration notification received from the partner system; notificationType selects its processor.
 */
public class DeclarationInfoDto extends OperationInfoDto {

    private String notificationType;
    private Long declarationNotificationId;
    private String xmlId;
    private String registryName;
    private String markNum;
    private Date markDate;
    private String cno;
    private Long fnoDocumentId;
    private Date entranceDate;
    private String sellerIdentifier;
    private String sellerName;
    private String buyerIdentifier;
    private String buyerName;
    private String contractNumber;
    private Date contractDate;
    private String correctedDeclMarkNum;
    private Date correctedDeclMarkDate;
    private String recalledDeclMarkNum;
    private Date recalledDeclMarkDate;
    private String newMarkNum;
    private Date newMarkDate;
    private String revokedReasonCode;
    private Collection<String> errors;

    public String getNotificationType() {
        return notificationType;
    }

    public Long getDeclarationNotificationId() {
        return declarationNotificationId;
    }

    public String getXmlId() {
        return xmlId;
    }

    public String getRegistryName() {
        return registryName;
    }

    public String getMarkNum() {
        return markNum;
    }

    public Date getMarkDate() {
        return markDate;
    }

    public String getCno() {
        return cno;
    }

    public Long getFnoDocumentId() {
        return fnoDocumentId;
    }

    public Date getEntranceDate() {
        return entranceDate;
    }

    public String getSellerIdentifier() {
        return sellerIdentifier;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getBuyerIdentifier() {
        return buyerIdentifier;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public Date getContractDate() {
        return contractDate;
    }

    public String getCorrectedDeclMarkNum() {
        return correctedDeclMarkNum;
    }

    public Date getCorrectedDeclMarkDate() {
        return correctedDeclMarkDate;
    }

    public String getRecalledDeclMarkNum() {
        return recalledDeclMarkNum;
    }

    public Date getRecalledDeclMarkDate() {
        return recalledDeclMarkDate;
    }

    public String getNewMarkNum() {
        return newMarkNum;
    }

    public Date getNewMarkDate() {
        return newMarkDate;
    }

    public String getRevokedReasonCode() {
        return revokedReasonCode;
    }

    public Collection<String> getErrors() {
        return errors;
    }
}
