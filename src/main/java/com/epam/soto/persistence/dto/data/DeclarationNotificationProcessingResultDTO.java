/*
 * Serializable holder for the outcome of processing one declaration notification. It holds the
 * linked ids, xmlId, creation date, mark number and date, registry name and processing status, and
 * its toString lists every field.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and is filled
 * through setters.
 */
public class DeclarationNotificationProcessingResultDTO implements Serializable  {
    private static final long serialVersionUID = 7211993979555067669L;
    /**
     * declarationNotificationId and notificationId are separate values; neither is derived from
     * the other here.
     */
    private Long declarationNotificationId;
    private Long notificationId;
    private String xmlId;
    private Date createDate;
    private String markNum;
    private Date markDate;
    private String registryName;
    private DeclarationNotificationProcessingStatus processingStatus;

    public Long getDeclarationNotificationId() {
        return declarationNotificationId;
    }

    public void setDeclarationNotificationId(Long declarationNotificationId) {
        this.declarationNotificationId = declarationNotificationId;
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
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

    public String getRegistryName() {
        return registryName;
    }

    public void setRegistryName(String registryName) {
        this.registryName = registryName;
    }

    public DeclarationNotificationProcessingStatus getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(DeclarationNotificationProcessingStatus processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * Produces one line such as
     * DeclarationNotificationProcessingResultDTO{declarationNotificationId=7, notificationId=3,
     * xmlId='A1', createDate=..., ...}. The String fields are wrapped in single quotes, while the
     * ids, dates and status are not.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DeclarationNotificationProcessingResultDTO{");
        sb.append("declarationNotificationId=").append(declarationNotificationId);
        sb.append(", notificationId=").append(notificationId);
        // A null String field prints as 'null' inside the quotes, because StringBuffer.append
        // writes the text null for a null reference.
        sb.append(", xmlId='").append(xmlId).append('\'');
        sb.append(", createDate=").append(createDate);
        sb.append(", markNum='").append(markNum).append('\'');
        // Dates are appended through Date.toString, so the text uses the JVM default time zone.
        sb.append(", markDate=").append(markDate);
        sb.append(", registryName='").append(registryName).append('\'');
        sb.append(", processingStatus=").append(processingStatus);
        sb.append('}');
        return sb.toString();
    }
}
