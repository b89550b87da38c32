package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.Where;

/**
 * Active registration of a tax payer in a tax department.
 * 
 */
@XmlType(name = "InisRegistrationPyramidType", namespace = "http://repo.vendor.example/project/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "inisRegistrationPyramid")
@Entity
@Table(name = "INIS_REGISTRATION")
@Where(clause = "DISMISSAL_DATE is null")
public class InisRegistrationPyramid implements Identifiable {

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	/**
	 * Stored in REG_TYPE as the enum constant's name, because the mapping type is string, so
	 * renaming a constant leaves existing rows unreadable.
	 */
	private InisRegistrationTypeEnum registrationType;

	/**
	 * The getter cascades persist, merge and refresh, so persisting or merging a registration
	 * does the same to its tax department. TD_ID is not nullable, so a department must be set
	 * before flush.
	 */
	@XmlElement(name = "taxDepartment", nillable = true)
	private TaxDepartmentPyramid taxDepartment;
	
	/**
	 * Written to XML only as an ID reference, so the referenced payer must appear with its XML ID
	 * in the same document. Hibernate loads it lazily through a proxy, and TP_ID is not nullable.
	 */
	@XmlAttribute(name = "payer-id", required = false)
	@XmlIDREF
	private TaxPayerPyramid taxPayer;

	/** Instantiates a new registration. */
	public InisRegistrationPyramid() {
		super();
	}
	
	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	/**
	 * Gets the tax department object.
	 * 
	 * @return the tax department object
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, fetch = FetchType.EAGER)
	@JoinColumn(name = "TD_ID", referencedColumnName = "ID", nullable = false)
	public TaxDepartmentPyramid getTaxDepartment() {
		return taxDepartment;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(Long id) {
		// ID has no generator, so the caller must assign it before the entity is persisted.
		this.id = id;
	}

	/**
	 * Sets the tax department object.
	 * 
	 * @param taxDepartmentObject
	 *            the new tax department entry
	 */
	public void setTaxDepartment(TaxDepartmentPyramid taxDepartmentObject) {
		this.taxDepartment = taxDepartmentObject;
	}

	@Column(name = "REG_TYPE", nullable = false, length = 255)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum"),
			@Parameter(name = "mappingType", value = "string") })
    public InisRegistrationTypeEnum getRegistrationType() {
    	return this.registrationType;
    }
    
    /**
     * @param registrationType the registrationType to set
     */
    public void setRegistrationType(InisRegistrationTypeEnum registrationType) {
    	this.registrationType = registrationType;
    }

    /**
     * @return the taxPayer
     */
    @ManyToOne
    @JoinColumn(name = "TP_ID", referencedColumnName = "ID", nullable = false)
    @LazyToOne(LazyToOneOption.PROXY)
    public TaxPayerPyramid getTaxPayer() {
        return this.taxPayer;
    }

    /**
     * @param taxPayer the taxPayer to set
     */
    public void setTaxPayer(TaxPayerPyramid taxPayer) {
        this.taxPayer = taxPayer;
    }

	private static final long serialVersionUID = -6670592708391730008L;
}
