package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Entity class for the DOCUMENT table.
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT")
@CompressedRowsSize(100)
public class DocumentDTO implements Identifiable {

    /**
     * dynamicInsert and dynamicUpdate on the class make Hibernate write only non-null columns on
     * insert and only changed columns on update. Null fields therefore take the column defaults.
     */
    private static final long serialVersionUID = 1630259846010625087L;
    private Long id;
    private Integer reportYear;
    private TabDocPeriod docPeriod;
    private String payerRnn;
    private String payerIin;
    private String registerNumber;
    private TaxOrg taxOrg;
    private Date submitDate;
    private Date acceptDate;
    private TabDocVersion docVersion;
    private TabDocStatus docStatus;
    private TabMediaType mediaType;
    private TabDeclarationType declarationType;
    private Set<TabDeclarationType> declarationSubTypes;
    private AccountLite accountInspector;
    /**
     * This is a primitive so the non-null CHARGE_READY_FLAG column always gets a value. New
     * documents start as false.
     */
    private boolean chargeReady = Boolean.FALSE;
    private List<Postponement> postponements;
    private Date periodStartDate;
    private Date periodEndDate;
    private Date createDate;
    private TabSenderType senderType;

    /*** constructors ***/
    public DocumentDTO() {
        super();
    }

    /*** Getters and Setters ***/
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOCUMENT_SEQ", sequenceName = "SEQ$DOCUMENT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_SEQ")
    public Long getId() {
        // With allocationSize 1, each persisted document takes exactly one value from
        // SEQ$DOCUMENT.
        return id;
    }

    public void setId(final Long documentId) {
        this.id = documentId;
    }

    /**
     * Returns PAYER_RNN
     *
     * @return PAYER_RNN
     */
    @Column(name = "PAYER_RNN", nullable = false, updatable = false, insertable = false, unique = true)
    public String getPayerRnn() {
        // PAYER_RNN is mapped insertable=false and updatable=false, so Hibernate never writes it
        // from this entity. The setter changes only the in-memory value, and the stored value is
        // what a load reads back.
        return payerRnn;
    }

    /**
     * Sets PAYER_RNN
     *
     * @param payerRnn PAYER_RNN
     */
    public void setPayerRnn(final String payerRnn) {
        this.payerRnn = payerRnn;
    }

    /**
     * Returns PAYER_IIN
     *
     * @return PAYER_IIN
     */
    @Column(name = "PAYER_IIN", nullable = true, updatable = false, insertable = false)
    public String getPayerIin() {
        // This column is read-only like PAYER_RNN: setPayerIin never reaches the database.
        return payerIin;
    }

    /**
     * Sets PAYER_IIN
     *
     * @param payerIin PAYER_IIN
     */
    public void setPayerIin(final String payerIin) {
        this.payerIin = payerIin;
    }

    /**
     * Returns register number in registration journal
     *
     * @return register number in registration journal
     */
    @Column(name = "REGISTER_NUMBER", length = 20)
    public String getRegisterNumber() {
        return registerNumber;
    }

    /**
     * Sets register number in registration journal
     *
     * @param registerNumber register number in registration journal
     */
    public void setRegisterNumber(final String registerNumber) {
        this.registerNumber = registerNumber;
    }

