/*
 * JPA entity for one beer line of an alcohol waybill, mapped by field access, with a lazy link to
 * its WayBillDto. Only id and wayBill have setters; the other fields are package-private and have
 * only getters.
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

/**
 * Beer item of an alcohol waybill.
 */
@Entity
@Table(name = "SONO#DATA.WAYBILL_BEER")
public class BeerDto implements Serializable, Cloneable {

	static final long serialVersionUID = 1L;

	/**
	 * Ids come from the waybill beer sequence with allocation size 1, so each insert takes the
	 * next sequence value.
	 */
	@Id
	@GeneratedValue(generator = "GEN_ID")
	@SequenceGenerator(sequenceName = "SONO#DATA.SQ_WAYBILL_BEER", name = "GEN_ID", allocationSize = 1)
	@Column(name = "ID")
	Long id;

	/**
	 * Required link: nullable=false forbids writing WAYBILL_ID as null, and lazy fetching loads
	 * the waybill on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "WAYBILL_ID", referencedColumnName = "ID", nullable = false)
	WayBillDto wayBill;

	@Column(name = "PRODUCT_NAME")
	String productName;

	@Column(name = "CAPACITY")
	BigDecimal capacity;

	@Column(name = "BOTTLE_COUNT")
	BigDecimal bottleCount;

	@Column(name = "LITRE_COUNT")
	BigDecimal litreCount;

	@Column(name = "REG_NUM")
	String wayBillNumber;

	@Column(name = "COST")
	BigDecimal cost;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WayBillDto getWayBill() {
		return wayBill;
	}

	public void setWayBill(WayBillDto wayBill) {
		this.wayBill = wayBill;
	}

	public String getProductName() {
		return productName;
	}

	public BigDecimal getCapacity() {
		return capacity;
	}

	public BigDecimal getBottleCount() {
		return bottleCount;
	}

	public BigDecimal getLitreCount() {
		return litreCount;
	}

	public String getWayBillNumber() {
		return wayBillNumber;
	}

	public BigDecimal getCost() {
		return cost;
	}

	/**
	 * A shallow copy without the id, so that saving it inserts a new row.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Clearing the id lets the sequence generator assign a new one when the copy is persisted.
		// The wayBill reference and the BigDecimal values remain shared, so the copy belongs to
		// the same waybill.
		BeerDto clone = (BeerDto) super.clone();
		clone.setId(null);
		return clone;
	}
}
