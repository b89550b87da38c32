package com.epam.sono.migration.entity.docs.reg;

import com.epam.sono.migration.entity.enums.TaxPayerRegistrationReasonEnum;
import com.epam.sono.migration.entity.enums.TaxPayerTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Represent taxpayer registration data information object mapping.
 * 
 */
@Entity
@Table(name = "INIS_TPREG")
@NamedQueries(
{
        // For one RNN, this returns only the row with the highest id: a row is kept when no other
        // row with the same RNN has a larger id. With ids 5 and 9 for one RNN, only 9 comes back.
        // An unknown RNN gives no rows.
        @NamedQuery(name = TaxPayerRegData.UNIQUE_TAX_PAYER_REGDATA_FIND_BY_RNN,
                query = "SELECT c FROM TaxPayerRegData c WHERE c.payerRnn = :payerRnn "
                        + " AND NOT EXISTS (SELECT t.id FROM TaxPayerRegData t WHERE t.payerRnn = :payerRnn AND t.id > c.id)")
})
@XmlRootElement(name = "taxPayerRegData")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "taxPayerRegDataType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity")
public class TaxPayerRegData implements Serializable {

    /** The Constant UNIQUE_TAX_PAYER_REGDATA_FIND_BY_RNN. */
    public static final String UNIQUE_TAX_PAYER_REGDATA_FIND_BY_RNN = "findTaxPayerRegDataByRnn";

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -1298446007860369240L;

    // @Id is placed on the getter, so JPA uses property access and goes through the accessors
    // instead of these fields. xmlId has no getter and is therefore not persisted.
    @XmlElement(name = "taxPayerRegDataId")
    private Long id;

    // This is the XML identifier that IDREF elements can point to. In JAXB, FIELD access fills it
    // straight from the XML attribute. Loading through JPA fills it via setId.
    @XmlID
    @XmlAttribute(name = "id")
    protected String xmlId;

    // This value is required and holds at most 12 characters. It is also the key of the lookup
    // query above.
    @XmlElement(name = "payerRnn")
    private String payerRnn;

    @XmlElement(name = "payerHeadRnn", nillable = true)
    private String payerHeadRnn;

    @XmlElement(name = "payerNameRus", nillable = true)
    private String payerNameRus;

    @XmlElement(name = "payerNameKaz", nillable = true)
    private String payerNameKaz;

    @XmlElement(name = "payerAddress", nillable = true)
    private String payerAddress;

    // This value is required and holds at most 4 characters.
    @XmlElement(name = "taxOrgCode")
    private String taxOrgCode;

    // The type is Boolean, not boolean, so a missing ACTUAL value stays null.
    @XmlElement(name = "actual")
    private Boolean actual;

    @XmlElement(name = "registrationDate", nillable = true)
    private Date registrationDate;

    @XmlElement(name = "dismissalDate", nillable = true)
    private Date dismissalDate;

