/*
 * Maps a reduced, read-oriented view of the DOCUMENT table, which the charge logic uses to pick
 * documents by payer, form code, report period and status. Every named query filters on payerRnn
 * and on the form code reached through docVersion.doc.code. Most of them also apply a period
 * window that is switched by the enablePeriod parameter: when it is 0, only the report year is
 * checked; when it is 1, the period id and year must match. The recharge queries also look at
 * ChargeDocument rows, and the sub-type queries join the DOCUMENT_TYPES link table.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
* Represents application declaration or report document
*
*/
@NamedQueries( {
		// Picks recharge candidates, excluding declaration type 3, in the current or previous
		// report year. The document must own a root charge document (refDocId null) that has a
		// charge paid after finalDate, and either of two cases holds. In the first, every charge
		// document referring to that root has status id 26, this document also has status 26 or
		// nothing refers to the root, and the root's status is outside :statuses. In the second,
		// some referring charge document and this document both have status 26, and the root has
		// status 25. The final-recharge variant below requires paymentDate equal to finalDate and
		// no referring charge document at all.
		@NamedQuery(name = "Document.findDocumentsForRecharge", query = "SELECT d FROM "
		+ "DocumentLightCharge d "
				+ "WHERE d.docVersion.doc.code in (:fnoCode) AND d.payerRnn =:rnn "
				+ "AND d.declarationType.id != 3 "
				+ "AND ((0=:enablePeriod or d.docVersion.doc.code <> :curFnoCode " 
				+ "OR(d.period.id =:currentPeriodId AND d.reportYear =:currentYear) " 
				+ "OR (d.period.id =:previousPeriodId AND d.reportYear =:previousYear)) "
				+ "AND ((1=:enablePeriod or d.period IS NULL or d.docVersion.doc.code <> :curFnoCode or 1=:multiPeriod) "
				+ "AND(d.reportYear =:currentYear OR d.reportYear =:previousYear))) "
				+ "AND(d.id IN (SELECT cd.document.id FROM ChargeDocument cd INNER JOIN cd.charges ch "
				+ "WHERE ch.paymentDate >:finalDate AND cd.refDocId IS NULL AND (NOT EXISTS "
				+ "(SELECT cd1.id FROM ChargeDocument cd1 WHERE cd1.refDocId = cd.id and "
				+ "(cd1.docStatus.id <> 26 or d.docStatus.id <> 26))" 
                + " and cd.docStatus.id NOT IN (:statuses)"
                + ") or " 
                + "(EXISTS "
				+ "(SELECT cd2.id FROM ChargeDocument cd2 WHERE cd2.refDocId = cd.id and "
				+ "(cd2.docStatus.id = 26 and d.docStatus.id = 26)) and cd.docStatus.id = 25)))"),
		@NamedQuery(name = "Document.findDocumentsForRechargeOnFinalRecharge", query = "SELECT d FROM "
		+ "DocumentLightCharge d "
				+ "WHERE d.docVersion.doc.code in (:fnoCode) AND d.payerRnn =:rnn "
				+ "AND d.declarationType.id != 3 "
				+ "AND ((0=:enablePeriod or d.docVersion.doc.code <> :curFnoCode " 
				+ "OR(d.period.id =:currentPeriodId AND d.reportYear =:currentYear) " 
				+ "OR (d.period.id =:previousPeriodId AND d.reportYear =:previousYear)) "
				+ "AND ((1=:enablePeriod or d.period IS NULL or d.docVersion.doc.code <> :curFnoCode or 1=:multiPeriod) "
				+ "AND(d.reportYear =:currentYear OR d.reportYear =:previousYear))) "
				+ "AND(d.id IN (SELECT cd.document.id FROM ChargeDocument cd INNER JOIN cd.charges ch "
				+ "WHERE ch.paymentDate =:finalDate AND cd.refDocId IS NULL AND NOT EXISTS "
				+ "(SELECT cd1.id FROM ChargeDocument cd1 WHERE cd1.refDocId = cd.id)" 
				+ " and cd.docStatus.id NOT IN (:statuses)))"), 		
		@NamedQuery(name = "DocumentLightCharge.findFinalForUser", query = "SELECT d FROM DocumentLightCharge d" +
                " INNER JOIN d.declarationSubTypes dst " +
				"WHERE d.docVersion.doc.code in (:fnoCode) AND d.payerRnn =:rnn AND dst.id =:finalID " +
				"AND ((0=:enablePeriod or d.docVersion.doc.code <> :curFnoCode " +
                "OR(d.period.id =:currentPeriodId AND d.reportYear =:currentYear) " +
                "OR (d.period.id =:nextPeriodId AND d.reportYear =:nextYear or 1=:multiPeriod)) " +
				"AND ((1=:enablePeriod OR d.period IS NULL or d.docVersion.doc.code <> :curFnoCode) " +
                "AND(d.reportYear =:currentYear OR d.reportYear =:nextYear))) " +
				"AND d.docStatus.id NOT IN (:statuses)  ORDER BY d.acceptDate DESC"),
		@NamedQuery(name = "DocumentLightCharge.findRelatedDocs", query = "SELECT d FROM DocumentLightCharge d" +
                " INNER JOIN d.declarationSubTypes dst " +
				"WHERE d.docVersion.doc.code =:fnoCode AND d.payerRnn =:rnn AND dst.id in (:types) " +
				"AND ((0=:enablePeriod " +
                "OR(d.period.id =:currentPeriodId AND d.reportYear =:currentYear)) " +
				"AND ((1=:enablePeriod OR d.period IS NULL) " +
                "AND (d.reportYear =:currentYear))) " +
				"AND d.docStatus.id NOT IN (:statuses) "),
		@NamedQuery(name = "DocumentLightCharge.findPrepayDocs", query = "SELECT d FROM DocumentLightCharge d WHERE d.docVersion.doc.code in " +
                "(:fnoCodes) " +
				"AND d.payerRnn =:rnn " +
				"AND ((0=:enablePeriod OR(d.period.id =:currentPeriodId " +
                "AND d.reportYear =:currentYear)) AND ((1=:enablePeriod " +
                "OR d.period IS NULL) AND (d.reportYear =:currentYear))) " +
				"AND d.docStatus.id IN (:statuses) and d.acceptDate <=:acceptDate"),
       	@NamedQuery(name = "DocumentLightCharge.findBaseDocs", query = "SELECT d FROM DocumentLightCharge d" +
                " INNER JOIN d.declarationSubTypes dst WHERE d.docVersion.doc.code in (:fnoCodes) " +
				"AND d.payerRnn =:rnn " +
				"AND dst.id in (:types) " +
				"AND ((0=:enablePeriod OR(d.period.id =:currentPeriodId AND d.reportYear =:currentYear)) " +
				"AND ((1=:enablePeriod OR d.period IS NULL) AND (d.reportYear =:currentYear))) " +
				"AND d.docStatus.id IN (:statuses) and d.acceptDate >=:acceptDate") }
)
@Entity
@Table(name = "DOCUMENT")
public class DocumentLightCharge implements Identifiable {
	private static final long serialVersionUID = -2956447179362663659L;

