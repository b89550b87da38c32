/*
 * Maps the TAX_OBLIGATION_DOC_STATUS lookup table to JPA and XML; its single STATUS column is both
 * the key and the only value.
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

@XmlType(namespace = "http://svn.example/kaz-pnk/sono/business/entity/registration/vat/simplified", name = "taxObligationDocStatusType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationDocStatus")
@Entity
@Table(name = "TAX_OBLIGATION_DOC_STATUS")
public class TaxObligationDocStatus implements Serializable  {
	
	static final long serialVersionUID = 9015298945350252161L;
	
	/**
	 * Holds the identity hash until setStatus runs, then the class name plus the status, so other
	 * XML can reference the row by that text.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());

	@XmlAttribute(name = "status", required = true)
	private Integer status;
	
	@Id
	@Column(name = "STATUS", nullable = false)
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
		this.xmlId=getClass().getSimpleName()+"."+status;
	}
	
	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer()
			.append("\n").append(super.toString()).append("{")
			.append("\nstatus=").append(status)
			.append("\n}")
			;
		
		return sb.toString();
	}
}
