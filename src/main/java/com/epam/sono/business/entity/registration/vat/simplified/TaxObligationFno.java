/*
 * Maps the TAX_OBLIGATION_FNO table, keyed by the CODE string, to JPA and XML.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://svn.example/kaz-pnk/sono/business/entity/registration/vat/simplified", name = "taxObligationFnoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationFno")
@Entity
@Table(name = "TAX_OBLIGATION_FNO")
public class TaxObligationFno implements Serializable  {

	static final long serialVersionUID = 7180124076722231267L;

	/**
	 * Holds the identity hash until setCode runs, then the class name plus the code; for example,
	 * code ABC gives TaxObligationFno.ABC.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());
	
	@XmlAttribute(name = "code", required = true)
	private String code;	
	
	/**
	 * Property access through this getter means rows loaded by JPA get their xmlId from setCode,
	 * and a null code yields TaxObligationFno.null.
	 */
	@Id
	@Column(name = "CODE", nullable = false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
		this.xmlId=getClass().getSimpleName()+"."+code;
	}
	
	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer()
			.append("\n").append(super.toString()).append("{")
			.append("\ncode=").append(code)
			.append("\n}")
			;
		
		return sb.toString();
	}

}