	private Long id;

	// The queries reach the form code through this version, docVersion.doc.code, so each document
	// must have a version for those filters to match it.
	private TabDocVersion docVersion;
	// The two recharge queries skip any document whose declaration type id is 3.
	private TabDeclarationType declarationType;
	// In every query the report year is bounded to a small window: current and previous for
	// recharge, current and next for the final-declaration lookup, and current only for the
	// related, prepay and base lookups.
	private Integer reportYear;
	private TabMediaType mediaType;
	private String registerNumber;
	private Date submitDate;
	// Nullable; the period filters accept a null period only in the branch where enablePeriod is
	// 0. With enablePeriod 1, a document of the current form code must match the given period id
	// and year pair.
	private TabDocPeriod period;
	private String noticeNumberStr;
	private Date noticeDate;
	private String contractNumberStr;
	private Date contractDate;
	private String payerRnn;
	private String payerIin;
	private Date periodStartDate;
	private Date periodEndDate;
	// nullable
	private Date acceptDate;
	// nullable
	private Date createDate;

	private TaxOrg taxOrg;

	// Status ids drive most selections: findFinalForUser and findRelatedDocs exclude the :statuses
	// list, while findPrepayDocs and findBaseDocs require membership in it.
	private TabDocStatus docStatus;

	// findFinalForUser, findRelatedDocs and findBaseDocs inner-join this set, so a document with
	// no sub-types never matches them. Because there is no DISTINCT, a document linked to two of
	// the listed types is returned once per matching type.
	private Set<TabDeclarationType> declarationSubTypes;
	
	private Long parentDocId;

