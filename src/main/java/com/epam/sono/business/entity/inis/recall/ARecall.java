/*
 * Shared JPA and JAXB mapping for recall records in the RECALL table. Concrete subclasses pick
 * their rows through the integer DISCRIMINATOR column, and the named query finds recalls by their
 * document's register number. The persistence annotations sit on the getters, so Hibernate reads
 * and writes through these accessors. JAXB is set to field access, so it reads the annotated
 * fields directly. A recall links to one Document through DOC_ID, to a report period, and to a set
 * of declaration types kept in a join table.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Сущность тахраха.
 */

@NamedQueries({ @NamedQuery(name = "findRecallsByDocRegNumber", query = "select r from Recall r where r.document.registerNumber = :regNumber")
})
@XmlType(name = "aRecallType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "aRecall")
@Entity
@Table(name = "RECALL")
@DiscriminatorColumn(name = "DISCRIMINATOR", discriminatorType = DiscriminatorType.INTEGER)
public abstract class ARecall implements Identifiable {
	// A fixed serialVersionUID keeps the serialized form compatible when the class is recompiled.
	private static final long serialVersionUID = 4875795109914551838L;

    // These three constants hold the names of the source, notificationFailNumber and status
    // properties as strings.
    public static final String PROPERTY_SOURCE = "source";
    public static final String PROPERTY_NOTIFICATION_FAIL_NUMBER = "notificationFailNumber";
    public static final String PROPERTY_STATUS = "status";

    public static final String ERROR_DESC_SEPARATOR = ",";

    // In XML the id is the required entity-id attribute; in the database it comes from the
    // sequence declared on getId.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "source", nillable = true)
    private RecallSourceEnum source;

    // XML carries the document id as a required docId attribute, alongside the full document
    // element.
    @XmlAttribute(name = "docId", required = true)
    private Long documentId;

    @XmlElement(name = "document", nillable = false)
    private Document document;

    @XmlElement(name = "reason", nillable = true)
    private RecallReasonEnum reason;

    @XmlElement(name = "errorDescr", nillable = true)
    private String errorDescr;

    @XmlElement(name = "taxInspectorThatEntered", nillable = true)
    private String taxInspectorThatEntered;

    @XmlElement(name = "taxInspector", nillable = true)
    private String taxInspector;

    @XmlElement(name = "createDate", nillable = true)
    private Date createDate;

    @XmlElement(name = "binInn", nillable = true)
    private String binInn;

    @XmlElement(name = "status", nillable = true)
    private RecallStatusEnum status;

    @XmlElement(name = "payerName", nillable = true)
    private String payerName;

    @XmlElement(name =  "notificationFailNumber", nillable = true)
    private String notificationFailNumber;

    @XmlElement(name = "notificationFailDate", nillable = true)
    private Date notificationFailDate;

    @XmlElement(name = "payerDirectorName", nillable = true)
    private String payerDirectorName;

    @XmlElement(name = "recallPlaceDate", nillable = false)
    private Date recallPlaceDate;

    @XmlElement(name = "postStampDate", nillable = true)
    private Date postStampDate;

    @XmlElement(name = "fnoCode", nillable = true)
    private String fnoCode;

    @XmlElementWrapper(name = "declarationSubTypes", nillable = true)
    private Set<TabDeclarationType> declarationSubTypes;

    @XmlElement(name = "docPeriod", nillable = true)
    private TabDocPeriod docPeriod;

    @XmlElement(name = "reportYear", nillable = true)
    private Integer reportYear;

    @XmlElement(name = "taxDepartmentCode", nillable = true)
    private String taxDepartmentCode;

    // Excluded from XML here and from the database by @Transient on its getter, so this value
    // exists only in memory.
    @XmlTransient
    private Document recallApplication;

    @XmlElement (name = "taxDepartmentHead", nillable = true) private String taxDepartmentHead;



    // Ids are drawn one at a time from SEQ$RECALL, since allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RECALL_SEQ", sequenceName = "SEQ$RECALL", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RECALL_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The source is stored as an integer in a one-character column through the custom enum_type
    // type; reason and status below follow the same scheme with their own enum classes.
    @Column(name = "SOURCE", length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass",  value = "com.epam.sono.business.entity.inis.recall.RecallSourceEnum"),
            @Parameter(name = "mappingType",  value = "integer")
    })
    public RecallSourceEnum getSource() {
        return source;
    }

    public void setSource(RecallSourceEnum source) {
        this.source = source;
    }

    // DOC_ID is also the join column of the document association. This mapping is neither
    // insertable nor updatable, so Hibernate writes DOC_ID only from document, and documentId is
    // only filled in when a row is loaded.
    @Column(name = "DOC_ID", nullable = false, updatable = false, insertable = false, unique = true)
    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    // One-to-one join from DOC_ID to Document.ID. Because the column is unique, each document can
    // have at most one recall row, while nullable allows a recall with no document.
    @OneToOne
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = true, unique = true)
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    @Column(name = "REASON", length = 2)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass",  value = "com.epam.sono.business.entity.inis.recall.RecallReasonEnum"),
            @Parameter(name = "mappingType",  value = "integer")
    })
    public RecallReasonEnum getReason() {
        return reason;
    }

    public void setReason(RecallReasonEnum reason) {
        this.reason = reason;
    }

    @Column(name = "ERROR_DESCR")
    public String getErrorDescr() {
        return errorDescr;
    }

    public void setErrorDescr(String errorDescr) {
        this.errorDescr = errorDescr;
    }

    @Column(name = "TAX_INSPECTOR")
    public String getTaxInspector() {
        return taxInspector;
    }

    public void setTaxInspector(String taxInspector) {
        this.taxInspector = taxInspector;
    }

    @Column(name = "TAX_DEPARTMENT_HEAD")
    public String getTaxDepartmentHead() {
        return taxDepartmentHead;
    }

    public void setTaxDepartmentHead(String taxDepartmentHead) {
        this.taxDepartmentHead = taxDepartmentHead;
    }


    @Column(name = "TAX_INSPECTOR_THAT_ENTERED")
    public String getTaxInspectorThatEntered() {
        return taxInspectorThatEntered;
    }

    public void setTaxInspectorThatEntered(String taxInspectorThatEntered) {
        this.taxInspectorThatEntered = taxInspectorThatEntered;
    }

    @Column(name = "INN_BIN")
    public String getBinInn() {
        return binInn;
    }

    public void setBinInn(String binInn) {
        this.binInn = binInn;
    }

    @Column(name = "CREATE_DATE")
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Column(name = "STATUS", length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass",  value = "com.epam.sono.business.entity.inis.recall.RecallStatusEnum"),
            @Parameter(name = "mappingType",  value = "integer")
    })
    public RecallStatusEnum getStatus() {
        return status;
    }

    public void setStatus(RecallStatusEnum status) {
        this.status = status;
    }

    @Column(name = "PAYER_NAME")
    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    @Column(name =  "NOTIFICATION_FAIL_NUMBER", nullable = true)
    public String getNotificationFailNumber() {
        return notificationFailNumber;
    }

    public void setNotificationFailNumber(String notificationFailNumber) {
        this.notificationFailNumber = notificationFailNumber;
    }

    @Column(name = "NOTIFICATION_FAIL_DATE", nullable = true)
    public Date getNotificationFailDate() {
        return notificationFailDate;
    }

    public void setNotificationFailDate(Date notificationFailDate) {
        this.notificationFailDate = notificationFailDate;
    }

    @Column(name = "PAYER_DIRECTOR_NAME")
    public String getPayerDirectorName() {
        return payerDirectorName;
    }

    public void setPayerDirectorName(String payerDirectorName) {
        this.payerDirectorName = payerDirectorName;
    }

    // The recall placement date is required in both mappings: the column is not null and the XML
    // element is not nillable.
    @Column(name = "RECALL_PLACE_DATE", nullable = false)
    public Date getRecallPlaceDate() {
        return recallPlaceDate;
    }

    public void setRecallPlaceDate(Date recallPlaceDate) {
        this.recallPlaceDate = recallPlaceDate;
    }

    @Column(name = "POST_STAMP_DATE", nullable = true)
    public Date getPostStampDate() {
        return postStampDate;
    }

    public void setPostStampDate(Date postStampDate) {
        this.postStampDate = postStampDate;
    }

    // The not-null and six-character limits apply in the database; the setter itself checks
    // nothing.
    @Column(name = "FNO_CODE", nullable = false, length = 6)
    public String getFnoCode() {
        return fnoCode;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    // The types are loaded eagerly with each recall, but by a separate select rather than a join.
    // The link rows in RECALL_DOCUMENT_TYPES pair a RECALL_ID with a TYPE_ID, and both columns are
    // required.
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "RECALL_DOCUMENT_TYPES",
            joinColumns = {
                    @JoinColumn(name = "RECALL_ID", nullable = false)},
            inverseJoinColumns = {
                    @JoinColumn(name = "TYPE_ID", nullable = false)})
    @Fetch(FetchMode.SELECT)
    public Set<TabDeclarationType> getDeclarationSubTypes() {
        // A null set is replaced by an empty HashSet that is kept in the field, so callers always
        // get a set they can add to.
        if (declarationSubTypes == null)
            declarationSubTypes = new HashSet<TabDeclarationType>();
        return declarationSubTypes;
    }

    public void setDeclarationSubTypes(Set<TabDeclarationType> declarationSubTypes) {
        this.declarationSubTypes = declarationSubTypes;
    }

    // Many recalls may share one TabDocPeriod, joined through PERIOD_ID to its ID.
    @ManyToOne
    @JoinColumn(name = "PERIOD_ID", referencedColumnName = "ID")
    public TabDocPeriod getDocPeriod() {
        return docPeriod;
    }

    public void setDocPeriod(TabDocPeriod docPeriod) {
        this.docPeriod = docPeriod;
    }

    @Column(name = "REPORT_YEAR", length = 4)
    public Integer getReportYear() {
        return reportYear;
    }

    public void setReportYear(Integer reportYear) {
        this.reportYear = reportYear;
    }

    // A tax department code is required in the database and is limited to four characters there.
    @Column(name = "TAX_DEPARTMENT_CODE", nullable = false, length = 4)
    public String getTaxDepartmentCode() {
        return taxDepartmentCode;
    }

    public void setTaxDepartmentCode(String taxDepartmentCode) {
        this.taxDepartmentCode = taxDepartmentCode;
    }

    @Transient
    public Document getRecallApplication() {
        return recallApplication;
    }

    public void setRecallApplication(Document recallApplication) {
        this.recallApplication = recallApplication;
    }
}
