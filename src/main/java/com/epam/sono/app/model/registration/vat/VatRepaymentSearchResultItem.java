/*
 * Holds one row of a VAT repayment search as a mutable bean. Each setter stores its argument and
 * each getter returns it, with no validation, defaults or derived values. Several values sit side
 * by side in two forms, and the class keeps none of these pairs in step, so whoever fills an item
 * has to set each one. Getters hand out the stored references, so mutable objects such as Date are
 * shared with the caller.
 */
package com.epam.sono.app.model.registration.vat;

import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.registration.vat.AdditionalDataEnum;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.ConfirmationAdditionalGain;
import com.epam.sono.business.entity.registration.vat.ConfirmationSimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.util.DateInterval;

import java.math.BigDecimal;
import java.util.Date;

public class VatRepaymentSearchResultItem {

  /**
   * Primitive, so an item that never gets setId reports 0 rather than null, and callers cannot
   * tell an unset id from a real 0.
   */
  private long id;

  private String rnn;

  private String name;

  private BigDecimal sum302;

  private Date fno332AcceptDate;

  /**
   * A String set on its own, separate from tabDeclarationType, which holds a TabDeclarationType
   * object; nothing here makes the two agree.
   */
  private String declarationType;

  private DateInterval taxPeriod;

  private VatRepaymentStatus repaymentStatus;

  private VatConfirmationStatus confirmationStatus;

  /**
   * Boxed Long, unlike id, so null marks an absent value; customerPyramidReportId and payerId
   * follow the same rule and are set independently of this one.
   */
  private Long pyramidReportId;

  private Long customerPyramidReportId;

  private Long payerId;

  private SimplifiedInfo simplifiedInfo;

  /**
   * Separate from simplifiedInfo: setting one never fills or clears the other, and additionalGain
   * and confirmationAdditionalGain are likewise independent.
   */
  private ConfirmationSimplifiedInfo confirmationSimplifiedInfo;

  private AdditionalGain additionalGain;

  private ConfirmationAdditionalGain confirmationAdditionalGain;

  private BigDecimal debitBalance;

  private AdditionalDataEnum additionalDataStatus;

  private TabDeclarationType tabDeclarationType;

  private String numStatement;

  private Date dateStatement;

  /**
   * Boxed, so null stands for no value rather than zero; unboxing it into an int throws
   * NullPointerException.
   */
  private Integer unexpiredTerm;

  /**
   * Boxed flag that can be true, false or null; a caller that unboxes getSimplified into a boolean
   * throws NullPointerException on null, and pilot behaves the same way.
   */
  private Boolean simplified;

  /**
   * Set independently of simplified; the item does not derive one from the other.
   */
  private VatRepaymentSimpleType simpleType;

  private Boolean pilot;

  private String bin;

  /**
   * Plain String here, unlike the TaxPayerTypeEnum payerType used by ConfirmationInfo and
   * RepaymentInfo, so any mapping between the two happens outside this class.
   */
  private String taxPayerType;

  private Date acceptDate;

  private String regNumber;

  private String taxOrg;

  private String kno;

  private String reason;

  /**
   * Primitive, so it reads false until setPermission is called.
   */
  private boolean permission;

  private BigDecimal submittedSum;

  /**
   * Stored as text, unlike the Integer unexpiredTerm, so no arithmetic or range check applies to
   * it here.
   */
  private String completionTerm;
  
  /**
   * Kept next to the flattened fields. Setting a field does not touch this object, and replacing
   * this object does not update the fields.
   */
  private VatRepaymentSearchResultDto sourceDto;

  public String getDeclarationType() {
    return declarationType;
  }

  public void setDeclarationType(String declarationType) {
    this.declarationType = declarationType;
  }

  /**
   * Returns the stored Date itself, not a copy, so a caller that mutates it changes this item;
   * acceptDate and dateStatement work the same way.
   */
  public Date getFno332AcceptDate() {
    return fno332AcceptDate;
  }

