/*
 * Maps rows of the DOCUMENT table to a JPA/Hibernate entity that can also be marshalled to XML
 * with JAXB. The persistence annotations sit on the getters, so Hibernate reads and writes state
 * through the getters and setters. JAXB is set to field access, so it serialises the private
 * fields directly and ignores the getters. Reference data such as version, status, period, media
 * type and declaration types are joined as many-to-one or many-to-many links. The named queries
 * look documents up by register number, form code, period and payer identifiers. Dynamic insert
 * and update make Hibernate's SQL list only non-null columns on insert and only changed columns on
 * update.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.fnodata.simple.LockFnoDate;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.util.Date;
import java.util.HashSet;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * The two InisRegistration queries are the same except that one returns whole entities and the
 * other only ids. A document matches on register number and any status other than 10 in three
 * cases. The first is a report year that is null or not 2009. The second is an InisRegistration
 * for the payer's RNN in the document's tax department when that department is :currentTaxDepCode.
 * The third is such a registration in another department whose registration type equals that of a
 * registration of the same payer in the current department with no unregistration date or one
 * after today.
 */
@NamedQueries({
    // The form code is matched by joining docVersion to TabDoc, the same path getCode walks in
    // memory. :docCode, :ignoreStatuses and :declType are bound as collections. The existence
    // query that follows keeps only documents accepted strictly after :acceptDate, for the given
    // period id and report year.
    @NamedQuery(name = "DocumentLight.findByRegNumberDocStatusFnoCode",
        query = "SELECT d FROM DocumentLight d, TabDocVersion version, TabDoc tabDoc "
            + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode)"
            + " and d.registerNumber = :regNum and d.docStatus.id not in (:ignoreStatuses) and d.payerIin = :iin"),
    @NamedQuery(name = "Document.existByFnoCodeInnDeclTypePeriodAndNotDocStatus",
        query = "SELECT d FROM DocumentLight d, TabDocVersion version, TabDoc tabDoc "
            + "WHERE d.docVersion.id = version.id and version.doc.id = tabDoc.id and tabDoc.code in (:docCode)"
            + " and d.docPeriod.id = :periodQuarter and d.reportYear = :periodYear and d.acceptDate  > :acceptDate "
            + "and d.payerIin = :iin and d.declarationType.id in (:declType) and d.docStatus.id not in (:statusList)"),
@NamedQuery(name = "findAllDocLightByRegNumber",
        query = "SELECT doc FROM DocumentLight doc WHERE doc.registerNumber = :regNumber "),
@NamedQuery(name = "findDocLightByRegNumber",
        query = "SELECT doc FROM DocumentLight doc WHERE doc.registerNumber = :regNumber " +
                "AND doc.docStatus != 10 AND doc.docStatus != 35"),
@NamedQuery(name = "findDocLightIdByRegNumber",
        query = "SELECT doc.id FROM DocumentLight doc WHERE doc.registerNumber = :regNumber " +
                "AND doc.docStatus != 10 AND doc.docStatus != 35"),
@NamedQuery(name = "findDocLightByRegNumberAndInisRegistrationRestrictions",
        query = "SELECT doc FROM DocumentLight doc JOIN doc.taxOrg taxOrg " +
                " WHERE doc.registerNumber = :regNumber AND doc.docStatus != 10 " +
                "AND (doc.reportYear IS NULL OR doc.reportYear != 2009 " +
                "OR EXISTS (SELECT r.id FROM InisRegistration r JOIN r.taxPayer tp JOIN r.taxDepartment td " +
                "           WHERE tp.rnn = doc.payerRnn AND td.departmentCode = taxOrg.departmentCode " +
                "              AND td.departmentCode = :currentTaxDepCode) " +
                "OR EXISTS (SELECT r.id FROM InisRegistration r JOIN r.taxPayer tp JOIN r.taxDepartment td " +
                "           WHERE tp.rnn = doc.payerRnn AND td.departmentCode = taxOrg.departmentCode " +
                "              AND td.departmentCode != :currentTaxDepCode" +
                "             AND r.registrationType in (SELECT cr.registrationType FROM InisRegistration cr " +
                "                  JOIN cr.taxPayer ctp JOIN cr.taxDepartment ctd " +
                "                 WHERE ctp.rnn = doc.payerRnn AND ctd.departmentCode = :currentTaxDepCode " +
                "                 AND (cr.unRegistrationDate IS NULL OR cr.unRegistrationDate > CURRENT_DATE)) " +
                "           ))"),
@NamedQuery(name = "findDocLightIdByRegNumberAndInisRegistrationRestrictions",
        query = "SELECT doc.id FROM DocumentLight doc JOIN doc.taxOrg taxOrg " +
                " WHERE doc.registerNumber = :regNumber AND doc.docStatus != 10 " +
                "AND (doc.reportYear IS NULL OR doc.reportYear != 2009 " +
                "OR EXISTS (SELECT r.id FROM InisRegistration r JOIN r.taxPayer tp JOIN r.taxDepartment td " +
                "           WHERE tp.rnn = doc.payerRnn AND td.departmentCode = taxOrg.departmentCode " +
                "              AND td.departmentCode = :currentTaxDepCode) " +
                "OR EXISTS (SELECT r.id FROM InisRegistration r JOIN r.taxPayer tp JOIN r.taxDepartment td " +
                "           WHERE tp.rnn = doc.payerRnn AND td.departmentCode = taxOrg.departmentCode " +
                "              AND td.departmentCode != :currentTaxDepCode" +
                "             AND r.registrationType in (SELECT cr.registrationType FROM InisRegistration cr " +
                "                  JOIN cr.taxPayer ctp JOIN cr.taxDepartment ctd " +
                "                 WHERE ctp.rnn = doc.payerRnn AND ctd.departmentCode = :currentTaxDepCode " +
                "                 AND (cr.unRegistrationDate IS NULL OR cr.unRegistrationDate > CURRENT_DATE)) " +
                "           ))")
})
@XmlType(name = "documentLightType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "documentLight")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "DOCUMENT")
@CompressedRowsSize(100)
public class DocumentLight implements Identifiable {
    // Matches the XmlRootElement name given on the class.
    public static final String ENTITY_NAME = "documentLight";

    // These constants equal the Java property names, so they can be passed to criteria or HQL
    // builders in place of string literals. Renaming a property without updating its constant
    // breaks those lookups.
    public static final String PROPERTY_RNN = "payerRnn";
    public static final String PROPERTY_IIN = "payerIin";
    public static final String PROPERTY_REGISTRATION_NUMBER = "registerNumber";
    public static final String PROPERTY_TAX_ORG = "taxOrg";
    public static final String PROPERTY_SUBMIT_DATE = "submitDate";
    public static final String PROPERTY_ACCEPT_DATE = "acceptDate";
    public static final String PROPERTY_TAX_PAYER = "taxPayer";
    public static final String PROPERTY_DOC_VERSION = "docVersion";
    public static final String PROPERTY_DOC_STATUS = "docStatus";
    public static final String PROPERTY_DOC_STATUS_NOTE = "docStatusNote";
    public static final String PROPERTY_MEDIA_TYPE = "mediaType";
    public static final String PROPERTY_FILLING_STATUS = "fillingStatus";
    public static final String PROPERTY_DECL_TYPE = "declarationType";
    public static final String PROPERTY_DECL_SUB_TYPES = "declarationSubTypes";
    public static final String PROPERTY_ACCOUNT_INSPECTOR = "accountInspector";
    public static final String PROPERTY_ACCOUNT_OPERATOR = "accountOperator";
    public static final String PROPERTY_DOC_PERIOD = "docPeriod";
    public static final String PROPERTY_REPORT_YEAR = "reportYear";
    public static final String PROPERTY_PERIOD_START_DATE = "periodStartDate";
    public static final String PROPERTY_PERIOD_END_DATE = "periodEndDate";
    public static final String PROPERTY_SENDER_TYPE = "senderType";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String PROPERTY_NOTIF = "notificationSet";
    public static final String PROPERTY_LOCK_FNO_DATE = "lockFnoDate";
    public static final String PROPERTY_SERVER_IMPORT = "serverImport";

    // Only relevant because the entity may be serialised through Identifiable; changing it breaks
    // deserialisation of earlier serialised instances.
    private static final long serialVersionUID = -1548296898526836486L;

    // Filled from the SEQ$DOCUMENT sequence on persist. Its allocation size of 1 means each insert
    // takes one sequence value.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Read-only from this entity's side. Its column is also the join column of taxPayer, so the
    // stored value comes from the TaxPayer that is set, not from setPayerRnn.
    @XmlAttribute(name = "payer-rnn", required = true)
    private String payerRnn;


    // Mapped as neither insertable nor updatable, so a value set here is never written. The
    // queries still filter on it as :iin.
    @XmlAttribute(name = "payer-iin", required = false)
    private String payerIin;

    // Limited to 20 characters in the column. It is the key of every register-number query above.
    @XmlAttribute(name = "reg-num", required = false)
    private String registerNumber;


    @XmlElement(name = "taxOrg", nillable = false)
    private TaxOrg taxOrg;


    // Stored as a timestamp, so the time of day is kept. JAXB marks it required.
    @XmlAttribute(name = "submit-date", required = true)
    private Date submitDate;

    // Also a timestamp. The existence query compares it with a strict greater-than, so a document
    // accepted exactly at :acceptDate does not count.
    @XmlAttribute(name = "accept-date", required = false)
    private Date acceptDate;

    @XmlElement(name = "taxPayer", nillable = false)
    private TaxPayer taxPayer;

    @XmlElement(name = "docVersion", nillable = false)
    private TabDocVersion docVersion;

    @XmlElement(name = "docStatus", nillable = false)
    private TabDocStatus docStatus;


    @XmlElement(name = "docStatusNote", nillable = true)
    private String docStatusNote;


    @XmlElement(name = "mediaType", nillable = true)
    private TabMediaType mediaType;


    @XmlElement(name = "fillingStatus", nillable = true)
    private DocFillingStatusEnum fillingStatus;


    @XmlElement(name = "declarationType", nillable = true)
    private TabDeclarationType declarationType;


    @XmlElementWrapper(name = "declarationSubTypes", nillable = true)
    private Set<TabDeclarationType> declarationSubTypes;


    @XmlElement(name = "accountInspector", nillable = true)
    private AccountLite accountInspector;


    @XmlElement(name = "accountOperator", nillable = true)
    private AccountLite accountOperator;


    @XmlElement(name = "docPeriod", nillable = true)
    private TabDocPeriod docPeriod;


    // The queries give a null year and the literal 2009 special handling. Any other year passes
    // the registration check without a subquery.
    @XmlAttribute(name = "report-year", required = false)
    private Integer reportYear;


    // Both period bounds use TemporalType.DATE, so any time part is dropped when written.
    @XmlAttribute(name = "period-start-date", required = false)
    private Date periodStartDate;

    @XmlAttribute(name = "period-end-date", required = false)
    private Date periodEndDate;


    @XmlElement(name = "senderType", nillable = false)
    private TabSenderType senderType;


    // Primitive, so it defaults to false and can never be null. This fits the non-null
    // INACTIVE_FLAG column.
    @XmlAttribute(name = "inactive", required = false)
    private boolean inactiveFlag;

    @XmlElementWrapper(name = "notificationSet", nillable = true)
    private Set<Notification> notificationSet;

    @XmlElement(name = "lockFnoDate", nillable = false)
    private LockFnoDate lockFnoDate;

    // Filled by Hibernate from a formula on load, never from a column of its own. Values set here
    // are not written back.
    @XmlElement(name = "draft", nillable = true)
    private int draft;

    // A Boolean wrapper, so null, meaning not set, is kept apart from false.
    @XmlAttribute(name = "server-import", required = false)
    private Boolean serverImport;

    @XmlAttribute(name = "doc-nat-id", required = false)
    private Long docNatId;


    @Override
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
    }

    // The same PAYER_RNN column is mapped here and by taxPayer's join column. Making this mapping
    // neither insertable nor updatable leaves taxPayer as the only writer.
    @Column(name = "PAYER_RNN", nullable = false, updatable = false, insertable = false, unique = true)
    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }


    @Column(name = "PAYER_IIN", nullable = true, updatable = false, insertable = false)
    public String getPayerIin() {
        return payerIin;
    }

    public void setPayerIin(String payerIin) {
        this.payerIin = payerIin;
    }


    @Column(name = "REGISTER_NUMBER", length = 20)
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }


    // The owning side of the link to TaxOrg. The InisRegistration queries compare its
    // departmentCode with registrations.
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }


    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMIT_DATE")
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPT_DATE")
    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
    public TabDocVersion getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(TabDocVersion docVersion) {
        this.docVersion = docVersion;
    }

    // The queries compare this link directly with literal ids such as 10 and 35. The draft formula
    // also reads its DOC_STATUS_ID column.
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
    public TabDocStatus getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(TabDocStatus docStatus) {
        this.docStatus = docStatus;
    }

    @Column(name = "DOC_STATUS_NOTE", length = 256)
    public String getDocStatusNote() {
        return docStatusNote;
    }

    public void setDocStatusNote(String docStatusNote) {
        this.docStatusNote = docStatusNote;
    }

    @ManyToOne
    @JoinColumn(name = "MEDIA_TYPE_ID", referencedColumnName = "ID")
    public TabMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TabMediaType mediaType) {
        this.mediaType = mediaType;
    }

    // Persisted through the custom "enum_type" Hibernate type with integer mapping, so the enum's
    // integer code goes into a one-character column.
    @Column(name = "DOC_FILLING_STATUS", length = 1)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum"),
        @Parameter(name = "mappingType", value = "integer")})
    public DocFillingStatusEnum getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(DocFillingStatusEnum fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    @ManyToOne
    @JoinColumn(name = "TYPE_ID", referencedColumnName = "ID")
    public TabDeclarationType getDeclarationType() {
        return declarationType;
    }

    public void setDeclarationType(TabDeclarationType declarationType) {
        this.declarationType = declarationType;
    }

    // Loaded eagerly, but with a separate select rather than a join, so loading a document does
    // not multiply rows by its sub-types. Merge, persist and refresh cascade to the types; removal
    // does not.
    @ManyToMany(fetch = FetchType.EAGER, cascade = {
        CascadeType.MERGE,
        CascadeType.PERSIST,
        CascadeType.REFRESH
    })
    @JoinTable(name = "DOCUMENT_TYPES",
        joinColumns = @JoinColumn(name = "DOC_ID", nullable = false),
        inverseJoinColumns = @JoinColumn(name = "TYPE_ID", nullable = false))
    @Fetch(FetchMode.SELECT)
    public Set<TabDeclarationType> getDeclarationSubTypes() {
        // Lazily replaces a null field with an empty HashSet and keeps it, so callers can add to
        // the returned set without a null check. The change is then seen by Hibernate's flush.
        if (declarationSubTypes == null) {
            declarationSubTypes = new HashSet<TabDeclarationType>();
        }
        return declarationSubTypes;
    }

    public void setDeclarationSubTypes(Set<TabDeclarationType> declarationSubTypes) {
        this.declarationSubTypes = declarationSubTypes;
    }

    // Joins on the payer's RNN, not on a surrogate id. The link therefore depends on the RNN value
    // stored in PAYER_RNN.
    @ManyToOne(optional = false)
    @JoinColumn(name = "PAYER_RNN", referencedColumnName = "RNN", nullable = false, unique = true)
    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    // Optional links to AccountLite. Without optional=false they may be null, and the inspector
    // and operator are kept in separate columns.
    @ManyToOne
    @JoinColumn(name = "USER_INSPECTOR_ID", referencedColumnName = "ID")
    public AccountLite getAccountInspector() {
        return accountInspector;
    }

    public void setAccountInspector(AccountLite accountInspector) {
        this.accountInspector = accountInspector;
    }

    @ManyToOne
    @JoinColumn(name = "USER_OPERATOR_ID", referencedColumnName = "ID")
    public AccountLite getAccountOperator() {
        return accountOperator;
    }

    public void setAccountOperator(AccountLite accountOperator) {
        this.accountOperator = accountOperator;
    }

    @Column(name = "REPORT_YEAR", length = 4)
    public Integer getReportYear() {
        return reportYear;
    }

    public void setReportYear(Integer reportYear) {
        this.reportYear = reportYear;
    }

    // Optional period reference. The existence query matches it by id against :periodQuarter
    // together with reportYear.
    @ManyToOne
    @JoinColumn(name = "PERIOD_ID", referencedColumnName = "ID")
    public TabDocPeriod getDocPeriod() {
        return docPeriod;
    }

    public void setDocPeriod(TabDocPeriod docPeriod) {
        this.docPeriod = docPeriod;
    }

    @Column(name = "PERIOD_START_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    @Column(name = "PERIOD_END_DATE")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    // Required reference with a non-null join column. Persisting a document without a sender type
    // fails at the database.
    @ManyToOne(optional = false)
    @JoinColumn(name = "SENDER_TYPE_ID", referencedColumnName = "ID", nullable = false)
    public TabSenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(TabSenderType senderType) {
        this.senderType = senderType;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    public boolean isInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // The inverse side, owned by Notification.fnoDocId. Adding to or removing from this set
    // changes nothing in the database, and the field may be null when no notifications were loaded
    // or set.
    @OneToMany(mappedBy = "fnoDocId", fetch = FetchType.LAZY)
    public Set<Notification> getNotificationSet() {
        return notificationSet;
    }

    public void setNotificationSet(Set<Notification> notificationSet) {
        this.notificationSet = notificationSet;
    }

    // The join column is the document's own ID, so the lock record is found by the primary key it
    // shares with this document. It is loaded lazily on first access.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID")
    public LockFnoDate getLockFnoDate() {
        return lockFnoDate;
    }

    public void setLockFnoDate(LockFnoDate lockFnoDate) {
        this.lockFnoDate = lockFnoDate;
    }

    @Column(name = "DOC_NAT_ID")
    public Long getDocNatId() {
        return docNatId;
    }

    public void setDocNatId(Long docNatId) {
        this.docNatId = docNatId;
    }

    // Uses Oracle's DECODE to derive the value from the status id. An id of 1 yields 0, and any
    // other id, for example 5, or a null id, yields 1.
    @Formula(value = "DECODE(DOC_STATUS_ID,1,0,1)")
    public int getDraft() {
        return draft;
    }

    // A formula property is read-only to Hibernate. This setter only changes the in-memory value
    // and the field JAXB writes out.
    public void setDraft(int draft) {
        this.draft = draft;
    }

    @Transient
    public String getCode() {
        // Walks docVersion to its TabDoc and returns that document's code. The result is null when
        // either link is missing. Being transient, it is neither stored nor usable in queries; the
        // queries reach the code through a join on tabDoc.code.
        String fnoCode = null;
        if (docVersion != null) {
            TabDoc tabDoc = docVersion.getDoc();
            if (tabDoc != null) {
                fnoCode = tabDoc.getCode();
            }
        }
        return fnoCode;
    }

    @Column(name = "SERVER_IMPORT_FLAG", nullable = true, length = 1)
    public Boolean getServerImport() {
        return serverImport;
    }

    public void setServerImport(Boolean serverImport) {
        this.serverImport = serverImport;
    }
}
