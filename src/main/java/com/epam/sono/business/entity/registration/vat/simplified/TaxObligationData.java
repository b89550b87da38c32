/*
 * Maps one tax obligation row of TAX_OBLIGATION_DATA both to the database and to XML. JPA reads
 * and writes through the annotated getters and setters, while JAXB reads the fields directly. Each
 * row belongs to a TaxObligationList, which the GET_DATA named query filters on through its listId
 * parameter, and it references period, declaration type and currency lookups. The row carries FNO
 * values alongside INIS charge and payment values and a charged flag. setId keeps the XML id in
 * step with the database key, so the key should be set before the object is written as an XML
 * reference target.
 */
package com.epam.sono.business.entity.registration.vat.simplified;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://svn.example/kaz-pnk/sono/business/entity/registration/vat/simplified", name = "taxObligationDataType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxObligationData")
@Entity
@Table(name = "TAX_OBLIGATION_DATA")
@NamedQueries(value = { 
		@NamedQuery(name = TaxObligationData.GET_DATA, query = "select e from TaxObligationData e where e.list.id=:listId") 
		})
public class TaxObligationData implements Serializable, Identifiable {

	private static final long serialVersionUID = -9140089403731164078L;
	
	// Starts as the identity hash code, so each new unsaved object has its own XML id; setId later
	// replaces it with the class name and key.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());
	
	// The JPA mapping for this key sits on getId, because this entity is mapped by property rather
	// than by field.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	

	// Written as the list's XML id rather than as a nested element, so the list must appear in the
	// same document under that id for unmarshalling to resolve it.
	@XmlAttribute(name = "list", required = true)
	@XmlIDREF
	private TaxObligationList list;
	

	@XmlAttribute(name = "fno-number", required = false)
	private String fnoNumber;
	

	@XmlAttribute(name = "fno-code", required = false)
	private String fnoCode;
	

	@XmlAttribute(name = "last-control-date", required = false)
	private Date lastControlDate;
	

	@XmlAttribute(name = "last-vat-repayment-date", required = false)
	private Date lastVatRepaymentDate;
	

	@XmlAttribute(name = "last-thematic-audit-date", required = false)
	private Date lastThematicAuditDate;
	

	@XmlAttribute(name = "last-complex-audit-date", required = false)
	private Date lastComplexAuditDate;
	

	@XmlAttribute(name = "report-year", required = false)
	private Integer reportYear;
	

	// period, declarationType and currency are nested elements, emitted as nil when null, while
	// every other value here is an attribute.
	@XmlElement(name= "period", nillable = true)
	private TabDocPeriod period;

	@XmlAttribute(name = "period-start-date", required = false)
	private Date periodStartDate;
	
	@XmlAttribute(name = "period-end-date", required = false)
	private Date periodEndDate;
	
	// Writable copy of the TYPE_ID column; see getDeclarationType for the read-only side of the
	// same column.
	@XmlAttribute(name = "type-id", required = false)
	private Long typeId;

	@XmlElement(name= "declarationType", nillable = true)
	private TabDeclarationType declarationType;
	
	@XmlAttribute(name = "submiting-date", required = true)
	private Date submitingDate;

	@XmlElement(name= "currency", nillable = true)
	private CurrencyType currency;
	
	// Amounts are BigDecimal, so they keep their exact value and scale; nothing here rounds them.
	@XmlAttribute(name = "fno-charge-sum", required = false)
	private BigDecimal fnoChargeSum;
	
	@XmlAttribute(name = "fno-decrease-sum", required = false)
	private BigDecimal fnoDecreaseSum;
	
	@XmlAttribute(name = "fno-native-sum", required = false)
	private BigDecimal fnoNativeSum;
	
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
	
	// Primitive, so a new object starts as false and the not-null CHARGED_FLAG column always gets
	// a value.
	@XmlAttribute(name = "charged-flag", required = false)
	private boolean isCharged;
	
	// Kept only in memory and in XML; its getter is @Transient, so no column stores it.
	@XmlAttribute(name = "ui-id", required = false)
	private Integer uiId;
	
