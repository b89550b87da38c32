/*
 * Holds the INIS charge and payment values of a tax obligation as a separate XML type. It has the
 * same five INIS fields and column names as TaxObligationData plus an entity id, without the FNO
 * values or the list link. The class has no @Entity or @Table, and its id getter carries no @Id or
 * generator annotation. setId also rebuilds the XML id, so other XML can reference this object by
 * its key.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import com.epam.sono.business.entity.Identifiable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://svn.example/kaz-pnk/sono/business/entity/registration/vat/simplified", name = "taxObligationInisDataType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationInisData")
public class TaxObligationInisData implements Serializable, Identifiable {
	
	private static final long serialVersionUID = 4667016479597022817L;

	/**
	 * Holds the identity hash until setId runs, then the class name plus the key; for example, id
	 * 7 gives TaxObligationInisData.7.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());
	
	/**
	 * Marked required in the XML schema, but nothing here fills it, so it stays null until setId
	 * is called.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	@XmlAttribute(name = "inis-charge-date", required = false)
	private Date inisChargeDate;
	
	@XmlAttribute(name = "inis-cbc", required = false)
	private Long inisCbc;
	
	@XmlAttribute(name = "inis-payment-date", required = false)
	private Date inisPaymentDate;		
	
	@XmlAttribute(name = "inis-charge-sum", required = false)
	private BigDecimal inisChargeSum;
	
	@XmlAttribute(name = "inis-decrease-sum", required = false)
	private BigDecimal inisDecreaseSum;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
		this.xmlId=getClass().getSimpleName()+"."+id;
	}

	/**
	 * The column names mirror the INIS columns of TaxObligationData, and both dates are mapped as
	 * TIMESTAMP, so the time of day is kept.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "INIS_CHARGE_DATE", nullable = true)
	public Date getInisChargeDate() {
		return inisChargeDate;
	}

	public void setInisChargeDate(Date inisChargeDate) {
		this.inisChargeDate = inisChargeDate;
	}

	@Column(name = "INIS_CBC", nullable = true)
	public Long getInisCbc() {
		return inisCbc;
	}

	public void setInisCbc(Long inisCbc) {
		this.inisCbc = inisCbc;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "INIS_PAYMENT_DATE", nullable = true)
	public Date getInisPaymentDate() {
		return inisPaymentDate;
	}

	public void setInisPaymentDate(Date inisPaymentDate) {
		this.inisPaymentDate = inisPaymentDate;
	}

	@Column(name = "INIS_CHARGE_SUM", nullable = true)
	public BigDecimal getInisChargeSum() {
		return inisChargeSum;
	}

	public void setInisChargeSum(BigDecimal inisChargeSum) {
		this.inisChargeSum = inisChargeSum;
	}

	@Column(name = "INIS_DECREASE_SUM", nullable = true)
	public BigDecimal getInisDecreaseSum() {
		return inisDecreaseSum;
	}

	public void setInisDecreaseSum(BigDecimal inisDecreaseSum) {
		this.inisDecreaseSum = inisDecreaseSum;
	}
	
	/**
	 * Lists every field except xmlId, one per line, after Object's class-name-and-hash prefix.
	 */
	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer()
			.append("\n").append(super.toString()).append("{")
			.append("\nid=").append(id)
			.append("\ninisChargeDate=").append(inisChargeDate)
			.append("\ninisCbc=").append(inisCbc)
			.append("\ninisPaymentDate=").append(inisPaymentDate)
			.append("\ninisChargeSum=").append(inisChargeSum)
			.append("\ninisDecreaseSum=").append(inisDecreaseSum)
			.append("\n}")
			;
		
		return sb.toString();
	}
}
