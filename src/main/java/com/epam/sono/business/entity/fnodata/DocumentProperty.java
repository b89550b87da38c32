/*
 * Maps one name/value row of the DOCUMENT_PROPS table to its owning Document, and also binds that
 * row to XML through JAXB. Persistence reads the annotated getters, while XML binding reads the
 * fields directly, so a new property needs annotations in both places. Hibernate's dynamic insert
 * and update make its SQL list only the non-null columns on insert and only the changed columns on
 * update.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The second query returns value strings, not entities. It keeps properties named
 * field_911_01_001_2 whose documents belong to payer :rnn, have a report year of at least
 * :currYear, tech status id 44 and form code 911.00. It also keeps only those whose value, parsed
 * by TO_DATE as day.month.year text, is on or after :currDate. A stored value in another pattern
 * makes that conversion fail in the database.
 */
@NamedQueries({
        // Returns the full rows for one document id and property name. The findPropertyByDocId
        // constant below holds this query name, so the two strings must stay equal.
        @NamedQuery(name = "findPropertyByDocId", query = "SELECT p from DocumentProperty p " +
                "WHERE p.documentId = :docId " +
                "AND p.propertyName = :propertyName"),
        @NamedQuery(name = "findPatentPropertyByDocId", query = "SELECT p.propertyValue from DocumentProperty p " +
                "WHERE p.documentId IN (SELECT d.id FROM Document d WHERE d.payerRnn =:rnn " +
                    "AND d.reportYear >= :currYear AND d.docTechStatus.id = 44 " +
                    "AND d.docVersion.doc.code = '911.00') " +
                "AND p.propertyName = 'field_911_01_001_2' " +
                "AND TO_DATE(p.propertyValue, 'dd.mm.yyyy') >= :currDate")
})
@XmlType(name = "documentProperty", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentProperty")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT_PROPS")
public class DocumentProperty implements Identifiable {
	
	private static final long serialVersionUID = 6150256569341768296L;
	
	// These strings match the Java property names of the getters below, not the column names.
	public static final String ENTITY_NAME = "documentProperty";
	
	public static final String PROPERTY_DOCUMENT = "document";
	
	public static final String PROPERTY_DOCUMENT_ID = "documentId";
	
	public static final String PROPERTY_PROP_NAME = "propertyName";
	
	public static final String PROPERTY_PROP_VALUE = "propertyValue";
	
	public static final String findPropertyByDocId = "findPropertyByDocId";
	
	// The class does not override hashCode, so this is the identity hash taken at construction. It
	// gives each instance an XML ID for references within one marshalled document. Having no
	// getter, it is not mapped to a column.
	@XmlID
    @XmlAttribute(name = "id")
	private String xmlId = String.valueOf(this.hashCode());
	
	@XmlAttribute(name = "entityId", required = true)
    private Long id;
	
	@XmlElement(name = "document", nillable = false)
    private Document document;
	
	@XmlElement(name = "documentId", nillable = false)
    private Long documentId;
	
	@XmlElement(name = "propertyName", nillable = false)
    private String propertyName;
    
    @XmlElement(name = "propertyValue", required = false)
    private String propertyValue;
	
	public DocumentProperty () {
		super();
	}

	// An allocationSize of 1 makes each new id a separate call to SEQ$DOCUMENT_PROPS.
	@Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_PROPS_SEQ", sequenceName = "SEQ$DOCUMENT_PROPS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_PROPS_SEQ")
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	@ManyToOne(optional = false)
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	
	// DOC_ID is also the join column of document, so this mapping is read-only. The stored value
	// comes only from setDocument, and setDocumentId alone changes nothing in the database.
	@Column(name = "DOC_ID", nullable = false, updatable = false, insertable = false)
	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}
	
	@Column(name = "PROPERTY_NAME", nullable = false)
	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	@Column(name = "PROPERTY_VALUE")
	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	
}
