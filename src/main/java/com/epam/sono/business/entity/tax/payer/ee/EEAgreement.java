/*
 * Persists and exchanges a taxpayer's electronic-exchange agreement. JPA maps it to the
 * ELECTR_EXCH_AGRMNT table through annotated getters, while JAXB marshals it directly from its
 * fields. Its three dates live in ImmutableDate wrappers created with the object: getters unwrap
 * them and setters write into the same wrapper. The cert set and the history set are owned by the
 * child side and created on first access, so addKey2, addHistoryEvent and getLastHistoryEvent work
 * on a fresh object. The named queries look agreements up by payer rnn or payer id, and most of
 * them filter on two caller-bound statuses.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.util.StringUtil;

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
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Every query whose IN list names statusFormed and statusConcluded needs both parameters bound,
 * and isConcludedEEAgreementByTPayerRnn needs only statusConcluded. The rnn-based queries
 * isActiveEEAgreementByTPayerRnn and isConcludedEEAgreementByTPayerRnn return ids only, so a
 * caller tests existence by whether the list is empty.
 * isActiveEEAgreementByTPayerRnnOrderByCocludeDate returns whole agreements, oldest concludeDate
 * first. findEEAgreementsByTpId applies no status filter.
 */
@NamedQueries({
        @NamedQuery(name = "EEAgreement.isActiveEEAgreementByTPayerRnn", query = "SELECT eea.id "
                + "FROM EEAgreement eea inner join eea.taxPayer tp WHERE eea.status in (:statusFormed, :statusConcluded) and tp.rnn = :rnn"),
        @NamedQuery(name = "EEAgreement.findActiveEEAgreement", query = "SELECT eea FROM EEAgreement eea "
                + "inner join eea.taxPayer tp WHERE eea.status in (:statusFormed, :statusConcluded) and tp.rnn = :rnn"),
        @NamedQuery(name = "EEAgreement.findActiveEEAgreementByTpId",
                query = "SELECT eea FROM EEAgreement eea "
                        + "WHERE eea.status in (:statusFormed, :statusConcluded) and eea.taxPayer.id = :tpId"),
        @NamedQuery(name = "EEAgreement.isConcludedEEAgreementByTPayerRnn", query = "SELECT eea.id "
                + "FROM EEAgreement eea inner join eea.taxPayer tp WHERE eea.status in (:statusConcluded) and tp.rnn = :rnn"),
        @NamedQuery(name = "EEAgreement.findEEAgreementsByTpId", query = "SELECT eea FROM EEAgreement eea "
                + "WHERE eea.taxPayer.id = :tpId"),
        @NamedQuery(name = "EEAgreement.isActiveEEAgreementByTPayerRnnOrderByCocludeDate",
                query = "SELECT eea FROM EEAgreement eea inner join eea.taxPayer tp WHERE eea.status in (:statusFormed, :statusConcluded) and tp.rnn = :rnn ORDER BY eea.concludeDate ASC")

})
@XmlType(
        name = "eeAgreementType",
        namespace = "http://sono.example/kaz-pnk/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreement")
@Entity
@Table(name = "ELECTR_EXCH_AGRMNT")
@CompressedRowsSize(100)
public class EEAgreement implements Identifiable {

    private static final long serialVersionUID = 1123880240210481303L;
    /** Заявление на регистрацию. */
    public static final String KEY_EE_REQ_REASON_REG = "field_000_00_004_A";
    /** Перевыпуск: по окончании срока действия РК РЭП. */
    public static final String KEY_EE_REQ_REASON_REPL_VALIDITY_END = "field_000_00_004_B_1";
    /** Перевыпуск: по утере РК РЭП. */
    public static final String KEY_EE_REQ_REASON_REPL_LOSS = "field_000_00_004_B_2";
    /** Перевыпуск: по корректировке данных, указанных в предыдущей
     * экземплярной регистрационной карте пользователя РЭП. */
    public static final String KEY_EE_REQ_REASON_REPL_CORR = "field_000_00_004_B_3";
    /** Заявление об аннулировании. */
    public static final String KEY_EE_REQ_REASON_DISMS = "field_000_00_004_C";

    public static final String FIND_ALL_EMPTY_ACTIVE_KEYS = "findAllEmptyActiveKeys";
    public static final String COUNT_EMPTY_ACTIVE_KEYS = "countEmptyActiveKeys";

