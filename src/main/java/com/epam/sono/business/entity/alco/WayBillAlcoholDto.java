/*
 * Maps one alcohol line of a waybill to a JPA entity: each row belongs to one WayBillDto through
 * the non-nullable WAYBILL_ID join and carries bottle and litre counts, cost, a pin code and a
 * registration number. Fields are package-private, so same-package code can reach them without the
 * accessors. Cloning copies every field but clears the id.
 */
package com.epam.sono.business.entity.alco;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "SONO#DATA.WAYBILL_ALCOHOL")
public class WayBillAlcoholDto implements Serializable, Cloneable {

	/**
	 * Package-private rather than private; serialization still uses it whatever its access.
	 */
	static final long serialVersionUID = -8683327747595740892L;

	@Id
	@GeneratedValue(generator = "GEN_ID")
	@SequenceGenerator(sequenceName = "SONO#DATA.SQ_WAYBILL_ALCOHOL", name = "GEN_ID", allocationSize = 1)
	@Column(name = "ID")
	Long id;

	/**
	 * Lazy, so wayBill can be an uninitialized proxy that loads on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "WAYBILL_ID", referencedColumnName = "ID", nullable = false)
	WayBillDto wayBill;

	@Column(name = "BOTTLE_COUNT")
	BigDecimal bottleCount;

	/**
	 * Primitive long, so a new instance holds 0 until it is set.
	 */
	@Column(name = "ALC_DIR_PIN")
	long alcoholPinCode;

	@Column(name = "LITRE_COUNT")
	BigDecimal litreCount;

	@Column(name = "REG_NUM")
	String wayBillNumber;

	@Column(name = "COST")
	BigDecimal cost;

	public Long getId() {
		return id;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getBottleCount() {
		return bottleCount;
	}

	public void setBottleCount(BigDecimal bottleCount) {
		this.bottleCount = bottleCount;
	}

	public BigDecimal getLitreCount() {
		return litreCount;
	}

	public void setLitreCount(BigDecimal litreCount) {
		this.litreCount = litreCount;
	}

	public String getWayBillNumber() {
		return wayBillNumber;
	}

	public void setWayBillNumber(String wayBillNumber) {
		this.wayBillNumber = wayBillNumber;
	}

	public WayBillDto getWayBill() {
		return wayBill;
	}

	public void setWayBill(WayBillDto wayBill) {
		this.wayBill = wayBill;
	}

	public long getAlcoholPinCode() {
		return alcoholPinCode;
	}

	public void setAlcoholPinCode(long alcoholPinCode) {
		this.alcoholPinCode = alcoholPinCode;
	}

	/**
	 * Prints only id, bottleCount, alcoholPinCode and litreCount, leaving out wayBill so printing
	 * never touches the lazy association.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("WayBillAlcoholDto");
		sb.append("{id=").append(id);
		sb.append(", bottleCount=").append(bottleCount);
		sb.append(", alcoholPinCode=").append(alcoholPinCode);
		sb.append(", litreCount=").append(litreCount);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Shallow copy: wayBill and the BigDecimal values are shared with the original, while id is
	 * set to null so persisting the clone draws a fresh id from the sequence and inserts a new
	 * row.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		WayBillAlcoholDto clone = (WayBillAlcoholDto) super.clone();
		clone.setId(null);
		return clone;
	}
}