    /**
     * Returns tax organ that accepted document
     *
     * @return tax organ that accepted document
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxOrg getTaxOrg() {
        // optional=false with a non-null join column means a document cannot be persisted until a
        // tax organ is set.
        return taxOrg;
    }

    /**
     * Sets tax organ that accepted document
     *
     * @param taxOrg tax organ that accepted document
     */
    public void setTaxOrg(final TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    /**
     * Returns document submit date
     *
     * @return document submit date
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMIT_DATE")
    public Date getSubmitDate() {
        return submitDate;
    }

    /**
     * Sets document submit date
     *
     * @param submitDate document submit date
     */
    public void setSubmitDate(final Date submitDate) {
        this.submitDate = submitDate;
    }

    /**
     * Returns document ACCEPT_DATE
     * @return ACCEPT_DATE
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPT_DATE")
    public Date getAcceptDate() {
        return acceptDate;
    }

    /**
     * Sets document ACCEPT_DATE
     * @param acceptDate ACCEPT_DATE
     */
    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    /**
     * Sub-types load eagerly with a separate SELECT per document. The cascade has no REMOVE, so
     * deleting a document drops only its DOCUMENT_TYPES links, not the type rows.
     */
    @ManyToMany(fetch = FetchType.EAGER, cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinTable(name = "DOCUMENT_TYPES", joinColumns = @JoinColumn(name = "DOC_ID", nullable = false), inverseJoinColumns = @JoinColumn(name = "TYPE_ID", nullable = false))
    @Fetch(FetchMode.SELECT)
    public Set<TabDeclarationType> getDeclarationSubTypes() {
        // Created on demand so callers can add to the set without a null check. This also replaces
        // a null passed to the setter.
        if (declarationSubTypes == null) {
            declarationSubTypes = new HashSet<TabDeclarationType>();
        }
        return declarationSubTypes;
    }

    public void setDeclarationSubTypes(final Set<TabDeclarationType> declarationSubTypes) {
        this.declarationSubTypes = declarationSubTypes;
    }

    /**
     * Returns document format version for given period and year
     *
     * @return document format version for given period and year
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    /**
     * Sets document format version for given period and year
     *
     * @param docVersion document format version
     */
    public void setDocVersion(final TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    /**
     * Returns document status
     *
     * @return document status
     */
    @Transient
    public TabDocStatus getDocStatus() {
        // This is transient and shares the docStatus field with getDocTechStatus, which holds the
        // mapped DOC_STATUS_ID relation.
        return getDocTechStatus();
    }

    /**
     * Sets document status; setting DRAFT is refused.
     */
    public void setDocStatus(final TabDocStatus docStatus) {
        // A null status passes the check; only DRAFT is refused.
        final DocStatusEnum val = docStatus != null ? docStatus.value() : null;
        if (val == DocStatusEnum.DRAFT) {
            // IllegalAccessError is an Error, not an Exception, so a catch (Exception) block does
            // not stop it.
            throw new IllegalAccessError("No one but FSM can set doc status " + val);
        }
        // setDocTechStatus itself has no DRAFT check, so it is the only path for setting DRAFT.
        setDocTechStatus(docStatus);
    }

    /**
     * Returns media type in which document was submitted
     *
     * @return media type in which document was submitted
     */
    @ManyToOne
    @JoinColumn(name = "MEDIA_TYPE_ID", referencedColumnName = "ID")
    public TabMediaType getMediaType() {
        return mediaType;
    }

    /**
     * Sets media type in which document was submitted
     *
     * @param mediaType media type in which document was submitted
     */
    public void setMediaType(final TabMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Returns declaration type (nullable)
     *
     * @return declaration type (nullable)
     */
    @ManyToOne
    @JoinColumn(name = "TYPE_ID", referencedColumnName = "ID")
    public TabDeclarationType getDeclarationType() {
        return declarationType;
    }

    /**
     * Sets declaration type (nullable)
     *
     * @param declarationType declaration type (nullable)
     */
    public void setDeclarationType(final TabDeclarationType declarationType) {
        this.declarationType = declarationType;
    }

    @Column(name = "CHARGE_READY_FLAG", nullable = false, length = 1)
    public boolean isChargeReady() {
        return chargeReady;
    }

    public void setChargeReady(final boolean chargeReady) {
        this.chargeReady = chargeReady;
    }

    /**
     * Returns inspector account
     *
     * @return inspector account
     */
    @ManyToOne
    @JoinColumn(name = "USER_INSPECTOR_ID", referencedColumnName = "ID")
    public AccountLite getAccountInspector() {
        return accountInspector;
    }

    /**
     * Sets inspector account
     *
     * @param accountInspector inspector account
     */
    public void setAccountInspector(final AccountLite accountInspector) {
        this.accountInspector = accountInspector;
    }

    /**
     * Returns report year
     *
     * @return report year
     */
    @Column(name = "REPORT_YEAR", length = 4)
    public Integer getReportYear() {
        // This is nullable; length 4 only describes the column, and values are not checked.
        return reportYear;
    }

    /**
     * Sets report year
     *
     * @param reportYear report year
     */
    public void setReportYear(Integer reportYear) {
        this.reportYear = reportYear;
    }

    /**
     * Returns report period
     *
     * @return report period
     */
    @ManyToOne
    @JoinColumn(name = "PERIOD_ID", referencedColumnName = "ID")
    public TabDocPeriod getDocPeriod() {
        return docPeriod;
    }

    /**
     * Sets report period
     *
     * @param docPeriod report period
     */
    public void setDocPeriod(TabDocPeriod docPeriod) {
        this.docPeriod = docPeriod;
    }

    /**
     * The Postponement side owns the foreign key through its "document" property. CascadeType.ALL
     * saves, merges and deletes postponements with the document. Unlike getDeclarationSubTypes,
     * this getter can return null.
     */
    @OneToMany(mappedBy = "document", fetch = FetchType.EAGER, cascade = {CascadeType.ALL})
    @Fetch(FetchMode.SELECT)
    public List<Postponement> getPostponements() {
        return postponements;
    }

    public void setPostponements(final List<Postponement> postponements) {
        this.postponements = postponements;
    }

    /**
     * Returns document code taken from the document version, or null.
     */
    @Transient
    public String getCode() {
        // This walks docVersion, then its doc, and returns null as soon as either is missing.
        String fnoCode = null;
        if (docVersion != null) {
            final TabDoc tabDoc = docVersion.getDoc();
            if (tabDoc != null) {
                fnoCode = tabDoc.getCode();
            }
        }
        return fnoCode;
    }


    /**
     * Returns technical document status mapped to DOC_STATUS_ID
     *
     * @return technical document status
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    public TabDocStatus getDocTechStatus() {
        // DOC_STATUS_ID is insertable=false and updatable=false, so a status set through
        // setDocStatus or setDocTechStatus is never written by this entity. optional=false still
        // expects every loaded row to have a status.
        return docStatus;
    }

    public void setDocTechStatus(final TabDocStatus docTechStatus) {
        this.docStatus = docTechStatus;
    }

    /**
     * TemporalType.DATE keeps only the calendar day. Submit, accept and create dates keep the time
     * as TIMESTAMP.
     */
    @Column(name = "PERIOD_START_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(final Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    @Column(name = "PERIOD_END_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(final Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    /**
     * @return creation date (CREATE_DATE column)
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_DATE")
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    /**
     * @return sender type
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "SENDER_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(final TabSenderType senderType) {
        this.senderType = senderType;
    }
}