	// Name of the named query declared on this class; callers bind listId to the owning list's
	// key.
	public static final String GET_DATA = "TaxObligationData.GetData";
	
	// Keys come one at a time from SEQ$TAX_OBLIGATION_DATA because allocationSize is 1, and with
	// property access the provider stores them through setId.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "TAX_OBLIGATION_DATA_GEN", sequenceName = "SEQ$TAX_OBLIGATION_DATA", allocationSize = 1)
	@GeneratedValue(generator = "TAX_OBLIGATION_DATA_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
		// Rebuilds the XML id from the key: id 42 gives TaxObligationData.42, and a null id gives
		// TaxObligationData.null.
		this.xmlId=getClass().getSimpleName()+"."+id;
	}

	// Cascade propagates persist, merge and refresh to the list; removing one data row leaves
	// the list it belongs to in place.
	@ManyToOne(cascade= {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, fetch=FetchType.EAGER)
	@JoinColumn(name="LIST_ID", referencedColumnName="ID", nullable = false)
	public TaxObligationList getList() {
		return list;
	}

	public void setList(TaxObligationList list) {
		this.list = list;
	}

	// The column is declared not null although the XML attribute is optional, so a value must be
	// set before saving; the same holds for FNO_CODE.
	@Column(name = "FNO_NUMBER", nullable = false)
	public String getFnoNumber() {
		return fnoNumber;
	}

	public void setFnoNumber(String fnoNumber) {
		this.fnoNumber = fnoNumber;
	}

	@Column(name = "FNO_CODE", nullable = false)
	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

	// Every date of this entity is mapped as TIMESTAMP, so the time of day is stored along with
	// the date.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_CONTROL_DATE", nullable = true)
	public Date getLastControlDate() {
		return lastControlDate;
	}

	public void setLastControlDate(Date lastControlDate) {
		this.lastControlDate = lastControlDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_VAT_REPAYMENT_DATE", nullable = true)
	public Date getLastVatRepaymentDate() {
		return lastVatRepaymentDate;
	}

	public void setLastVatRepaymentDate(Date lastVatRepaymentDate) {
		this.lastVatRepaymentDate = lastVatRepaymentDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_THEMATIC_AUDIT_DATE", nullable = true)
	public Date getLastThematicAuditDate() {
		return lastThematicAuditDate;
	}

	public void setLastThematicAuditDate(Date lastThematicAuditDate) {
		this.lastThematicAuditDate = lastThematicAuditDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_COMPLEX_AUDIT_DATE", nullable = true)
	public Date getLastComplexAuditDate() {
		return lastComplexAuditDate;
	}

	public void setLastComplexAuditDate(Date lastComplexAuditDate) {
		this.lastComplexAuditDate = lastComplexAuditDate;
	}

	@Column(name = "REPORT_YEAR", nullable = true)
	public Integer getReportYear() {
		return reportYear;
	}

	public void setReportYear(Integer reportYear) {
		this.reportYear = reportYear;
	}

	// Loaded eagerly together with the row; a null period leaves PERIOD_ID empty.
	@ManyToOne(fetch=FetchType.EAGER, optional = true)
	@JoinColumn(name="PERIOD_ID", referencedColumnName="ID")
	public TabDocPeriod getPeriod() {
		return period;
	}

	public void setPeriod(TabDocPeriod period) {
		this.period = period;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "PERIOD_START_DATE", nullable = true)
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "PERIOD_END_DATE", nullable = true)
	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	@Column(name = "TYPE_ID", nullable = true)
	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	
	// TYPE_ID is mapped twice. This association is neither insertable nor updatable, so the stored
	// type changes only through setTypeId, and setDeclarationType alone changes just the in-memory
	// and XML view.
	@ManyToOne(optional = true)
	@JoinColumn(name="TYPE_ID", referencedColumnName="ID", nullable = true, updatable = false, insertable = false)
	public TabDeclarationType getDeclarationType() {
		return declarationType;
	}

	public void setDeclarationType(TabDeclarationType declarationType) {
		this.declarationType = declarationType;
	}

	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	// The only date column declared not null, and its XML attribute is required as well, so it
	// must be set before persisting.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SUBMITING_DATE", nullable = false)
	public Date getSubmitingDate() {
		return submitingDate;
	}

	public void setSubmitingDate(Date submitingDate) {
		this.submitingDate = submitingDate;
	}

	// Joins on the currency's CODE column rather than its ID, so CURRENCY_CODE holds currency
	// codes.
	@ManyToOne(fetch=FetchType.EAGER, optional = true)
	@JoinColumn(name="CURRENCY_CODE", referencedColumnName="CODE", nullable = true)
	public CurrencyType getCurrency() {
		return currency;
	}

	public void setCurrency(CurrencyType currency) {
		this.currency = currency;
	}

	@Column(name = "FNO_CHARGE_SUM", nullable = true)
	public BigDecimal getFnoChargeSum() {
		return fnoChargeSum;
	}

	public void setFnoChargeSum(BigDecimal fnoChargeSum) {
		this.fnoChargeSum = fnoChargeSum;
	}

	@Column(name = "FNO_DECREASE_SUM", nullable = true)
	public BigDecimal getFnoDecreaseSum() {
		return fnoDecreaseSum;
	}

	public void setFnoDecreaseSum(BigDecimal fnoDecreaseSum) {
		this.fnoDecreaseSum = fnoDecreaseSum;
	}	

	@Column(name = "FNO_NATIVE_SUM", nullable = true)
	public BigDecimal getFnoNativeSum() {
		return fnoNativeSum;
	}

	public void setFnoNativeSum(BigDecimal fnoNativeSum) {
		this.fnoNativeSum = fnoNativeSum;
	}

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
	
	@Column(name = "CHARGED_FLAG", nullable = false)
	public boolean isCharged() {
		return isCharged;
	}

	public void setCharged(boolean isCharged) {
		this.isCharged = isCharged;
	}
	
	@Transient
	public Integer getUiId() {
		return uiId;
	}

	public void setUiId(Integer uiId) {
		this.uiId = uiId;
	}
	
	@Override
	public String toString() {
		// Prints each scalar field together with period and currency, but leaves out list,
		// declarationType and xmlId. super.toString() supplies Object's class-name-and-hash
		// prefix.
		StringBuffer sb=new StringBuffer()
			.append("\n").append(super.toString()).append("{")
			.append("\nid=").append(id)
			.append("\nfnoNumber=").append(fnoNumber)
			.append("\nfnoCode=").append(fnoCode)
			.append("\nlastControlDate=").append(lastControlDate)
			.append("\nlastVatRepaymentDate=").append(lastVatRepaymentDate)
			.append("\nlastThematicAuditDate=").append(lastThematicAuditDate)
			.append("\nlastComplexAuditDate=").append(lastComplexAuditDate)
			.append("\nreportYear=").append(reportYear)
			.append("\nperiod=").append(period)
			.append("\nperiodStartDate=").append(periodStartDate)
			.append("\nperiodEndDate=").append(periodEndDate)
			.append("\ntypeId=").append(typeId)
			.append("\nsubmitingDate=").append(submitingDate)
			.append("\nreportYear=").append(reportYear)
			.append("\ncurrency=").append(currency)
			.append("\nfnoChargeSum=").append(fnoChargeSum)
			.append("\nfnoDecreaseSum=").append(fnoDecreaseSum)
			.append("\nfnoNativeSum=").append(fnoNativeSum)
			.append("\ninisChargeDate=").append(inisChargeDate)
			.append("\ninisCbc=").append(inisCbc)
			.append("\ninisPaymentDate=").append(inisPaymentDate)
			.append("\ninisChargeSum=").append(inisChargeSum)
			.append("\ninisDecreaseSum=").append(inisDecreaseSum)
			.append("\nisCharged=").append(isCharged)
			.append("\nuiId=").append(uiId)
			.append("\n}")
			;
		
		return sb.toString();
	}
}
