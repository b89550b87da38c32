/*
 * Maps rows of SENDER_TECH_BSNS, each pairing a sender type and a technical document status with a
 * business status from DocBusinessStatusEnum, so a technical status can be translated per sender
 * type. The class extends Guide and, unlike the other reference entities here, carries no XML
 * annotations.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.reference.enums.DocBusinessStatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 *
 * Таблица соответствия статусов ТКК и БКК
 *
 */
@Entity
@Table(name = "SENDER_TECH_BSNS")
public class TabDocBsnsTechStatus extends Guide {
    private static final long serialVersionUID = 6414569426657212193L;

    private Long id;

    private TabSenderType senderType;

    private TabDocStatus techStatus;

    private DocBusinessStatusEnum businessStatus;

    /**
     * No generator is declared, so each row must be given its id before it is saved.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * optional = false on this join and the technical-status join marks both as required, so a
     * mapping row always names a sender type and a technical status.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "SENDER_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(TabSenderType senderType) {
        this.senderType = senderType;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "TECH_DOC_STATUS_ID", referencedColumnName = "ID", nullable = false)
    public TabDocStatus getTechStatus() {
        return techStatus;
    }

    public void setTechStatus(TabDocStatus techStatus) {
        this.techStatus = techStatus;
    }

    /**
     * The business status is stored as an integer in a nullable one-character column, so a row may
     * exist with no business status.
     */
    @Column(name = "BSNS_DOC_STATUS", length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocBusinessStatusEnum"),
            @Parameter(name = "mappingType", value = "integer") })
    public DocBusinessStatusEnum getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(DocBusinessStatusEnum businessStatus) {
        this.businessStatus = businessStatus;
    }
}