	// The id has no generator, so it must be set before a new instance is persisted.
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long argId) {
		this.id = argId;
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_VERSION_ID")
	public TabDocVersion getDocVersion() {
		return docVersion;
	}

	public void setDocVersion(TabDocVersion args) {
		this.docVersion = args;
	}

	@ManyToOne
	@JoinColumn(name = "TYPE_ID")
	public TabDeclarationType getDeclarationType() {
		return declarationType;
	}

	public void setDeclarationType(TabDeclarationType argDeclarationType) {
		this.declarationType = argDeclarationType;
	}

	@Column(name = "REPORT_YEAR", length = 4)
	public Integer getReportYear() {
		return reportYear;
	}

	public void setReportYear(Integer argReportYear) {
		this.reportYear = argReportYear;
	}

	@ManyToOne
	@JoinColumn(name = "MEDIA_TYPE_ID")
	public TabMediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(TabMediaType argMediaType) {
		this.mediaType = argMediaType;
	}

	@Column(name = "REGISTER_NUMBER")
	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String argRegisterNumber) {
		this.registerNumber = argRegisterNumber;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SUBMIT_DATE")
	public Date getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(Date argSubmitDate) {
		this.submitDate = argSubmitDate;
	}

	@ManyToOne
	@JoinColumn(name = "PERIOD_ID")
	public TabDocPeriod getPeriod() {
		return period;
	}

	public void setPeriod(TabDocPeriod argPeriod) {
		this.period = argPeriod;
	}

	@Column(name = "NOTICE_NUM_STR", length = 11)
	public String getNoticeNumberStr() {
		return noticeNumberStr;
	}

	public void setNoticeNumberStr(String argNoticeNumberStr) {
		this.noticeNumberStr = argNoticeNumberStr;
	}

	// DATE drops the time of day when stored, unlike the TIMESTAMP columns submitDate, acceptDate
	// and createDate.
	@Column(name = "NOTICE_DATE")
	@Temporal(TemporalType.DATE)
	public Date getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(Date argNoticeDate) {
		this.noticeDate = argNoticeDate;
	}

	@Column(name = "CONTRACT_NUM_STR")
	public String getContractNumberStr() {
		return contractNumberStr;
	}

	public void setContractNumberStr(String argContractNumberStr) {
		this.contractNumberStr = argContractNumberStr;
	}

	@Column(name = "CONTRACT_DATE")
	@Temporal(TemporalType.DATE)
	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date argContractDate) {
		this.contractDate = argContractDate;
	}

	@Column(name = "PAYER_RNN", nullable = false, length = 12)
	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String argPayerRnn) {
		this.payerRnn = argPayerRnn;
	}

	@Column(name = "PAYER_IIN", nullable = false, length = 12)
	public String getPayerIin() {
		return payerIin;
	}

	public void setPayerIin(String argPayerIin) {
		this.payerIin = argPayerIin;
	}

	@Column(name = "PERIOD_START_DATE")
	@Temporal(TemporalType.DATE)
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date argPeriodStartDate) {
		this.periodStartDate = argPeriodStartDate;
	}

	@Column(name = "PERIOD_END_DATE")
	@Temporal(TemporalType.DATE)
	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(Date argPeriodEndDate) {
		this.periodEndDate = argPeriodEndDate;
	}

	// findPrepayDocs keeps documents accepted on or before the given date, and findBaseDocs keeps
	// those accepted on or after it. findFinalForUser sorts by this value newest first, so its
	// first result is the latest accepted final document.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "ACCEPT_DATE")
	public Date getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(Date argAcceptDate) {
		this.acceptDate = argAcceptDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATE_DATE")
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date argCreateDate) {
		this.createDate = argCreateDate;
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "TAX_ORG_ID", nullable = false)
	public TaxOrg getTaxOrg() {
		return taxOrg;
	}

	public void setTaxOrg(TaxOrg taxOrg) {
		this.taxOrg = taxOrg;
	}

	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
	public TabDocStatus getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(TabDocStatus status) {
		this.docStatus = status;
	}

	// The sub-types are loaded eagerly with a separate SELECT each time a document loads. Merge,
	// persist and refresh cascade to the linked declaration types, but removal does not.
	@ManyToMany(fetch = FetchType.EAGER, cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH})
    @JoinTable(name = "DOCUMENT_TYPES", joinColumns = @JoinColumn(name = "DOC_ID", nullable = false), 
    		inverseJoinColumns = @JoinColumn(name = "TYPE_ID", nullable = false))
    @Fetch(FetchMode.SELECT)
	public Set<TabDeclarationType> getDeclarationSubTypes() {
		return declarationSubTypes;
	}

	public void setDeclarationSubTypes(Set<TabDeclarationType> declarationSubTypes) {
		this.declarationSubTypes = declarationSubTypes;
	}

	// REF_ID is neither inserted nor updated through this entity, so calling the setter never
	// changes the stored parent link.
	@Column(name = "REF_ID", insertable = false, updatable = false)
	public Long getParentDocId() {
		return parentDocId;
	}

	public void setParentDocId(Long parentDocId) {
		this.parentDocId = parentDocId;
	}
}
