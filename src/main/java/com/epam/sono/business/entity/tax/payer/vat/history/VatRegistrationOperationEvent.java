/*
 * Records one operation on a taxpayer's VAT registration, with its kind, reason, account,
 * documents and related dates, both as a Hibernate entity in OPERATION_EVENT_VAT and as a JAXB XML
 * element. Mapping annotations sit on the getters, so Hibernate reads and writes through getters
 * and setters while JAXB reads the fields directly. The two views therefore differ wherever a
 * getter transforms its field. Most date fields are ImmutableDate holders created with the object;
 * the getters unwrap them and the setters fill them in place. The Hibernate entity settings make
 * inserts list only non-null columns and updates list only changed ones.
 */
package com.epam.sono.business.entity.tax.payer.vat.history;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;

import java.util.Date;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * The chain of events related to tax payer's VAT registration: registration, suspension, canceling suspension, unregistration
 */
@XmlType(name = "vatRegistrationOperationEventType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/tax/vat")
@XmlRootElement(name = VatRegistrationOperationEvent.ENTITY_NAME)
@Entity
@Table(name = "OPERATION_EVENT_VAT")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@XmlAccessorType(XmlAccessType.FIELD)
@NamedQueries({
		// Both queries reach the taxPayer through the registration, so events without a
		// registration never match, and both return events in ascending eventDate order. The first
		// query takes :rnn and a collection of operation constants in :operations, and the second
		// adds an equality test on :docNumber. The property constants spliced into the text must
		// match the getter-based property names, or the queries become invalid.
		@NamedQuery(name = "VatRegistrationOperationEvent.findByTaxPayerRnn", query = "SELECT event FROM VatRegistrationOperationEvent event "
				+ "WHERE (event." + VatRegistrationOperationEvent.ASSOCIATION_VAT_REGISTRATION + "."
				+ "taxPayer.rnn = :rnn "
				+ "AND event." + VatRegistrationOperationEvent.PROPERTY_OPERATION + " in (:operations))"
				+ "ORDER BY event." + VatRegistrationOperationEvent.PROPERTY_EVENT_DATE + " ASC"),
		
		@NamedQuery(name = "VatRegistrationOperationEvent.findByTaxPayerRnnOperationDocNumber", query = "SELECT event FROM VatRegistrationOperationEvent event "
				+ "WHERE (event." + VatRegistrationOperationEvent.ASSOCIATION_VAT_REGISTRATION + "."
				+ "taxPayer.rnn = :rnn "
				+ "AND event." + VatRegistrationOperationEvent.PROPERTY_OPERATION + " in (:operations)"
    			+ "AND event." + VatRegistrationOperationEvent.PROPERTY_DOC_NUMBER + " = :docNumber)"
    			+ "ORDER BY event." + VatRegistrationOperationEvent.PROPERTY_EVENT_DATE + " ASC")
})
public class VatRegistrationOperationEvent implements Identifiable {

	private static final long serialVersionUID = -114520782083415854L;

	// Used as the XML root element name, so renaming it changes the element both produced and
	// accepted.
	public static final String ENTITY_NAME = "vatRegistrationOperationEvent";

	/** Date of the beginning of taxpayer's VAT certificate suspension period */
	public static final String PROPERTY_SUSP_START_DATE = "suspensionStartDate";

    // The PROPERTY_ and ASSOCIATION_ strings name entity properties as derived from the getters,
    // so getEventDate gives eventDate. They must follow any getter rename.
    public static final String PROPERTY_EVENT_DATE = "eventDate";

    /** Date of the end of taxpayer's VAT certificate suspension period */
    public static final String PROPERTY_SUSP_END_DATE = "suspensionEndDate";

    public static final String PROPERTY_DOC_DATE = "docDate";

	public static final String PROPERTY_REASON_TYPE = "reasonType";

	public static final String PROPERTY_OPERATION = "operation";

    /** @link VatRegistrationOperationEvent ASSOCIATION_VAT_REGISTRATION */
    public static final String ASSOCIATION_VAT_REGISTRATION = "vatRegistration";

