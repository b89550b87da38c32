/*
 * Copies a Registry into a flat, serializable snapshot for listing. It stores status, type and
 * direction as the strings their name() calls return, and keeps the other values as given.
 * Everything is read once in the constructor. Scalar values do not follow later changes to the
 * Registry, while the file and the related-registry set are the very objects the Registry
 * returned. Only the related registries, the temporary registry type string and the mark-send date
 * have setters.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.data.RegistryFile;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class RegistryLightResult implements Serializable {
    private static final long serialVersionUID = 7796597277899600090L;
    private Long id;
    private String fileName;
    private String statusStr;
    private String typeStr;
    private String directionStr;
    private Boolean needRetry;
    private Integer year;
    private Integer number;
    private Integer srcCountry;
    private Integer dstCountry;
    private Date createDate;
    private Date markSendDate;
    private RegistryFile file;
    private Long srcRegistryId;
    private Boolean autoProcessing;
    private Set<Long> relatedRegistries;
    private String temporaryRegistryTypeStr;

    /**
     * Expects registry and its status, type and direction to be non-null, since name() is called
     * on each of them.
     */
    public RegistryLightResult(Registry registry) {
        this.id = registry.getId();
        this.fileName = registry.getFileName();
        this.statusStr = registry.getStatus().name();
        this.typeStr = registry.getType().name();
        this.directionStr = registry.getDirection().name();
        this.needRetry = registry.getNeedRetry();
        this.year = registry.getYear();
        this.number = registry.getNumber();
        this.srcCountry = registry.getSrcCountry();
        this.dstCountry = registry.getDstCountry();
        this.createDate = registry.getCreateDate();
        // The field says Send while the Registry getter says Sent; both hold the same date.
        this.markSendDate = registry.getMarkSentDate();
        this.srcRegistryId = registry.getSrcRegistryId();
        this.autoProcessing = registry.getAutoProcessing();
        this.file = registry.getFile();

        // When getRegType returns null, temporaryRegistryTypeStr stays null; otherwise it holds
        // that type's toId() value.
        if (registry.getRegType() != null) this.temporaryRegistryTypeStr = registry.getRegType().toId();
        // Kept by reference, so this set is shared with the Registry.
        this.relatedRegistries = registry.getRelatedRegistries();
    }

    public Set<Long> getRelatedRegistries() {
        return relatedRegistries;
    }

    public void setRelatedRegistries(Set<Long> relatedRegistries) {
        // Replaces only this snapshot's reference; the Registry's own set is untouched.
        this.relatedRegistries = relatedRegistries;
    }

    public String getTemporaryRegistryTypeStr() {
        return temporaryRegistryTypeStr;
    }

    public void setTemporaryRegistryTypeStr(String temporaryRegistryTypeStr) {
        this.temporaryRegistryTypeStr = temporaryRegistryTypeStr;
    }

    public Long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getTypeStr() {
        return typeStr;
    }
    public String getDirectionStr() {
        return directionStr;
    }

    public Boolean getNeedRetry() {
        return needRetry;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getSrcCountry() {
        return srcCountry;
    }

    public Integer getDstCountry() {
        return dstCountry;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public RegistryFile getFile() { return file; }

    public Long getSrcRegistryId() {
        return srcRegistryId;
    }

    public Boolean getAutoProcessing() { return autoProcessing; }

    public Date getMarkSendDate() {
        return markSendDate;
    }

    public void setMarkSendDate(Date markSendDate) {
        this.markSendDate = markSendDate;
    }
}
