package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a second, narrow mapping of the DOCUMENT table, exposing the status as a raw id instead
 * of a TabDocStatus. Dynamic update writes only the changed columns, so the columns mapped only by
 * DocumentLight stay untouched.
 */
@XmlType(name = "documentLiteForSyncId", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentLiteForSyncId")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT")
public class DocumentLiteForSyncId implements Identifiable {
    public static final String ENTITY_NAME = "documentLiteForSyncId";

    public static final String PROPERTY_SUBMIT_DATE = "submitDate";
    public static final String PROPERTY_DOC_STATUS_ID = "docStatusId";

    private static final long serialVersionUID = 4006987358809053667L;

    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "submit-date", required = true)
    private Date submitDate;

    @XmlAttribute(name = "doc-status-id", required = true)
    private Long docStatusId;

    @XmlElement(name = "docStatusNote", nillable = true)
    private String docStatusNote;

    @XmlAttribute(name = "reg-num", required = false)
    private String registerNumber;

    @XmlAttribute(name = "accept-date", required = false)
    private Date acceptDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_SEQ", sequenceName = "SEQ$DOCUMENT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_SEQ")
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
        // The XML id is replaced by a stable form built from the id; id 42 gives
        // "DocumentLiteForSyncId.42". Hibernate calls this setter on load, so loaded instances
        // always carry this form.
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMIT_DATE")
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Column(name = "DOC_STATUS_ID")
    public Long getDocStatusId() {
        return docStatusId;
    }

    public void setDocStatusId(Long docStatusId) {
        this.docStatusId = docStatusId;
    }

    @Column(name = "DOC_STATUS_NOTE", length = 256)
    public String getDocStatusNote() {
        return docStatusNote;
    }

    public void setDocStatusNote(String docStatusNote) {
        this.docStatusNote = docStatusNote;
    }

    @Column(name = "REGISTER_NUMBER", length = 20)
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPT_DATE")
    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }
}
