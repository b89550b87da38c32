/*
 * Maps one row of INIS_REGISTRATION, which links a tax payer to a tax department under a
 * registration type, with an optional registration date and an optional unregistration date. The
 * named queries filter these rows by RNN, IIN/BIN or payer id, by department code and by a date
 * window, and the *ApplyingChecks ones also join InisRegistrationCheck rows so that payer type,
 * lawyer type, branch and non-resident flags must match a chosen check. JAXB reads the fields
 * directly, while JPA goes through the annotated getters, so each date passes through an
 * ImmutableDate wrapper on its way to and from the database. findOpenInisRegistrations counts a
 * registration as open only when it has no unregistration date at all, whatever :currDate is.
 * isActive gives an in-memory answer through DateUtil and does not run any query.
 */
package com.epam.sono.business.entity.tax.payer.inis;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.DateUtil;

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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Type;

/**
 * Регистрация налогоплательщика в налоговом органе.
 */
@NamedQueries({
        // In these queries, "active at a date" means a registration date on or before it, and
        // either no unregistration date or one after it. "Closed" means an unregistration date
        // strictly before it. So a registration unregistered exactly on CURRENT_DATE counts as
        // neither active nor inactive in the *ApplyingChecks queries.
        @NamedQuery(name = "findTaxDepartmentCodeByRNNAndType",
            query = "SELECT r.taxDepartment.departmentCode FROM InisRegistration r"
                + " WHERE r.taxPayer.rnn = :rnn AND r.registrationType = :regType"
                + " ORDER BY r.id DESC"),
        @NamedQuery(name = "findActiveTaxDepartmentCodeByRNNAndType",
            query = "SELECT r.taxDepartment.departmentCode FROM InisRegistration r"
                    + " WHERE r.taxPayer.rnn = :rnn AND r.registrationType = :regType"
                    + " AND  r.unRegistrationDate IS NULL "),

        @NamedQuery(name = "findActiveInisRegistrationTypesByRnnAndTaxDepCode",
        query = "SELECT reg.registrationType"
                + " FROM InisRegistration reg"
                + " WHERE reg.taxPayer.rnn = :rnn"
                + " AND reg.taxDepartment.departmentCode = :code"
                + " AND (reg.registrationDate IS NOT NULL AND reg.registrationDate <= :date)"
                + " AND (reg.unRegistrationDate IS NULL OR reg.unRegistrationDate > :date)"),

        // налоговые органы закрытых регистраций, кроме текущего, подходящих под проверки
        @NamedQuery(name = "findPreviousRegistrationTaxDepartmentIdsApplyingChecks", query =
            "SELECT td.id FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode != :currentDepartmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.unRegistrationDate IS NOT NULL AND reg.unRegistrationDate < CURRENT_DATE) " +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),

        @NamedQuery(name = "findActiveInisRegistrationsApplyingChecks", query =
            "SELECT reg FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode = :departmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.registrationDate IS NOT NULL AND reg.registrationDate <= CURRENT_DATE) " +
            "   AND (reg.unRegistrationDate IS NULL OR reg.unRegistrationDate > CURRENT_DATE) " +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),

        @NamedQuery(name = "findActiveInisRegistrationsInOtherTaxDepsApplyingChecks", query =
            "SELECT reg FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode != :departmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.registrationDate IS NOT NULL AND reg.registrationDate <= CURRENT_DATE) " +
            "   AND (reg.unRegistrationDate IS NULL OR reg.unRegistrationDate > CURRENT_DATE) " +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),

        @NamedQuery(name = "findInactiveInisRegistrationsApplyingChecks", query =
            "SELECT reg FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode = :departmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.unRegistrationDate IS NOT NULL AND reg.unRegistrationDate < CURRENT_DATE)" +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),
        @NamedQuery(name = "getCountOfActiveInisRegistrationsApplyingChecks", query =
            "SELECT count(reg) FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode = :departmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.registrationDate IS NOT NULL AND reg.registrationDate <= CURRENT_DATE) " +
            "   AND (reg.unRegistrationDate IS NULL OR reg.unRegistrationDate > CURRENT_DATE) " +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),

        @NamedQuery(name = "getCountOfActiveInisRegistrationsInOtherTaxDepsApplyingChecks", query =
            "SELECT count(reg) FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode != :departmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.registrationDate IS NOT NULL AND reg.registrationDate <= CURRENT_DATE) " +
            "   AND (reg.unRegistrationDate IS NULL OR reg.unRegistrationDate > CURRENT_DATE) " +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),

        @NamedQuery(name = "getCountOfInactiveInisRegistrationsApplyingChecks", query =
            "SELECT count(reg) FROM InisRegistration reg, InisRegistrationCheck c" +
            "   JOIN reg.taxPayer tp " +
            "   JOIN reg.taxDepartment td " +
            " WHERE " +
            "   c.id in (:checkIds) " +
            "   AND tp.rnn = :rnn AND td.departmentCode = :departmentCode" +
            "   AND tp.type = c.taxPayerType " +
            "   AND reg.registrationType = c.registrationType" +
            "   AND (reg.unRegistrationDate IS NOT NULL AND reg.unRegistrationDate < CURRENT_DATE)" +
            "   AND ((tp.lawyerType IS NOT NULL AND c.lawyerType IS NOT NULL AND tp.lawyerType = c.lawyerType) " +
            "     OR (tp.lawyerType IS NULL AND c.lawyerType IS NULL))" +
            "   AND (NVL(tp.branch, 0) = NVL(c.isBranch, 0))" +
            "   AND (NVL(tp.nonResident, 0) = NVL(c.nonResident, 0))"),
        @NamedQuery(name = "findAllRegistrations", query = "SELECT ir.registrationType FROM InisRegistration ir WHERE ir.taxPayer.id = :id"
            + " and ir.taxDepartment.id = (select to.id from TaxOrg to where to.departmentCode = :taxOrgCode)"
            + "and ((ir.unRegistrationDate is null) or (:currDate < ir.unRegistrationDate))"
            + " and ((ir.registrationDate is not null) and (:currDate >= ir.registrationDate))"),
        @NamedQuery(name = "findRegistrations", query = "SELECT ir.id FROM InisRegistration ir WHERE ir.taxPayer.id = :id"
            + " and ir.registrationType = :regType"
            + " and ir.taxDepartment.id = (select to.id from TaxOrg to where to.departmentCode = :taxOrgCode)"
            + "and ((ir.unRegistrationDate is null) or (:currDate < ir.unRegistrationDate))"
            + " and ((ir.registrationDate is not null) and (:currDate >= ir.registrationDate))"),
        @NamedQuery(name = "findClosedRegistrationTaxOrgs", query = "SELECT to.departmentCode FROM TaxOrg to "
            + "WHERE to.id in (select ir.taxDepartment.id from InisRegistration ir where ir.taxPayer.id = :id "
            + "and ir.registrationType in (:regTypes) and ((ir.unRegistrationDate is NOT NULL) AND (:currDate > ir.unRegistrationDate))"
            + " and ((ir.registrationDate is not null) and (:currDate >= ir.registrationDate)))"),
        @NamedQuery(name = "isNoRegistration", query = "SELECT ir.id FROM InisRegistration ir WHERE "
                + "ir.taxPayer.id = :id and ir.registrationType in (:regTypes) and ((ir.unRegistrationDate is null) "
                + "or (:currDate < ir.unRegistrationDate)) and ((ir.registrationDate is not null) and "
                + "(:currDate >= ir.registrationDate)) "),
        @NamedQuery(name = "InisRegistration.findOpenInisRegistrations",
            query = "SELECT IR FROM InisRegistration IR WHERE IR.registrationType in (:regTypes) AND"
            + " IR.taxPayer.id = :taxPayerId"
            + " AND (IR.registrationDate IS NOT NULL AND IR.registrationDate <= :currDate) AND IR.unRegistrationDate IS NULL"),
        @NamedQuery(name = "InisRegistration.findClosedInisRegistrations",
            query = "SELECT IR FROM InisRegistration IR WHERE IR.registrationType in (:regTypes) AND"
            + " IR.taxPayer.id = :taxPayerId"
            + " AND (IR.registrationDate IS NOT NULL AND IR.registrationDate <= :currDate) AND IR.unRegistrationDate IS NOT NULL"),

        @NamedQuery(name = "findActiveInisRegistrationTypesByRnnOrBinAndTaxDepCode",
        query = "SELECT reg.registrationType"
                + " FROM InisRegistration reg"
                + " WHERE (reg.taxPayer.rnn = :rnn OR reg.taxPayer.iinBin = :iinBin)"
                + " AND reg.taxDepartment.departmentCode = :code"
                + " AND (reg.registrationDate IS NOT NULL AND reg.registrationDate <= :date)"
                + " AND (reg.unRegistrationDate IS NULL OR reg.unRegistrationDate > :date)"),

        @NamedQuery(name = "findInisRegistrationByTaxPayerRnnOrIinBin", query = ""
        		+ "SELECT reg FROM InisRegistration reg WHERE reg.taxPayer.rnn = :rnn"
        		)})