    // Each PROPERTY_ and ASSOCIATION_ value equals a field name. Several are reused as XML element
    // names below, so changing one also changes the marshalled element name.
    public static final String ENTITY_NAME = "eEAgreement";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_REQUEST_DATE = "requestDate";
    public static final String PROPERTY_STATUS = "status";
    public static final String PROPERTY_CONCLUDE_DATE = "concludeDate";
    public static final String PROPERTY_NUMBER = "number";
    public static final String PROPERTY_REGCERT_OWNER_NAME = "regCertOwnerName";
    public static final String PROPERTY_EEKEY_STATUS = "eeKeyStatus";
    public static final String PROPERTY_ANNULMENT_DATE = "annulmentDate";
    public static final String PROPERTY_ANNULMENT_REASON_DOC = "annulmentReasonDocument";
    public static final String PROPERTY_TAX_DEP_CODE = "taxDepartmentCode";
    public static final String PROPERTY_TAX_DEP = "taxDepartment";
    /* associations to other entities */
    public static final String ASSOCIATION_EE_KEYS2 = "eeKeys2";
    public static final String ASSOCIATION_TAX_PAYER = "taxPayer";
    public static final String ASSOCIATION_TAX_DEPARTMENT = "taxDepartment";
    public static final String ASSOCIATION_LAST_TAX_DEPARTMENT = "lastTaxDepartment";
    public static final String ASSOCIATION_OPERATION_EVENTS = "history";

    // This is the XML identity used for references inside one document. It starts as the identity
    // hash code taken at construction, and setId replaces it: for example, id 42 gives
    // "EEAgreement.42". Because setId uses getSimpleName, a subclass would use its own name.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlElement(name = PROPERTY_TAX_DEP, nillable = false)
    private TaxDepartment taxDepartment;
    @XmlElement(name = PROPERTY_REQUEST_DATE, nillable = true)
    private ImmutableDate requestDate = new ImmutableDate();
    @XmlElement(name = PROPERTY_STATUS, nillable = true)
    private EEAgreementStatusEnum status;
    @XmlElement(name = PROPERTY_CONCLUDE_DATE, nillable = true)
    private ImmutableDate concludeDate = new ImmutableDate();
    @XmlElement(name = PROPERTY_NUMBER, nillable = false)
    private String number;
    @XmlElement(name = PROPERTY_REGCERT_OWNER_NAME, nillable = true)
    private String regCertOwnerName;
    @XmlElement(name = PROPERTY_EEKEY_STATUS, nillable = true)
    private EEAgreementKeyStatusEnum eeKeyStatus;
    @XmlElement(name = PROPERTY_ANNULMENT_DATE, nillable = true)
    private ImmutableDate annulmentDate = new ImmutableDate();
    @XmlElement(name = PROPERTY_ANNULMENT_REASON_DOC, nillable = true)
    private EEAgreementAnnulmntReasonDocEnum annulmentReasonDocument;
    @XmlElementWrapper(name = ASSOCIATION_EE_KEYS2, nillable = true)
    private Set<EECert> eeKeys2;
    @XmlElementWrapper(name = ASSOCIATION_OPERATION_EVENTS, nillable = true)
    private Set<EEAgreementOperationEvent> history;
    @XmlElement(name = ASSOCIATION_TAX_PAYER, nillable = false)
    private TaxPayer taxPayer;

    @XmlElement(name = "natAgreementId", nillable = true)
    private Long natAgreementId;

    // These two fields carry no JAXB annotation, but with field access JAXB still binds them under
    // their own names. JPA reaches them through getLastTaxDepartment and getIsTcca.
    private TaxDepartment lastTaxDepartment;
    private Boolean isTcca;

    public EEAgreement() {
        super();
    }

