/*
 * Holds one row of VAT repayment search results as a serializable JAXB object with field access.
 * It mixes scalar attributes such as ids, dates and sums with nested entity elements: payer name,
 * simplified info, additional gain, tax organisation, audit record and tax department. The
 * accessors only copy values and perform no validation. Identity rests on the repayment id alone:
 * equals and hashCode look only at repaymentId. As a result, rows that share an id collapse into
 * one entry in hash-based sets and maps, whatever their other fields hold.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.registration.vat.AdditionalDataEnum;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.ConfirmationAdditionalGain;
import com.epam.sono.business.entity.registration.vat.ConfirmationSimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://schemas.example/kaz-pnk/sono/business/entity/registration", name = "vatRepaymentSearchResultDtoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentSearchResultDto")
public class VatRepaymentSearchResultDto implements Serializable {

	private static final long serialVersionUID = -9042942027819899834L;

	/**
	 * The only field that equals and hashCode use; leaving it null makes the row unequal to every
	 * other row.
	 */
	@XmlAttribute(name = "rep-id", required = false)
	private Long repaymentId;
	
	@XmlAttribute(name = "rnn", required = false)
	private String rnn; 
	
	/**
	 * fno-begin-accept-date and fno-332-accept-date are optional Date attributes; each is null
	 * when not supplied and is then omitted on output.
	 */
	@XmlAttribute(name = "fno-begin-accept-date", required = false)
	private Date fnoBeginAcceptDate;
	
	@XmlAttribute(name = "fno-332-accept-date", required = false)
	private Date fno332AcceptDate;
	
	@XmlAttribute(name = "period-start-date", required = false)
	private Date periodStartDate;
	
	@XmlAttribute(name = "period-end-date", required = false)
	private Date periodEndDate;
	
	/**
	 * Free text, held separately from the structured tabDeclarationType element further down.
	 */
	@XmlElement(name = "declarationType", nillable = true)
	private String declarationType;
	
	/**
	 * JAXB writes BigDecimal attributes as xsd:decimal text; a null sum is omitted.
	 */
	@XmlAttribute(name = "rep-sum", required = false)
	private BigDecimal repaymentSum;
	
	@XmlElement(name = "repaymentStatus", nillable = true)
	private VatRepaymentStatus repaymentStatus;
	
	@XmlElement(name = "confirmationStatus", nillable = true)
	private VatConfirmationStatus confirmationStatus;

	/**
	 * payer-id, pyramid-report-id and customer-pyramid-report-id are Long attributes that are
	 * omitted from the XML when null.
	 */
	@XmlAttribute(name = "payer-id", required = false)
	private Long payerId; 

	@XmlAttribute(name = "pyramid-report-id", required = false)
	private Long pyramidReportId; 

	@XmlAttribute(name = "customer-pyramid-report-id", required = false)
	private Long customerPyramidReportId; 

	@XmlElement(name = "taxPayerType", nillable = true)
	private TaxPayerTypeEnum taxPayerType;

	/**
	 * Initialised to an empty TaxPayerPersonName, so getTaxPayerName returns a non-null object
	 * unless setTaxPayerName was given null.
	 */
	@XmlElement(name = "taxPayerName", nillable = true)
	private TaxPayerPersonName taxPayerName = new TaxPayerPersonName();

	/**
	 * Nillable elements write null nested objects as empty nil-marked elements instead of omitting
	 * them.
	 */
	@XmlElement(name = "simplified-info", nillable = true)
	private SimplifiedInfo simplifiedInfo;

	@XmlElement(name = "confirmation-simplified-info", nillable = true)
	private ConfirmationSimplifiedInfo confirmationSimplifiedInfo;

	@XmlElement(name = "additional-gain", nillable = true)
	private AdditionalGain additionalGain;

	@XmlElement(name = "confirmation-additional-gain", nillable = true)
	private ConfirmationAdditionalGain confirmationAdditionalGain;

	@XmlAttribute(name = "debit-balance", required = false)
	private BigDecimal debitBalance;  

	@XmlElement(name = "additional-data-status", nillable = true)
	private AdditionalDataEnum additionalDataStatus;

	@XmlElement(name = "tab-declaration-type", nillable = true)
	private TabDeclarationType tabDeclarationType;

	/**
	 * A Boolean wrapper here, so, unlike a primitive flag, it can be null, and the element is then
	 * omitted.
	 */
	@XmlElement(name = "simplified", required = false)
	private Boolean simplified;

	/**
	 * Not nillable, so a null simple type is omitted.
	 */
	@XmlElement(name = "simpleType", required = false)
	private VatRepaymentSimpleType simpleType;

	@XmlElement(name = "pilot", required = false)
	private Boolean pilot;

	/**
	 * The element names registerNumber and BIN are spelled differently from the fields regNumber
	 * and bin; only these annotations pair them.
	 */
	@XmlElement(name = "registerNumber", required = false)
	private String regNumber;

	@XmlElement(name = "taxOrg", required = false)
	private TaxOrg taxOrg;

	@XmlElement(name = "BIN", required = false)
	private String bin;

	@XmlElement(name = "auditRecord", required = false)
	private VatAuditRecord auditRecord;

	/**
	 * An Integer wrapper, so an unset term is null and the element is omitted rather than written
	 * as 0.
	 */
	@XmlElement(name = "unexpiredTerm", required = false)
	private Integer unexpiredTerm;

	@XmlElement(name = "vatTaxDepartment", required = false)
	private TaxDepartment vatTaxDepartment;

	@XmlElement(name = "reason", required = false)
	private String reason;

	/**
	 * Primitive, so have-permission is always written, with false as the default; it is read and
	 * set through getPermission and setPermission.
	 */
	@XmlElement(name = "have-permission", required = false)
	private boolean havePermission;

	@XmlElement(name = "completionTerm", required = false)
	private Integer completionTerm;

	/**
	 * Also primitive and always written; its setter is changeCompletionTermAllowed(boolean), which
	 * has no set prefix.
	 */
	@XmlElement(name = "changeCompletionTermAllowed", required = false)
	private boolean changeCompletionTermAllowed;

	/**
	 * A Date element, mapped by JAXB to xsd:dateTime; null is omitted.
	 */
	@XmlElement(name = "actualStopDate" , required = false)
	private Date actualStopDate;
	
	/**
	 * A BigDecimal separate from repaymentSum; the two are set independently and never compared
	 * here.
	 */
	@XmlElement(name = "submittedSum" , required = false)
	private BigDecimal submittedSum;
	

	
	public Long getRepaymentId() {
		return repaymentId;
	}
	public void setRepaymentId(Long repaymentId) {
		this.repaymentId = repaymentId;
	}
	public String getRnn() {
		return rnn;
	}
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}
	public Date getFnoBeginAcceptDate() {
		return fnoBeginAcceptDate;
	}
	public void setFnoBeginAcceptDate(Date fnoBeginAcceptDate) {
		this.fnoBeginAcceptDate = fnoBeginAcceptDate;
	}
	public Date getFno332AcceptDate() {
		return fno332AcceptDate;
	}
	public void setFno332AcceptDate(Date fno332AcceptDate) {
		this.fno332AcceptDate = fno332AcceptDate;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	public String getDeclarationType() {
		return declarationType;
	}
	public void setDeclarationType(String declarationType) {
		this.declarationType = declarationType;
	}
	public BigDecimal getRepaymentSum() {
		return repaymentSum;
	}
	public void setRepaymentSum(BigDecimal repaymentSum) {
		this.repaymentSum = repaymentSum;
	}
	public VatRepaymentStatus getRepaymentStatus() {
		return repaymentStatus;
	}
	public void setRepaymentStatus(VatRepaymentStatus repaymentStatus) {
		this.repaymentStatus = repaymentStatus;
	}
	public VatConfirmationStatus getConfirmationStatus() {
		return confirmationStatus;
	}
	public void setConfirmationStatus(VatConfirmationStatus confirmationStatus) {
		this.confirmationStatus = confirmationStatus;
	}
	public Long getPayerId() {
		return payerId;
	}
	public void setPayerId(Long payerId) {
		this.payerId = payerId;
	}
	public Long getPyramidReportId() {
		return pyramidReportId;
	}
	public void setPyramidReportId(Long pyramidReportId) {
		this.pyramidReportId = pyramidReportId;
	}

	public Long getCustomerPyramidReportId() {
		return customerPyramidReportId;
	}
	public void setCustomerPyramidReportId(Long customerPyramidReportId) {
		this.customerPyramidReportId = customerPyramidReportId;
	}
	public TaxPayerTypeEnum getTaxPayerType() {
		return taxPayerType;
	}
	public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
		this.taxPayerType = taxPayerType;
	}
	public TaxPayerPersonName getTaxPayerName() {
		return taxPayerName;
	}
	/**
	 * Replaces the default empty name object; passing null leaves the getter returning null.
	 */
	public void setTaxPayerName(TaxPayerPersonName taxPayerName) {
		this.taxPayerName = taxPayerName;
	}
	public SimplifiedInfo getSimplifiedInfo() {
		return simplifiedInfo;
	}
	public void setSimplifiedInfo(SimplifiedInfo simplifiedInfo) {
		this.simplifiedInfo = simplifiedInfo;
	}
	public VatRepaymentSimpleType getSimpleType() {
		return simpleType;
	}
	public void setSimpleType(VatRepaymentSimpleType simpleType) {
		this.simpleType = simpleType;
	}
	public ConfirmationSimplifiedInfo getConfirmationSimplifiedInfo() {
		return confirmationSimplifiedInfo;
	}
	public void setConfirmationSimplifiedInfo(ConfirmationSimplifiedInfo confirmationSimplifiedInfo) {
		this.confirmationSimplifiedInfo = confirmationSimplifiedInfo;
	}
	public AdditionalGain getAdditionalGain() {
		return additionalGain;
	}
	public void setAdditionalGain(AdditionalGain additionalGain) {
		this.additionalGain = additionalGain;
	}
	public ConfirmationAdditionalGain getConfirmationAdditionalGain() {
		return confirmationAdditionalGain;
	}
	public void setConfirmationAdditionalGain(ConfirmationAdditionalGain confirmationAdditionalGain) {
		this.confirmationAdditionalGain = confirmationAdditionalGain;
	}
	public BigDecimal getDebitBalance() {
		return debitBalance;
	}
	public void setDebitBalance(BigDecimal debitBalance) {
		this.debitBalance = debitBalance;
	}
	public AdditionalDataEnum getAdditionalDataStatus() {
		return additionalDataStatus;
	}
	public void setAdditionalDataStatus(AdditionalDataEnum additionalDataStatus) {
		this.additionalDataStatus = additionalDataStatus;
	}
	public TabDeclarationType getTabDeclarationType() {
		return tabDeclarationType;
	}
	public void setTabDeclarationType(TabDeclarationType tabDeclarationType) {
		this.tabDeclarationType = tabDeclarationType;
	}
	/**
	 * May return null, because simplified is a Boolean wrapper.
	 */
	public Boolean getSimplified() {
		return simplified;
	}
	public void setSimplified(Boolean simplified) {
		this.simplified = simplified;
	}
	public Boolean getPilot() {
		return pilot;
	}
	public void setPilot(Boolean pilot) {
		this.pilot = pilot;
	}
	public String getRegNumber() {
		return regNumber;
	}
	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public TaxOrg getTaxOrg() {
		return taxOrg;
	}

	public void setTaxOrg(TaxOrg taxOrg) {
		this.taxOrg = taxOrg;
	}

	public String getBin() {
		return bin;
	}

	public void setBin(String bin) {
		this.bin = bin;
	}
	public VatAuditRecord getAuditRecord() {
		return auditRecord;
	}
	public void setAuditRecord(VatAuditRecord auditRecord) {
		this.auditRecord = auditRecord;
	}
	
	public Integer getUnexpiredTerm() {
		return unexpiredTerm;
	}
	public void setUnexpiredTerm(Integer unexpiredTerm) {
		this.unexpiredTerm = unexpiredTerm;
	}
	
	public TaxDepartment getVatTaxDepartment() {
		return vatTaxDepartment;
	}
	public void setVatTaxDepartment(TaxDepartment vatTaxDepartment) {
		this.vatTaxDepartment = vatTaxDepartment;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public Integer getCompletionTerm() {
		return completionTerm;
	}
	/**
	 * Stores the argument, named fullFillmentTerm, as completionTerm.
	 */
	public void setCompletionTerm(Integer fullFillmentTerm) {
		this.completionTerm = fullFillmentTerm;
	}
	public boolean isChangeCompletionTermAllowed() {
		return changeCompletionTermAllowed;
	}
	/**
	 * Assigns the flag that isChangeCompletionTermAllowed reads.
	 */
	public void changeCompletionTermAllowed(boolean canChangeFulfillmentTerm) {
		this.changeCompletionTermAllowed = canChangeFulfillmentTerm;
	}
	
	public Date getActualStopDate() {
		return actualStopDate;
	}
	public void setActualStopDate(Date actualStopDate) {
		this.actualStopDate = actualStopDate;
	}

	public BigDecimal getSubmittedSum() {
		return submittedSum;
	}
	public void setSubmittedSum(BigDecimal submittedSum) {
		this.submittedSum = submittedSum;
	}
	
	@Override
	public int hashCode() {
		// A null id hashes to 0. This stays consistent with equals, because two rows are equal
		// only when they share a non-null id, and a shared id gives the same hash.
		if (repaymentId == null){
			return 0;
		}
        // Example: repaymentId 42L gives Long.hashCode(42) = 42.
        return repaymentId.hashCode();

	}

	@Override 
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; subclasses pass this test.
        if (!(obj instanceof VatRepaymentSearchResultDto))
            return false;
        
        VatRepaymentSearchResultDto compareObj = (VatRepaymentSearchResultDto) obj;                
        
       // True only when this row's id is non-null and equals the other's: ids 42 and 42 give true,
       // and 42 and 7 give false. A null id on this side gives false whatever the other row holds.
       return (repaymentId != null && repaymentId.equals(compareObj.getRepaymentId())); 
    }
	/**
	 * Returns havePermission; the getter name leaves out the have prefix.
	 */
	public boolean getPermission() {
		return havePermission;
	}
	public void setPermission(boolean havePermission) {
		this.havePermission = havePermission;
	} 
	
	
}
