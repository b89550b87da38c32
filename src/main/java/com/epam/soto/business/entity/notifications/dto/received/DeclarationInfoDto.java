/*
 * Carries a declaration notification received from outside, on top of the shared operation data.
 * It holds the notification's type and ids, the registry and mark, the seller and buyer, the
 * contract, the marks of corrected, recalled and new declarations, a revocation reason code and an
 * error list. IncomingDeclarationInfoDto extends it without adding fields. Every field is a plain
 * property that stays null until its setter is called, and no setter validates or copies its
 * argument.
 */
package com.epam.soto.business.entity.notifications.dto.received;

import com.epam.soto.business.entity.notifications.dto.common.OperationInfoDto;
import java.util.Collection;
import java.util.Date;

/**
 * Data of a declaration notification received from the partner system; notificationType selects its processor. The partner system fills it
 * through the setters.
 */
public class DeclarationInfoDto extends OperationInfoDto {

    /**
     * Kept as a raw String, not an enum, so no set of allowed values is enforced here; any value
     * the sender uses passes through unchanged.
     */
    private String notificationType;
    /**
     * Boxed Long, so an absent id is null instead of 0.
     */
    private Long declarationNotificationId;
    private String xmlId;
    private String registryName;
    /**
     * markNum and markDate belong together as this declaration's mark. The correctedDeclMark,
     * recalledDeclMark and newMark pairs below follow the same number-plus-date pattern for the
     * other declarations involved.
     */
    private String markNum;
    private Date markDate;
    private String cno;
    /**
     * Boxed like declarationNotificationId; null means no document id was given.
     */
    private Long fnoDocumentId;
    private Date entranceDate;
    /**
     * Seller and buyer are each kept as an identifier plus a name, both free strings with no
     * format check.
     */
    private String sellerIdentifier;
    private String sellerName;
    private String buyerIdentifier;
    private String buyerName;
    /**
     * contractNumber and contractDate describe the contract together, but either one can be null
     * on its own.
     */
    private String contractNumber;
    private Date contractDate;
    private String correctedDeclMarkNum;
    private Date correctedDeclMarkDate;
    /**
     * The recalled declaration's mark is held separately from the corrected one, so a single
     * notification can carry both.
     */
    private String recalledDeclMarkNum;
    private Date recalledDeclMarkDate;
    private String newMarkNum;
    private Date newMarkDate;
    /**
     * Kept as a String code; this class does not map it to any reason type.
     */
    private String revokedReasonCode;
    /**
     * Declared as a Collection, so order and duplicates depend on the implementation the caller
     * passes. A null value means the setter was never called or was given null, which differs from
     * an empty collection.
     */
    private Collection<String> errors;

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public Long getDeclarationNotificationId() {
        return declarationNotificationId;
    }

    public void setDeclarationNotificationId(Long declarationNotificationId) {
        this.declarationNotificationId = declarationNotificationId;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    public String getRegistryName() {
        return registryName;
    }

    public void setRegistryName(String registryName) {
        this.registryName = registryName;
    }

    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public Long getFnoDocumentId() {
        return fnoDocumentId;
    }

    public void setFnoDocumentId(Long fnoDocumentId) {
        this.fnoDocumentId = fnoDocumentId;
    }

    public Date getEntranceDate() {
        return entranceDate;
    }

    public void setEntranceDate(Date entranceDate) {
        this.entranceDate = entranceDate;
    }

    public String getSellerIdentifier() {
        return sellerIdentifier;
    }

    public void setSellerIdentifier(String sellerIdentifier) {
        this.sellerIdentifier = sellerIdentifier;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getBuyerIdentifier() {
        return buyerIdentifier;
    }

    public void setBuyerIdentifier(String buyerIdentifier) {
        this.buyerIdentifier = buyerIdentifier;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    public String getCorrectedDeclMarkNum() {
        return correctedDeclMarkNum;
    }

    public void setCorrectedDeclMarkNum(String correctedDeclMarkNum) {
        this.correctedDeclMarkNum = correctedDeclMarkNum;
    }

    public Date getCorrectedDeclMarkDate() {
        return correctedDeclMarkDate;
    }

    public void setCorrectedDeclMarkDate(Date correctedDeclMarkDate) {
        this.correctedDeclMarkDate = correctedDeclMarkDate;
    }

    public String getRecalledDeclMarkNum() {
        return recalledDeclMarkNum;
    }

    public void setRecalledDeclMarkNum(String recalledDeclMarkNum) {
        this.recalledDeclMarkNum = recalledDeclMarkNum;
    }

    public Date getRecalledDeclMarkDate() {
        return recalledDeclMarkDate;
    }

    public void setRecalledDeclMarkDate(Date recalledDeclMarkDate) {
        this.recalledDeclMarkDate = recalledDeclMarkDate;
    }

    public String getNewMarkNum() {
        return newMarkNum;
    }

    public void setNewMarkNum(String newMarkNum) {
        this.newMarkNum = newMarkNum;
    }

    public Date getNewMarkDate() {
        return newMarkDate;
    }

    public void setNewMarkDate(Date newMarkDate) {
        this.newMarkDate = newMarkDate;
    }

    public String getRevokedReasonCode() {
        return revokedReasonCode;
    }

    public void setRevokedReasonCode(String revokedReasonCode) {
        this.revokedReasonCode = revokedReasonCode;
    }

    public Collection<String> getErrors() {
        return errors;
    }

    public void setErrors(Collection<String> errors) {
        // Stores the caller's collection itself, so adding to it later changes what getErrors
        // returns.
        this.errors = errors;
    }
}
