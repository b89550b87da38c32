/*
 * Maps the id and department code of a TAX_ORG row for both JPA and JAXB. The two use different
 * access styles, so each annotation's place decides which framework reads it.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tax department of a registration in the pyramid reports: a light view of the TAX_ORG table.
 */
@XmlType(name = "TaxDepartmentPyramidType", namespace = "http://repo.vendor.example/project/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "TAX_ORG")
public class TaxDepartmentPyramid implements Identifiable {

	private static final long serialVersionUID = 1L;

	/**
	 * JAXB reads fields here because of XmlAccessType.FIELD, so the XML annotations belong on the
	 * fields and not on the getters.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "departmentCode", nillable = false)
	private String departmentCode;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The department code is read from CODE_NK, which is declared not null.
	 */
	@Column(name = "CODE_NK", nullable = false)
	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
}
