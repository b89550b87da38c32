/*
 * Maps a subset of the EXT_API_REQUEST columns (id, document id, XIN and sender id) as a lighter
 * JPA entity over that table.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * With dynamicInsert and dynamicUpdate, Hibernate's inserts name only non-null properties and its
 * updates name only changed ones, so columns left null here can take their database defaults.
 */
@Entity
@Table(name = "EXT_API_REQUEST")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class ExtApiRequestLight implements Identifiable {

    private Long id;
    private Long documentId;
    private String xin;
    private String senderId;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EXT_API_REQUESTS_SEQ", sequenceName = "SEQ$EXT_API_REQUESTS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EXT_API_REQUESTS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * DOCUMENT_ID is not nullable, so documentId must be set before a flush.
     */
    @Column(name = "DOCUMENT_ID", nullable = false)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long document) {
        this.documentId = document;
    }

    @Column(name = "XIN")
    public String getXin() {
        return xin;
    }

    public void setXin(String xin) {
        this.xin = xin;
    }

    @Column(name = "SENDER_ID")
    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
