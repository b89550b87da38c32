/*
 * Maps one row of the DOCUMENT table both as a JPA entity and as a JAXB XML type, so Hibernate can
 * load the object and it can also be marshalled to XML. The persistence mapping sits on the
 * getters, so Hibernate reads and writes through the accessors, while JAXB reads the fields
 * directly. The named queries select document ids for batch processing by status, sender type,
 * filling status and the DOC_NAT_ID marker. The two mark queries clear that marker, so a processed
 * document no longer matches the query that selected it. Other queries test or clear the stored
 * content of a single document.
 */
package com.epam.sono.business.entity.fnodata.simple;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.BlobAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.ClobAdapter;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;

import java.sql.Blob;
import java.sql.Clob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Every id-selecting query here orders by id ascending except findDocumentIdsForParsing, which has
 * no ORDER BY. The two isDocumentHas queries filter on the primary key, so they return a count of
 * 0 or 1. Most criteria are literal reference ids written into the strings, so changing a status,
 * sender, media or source type id in its table also means editing these queries.
 * findDocumentIdsForParsing also requires that no FnoData row refers to the document, so a
 * document is offered for parsing only until its parsed data exists.
 */
@NamedQueries(
        {
                // As a bulk JPQL update this bypasses the persistence context, so a DocumentSimple
                // already loaded in the same session keeps its old Blob until it is refreshed.
                @NamedQuery(name = "updateSimpleDocument", query = "UPDATE DocumentSimple t SET t.binaryData = NULL WHERE t.id = :docId"),
                @NamedQuery(name = "findSentSimpleDocumentIds", query = "SELECT c.id FROM DocumentSimple c "
                        + "WHERE c.docStatus.id = 2 "
                        + "AND c.senderType.id = 1 "
                        + "AND c.docNatId = -1 "
                        + "AND c.characterData IS NULL "
                        + "ORDER BY c.id ASC, CURRENT_TIMESTAMP"),
                @NamedQuery(name = "findAcceptedSimpleDocumentIds", query = "SELECT c.id FROM DocumentSimple c WHERE c.docStatus.id = 4 and c.chargeReady = false and c.fillingStatus = 2 and c.senderType.id = 2 ORDER BY c.id ASC"),
                @NamedQuery(name = "DocumentSimple.findDocumentsReadyForProcessing", query = "SELECT c.id FROM DocumentSimple c " +
                        "WHERE c.docStatus.id in (4,12) " +
                        "AND c.fillingStatus = 2 " +
                        "AND (c.senderType.id = 2 or (c.mediaType.id = 1 and c.senderType.id = 1))" +
                        "AND (c.docNatId = -1) " +
                        "ORDER BY c.id ASC"),
                @NamedQuery(name = "DocumentSimple.findDocumentsReadyForProcessingFromNewKNP", query = "SELECT c.id FROM DocumentSimple c " +
                        "WHERE c.docStatus.id in (:statuses) " +
                        "AND c.fillingStatus = 2 " +
                        "AND (c.senderType.id = 3)" +
                        "AND (c.docNatId = -10) " +
                        "ORDER BY c.id ASC"),
                @NamedQuery(name = "Document.isDocumentHasBlobContent", query = "SELECT count(d) FROM DocumentSimple d WHERE d.id = :docId AND d.binaryData IS NOT NULL"),
                @NamedQuery(name = "Document.isDocumentHasClobContent", query = "SELECT count(d) FROM DocumentSimple d WHERE d.id = :docId AND d.characterData IS NOT NULL"),
                @NamedQuery(name = "Document.findDocumentIdsForParsing", query = "SELECT d.id FROM DocumentSimple d "
                        + "WHERE (d.docStatus.id = :statusAcceptedId OR d.docStatus.id = :statusWithoutDataId) "
                        + "AND d.sourceType.id = 8 "
                        + "AND NOT EXISTS (SELECT f.id FROM FnoData f WHERE f.document = d) "
                        + "AND d.characterData IS NOT NULL AND d.binaryData IS NULL"),
                @NamedQuery(name = "DocumentSimple.markDocumentAsProcessed",
                        query = "UPDATE DocumentSimple d SET d.docNatId = NULL, d.chargeReady = true " +
                                "WHERE d.id = :id"),
                @NamedQuery(name = "DocumentSimple.markDocumentAsProcessedForNewKNP",
                        query = "UPDATE DocumentSimple d SET d.docNatId = NULL " +
                                "WHERE d.id = :id"),
        })


