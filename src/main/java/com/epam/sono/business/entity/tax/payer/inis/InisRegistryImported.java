/*
 * Holds one tax payer registration record imported from INIS, both as a JPA entity on
 * INIS_REGISTRATION and as a JAXB-bound XML element. JAXB reads and writes the fields directly,
 * while Hibernate works through the annotated getters, so the two mappings are independent. The
 * RNN, IIN/BIN and department code travel in XML but are transient in the database, where the
 * payer and the department are kept only as ids. The named queries delete every row of one tax
 * payer and count all rows, and the date setters copy their argument and skip null.
 */
package com.epam.sono.business.entity.tax.payer.inis;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Импортированная из ИНИС запись о регистрации налогоплательщика
 */
@NamedQueries({
        // This is a bulk JPQL delete. It runs directly in the database and bypasses the
        // persistence context, so instances for that payer that are already loaded stay in the
        // session until it is cleared.
        @NamedQuery(name = "deleteRegistrysForTaxPayer",
                query = "delete from InisRegistryImported r where r.taxPayerId = :taxPayerId"),
        @NamedQuery(name = "findRegistrationCount",
                query = "SELECT count(r.id) FROM InisRegistryImported r")
})
@XmlType(name = "inisRegistryImportedType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "inisRegistryImported")
@Entity
@Table(name = "INIS_REGISTRATION")
public class InisRegistryImported implements Identifiable {

    private static final long serialVersionUID = 6843129932993760682L;

    // These strings equal the bean property names derived from the getters. They must follow any
    // rename of a getter.
    public static final String TP_RNN = "taxPayerRnn";
    public static final String TP_IIN_BIN = "taxPayerIinBin";
    public static final String TAX_DEPARTMENT = "taxDepartment";
    public static final String REG_TYPE = "registrationType";
    public static final String REG_DATE = "registrationDate";
    public static final String TAX_DEPARTMENT_ID = "taxDepartmentId";
    public static final String TAX_PAYER_ID = "taxPayerId";
    public static final String VERSION = "version";

    // The field annotations below configure only the XML form. The database mapping comes from the
    // annotations on the getters.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "payer-rnn", required = true)
    private String taxPayerRnn;

    @XmlAttribute(name = "payer-iin_bin", required = true)
    private String taxPayerIinBin;

    @XmlAttribute(name = "dep-code", required = true)
    private String taxDepartment;

    @XmlAttribute(name = "payer-id", required = true)
    private Long taxPayerId;

    @XmlAttribute(name = "td-id", required = true)
    private Long taxDepartmentId;

    // Written as a child element rather than an attribute, and converted by the adapter declared
    // on InisRegistrationTypeEnum.
    @XmlElement(name = "regType", nillable = false)
    private InisRegistrationTypeEnum registrationType;

    @XmlAttribute(name = "reg-date", required = false)
    private Date registrationDate;

    @XmlAttribute(name = "unreg-date", required = false)
    private Date unregistrationDate;

    @XmlAttribute(name = "version", required = true)
    private Long version;

    @XmlAttribute(name = "unreg-reason", required = true)
    private Integer unregistrationReason;

    // With allocationSize 1, one value is drawn from SEQ$INIS_REG per inserted row. The id stays
    // null until persist.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "INIS_REG_ID_GEN", sequenceName = "SEQ$INIS_REG", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "INIS_REG_ID_GEN")
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    // Transient, so the RNN exists only in memory and XML. An instance reloaded from the database
    // has it null, and the same holds for the IIN/BIN and the department code.
    @Transient
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    @Transient
    public void setTaxPayerRnn(final String rnn) {
        this.taxPayerRnn = rnn;
    }

    @Transient
    public String getTaxPayerIinBin() {
        return taxPayerIinBin;
    }

    @Transient
    public void setTaxPayerIinBin(final String iinBin) {
        this.taxPayerIinBin = iinBin;
    }

    // The payer is stored only as a plain id column with no association. The
    // deleteRegistrysForTaxPayer query filters on this column.
    @Column(name = "TP_ID", nullable = false)
    public Long getTaxPayerId() {
        return taxPayerId;
    }

    public void setTaxPayerId(final Long id) {
        taxPayerId = id;
    }

    @Column(name = "TD_ID", nullable = false)
    public Long getTaxDepartmentId() {
        return taxDepartmentId;
    }

    public void setTaxDepartmentId(final Long id) {
        taxDepartmentId = id;
    }


    // The department code is transient, and only taxDepartmentId reaches the database.
    @Transient
    public String getTaxDepartment() {
        return taxDepartment;
    }


    public void setTaxDepartment(final String departCode) {
        this.taxDepartment = departCode;
    }

    // Stored through enum_type as the constant's name string.
    @Column(name = "REG_TYPE", nullable = false, length = 1)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public InisRegistrationTypeEnum getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(final InisRegistrationTypeEnum typeIn) {
        this.registrationType = typeIn;
    }

    // TemporalType.DATE keeps only the calendar date, so the time of day is dropped when the value
    // is stored.
    @Temporal(TemporalType.DATE)
    @Column(name = "REG_DATE", nullable = true)
    public Date getRegistrationDate() {
        return registrationDate;
    }

    // Copies the argument, so later changes to the caller's Date do not reach this entity. A null
    // argument is ignored, so once a date is set, this setter cannot clear it.
    public void setRegistrationDate(final Date date) {
        if (null != date) {
            this.registrationDate = new Date(date.getTime());
        }
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "DISMISSAL_DATE", nullable = true)
    public Date getUnregistrationDate() {
        return unregistrationDate;
    }

    // Follows the same rules as setRegistrationDate: the value is copied, and null leaves the
    // stored date unchanged.
    public void setUnregistrationDate(final Date date) {
        if (null != date) {
            this.unregistrationDate = new Date(date.getTime());
        }
    }

    @Column(name = "UNREG_REASON", nullable = true)
    public Integer getUnregistrationReason() {
        return unregistrationReason;
    }

    public void setUnregistrationReason(final Integer reason) {
        this.unregistrationReason = reason;
    }

    // This is a plain mapped column, not a JPA @Version, so Hibernate does not use it for
    // optimistic locking. It holds whatever value was set.
    @Column(name = "VERSION", nullable = false)
    public Long getVersion() {
        return version;
    }

    public void setVersion(final Long ver) {
        this.version = ver;
    }

    @Override
    public String toString() {
        // Prints Object's class name and hash from super.toString, then one field per line.
        // taxPayerIinBin is not included.
        final StringBuffer sb =
                new StringBuffer()
                        .append("\n")
                        .append(super.toString())
                        .append("{")
                        .append("\nid=").append(id)
                        .append("\ntaxPayerRnn=").append(taxPayerRnn)
                        .append("\ntaxPayerId=").append(taxPayerId)

                        .append("\ntaxDepartment=").append(taxDepartment)
                        .append("\ntaxDepartmentId=").append(taxDepartmentId)

                        .append("\nregistrationType=").append(registrationType)
                        .append("\nregistrationDate=").append(registrationDate)

                        .append("\nunregistrationDate=").append(unregistrationDate)
                        .append("\nunregistrationReason=").append(unregistrationReason)

                        .append("\nversion=").append(version)
                        .append("\n}");
        return sb.toString();

    }
}