  public void setFno332AcceptDate(Date fno332AcceptDate) {
    this.fno332AcceptDate = fno332AcceptDate;
  }

  /**
   * Returns the stored DateInterval reference; the item does no copying of it.
   */
  public DateInterval getTaxPeriod() {
    return taxPeriod;
  }

  public void setTaxPeriod(DateInterval taxPeriod) {
    this.taxPeriod = taxPeriod;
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

  public BigDecimal getSum302() {
    return sum302;
  }

  public void setSum302(BigDecimal sum302) {
    this.sum302 = sum302;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getRnn() {
    return rnn;
  }

  public void setRnn(String rnn) {
    this.rnn = rnn;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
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

  public Long getPayerId() {
    return payerId;
  }

  public void setPayerId(Long payerId) {
    this.payerId = payerId;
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

  public void setConfirmationSimplifiedInfo(
      ConfirmationSimplifiedInfo confirmationSimplifiedInfo) {
    this.confirmationSimplifiedInfo = confirmationSimplifiedInfo;
  }

  public AdditionalGain getAdditionalGain() { return additionalGain; }

  public void setAdditionalGain(AdditionalGain additionalGain) {
    this.additionalGain = additionalGain;
  }

  public ConfirmationAdditionalGain getConfirmationAdditionalGain() { return confirmationAdditionalGain; }

  public void setConfirmationAdditionalGain(
          ConfirmationAdditionalGain confirmationAdditionalGain) {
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

  /**
   * Under JavaBeans naming, the property for getBIN/setBIN is BIN, not bin, so mappers or
   * expression languages that bind by property name must use BIN.
   */
  public String getBIN() {
    return bin;
  }

  public void setBIN(String BIN) {
    this.bin = BIN;
  }

  public String getTaxPayerType() {
    return taxPayerType;
  }

  public void setTaxPayerType(String taxPayerType) {
    this.taxPayerType = taxPayerType;
  }

  public Date getAcceptDate() {
    return acceptDate;
  }

  public void setAcceptDate(Date acceptDate) {
    this.acceptDate = acceptDate;
  }

  public String getRegNumber() {
    return regNumber;
  }

  public void setRegNumber(String regNumber) {
    this.regNumber = regNumber;
  }

  public String getTaxOrg() {
    return taxOrg;
  }

  public void setTaxOrg(String taxOrg) {
    this.taxOrg = taxOrg;
  }

  public String getKno() {
    return kno;
  }

  public void setKno(String kno) {
    this.kno = kno;
  }

  public Integer getUnexpiredTerm() {
    return unexpiredTerm;
  }

  public void setUnexpiredTerm(Integer unexpiredTerm) {
    this.unexpiredTerm = unexpiredTerm;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  /**
   * Uses the get prefix on a primitive boolean, which JavaBeans naming accepts as a reader for the
   * permission property.
   */
  public boolean getPermission() {
    return permission;
  }

  public void setPermission(boolean permission) {
    this.permission = permission;
  }


  public BigDecimal getSubmittedSum() {
    return submittedSum;
  }

  public void setSubmittedSum(BigDecimal submittedSum) {
    this.submittedSum = submittedSum;
  }

  public String getCompletionTerm() {
    return completionTerm;
  }

  public void setCompletionTerm(String completionTerm) {
    this.completionTerm = completionTerm;
  }

  public VatRepaymentSearchResultDto getSourceDto() {
    return sourceDto;
  }

  public void setSourceDto(VatRepaymentSearchResultDto sourceDto) {
    this.sourceDto = sourceDto;
  }

  public String getNumStatement() {
    return numStatement;
  }

  public void setNumStatement(String numStatement) {
    this.numStatement = numStatement;
  }

  public Date getDateStatement() {
    return dateStatement;
  }

  public void setDateStatement(Date dateStatement) {
    this.dateStatement = dateStatement;
  }
}
