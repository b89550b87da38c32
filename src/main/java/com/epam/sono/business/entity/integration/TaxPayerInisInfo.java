package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Entity representation of taxPayer (tax payer data) from INIS
 */
@XmlType(name = "taxPayerInisInfoType", namespace = "http://schemas.example/sono/business/entity/integration/outgoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerInisInfo")
@Entity
@Table(name = "AD_INIS_TP")
public class TaxPayerInisInfo extends AbstractTypedTaxPayerInfo {

    private static final long serialVersionUID = 6437165400239546204L;

    /**
     * Starts from hashCode so an unsaved instance still has an XML ID for children to reference;
     * setId replaces it with an id-based value.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(this.hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Дата регистрации
     */
    @XmlAttribute(name = "reg-date", required = false)
    private Date registrationDate;

    /**
     * Тип регистрации
     */
    @XmlElement(name = "regType", nillable = true)
    private InisRegistrationTypeEnum registrationType;

    /**
     * Дата снятия с учета
     */
    @XmlAttribute(name = "dismiss-date", required = false)
    private Date dismissalDate;

    /**
     * Код налоговой службы, где находится на учете
     */
    @XmlAttribute(name = "td-code", required = false)
    private String taxDepartmentCode;

    /**
     * Название налоговой службы, где находится на учете
     */
    @XmlElement(name = "tdName", nillable = true)
    private String taxDepartmentName;

    /**
     * RNN налоговой службы, где находится на учете
     */
    @XmlAttribute(name = "td-rnn", required = false)
    private String taxDepartmentRNN;

    /**
     * Array of names
     */
    @XmlElementWrapper(name = "names", nillable = true)
    private Set<TaxPayerFullNameInisInfo> names;

    /**
     * Date of dismissal
     * 
     * @return Date
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DISMISSAL_DATE", nullable = true)
    public Date getDismissalDate() {
        // Returns a copy, so callers cannot change the stored date through the result.
        if (null != this.dismissalDate) {
            return new Date(this.dismissalDate.getTime());
        } else {
            return null;
        }
    }

    /**
     * Date of Registration
     * 
     * @return Date
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "REG_DATE", nullable = true)
    public Date getRegistrationDate() {
        if (null != this.registrationDate) {
            return new Date(this.registrationDate.getTime());
        } else {
            return null;
        }
    }

    /**
     * Тип регистрации
     * 
     * @return InisRegistrationTypeEnum
     */
    @Column(name = "REG_TYPE", nullable = true, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum"),
            @Parameter(name = "mappingType", value = "string") })
    public InisRegistrationTypeEnum getRegistrationType() {
        return this.registrationType;
    }

    /**
     * TaxDepartmentCode
     * 
     * @return String
     */
    @Column(name = "TD_CODE", nullable = true)
    public String getTaxDepartmentCode() {
        return this.taxDepartmentCode;
    }

    /**
     * TaxDepartmentName
     * 
     * @return String
     */
    @Column(name = "TD_NAME", nullable = true, length = 255)
    public String getTaxDepartmentName() {
        return this.taxDepartmentName;
    }

    /**
     * TaxDepartmentRnn
     * 
     * @return String
     */
    @Column(name = "TD_RNN", nullable = true, length = 255)
    public String getTaxDepartmentRNN() {
        return this.taxDepartmentRNN;
    }

    /**
     * Set Date of dismissal
     * 
     * @param date value which to be set.
     */
    public void setDismissalDate(Date date) {
        // The caller's Date is never kept: its time is copied into the existing instance or into a
        // new one, and null clears the field.
        if (null != date) {
            if (null != this.dismissalDate) {
                this.dismissalDate.setTime(date.getTime());
            } else {
                this.dismissalDate = new Date(date.getTime());
            }
        } else {
            this.dismissalDate = null;
        }
    }

    /**
     * Set Date of registration.
     * 
     * @param date value which to be set.
     */
    public void setRegistrationDate(Date date) {
        if (null != date) {
            if (null != this.registrationDate) {
                this.registrationDate.setTime(date.getTime());
            } else {
                this.registrationDate = new Date(date.getTime());
            }
        } else {
            this.registrationDate = null;
        }
    }

    /**
     * Set registration type.
     * 
     * @param registrationType value which to be set.
     */
    public void setRegistrationType(InisRegistrationTypeEnum registrationType) {
        this.registrationType = registrationType;
    }

    /**
     * Set TaxDepartmentCode.
     * 
     * @param taxDepartmentCode value which to be set.
     */
    public void setTaxDepartmentCode(String taxDepartmentCode) {
        this.taxDepartmentCode = taxDepartmentCode;
    }

    /**
     * Set TaxDepartmentName.
     * 
     * @param taxDepartmentName value which to be set.
     */
    public void setTaxDepartmentName(String taxDepartmentName) {
        this.taxDepartmentName = taxDepartmentName;
    }

    /**
     * Set taxDepartmentRNN.
     * 
     * @param taxDepartmentRNN value which to be set.
     */
    public void setTaxDepartmentRNN(String taxDepartmentRNN) {
        this.taxDepartmentRNN = taxDepartmentRNN;
    }

    /**
     * Identifier
     * 
     * @return Long
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "AD_INIS_TP_ID_GEN", sequenceName = "SEQ$AD_INIS_TP", allocationSize = 1)
    @GeneratedValue(generator = "AD_INIS_TP_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Set identifier.
     * 
     * @param id value which to be set.
     */
    public void setId(Long id) {
        this.id = id;
        // Hibernate calls setId on load through property access, so loaded entities also get the
        // id-based xmlId. For example, id 42 gives "TaxPayerInisInfo.42", a subclass uses its own
        // simple name, and a null id gives "TaxPayerInisInfo.null".
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    /**
     * Names
     * 
     * @return Set<TaxPayerFullNameInisInfo>
     */
    @OneToMany(mappedBy = "taxPayerInisInfo", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
    public Set<TaxPayerFullNameInisInfo> getNames() {
        return names;
    }

    /**
     * Set names.
     * 
     * @param names value which to be set.
     */
    public void setNames(Set<TaxPayerFullNameInisInfo> names) {
        this.names = names;
    }

    @Transient
    public String getEisDocumentType() {
        return null;
    }

    @Transient
    public Integer getEisDocumentVersion() {
        return null;
    }
}
