/*
 * Maps one CHARGE row read-only in shape, holding the parent document only as a raw CHARGE_DOC_ID.
 * The payment sum is kept as a BigDecimal that is stored through the *Value pair and shown to
 * callers as a Double.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@NamedQueries({
		// Joins on the charge document id, so a charge appears once for each reply-count row of
		// its document.
		@NamedQuery(name = ChargeLight.FIND_REPLIED_BY_DOC_ID,
				query = "SELECT c FROM ChargeLight c, ChargeReplyCount crc " +
						"WHERE c.chargeDocId = crc.chargeDocumentID AND crc.documentID = :docId")
})
@Entity
@Table(name = "CHARGE")
public class ChargeLight implements Identifiable {

	private static final long serialVersionUID = -1312210804376057150L;

	public static final String FIND_REPLIED_BY_DOC_ID = "ChargeLight.FindRepliedBuDocId";

	private Long id;

	private String budgetCode;

	private BigDecimal paymentSum;

	private Date paymentDate;

	private String stringNum;

	private Integer chargeType;

	private Long chargeDocId;


	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "BUDGET_CODE", nullable = false)
	public String getBudgetCode() {
		return budgetCode;
	}

	public void setBudgetCode(String budgetCode) {
		this.budgetCode = budgetCode;
	}

	@Column(name = "PAYMENT_DATE", nullable = false)
	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	// Converting to double can drop digits of the stored decimal, and a null sum stays null.
	@Transient
	public Double getPaymentSum() {
		if (paymentSum == null) {
			return null;
		}
		return paymentSum.doubleValue();
	}

	// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
	// 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
	public void setPaymentSum(Double paymentSum) {
		if (paymentSum == null) {
			this.paymentSum = null;
		} else {
			this.paymentSum = new BigDecimal(paymentSum);
		}
	}

	// Persistence goes through this BigDecimal pair, not through the Double pair above.
	@Column(name = "PAYMENT_SUM", nullable = false)
	public BigDecimal getPaymentSumValue() {
		return paymentSum;
	}

	public void setPaymentSumValue(BigDecimal paymentSum) {
		this.paymentSum = paymentSum;
	}

	@Column(name = "STRING_NUM")
	public String getStringNum() {
		return stringNum;
	}

	public void setStringNum(String stringNum) {
		this.stringNum = stringNum;
	}

	@Column(name = "CHARGE_SIMPLE_TYPE")
	public Integer getChargeType() {
		return chargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	// The same column that ChargeDocumentLight joins its charges on.
	@Column(name = "CHARGE_DOC_ID")
	public Long getChargeDocId() {
		return chargeDocId;
	}

	public void setChargeDocId(Long chargeDocId) {
		this.chargeDocId = chargeDocId;
	}

}