    // This is stored by ORDINAL, so the column holds the constant's position. Reordering or
    // inserting constants in TaxPayerRegistrationReasonEnum changes the meaning of rows already
    // stored.
    @XmlElement(name = "registrationReason",
            namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity/enums", nillable = true)
    private TaxPayerRegistrationReasonEnum registrationReason;

    // This is converted by NatTypeEnumUserType rather than @Enumerated. The TP_TYPE column is one
    // character wide.
    @XmlElement(name = "taxPayerType",
            namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity/enums", nillable = true)
    private TaxPayerTypeEnum taxPayerType;

    /**
     * Gets id.
     * 
     * @return the id
     */
    @Id
    @Column(name = "RID", nullable = false)
    public Long getId() {
        return id;
    }

    /**
     * Sets id.
     * 
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
        // Built from the runtime class name and the id. For example, id 42 gives
        // "com.epam.sono.migration.entity.docs.reg.TaxPayerRegData.42", and a null id gives the
        // suffix "null". Writing the id field any other way leaves xmlId unchanged.
        this.xmlId = this.getClass().getName() + "." + id;
    }

    /**
     * Gets payerRnn.
     * 
     * @return the payerRnn
     */
    @Column(name = "RNN", nullable = false, length = 12)
    public String getPayerRnn() {
        return payerRnn;
    }

    /**
     * Sets payerRnn.
     * 
     * @param payerRnn the payerRnn to set
     */
    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    /**
     * Gets payerHeadRnn.
     * 
     * @return the payerHeadRnn
     */
    @Column(name = "RNN_HEAD", length = 12)
    public String getPayerHeadRnn() {
        return payerHeadRnn;
    }

    /**
     * Sets payerHeadRnn.
     * 
     * @param payerHeadRnn the payerHeadRnn to set
     */
    public void setPayerHeadRnn(String payerHeadRnn) {
        this.payerHeadRnn = payerHeadRnn;
    }

    /**
     * Gets payerNameRus.
     * 
     * @return the payerNameRus
     */
    @Column(name = "NAME", length = 255)
    public String getPayerNameRus() {
        return payerNameRus;
    }

    /**
     * Sets payerNameRus.
     * 
     * @param payerNameRus the payerNameRus to set
     */
    public void setPayerNameRus(String payerNameRus) {
        this.payerNameRus = payerNameRus;
    }

    /**
     * Gets payerNameKaz.
     * 
     * @return the payerNameKaz
     */
    @Column(name = "NAME_K", length = 255)
    public String getPayerNameKaz() {
        return payerNameKaz;
    }

    /**
     * Sets payerNameKaz.
     * 
     * @param payerNameKaz the payerNameKaz to set
     */
    public void setPayerNameKaz(String payerNameKaz) {
        this.payerNameKaz = payerNameKaz;
    }

    /**
     * Gets payerAddress.
     * 
     * @return the payerAddress
     */
    @Column(name = "JUR_ADDRESS", length = 2048)
    public String getPayerAddress() {
        return payerAddress;
    }

    /**
     * Sets payerAddress.
     * 
     * @param payerAddress the payerAddress to set
     */
    public void setPayerAddress(String payerAddress) {
        this.payerAddress = payerAddress;
    }

    /**
     * Gets taxOrgCode.
     * 
     * @return the taxOrgCode
     */
    @Column(name = "TAX_ORG", length = 4, nullable = false)
    public String getTaxOrgCode() {
        return taxOrgCode;
    }

    /**
     * Sets taxOrgCode.
     * 
     * @param taxOrgCode the taxOrgCode to set
     */
    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    /**
     * Gets actual.
     * 
     * @return the actual
     */
    @Column(name = "ACTUAL")
    public Boolean getActual() {
        return actual;
    }

    /**
     * Sets actual.
     * 
     * @param actual the actual to set
     */
    public void setActual(Boolean actual) {
        this.actual = actual;
    }

    /**
     * Gets registrationDate.
     * 
     * @return the registrationDate
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "GREG_DATE")
    public Date getRegistrationDate() {
        return registrationDate;
    }

    /**
     * Sets registrationDate.
     * 
     * @param registrationDate the registrationDate to set
     */
    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * Gets dismissalDate.
     * 
     * @return the dismissalDate
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UNGREG_DATE")
    public Date getDismissalDate() {
        return dismissalDate;
    }

    /**
     * Sets dismissalDate.
     * 
     * @param dismissalDate the dismissalDate to set
     */
    public void setDismissalDate(Date dismissalDate) {
        this.dismissalDate = dismissalDate;
    }

    /**
     * Gets registrationReason.
     * 
     * @return the registrationReason
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "GREGREASONE")
    public TaxPayerRegistrationReasonEnum getRegistrationReason() {
        return registrationReason;
    }

    /**
     * Sets registrationReason.
     * 
     * @param registrationReason the registrationReason to set
     */
    public void setRegistrationReason(TaxPayerRegistrationReasonEnum registrationReason) {
        this.registrationReason = registrationReason;
    }

    /**
     * Gets taxPayerType.
     * 
     * @return the taxPayerType
     */
    @Type(
            type = "com.epam.sono.migration.entity.usertypes.NatTypeEnumUserType",
            parameters =
            {
                @Parameter(name = "enumType",
                        value = "com.epam.sono.migration.entity.enums.TaxPayerTypeEnum")
            })
    @Column(name = "TP_TYPE", length = 1)
    public TaxPayerTypeEnum getTaxPayerType() {
        return taxPayerType;
    }

    /**
     * Sets taxPayerType.
     * 
     * @param taxPayerType the taxPayerType to set
     */
    public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
        this.taxPayerType = taxPayerType;
    }

}