    // Placing @Id on a getter gives this entity property access, so every mapping below is read
    // through getters and loaded through setters. With allocationSize 1, the sequence is queried
    // once per insert, and the id stays null until persist unless it is set by hand.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "E_E_AGREEMENT_ID_GEN", sequenceName = "SEQ$E_E_AGREEMENT", allocationSize = 1)
    @GeneratedValue(generator = "E_E_AGREEMENT_ID_GEN", strategy = GenerationType.SEQUENCE)
    /**
     * Gets id.
     * 
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets id.
     * 
     * @param id the new id
     */
    @Override
    public void setId(final Long id) {
        // Loading also passes through this setter, so a loaded agreement's xmlId comes from its
        // database id rather than the hash code taken at construction. A null id gives
        // "EEAgreement.null".
        this.id = id;
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    // TemporalType.DATE keeps only the calendar day in ANNUL_DATE, so any time of day on the
    // wrapped Date is lost on a round trip. The same holds for CONCLUDE_DATE and REQUEST_DATE.
    @Temporal(TemporalType.DATE)
    @Column(name = "ANNUL_DATE", nullable = true)
    public Date getAnnulmentDate() {
        return annulmentDate.getDate();
    }

    // The reason is stored through the Hibernate type registered as enum_type, configured with the
    // enum class name and a string mapping, in a one-character column. KEY_STATUS and
    // AGRMNT_STATUS below use the same pattern.
    @Column(name = "ANNUL_REASON", nullable = true, length = 1)
    @Type(type = "enum_type", parameters = { 
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementAnnulmntReasonDocEnum"), 
            @Parameter(name = "mappingType", value = "string") })
    public EEAgreementAnnulmntReasonDocEnum getAnnulmentReasonDocument() {
        return annulmentReasonDocument;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "CONCLUDE_DATE", nullable = true)
    public Date getConcludeDate() {
        return concludeDate.getDate();
    }

    @Column(name = "KEY_STATUS", nullable = true, length = 1)
    @Type(type = "enum_type", parameters = { 
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum"), 
            @Parameter(name = "mappingType", value = "string") })
    public EEAgreementKeyStatusEnum getEeKeyStatus() {
        return eeKeyStatus;
    }

    @Column(name = "REG_CERT_OWNER_NAME", nullable = true, length = 255)
    public String getRegCertOwnerName() {
        return regCertOwnerName;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "REQUEST_DATE", nullable = true)
    public Date getRequestDate() {
        return requestDate.getDate();
    }

    @Column(name = "AGRMNT_STATUS", nullable = true, length = 1)
    @Type(type = "enum_type", parameters = { 
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum"), 
            @Parameter(name = "mappingType", value = "string") })
    public EEAgreementStatusEnum getStatus() {
        return status;
    }

    @Column(name = "AGRMNT_NUMBER", nullable = false, length = 12)
    public String getNumber() {
        return number;
    }

    // Cascading PERSIST, MERGE and REFRESH on a ManyToOne means that persisting, merging or
    // refreshing this agreement does the same to the referenced department. The same holds for
    // lastTaxDepartment and taxPayer.
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER)
    @JoinColumn(name = "TD_ID", referencedColumnName = "ID", nullable = false)
    public TaxDepartment getTaxDepartment() {
        return taxDepartment;
    }