@XmlType(name = "documentSimpleType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentSimple")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT")
public class DocumentSimple implements Identifiable {
    private static final long serialVersionUID = 4257525265195484772L;
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    // Converted for XML by BlobAdapter; updateSimpleDocument nulls this column,
    // Document.isDocumentHasBlobContent tests it, and findDocumentIdsForParsing only returns
    // documents where it is null.
    @XmlJavaTypeAdapter(value = BlobAdapter.class)
    @XmlElement(name = "binData", nillable = false)
    private Blob binaryData;
    // findSentSimpleDocumentIds wants this content to be null, while findDocumentIdsForParsing
    // wants it present together with a null binaryData.
    @XmlJavaTypeAdapter(value = ClobAdapter.class)
    @XmlElement(name = "charData", nillable = false)
    private Clob characterData;
    @XmlElement(name = "taxOrg", nillable = false)
    private TaxOrg taxOrg;
    @XmlAttribute(name = "submit-date", required = false)
    private Date submitDate;     //время подачи отчета
    @XmlAttribute(name = "accept-date", required = false)
    private Date acceptDate;     //время принятия
    // Optional in XML, but the PAYER_RNN column is not nullable and holds at most 12 characters,
    // so a persisted document needs a value.
    @XmlAttribute(name = "payer-rnn", required = false)
    private String payerRnn;
    @XmlAttribute(name = "reg-num", required = false)
    private String registerNumber;   // Регистрационный номер
    @XmlElement(name = "senderType", nillable = false)
    private TabSenderType senderType;
    @XmlElement(name = "sourceType", nillable = false)
    private TabSourceType sourceType;
    @XmlElement(name = "docVersion", nillable = false)
    private TabDocVersion docVersion;
    @XmlElement(name = "docStatus", nillable = false)
    private TabDocStatus docStatus;
    // Starts false; findAcceptedSimpleDocumentIds returns only documents where it is still false,
    // and markDocumentAsProcessed sets it to true, so a processed document drops out of that
    // query.
    @XmlAttribute(name = "charge-ready", required = false)
    private boolean chargeReady = Boolean.FALSE;
    // The named queries compare this with the number 2 stored in the column, so renumbering the
    // enum's integer mapping changes which documents those queries return.
    @XmlElement(name = "fillingStatus", nillable = true)
    private DocFillingStatusEnum fillingStatus;
    @XmlElement(name = "mediaType", nillable = true)
    private TabMediaType mediaType;
    // The selection queries match on this value: -1 for findSentSimpleDocumentIds and
    // findDocumentsReadyForProcessing, -10 for the NewKNP variant. Both mark queries set it to
    // NULL, which removes the document from those selections.
    @XmlAttribute(name = "doc-nat-id", required = false)
    private Long docNatId;

    public DocumentSimple() {
    }

    // With dynamicUpdate set on the class, Hibernate writes this LOB column only when the property
    // changed, so saving other fields does not rewrite the stored content.
    @Column(name = "DOC_BINARY_DATA")
    @Lob
    public Blob getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(Blob binaryData) {
        this.binaryData = binaryData;
    }

    @Column(name = "DOC_DATA")
    @Lob
    public Clob getCharacterData() {
        return characterData;
    }

    public void setCharacterData(Clob characterData) {
        this.characterData = characterData;
    }

    // optional = false together with nullable = false makes the tax organisation required, so a
    // document cannot be inserted without one.
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", nullable = false, referencedColumnName = "ID")
    public TaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(final TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    //время подачи отчета
    @Column(name = "SUBMIT_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(final Date submitDate) {
        this.submitDate = submitDate;
    }

    //время принятия
    @Column(name = "ACCEPT_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(final Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    // The column limit is 12 characters; a longer value fails only when the database writes the
    // row, not in the setter.
    @Column(name = "PAYER_RNN", nullable = false, length = 12)
    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    @Column(name = "REGISTER_NUMBER", nullable = true, length = 20)
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(final String registerNumber) {
        this.registerNumber = registerNumber;
    }

    @Column(name = "DOC_NAT_ID")
    public Long getDocNatId() {
        return this.docNatId;
    }

    public void setDocNatId(Long docNatId) {
        this.docNatId = docNatId;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_VERSION_ID", nullable = false, referencedColumnName = "ID")
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "SENDER_TYPE_ID", nullable = false, referencedColumnName = "ID")
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(TabSenderType senderType) {
        this.senderType = senderType;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
    public TabDocStatus getDocStatus() {
        return this.docStatus;
    }

    public void setDocStatus(TabDocStatus docStatus) {
        this.docStatus = docStatus;
    }

    @Column(name = "CHARGE_READY_FLAG", nullable = false, length = 1)
    public boolean isChargeReady() {
        return chargeReady;
    }

    public void setChargeReady(boolean chargeReady) {
        this.chargeReady = chargeReady;
    }

    // Putting @Id on the getter gives the whole entity property access, so every mapping
    // annotation must stay on a getter. With allocationSize 1, each inserted row takes exactly one
    // value from SEQ$DOCUMENT and no block of ids is reserved in advance.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_SEQ", sequenceName = "SEQ$DOCUMENT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_SEQ")
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The Hibernate type named enum_type, parameterised with the enum class and an integer mapping
    // type, stores the enum as a number in a one-character column.
    @Column(name = "DOC_FILLING_STATUS", length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum"),
            @Parameter(name = "mappingType", value = "integer")
    })
    public DocFillingStatusEnum getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(DocFillingStatusEnum fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    // Unlike the other reference links this relation is optional, so MEDIA_TYPE_ID may be null;
    // findDocumentsReadyForProcessing reads the media type only together with sender type 1.
    @ManyToOne
    @JoinColumn(name = "MEDIA_TYPE_ID", referencedColumnName = "ID")
    public TabMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TabMediaType mediaType) {
        this.mediaType = mediaType;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "SOURCE_TYPE_ID", nullable = false, referencedColumnName = "ID")
    public TabSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(TabSourceType sourceType) {
        this.sourceType = sourceType;
    }
}