    /** @link VatRegistrationOperationEvent ASSOCIATION_VAT_CERTIFICATE */
    public static final String ASSOCIATION_VAT_CERTIFICATE = "vatCertificate";

    // Used by the second named query; its column holds up to 20 characters.
    public static final String PROPERTY_DOC_NUMBER = "docNumber";

    /** DB Id */
    @XmlAttribute(name = "entity-id", required = true)
    protected Long id;

    /** @link VatRegistrationOperationEvent ASSOCIATION_VAT_REGISTRATION */
	@XmlAttribute(name = "vat-reg-id", required = true)
	@XmlIDREF
	private VatRegistration vatRegistration;

    /** @link VatRegistrationOperationEvent ASSOCIATION_VAT_CERTIFICATE */
    @XmlElement(name = "vatCertificate", nillable = true)
    private VatCertificate vatCertificate;

	// Required both in XML and in the non-null OPERATION_NAME column, so it must be set before the
	// event is saved.
	@XmlElement(name = "operation", nillable = false)
	private VatRegistrationOperationEnum operation;

    /** Date and Time when this operation is performed and recorded */
    @XmlElement(name = "eventDate", nillable = false)
	private ImmutableDate eventDate = new ImmutableDate();

	// Like operation, it maps to a non-null column (REASON_TYPE), so an event without a reason
	// cannot be inserted.
	@XmlElement(name = "reasonType", nillable = false)
	private VatRegistrationOperationReasonEnum reasonType;

	@XmlElement(name = "reasonDescription", nillable = true)
	private String reasonDescription;

	// Filled from XML or by setAccountId, but Hibernate never writes it. ACCOUNT_ID belongs to the
	// account association, and this copy is read-only because Hibernate allows two mappings on one
	// column only when one of them neither inserts nor updates.
	@XmlAttribute(name = "account-id", required = true)
	private Long accountId;

    // Supplies the ACCOUNT_ID value stored on insert; setting only accountId leaves that column to
    // whatever this account holds.
    @XmlElement(name = "account", nillable = true)
	private AccountLite account;

	// Optional in XML and nullable in NAT_ID, so an event can leave it null.
	@XmlAttribute(name = "nat-event-id", required = false)
	private Long natEventId;

    /** Date of the beginning of taxpayer's VAT certificate suspension period */
    @XmlElement(name = "susp-start-date", nillable = true)
    private ImmutableDate suspensionStartDate = new ImmutableDate();

    /** Date of the end of taxpayer's VAT certificate suspension period */
    @XmlElement(name = "susp-end-date", nillable = true)
    private ImmutableDate suspensionEndDate = new ImmutableDate();

    /** Номер документа */
    @XmlElement(name = "docNumber", nillable = true)
    private String docNumber;

    /** Дата документа */
    @XmlElement(name = "doc-date", nillable = true)
    private ImmutableDate docDate = new ImmutableDate();

    /** Дата постановки на учет */
    @XmlElement(name = "reg-date", nillable = true)
    private ImmutableDate regDate = new ImmutableDate();

    /** Дата снятия учета */
    @XmlElement(name = "un-reg-date", nillable = true)
    private ImmutableDate unRegDate = new ImmutableDate();

    /** Дата решения */
    @XmlElement(name = "decision-date", nillable = true)
    private Date decisionDate;

    /** Номер решения */
	@XmlElement(name = "decisionNumber", nillable = true)
	private String decisionNumber;

	/** Является ли данное событие ручным (не создано НАТ`ом)? */
	@XmlElement(name = "isManual", nillable = true)
	private Boolean isManual;

	// JPA and JAXB both create instances through this no-argument constructor. The field
	// initializers give every ImmutableDate field a holder before any setter runs.
	public VatRegistrationOperationEvent() {
		super();
	}