@XmlType(
        name = "inisRegistrationType",
        namespace = "http://ns.example/sono/business/entity/tax/payer"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = InisRegistration.ENTITY_NAME)
@Entity
@Table(name = "INIS_REGISTRATION")
public class InisRegistration implements Identifiable {

    // Changing this value makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 3061286455097996395L;

    // Also used as the XML root element name.
    public static final String ENTITY_NAME = "inisRegistration";

    // The PROPERTY_ and ASSOCIATION_ strings must equal the property names below, so rename them
    // together with the getter and setter pairs.
    public static final String PROPERTY_ID = "id";

    // Names the property that getRegistrationDate exposes as a plain Date stored in REG_DATE, not
    // the ImmutableDate wrapper field behind it.
    public static final String PROPERTY_REG_DATE = "registrationDate";

    // Names the property stored in the REG_TYPE string column.
    public static final String PROPERTY_REG_TYPE = "registrationType";

    // Holds the same string as ASSOCIATION_TAX_DEPARTMENT, so if the property is renamed, both
    // constants have to change together.
    public static final String PROPERTY_TAX_DEPARTMENT = "taxDepartment";

    // Names the property stored in DISMISSAL_DATE. The column name differs from the property name,
    // so queries in this class use the property name and native SQL would need the column name.
    public static final String PROPERTY_UNREG_DATE = "unRegistrationDate";

