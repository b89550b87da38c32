/*
 * Records, for one charge document, the total of its charges together with a prepayment's source
 * document and amount, tagged with a calculation version and timestamp, and maps the record to the
 * PREPAY table. The convenience constructor derives the document id and charge total from a
 * ChargeDocument. The named query finds the highest version stored for a document.
 */
package com.epam.sono.business.entity.fnodata.charge;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Сущность предоплаты. 
 * 
 */

@Entity
@Table(name = "PREPAY")
@NamedQueries(value = {
		@NamedQuery(name=Prepay.FIND_LAST_VERSION, query= "SELECT max(p.version) FROM Prepay p where p.docId = :docId")
})
public class Prepay {
	
	// The query returns null rather than 0 when no row exists for the docId, because JPQL MAX
	// gives null on an empty set.
	public static final String FIND_LAST_VERSION = "prepay.findLastVersion";
	
	/*
	 * - id
	 * - docId [DOC_ID] - id документа, из которого пошли начисления
	 * - docChargeSum [DOC_CHARGE_SUM] - сумма всех начислений по документу docId
	 * - prepayDocId [PREPAY_DOC_ID] - id документа, из которого пошла предоплата
	 * - prepaySum [PREPAY_SUM] - сумма предоплаты
	 * - version [VERSION] - версия расчета начислений
	 * - versionDate [VERSION_DATE] - время расчета
	 * 
	 */
	
	private Long id;
	private Long docId;
	private BigDecimal docChargeSum;
	private Long prepayDocId;
	private BigDecimal prepaySum;
	private Long version;
	private Date versionDate;
	
	
	public Prepay() {
		
	}

	// Sums each charge's payment value starting from zero: charges of 100.50 and 20 give a
	// docChargeSum of 120.50, and an empty charge list gives 0. Each charge's value must be
	// non-null, since BigDecimal.add throws on null.
	public Prepay(ChargeDocument mainChargeDoc, Long prepayDocumentId, BigDecimal prepaySum, Long version, Date versionDate) {
		this.docId = mainChargeDoc.getDocument().getId();
		
		BigDecimal sum = new BigDecimal(0);
		for (Charge c : mainChargeDoc.getCharges()) {
			sum = sum.add(c.getPaymentSumValue());
		}
		this.docChargeSum = sum;
		this.prepayDocId = prepayDocumentId;
		this.prepaySum = prepaySum;
		this.version = version;
		this.versionDate = versionDate;
	}

	// Placing the mapping on the getter makes JPA use property access for this entity. Ids come
	// from SEQ$PREPAY, one value per insert.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "PREPAY_ID_GEN", sequenceName = "SEQ$PREPAY", allocationSize = 1)
	@GeneratedValue(generator = "PREPAY_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "DOC_ID", nullable = false)
	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	@Column(name = "DOC_CHARGE_SUM", nullable = false)
	public BigDecimal getDocChargeSum() {
		return docChargeSum;
	}

	public void setDocChargeSum(BigDecimal docChargeSum) {
		this.docChargeSum = docChargeSum;
	}

	// The prepayment document and prepayment sum are the only nullable columns, so a row can
	// record a charge total with no prepayment.
	@Column(name = "PREPAY_DOC_ID", nullable = true)
	public Long getPrepayDocId() {
		return prepayDocId;
	}

	public void setPrepayDocId(Long prepayDocId) {
		this.prepayDocId = prepayDocId;
	}

	@Column(name = "PREPAY_SUM", nullable = true)
	public BigDecimal getPrepaySum() {
		return prepaySum;
	}

	public void setPrepaySum(BigDecimal prepaySum) {
		this.prepaySum = prepaySum;
	}

	@Column(name = "VERSION", nullable = false)
	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	@Column(name = "VERSION_DATE", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getVersionDate() {
		return versionDate;
	}

	public void setVersionDate(Date versionDate) {
		this.versionDate = versionDate;
	}
	
}
