/*
 * Persistent record in TEMP_FNO_DATA holding a binary blob of temporary form data that belongs to
 * one document, also bound to XML through JAXB. JPA reads its mapping from the getter annotations,
 * while JAXB reads the fields directly. For that reason the blob and documentId are XML-transient
 * and only the document is written as an element. The XML id starts from the hash code and becomes
 * the class name plus the entity id once setId is called.
 */
package com.epam.sono.business.entity.fnodata.fixerrors;

import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;

import java.io.Serializable;
import java.sql.Blob;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name = "temporaryFnoData",
    namespace = "http://namespace.example/app/sono/business/entity/fnodata/fixerrors"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "temporaryFnoData")
@Entity(name = "TemporaryFnoData")
@Table(name = "TEMP_FNO_DATA")
public class TemporaryFnoData implements Serializable {

    private static final long serialVersionUID = 7380756116594811796L;

    /**
     * Starts from the instance hash code so an unsaved object still has an XML id; setId replaces
     * it with a stable value.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(this.hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlTransient
    private Blob temporaryFnoData;

    @XmlElement(name = "document")
    private DocumentSimple document;

    @XmlTransient
    private Long documentId;

    public TemporaryFnoData() {
        super();
    }

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TEMP_FNO_DATA_SEQ", sequenceName = "SEQ$TEMP_FNO_DATA", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TEMP_FNO_DATA_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Keeps the XML id in step with the entity id, for example id 42 gives
        // "TemporaryFnoData.42".
        xmlId = getClass().getSimpleName() + "." + id;
    }

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "DOCUMENT_ID")
    public DocumentSimple getDocument() {
        return document;
    }

    public void setDocument(DocumentSimple document) {
        this.document = document;
    }

    /**
     * Second, read-only mapping of the DOCUMENT_ID column that the document association writes.
     * With insertable and updatable false, a value set through setDocumentId is never written, so
     * the link must be changed through setDocument.
     */
    @Column(name = "DOCUMENT_ID", nullable = false, insertable = false, updatable = false)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    /**
     * Not part of the INSERT, so the blob column is only written by a later update or by other
     * means.
     */
    @Column(name = "TEMPDATA", insertable = false)
    @Lob
    public Blob getTemporaryFnoData() {
        return temporaryFnoData;
    }

    public void setTemporaryFnoData(Blob temporaryFnoData) {
        this.temporaryFnoData = temporaryFnoData;
    }

}