    // Same value as PROPERTY_TAX_DEPARTMENT, kept as a separate name for use where an association
    // rather than a simple property is meant.
    public static final String ASSOCIATION_TAX_DEPARTMENT = "taxDepartment";

    // Only the association form exists for the tax payer. The queries reach its RNN, IIN/BIN and
    // id through this path.
    public static final String ASSOCIATION_TAX_PAYER = "taxPayer";

    // Names the property stored in REG_TYPE_NAT.
    public static final String PROPERTY_NAT_REGISTRATION_TYPE = "natRegistrationType";

    // JAXB reads fields directly, while the JPA annotations sit on the getters, so persistence
    // goes through the getters and setters. Each mapped getter therefore needs a matching setter.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // The wrapper is created once and never replaced, and the getters and setters read and write
    // the date inside it. The field itself must never be null, but the wrapped date may be.
    @XmlElement(name = "regDate", nillable = true)
    private ImmutableDate registrationDate = new ImmutableDate();

    // Follows the same wrapper pattern as registrationDate. In XML it is written as unRegDate,
    // while the column is DISMISSAL_DATE.
    @XmlElement(name = "unRegDate", nillable = true)
    private ImmutableDate unRegistrationDate = new ImmutableDate();

    // With nillable false, JAXB writes no nil marker when the value is null. The REG_TYPE column
    // is not nullable, so a value has to be set before the row is flushed.
    @XmlElement(name = "regType", nillable = false)
    private InisRegistrationTypeEnum registrationType;