    // With allocationSize 1, each insert draws exactly one value from SEQ$OPERATION_EVENT_VAT, so
    // ids follow the sequence with no pre-allocated blocks. Placing @Id on the getter is what
    // makes this entity use property access.
    @Id
    @Column(name = "ID" ,nullable = false)
    @SequenceGenerator(name = "OP_EV_ID_GEN", sequenceName = "SEQ$OPERATION_EVENT_VAT", allocationSize = 1)
    @GeneratedValue(generator = "OP_EV_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

	// Stored as the constant's name string, so PEP_DELIVERED is stored as "PEP_DELIVERED", through
	// the enum_type type, which learns which class to look in from ENUM_CLASS.
	@Column(name = "OPERATION_NAME", nullable = false, length = 50)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = VatRegistrationOperationEnum.ENUM_CLASS),
			@Parameter(name = "mappingType", value = "string") })
	public VatRegistrationOperationEnum getOperation() {
		return operation;
	}

	// Cascade excludes REMOVE, so deleting an event leaves its registration in place. The
	// association is lazy, so reading it outside an open session may fail. In XML only the
	// registration id is written, and it resolves only if that registration is also in the same
	// document.
	@ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch = FetchType.LAZY)
	@JoinColumn(name = "VAT_REG_ID", referencedColumnName = "ID", nullable = true)
	public VatRegistration getVatRegistration() {
		return vatRegistration;
	}

    // Unlike the registration, the certificate loads eagerly. Because updatable=false, its column
    // is written only on insert, so changing the certificate of an already saved event does not
    // reach the database.
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch =  FetchType.EAGER )
    @JoinColumn(name = "VAT_CERT_ID", referencedColumnName = "ID", nullable = true, updatable = false)
    public VatCertificate getVatCertificate() {
        return vatCertificate;
    }

    // TIMESTAMP keeps the time of day, while the other ImmutableDate columns use DATE and keep
    // only the day.
    @Temporal (TemporalType.TIMESTAMP)
	@Column(name = "EVENT_DATE", nullable = false)
	public Date getEventDate() {
		return eventDate.getDate();
	}

	// The enum class here is a literal string rather than a constant, so a rename of
	// VatRegistrationOperationReasonEnum must be mirrored here by hand.
	@Column(name = "REASON_TYPE", nullable = false, length = 50)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum"),
			@Parameter(name = "mappingType",
					value = "string") })
	public VatRegistrationOperationReasonEnum getReasonType() {
		return reasonType;
	}

	@Column(name = "REASON_DESCR", nullable = true, length = 255)
	public String getReasonDescription() {
		return reasonDescription;
	}

	@Column(name = "ACCOUNT_ID", nullable = true, updatable = false, insertable = false)
	public Long getAccountId() {
		return accountId;
	}

	@Column(name = "NAT_ID", nullable = true)
	public Long getNatEventId() {
		return natEventId;
	}

    // No cascade is set, so the account must already be persistent when the event is saved; the
    // join column is declared non-nullable.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ACCOUNT_ID", referencedColumnName = "ID", nullable = false)
    public AccountLite getAccount() {
        return account;
    }

    // DATE storage drops the time part, so a suspension start set with a time of day reads back
    // without it.
    @Temporal(value = TemporalType.DATE)
    @Column(name = "SUSPNSN_START", nullable = true)
    public Date getSuspensionStartDate() {
        return suspensionStartDate.getDate();
    }

    @Temporal(value = TemporalType.DATE)
    @Column(name = "SUSPNSN_END", nullable = true)
    public Date getSuspensionEndDate() {
        return suspensionEndDate.getDate();
    }

    @Column(name = "DOC_NUM", nullable = true, length = 20)
    public String getDocNumber() {
        return docNumber;
    }

    @Temporal(value = TemporalType.DATE)
    @Column(name = "DOC_DATE", nullable = true)
    public Date getDocDate() {
        return docDate.getDate();
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    public void setNatEventId(Long natEventId) {
        this.natEventId = natEventId;
    }

	public void setReasonType(final VatRegistrationOperationReasonEnum reasonType) {
		this.reasonType = reasonType;
	}

	public void setReasonDescription(
			final String reasonDescription) {
		this.reasonDescription = reasonDescription;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public void setOperation(VatRegistrationOperationEnum operation) {
		this.operation = operation;
	}

	public void setVatRegistration(VatRegistration vatRegistration) {
		this.vatRegistration = vatRegistration;
	}

	// Copies the registration's certificate as it is at call time, and vatRegistration must not be
	// null because getCertificate is called on it. On an already saved event, only the
	// registration change is persisted, since the certificate column is not updatable.
	public void setVatRegistrationAndCertificate(VatRegistration vatRegistration) {
        this.vatRegistration = vatRegistration;
        this.vatCertificate = vatRegistration.getCertificate();
    }

	// Writes into the existing holder instead of replacing it, so this setter never makes the
	// field null; the other ImmutableDate setters work the same way.
	public void setEventDate(Date eventDate) {
		this.eventDate.setDate(eventDate);
	}

    public void setDocDate(Date docDate)
    {
         this.docDate.setDate(docDate);
    }


    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setSuspensionStartDate(Date suspensionStartDate) {
        this.suspensionStartDate.setDate(suspensionStartDate);
    }

    public void setSuspensionEndDate(Date suspensionEndDate) {
        this.suspensionEndDate.setDate(suspensionEndDate);
    }

    public void setVatCertificate(VatCertificate vatCertificate) {
        this.vatCertificate = vatCertificate;
    }

    @Temporal(value = TemporalType.DATE)
    @Column(name = "REG_DATE", nullable = true)
    public Date getRegDate()
    {
        return regDate.getDate();
    }

    public void setRegDate(Date regDate)
    {
        this.regDate.setDate(regDate);
    }

    @Temporal(value = TemporalType.DATE)
    @Column(name = "UNREG_DATE", nullable = true)
    public Date getUnRegDate()
    {
        return unRegDate.getDate();
    }

    public void setUnRegDate(Date unRegDate)
    {
        this.unRegDate.setDate(unRegDate);
    }

    // decisionDate is a plain Date rather than a holder, so the getter and setter share the
    // caller's reference and the field can be null.
    @Temporal(value = TemporalType.DATE)
    @Column(name = "DECISION_DATE", nullable = true)
    public Date getDecisionDate() {
        return decisionDate;
    }

    public void setDecisionDate(Date decisionDate) {
        this.decisionDate = decisionDate;
    }

    @Column(name = "DECISION_NUM", nullable = true, length = 40)
    public String getDecisionNumber() {
        return decisionNumber;
    }

    public void setDecisionNumber(String decisionNumber) {
        this.decisionNumber = decisionNumber;
    }

    // Null is reported to callers as false. Because Hibernate reads this getter on flush, a row
    // loaded with IS_MANUAL null then appears changed to false, and that value can be written
    // back. XML reads the field and keeps the null.
    @Column(name = "IS_MANUAL", nullable = true)
    public Boolean getManual() {
        return isManual == null ? false : isManual;
    }

    public void setManual(Boolean manual) {
        isManual = manual;
    }

    // Prints only the ids of the registration and certificate rather than the objects themselves,
    // and leaves out decisionDate, decisionNumber and isManual.
    @Override
	public String toString() {
		return "VatRegistrationOperationEvent{" +
				"id=" + id +
				", vatRegistration=" + (vatRegistration != null ? vatRegistration.getId() : "null") +
                ", vatCertificate=" + (vatCertificate != null ? vatCertificate.getId() : "null") +
				", operation=" + operation +
                ", eventDate=" + eventDate +
				", reasonType=" + reasonType +
				", reasonDescription='" + reasonDescription + '\'' +
				", accountId=" + accountId + ", account=" + account +
				", natEventId=" + natEventId + ", suspensionStartDate=" + suspensionStartDate
                + ", suspensionEndDate=" + suspensionEndDate + ", docNumber='" + docNumber + '\'' + ", docDate=" + docDate +
                ", regDate=" + regDate + ", unRegDate=" + unRegDate + '}';
	}

}
