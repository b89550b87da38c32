/*
 * Carries the outcome of processing one declaration notification as a serializable value object:
 * two Long ids, an XML id, creation and mark dates, a mark number, a registry name and a
 * processing status. Fields are filled only through the setters and read back through the getters,
 * with no validation or defaults, so each stays null until set. toString renders all eight fields
 * in one line for logging.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationNotificationProcessingStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Result of Notification processing
 */
public class DeclarationNotificationProcessingResult implements Serializable {

    /**
     * Fixed serialization version. Keeping it unchanged lets instances serialized earlier still
     * deserialize after compatible edits; changing it makes the runtime reject those streams with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7211993979555067669L;

    /**
     * id of Declaration Notification
     */
    private Long declarationNotificationId;

    /**
     * id of Notification
     */
    private Long notificationId;

    /**
     * XML id
     */
    private String xmlId;

    /**
     * create date
     */
    private Date createDate;

    /**
     * mark number
     */
    private String markNum;

    /**
     * mark date
     */
    private Date markDate;

    /**
     * registry name
     */
    private String registryName;

    /**
     * processing status
     */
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

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it also changes this
     * object. setCreateDate likewise keeps the caller's instance, and markDate behaves the same
     * way.
     */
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

    @Override
    public String toString() {
        // Output starts with the literal label shown here rather than the bare class name, so log
        // searches must use this label. String fields are wrapped in single quotes and nulls print
        // as the text null; for example, an unset xmlId gives xmlId='null'.
        final StringBuffer sb = new StringBuffer("DeclarationNotificationProcessingResultDTO{");
        sb.append("declarationNotificationId=").append(declarationNotificationId);
        sb.append(", notificationId=").append(notificationId);
        sb.append(", xmlId='").append(xmlId).append('\'');
        sb.append(", createDate=").append(createDate);
        sb.append(", markNum='").append(markNum).append('\'');
        sb.append(", markDate=").append(markDate);
        sb.append(", registryName='").append(registryName).append('\'');
        sb.append(", processingStatus=").append(processingStatus);
        sb.append('}');
        return sb.toString();
    }

}