    // Serialized as a full nested element, unlike taxPayer, which is written only as an ID
    // reference. A department therefore travels inside each registration that points to it.
    @XmlElement(name = "taxDepartment", nillable = true)
    private TaxDepartment taxDepartment;

    // Written as an ID reference, so the referenced TaxPayer must appear with its XML ID in the
    // same document.
    @XmlAttribute(name = "payer-id", required = false)
    @XmlIDREF
    private TaxPayer taxPayer;

    // A plain number stored in REG_TYPE_NAT. No rule in this class ties it to registrationType.
    @XmlElement(name = "natRegType", nillable = true)
    private Long natRegistrationType;

    // The VERSION column is not nullable, and nothing in this class fills it in, so a caller has
    // to set it through setVersion before the row is first written.
    @XmlAttribute(name = "version", required = true)
    private Long version;
    
    // Stored in UNREG_REASON and kept apart from the unregistration date, so setting or clearing
    // one leaves the other as it was.
    @XmlElement(name = "unregReason", nillable = true)
    private Long unregRegistrationReason;

    // allocationSize 1 draws one sequence value per insert and relies on SEQ$INIS_REG incrementing
    // by 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "INIS_REG_ID_GEN", sequenceName = "SEQ$INIS_REG", allocationSize = 1)
    @GeneratedValue(generator = "INIS_REG_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        // Stays null on a new instance until persisting draws a value from SEQ$INIS_REG through
        // the generator declared above.
        return id;
    }

    // Removing a registration leaves its tax department in place, since departments are shared.
    // Persist, merge and refresh cascade to the department.
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TD_ID", referencedColumnName = "ID", nullable = false)
    public TaxDepartment getTaxDepartment() {
        // An EAGER fetch means that loading a registration also loads its department, including
        // for every row returned by the queries that select whole registrations.
        return taxDepartment;
    }

    // TemporalType.DATE stores only the calendar date, so any time of day on the Date passed to
    // setRegistrationDate is lost once the row is saved and reloaded.
    @Temporal(TemporalType.DATE)
    @Column(name = "REG_DATE", nullable = true)
    public Date getRegistrationDate() {
        // Unwraps the ImmutableDate and returns null when no registration date has been set. The
        // wrapper field itself is never null, so the call itself cannot fail here.
        return registrationDate.getDate();
    }