    // Unlike taxDepartment, the last department may be null, and updateMe does not copy it.
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER)
    @JoinColumn(name = "LAST_TD_ID", referencedColumnName = "ID", nullable = true)
    public TaxDepartment getLastTaxDepartment() {
        return lastTaxDepartment;
    }

    // The payer is declared mandatory both in the association and in TP_ID. The named queries join
    // through it to reach rnn and id.
    @ManyToOne(targetEntity = TaxPayer.class, cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER,  optional = false)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    @Column(name = "NAT_ID")
    public Long getNatAgreementId() {
        return natAgreementId;
    }

    // mappedBy makes EECert's eeArgeement property the owner of the link, so a cert added here is
    // tied to this agreement in the database only if that property points back here. Cascade ALL
    // carries persist, merge, remove and refresh to every cert. Eager loading with
    // FetchMode.SELECT fetches the set by a separate query when the agreement loads.
    @OneToMany(mappedBy = "eeArgeement", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<EECert> getEeKeys2() {
        // When isNullObject flags the set, an empty HashSet is stored in the field and returned,
        // so callers can add to the result and the additions stay on this entity.
        if (StringUtil.isNullObject(eeKeys2)) {
            eeKeys2 = new HashSet<EECert>();
        }
        return eeKeys2;
    }

    // Ownership and fetching work as for the cert set, except that EEAgreementOperationEvent's
    // eeAgreement property owns the link.
    @OneToMany(mappedBy = "eeAgreement", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<EEAgreementOperationEvent> getHistory() {
        if (StringUtil.isNullObject(history)) {
            history = new HashSet<EEAgreementOperationEvent>();
        }
        return history;
    }

    public void setHistory(Set<EEAgreementOperationEvent> history) {
        this.history = history;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setEeKeys2(Set<EECert> eeKeys2) {
        this.eeKeys2 = eeKeys2;
    }

    public void setTaxDepartment(TaxDepartment taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    public void setLastTaxDepartment(TaxDepartment lastTaxDepartment) {
        this.lastTaxDepartment = lastTaxDepartment;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    public void setNatAgreementId(Long natAgreementId) {
        this.natAgreementId = natAgreementId;
    }

    // Writes into the existing wrapper instead of replacing it, so the field stays non-null.
    // setConcludeDate and setRequestDate do the same.
    public void setAnnulmentDate(Date annulmentDate) {
        this.annulmentDate.setDate(annulmentDate);
    }

    public void setAnnulmentReasonDocument(EEAgreementAnnulmntReasonDocEnum annulmentReasonDocument) {
        this.annulmentReasonDocument = annulmentReasonDocument;
    }

    public void setConcludeDate(Date concludeDate) {
        this.concludeDate.setDate(concludeDate);
    }

    public void setEeKeyStatus(EEAgreementKeyStatusEnum eeKeyStatus) {
        this.eeKeyStatus = eeKeyStatus;
    }

    public void setRegCertOwnerName(String regCertOwnerName) {
        this.regCertOwnerName = regCertOwnerName;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate.setDate(requestDate);
    }

    public void setStatus(EEAgreementStatusEnum status) {
        this.status = status;
    }

    @Column(name = "IS_TCCA")
    public Boolean getIsTcca() {
        return isTcca;
    }

    public void setIsTcca(Boolean isTcca) {
        this.isTcca = isTcca;
    }

    // Adds to the in-memory set only. The cert's own back-reference must also be set to this
    // agreement for the link to be stored, because that side owns it.
    @Transient
    public void addKey2(EECert key) {
        this.getEeKeys2().add(key);
    }

    // The same rule as in addKey2 applies: the event's eeAgreement side owns the association.
    @Transient
    public void addHistoryEvent(EEAgreementOperationEvent event) {
        this.getHistory().add(event);
    }

    // Scans the whole history and keeps the event of the given operation with the latest
    // eventDate, or returns null when none qualifies. type must be non-null, because equals is
    // called on it.
    @Transient
    public EEAgreementOperationEvent getLastHistoryEvent(EEAgreementOperationEnum type) {

        // Starting at the epoch with a strict before check means events dated at or before the
        // epoch are never picked. On tied latest dates the first one met wins, which depends on
        // HashSet iteration order. Example: matching events at epoch+10 ms and epoch+20 ms leave
        // maxDate at +20 ms and return that event.
        Date maxDate = new Date(0);
        EEAgreementOperationEvent result = null;

        for (EEAgreementOperationEvent event : this.getHistory()) {

            if (!type.equals(event.getOperation())) {
                continue;
            }

            Date currentDate = event.getEventDate();

            // Events without a date are skipped here, since Date.before throws on a null argument.
            if (StringUtil.isNullObject(currentDate)) {
                continue;
            }

            if (maxDate.before(currentDate)) {
                maxDate = currentDate;
                result = event;
            }
        }

        return result;
    }

    // Copies the dates, annulment reason, number, owner name, status and tax department of data
    // onto this object. It leaves id, payer, last department, key status, natAgreementId, isTcca,
    // certs and history untouched. Dates pass through getDate and setDate, so this object keeps
    // its own wrappers.
    @Transient
    public void updateMe(EEAgreement data) {

        setAnnulmentDate(data.getAnnulmentDate());
        setAnnulmentReasonDocument(data.getAnnulmentReasonDocument());
        setConcludeDate(data.getConcludeDate());
        setNumber(data.getNumber());
        setRegCertOwnerName(data.getRegCertOwnerName());
        setRequestDate(data.getRequestDate());
        setStatus(data.getStatus());
        setTaxDepartment(data.getTaxDepartment());
    }

    @Override
    public String toString() {
        // Output starts with Object's class@hash form on its own line, then one line per listed
        // field. The cert and history sets, lastTaxDepartment and isTcca are left out, and dates
        // print through the wrapper's toString.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString());
        sb.append("{").
        append("\nid=").append(id).
        append("\ntaxDepartment=").append(taxDepartment).
        append("\nrequestDate=").append(requestDate).
        append("\nstatus=").append(status).
        append("\nconcludeDate=").append(concludeDate).
        append("\nnumber=").append(number).
        append("\nregCertOwnerName=").append(regCertOwnerName).
        append("\neeKeyStatus=").append(eeKeyStatus).
        append("\nannulmentDate=").append(annulmentDate).
        append("\nannulmentReasonDocument=").append(annulmentReasonDocument).
        append("\ntaxPayer=").append(taxPayer).
        append("\nnatAgreementId=").append(natAgreementId).
        append("\n}");
        return sb.toString();
    }

}