    // Rows hold the constant's name as a string, so renaming a constant stops existing rows from
    // matching it.
    @Column(name = "REG_TYPE", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
        @org.hibernate.annotations.Parameter(name = "enumClass",
                value = "com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum"),
            @org.hibernate.annotations.Parameter(name = "mappingType", value = "string") })
    public InisRegistrationTypeEnum getRegistrationType() {
        // Can be null on a new instance, even though the mapped column is not nullable.
        return registrationType;
    }

    // Mapped to DISMISSAL_DATE. A null value means no unregistration is recorded, which the
    // queries above treat as open.
    @Temporal(TemporalType.DATE)
    @Column(name = "DISMISSAL_DATE", nullable = true)
    public Date getUnRegistrationDate() {
        // Returns the wrapped date. A null here is what the IS NULL branches of the queries above
        // treat as still registered.
        return unRegistrationDate.getDate();
    }

    // Uses the same cascade as the department, so removing a registration leaves its tax payer in
    // place.
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    public TaxPayer getTaxPayer() {
        // Loaded eagerly, like the department. In XML only the payer's ID is written, so a reader
        // needs the payer elsewhere in the same document to resolve it.
        return taxPayer;
    }

    // Has no nullable setting, so under the JPA default the column accepts null.
    @Column(name = "REG_TYPE_NAT")
    public Long getNatRegistrationType() {
        // Returns the stored number as is. Null means nothing was stored in REG_TYPE_NAT.
        return natRegistrationType;
    }

    // Under property access, the persistence provider calls this to put back the key it loaded or
    // generated.
    public void setId(final Long id) {
        this.id = id;
    }

    // Must be set before flush, because TP_ID is not nullable.
    public void setTaxPayer(final TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    // Read by JPA through this getter. No @Version annotation appears here, so the value is stored
    // and loaded like an ordinary column.
    @Column(name = "VERSION", nullable = false)
    public Long getVersion() {
        return version;
    }

    // Whatever is passed here goes to the not-nullable VERSION column unchanged.
    public void setVersion(final Long version) {
        this.version = version;
    }

    // Writes into the existing wrapper. Passing null makes the registration open again for the
    // queries above.
    public void setUnRegistrationDate(final Date unRegistrationDate) {
        // Changes the date inside the wrapper instead of replacing the field, which keeps the rule
        // that the field is never null.
        this.unRegistrationDate.setDate(unRegistrationDate);
    }

    // TD_ID is not nullable, so a department has to be set before flush. Because PERSIST cascades,
    // a department that is still new is saved together with this registration.
    public void setTaxDepartment(final TaxDepartment taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    // Passing null keeps the registration out of every "active" query above, since they all
    // require a registration date.
    public void setRegistrationDate(final Date registrationDate) {
        // Because the call goes through the wrapper, a later change to the Date object passed in
        // affects this entity only if ImmutableDate keeps the same reference. That depends on the
        // wrapper, not on this setter.
        this.registrationDate.setDate(registrationDate);
    }

    // Accepts null, but REG_TYPE is not nullable, so the registration can only be saved once a
    // constant has been set here.
    public void setRegistrationType(final InisRegistrationTypeEnum registrationType) {
        this.registrationType = registrationType;
    }

    // Stored unchecked. No validation against registrationType happens here.
    public void setNatRegistrationType(final Long natRegistrationType) {
        this.natRegistrationType = natRegistrationType;
    }

    
    
    // A nullable column, so a registration with an unregistration date may still have no reason
    // recorded.
    @Column(name = "UNREG_REASON", nullable = true)
	public Long getUnregRegistrationReason() {
		return unregRegistrationReason;
	}

	// Sets the reason only. It does not change the unregistration date, so the open or closed
	// status used by the queries stays as it was.
	public void setUnregRegistrationReason(Long unregRegistrationReason) {
		this.unregRegistrationReason = unregRegistrationReason;
	}

    // Marked transient because the value is derived from both dates and has no column. The
    // interval rule is the one DateUtil applies.
    @Transient
    public boolean isActive() {
        // Reads the wrapped dates from the fields, the same values the getters return. So the
        // result depends only on how DateUtil.isIntervalActive handles a null start or end, and it
        // is not checked against the CURRENT_DATE rules in the queries.
        return DateUtil.isIntervalActive(registrationDate.getDate(), unRegistrationDate.getDate());
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Leaves out the tax payer, version and unregistration reason, but includes the
        // department's own toString.
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nregistrationDate=").append(registrationDate)
                .append("\nunRegistrationDate=").append(unRegistrationDate)
                .append("\nregistrationType=").append(registrationType)
                .append("\ntaxDepartment=").append(taxDepartment)
                .append("\nnatRegistrationType=").append(natRegistrationType)
                .append("\n}");
        // The opening part comes from Object.toString, so it shows the class name and identity
        // hash. The dates appear through ImmutableDate's own toString, and the department's full
        // toString is included, which can make the output long.
        return sb.toString();
    }

}
