/*
 * Flat mutable bean layered on RepaymentInfo: fields are filled through setters one by one, with
 * no checks, conversions or cross-field rules, and the getters read them back unchanged. Payer
 * identity and certificate data come first, then the statuses, tax periods, sums and the acts
 * list, then the people involved and the stop dates. Nothing in this class overrides a member of
 * RepaymentInfo; it only adds fields.
 */
package com.epam.sono.app.model.registration.vat.details.confirm;

import com.epam.sono.app.model.registration.vat.details.RepaymentDetailsActsInfo;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Confirm page data of a VAT repayment or excess confirmation process; also the bean of its printed report.
 */
public class RepaymentConfirmInfo extends RepaymentInfo {

    /**
     * rnn and bin are separate strings; nothing here derives one from the other or checks their
     * format.
     */
    private String rnn;
    private String bin;
    private String payerName;
    /**
     * Enum-typed, unlike payerNK next to it, which is free text.
     */
    private TaxPayerTypeEnum payerType;
    private String payerNK;
    private Date arrangementDate;
    private Date dismissalDate;
    /**
     * Certificate date, series, number and status are set separately, so nothing here ensures that
     * they describe one and the same certificate.
     */
    private Date certificateDate;
    private String certificateSeries;
    private String certificateNumber;
    /**
     * The three statuses are enums of different types and are set independently, so no rule keeps
     * them consistent; each is null until its setter runs.
     */
    private VatCertificateStatusEnum certificateStatus;
    private VatRepaymentStatus repaymentStatus;
    private VatConfirmationStatus confirmationStatus;
    private String declarationCode;
    /**
     * Two period pairs, plain and Ekna, each set on its own; no rule keeps From before To or ties
     * one pair to the other.
     */
    private Date taxPeriodFrom;
    private Date taxPeriodTo;
    private Date taxPeriodFromEkna;
    private Date taxPeriodToEkna;
    /**
     * Stored as text and never parsed; the numeric amount lives in repaymentSum302, and the two
     * are not kept in step.
     */
    private String repaymentSum;
    /**
     * BigDecimal keeps its scale, so 1500 and 1500.00 are stored as given.
     */
    private BigDecimal repaymentSum302;
    private BigDecimal debitBalance;
    /**
     * incomingNum302 and incomingDate302 sit beside repaymentSum302, but any of the three may be
     * set without the others.
     */
    private String incomingNum302;
    private Date incomingDate302;
    /**
     * actEndDate stands alone; the acts list below carries its own per-act dates.
     */
    private Date actEndDate;
    /**
     * Held by reference: the setter stores the caller's list and the getter hands the same list
     * back, so adding to it later changes this object. It is null until set, which is distinct
     * from an empty list.
     */
    private List<RepaymentDetailsActsInfo> repaymentDetailsActsInfo;
    /**
     * Primitive, so false on a new instance until setErrorsPresent(true) is called.
     */
    private boolean errorsPresent;
    /**
     * Auditor, executor and inspector are each stored as plain strings, a name beside a department
     * or post, with no link between them.
     */
    private String auditorName;
    private String auditorTaxDepartment;
    private String executorName;
    private String executorTaxDepartment;
    private String inspectorFullName;
    private String inspectorPost;
    private String completionTermProlongReason;
    /**
     * actualStopDate and systemStopDate are separate values; neither is computed from the other or
     * from actEndDate.
     */
    private Date actualStopDate;
    private Date systemStopDate;
    /**
     * Account name and department sit beside debitBalance, which is a BigDecimal and is null, not
     * zero, until set.
     */
    private String debitBalanceAccountName;
    private String debitBalanceAccountTaxDepartment;
    /**
     * Boxed Boolean with three states; an unset value reads null, and unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean simplified;
    /**
     * Primitive, so a new instance reads false until set.
     */
    private boolean vatExcess;
    /**
     * Free text, null until set; the statuses above are not derived from it.
     */
    private String reason;
    /**
     * Statement number and date are independent; a date can be present without a number and the
     * other way round.
     */
    private String numberStatement;
    private Date dateStatement;

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public TaxPayerTypeEnum getPayerType() {
        return payerType;
    }

    public void setPayerType(TaxPayerTypeEnum payerType) {
        this.payerType = payerType;
    }

    public String getPayerNK() {
        return payerNK;
    }

    public void setPayerNK(String payerNK) {
        this.payerNK = payerNK;
    }

    public Date getArrangementDate() {
        return arrangementDate;
    }

    public void setArrangementDate(Date arrangementDate) {
        this.arrangementDate = arrangementDate;
    }

    public Date getDismissalDate() {
        return dismissalDate;
    }

    public void setDismissalDate(Date dismissalDate) {
        this.dismissalDate = dismissalDate;
    }

    public Date getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getCertificateSeries() {
        return certificateSeries;
    }

    public void setCertificateSeries(String certificateSeries) {
        this.certificateSeries = certificateSeries;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public VatCertificateStatusEnum getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(VatCertificateStatusEnum certificateStatus) {
        this.certificateStatus = certificateStatus;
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

    public String getDeclarationCode() {
        return declarationCode;
    }

    public void setDeclarationCode(String declarationCode) {
        this.declarationCode = declarationCode;
    }

    public Date getTaxPeriodFrom() {
        return taxPeriodFrom;
    }

    public void setTaxPeriodFrom(Date taxPeriodFrom) {
        this.taxPeriodFrom = taxPeriodFrom;
    }

    public Date getTaxPeriodTo() {
        return taxPeriodTo;
    }

    public void setTaxPeriodTo(Date taxPeriodTo) {
        this.taxPeriodTo = taxPeriodTo;
    }

    public Date getTaxPeriodFromEkna() {
        return taxPeriodFromEkna;
    }

    public void setTaxPeriodFromEkna(Date taxPeriodFromEkna) {
        this.taxPeriodFromEkna = taxPeriodFromEkna;
    }

    public Date getTaxPeriodToEkna() {
        return taxPeriodToEkna;
    }

    public void setTaxPeriodToEkna(Date taxPeriodToEkna) {
        this.taxPeriodToEkna = taxPeriodToEkna;
    }

    public String getRepaymentSum() {
        return repaymentSum;
    }

    public void setRepaymentSum(String repaymentSum) {
        this.repaymentSum = repaymentSum;
    }

    public BigDecimal getRepaymentSum302() {
        return repaymentSum302;
    }

    public void setRepaymentSum302(BigDecimal repaymentSum302) {
        this.repaymentSum302 = repaymentSum302;
    }

    public BigDecimal getDebitBalance() {
        return debitBalance;
    }

    public void setDebitBalance(BigDecimal debitBalance) {
        this.debitBalance = debitBalance;
    }

    public String getIncomingNum302() {
        return incomingNum302;
    }

    public void setIncomingNum302(String incomingNum302) {
        this.incomingNum302 = incomingNum302;
    }

    public Date getIncomingDate302() {
        return incomingDate302;
    }

    public void setIncomingDate302(Date incomingDate302) {
        this.incomingDate302 = incomingDate302;
    }

    public Date getActEndDate() {
        return actEndDate;
    }

    public void setActEndDate(Date actEndDate) {
        this.actEndDate = actEndDate;
    }

    /**
     * Returns the stored list itself, not a copy; null before setRepaymentDetailsActsInfo runs.
     */
    public List<RepaymentDetailsActsInfo> getRepaymentDetailsActsInfo() {
        return repaymentDetailsActsInfo;
    }

    public void setRepaymentDetailsActsInfo(List<RepaymentDetailsActsInfo> repaymentDetailsActsInfo) {
        this.repaymentDetailsActsInfo = repaymentDetailsActsInfo;
    }

    public boolean isErrorsPresent() {
        return errorsPresent;
    }

    public void setErrorsPresent(boolean errorsPresent) {
        this.errorsPresent = errorsPresent;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getAuditorTaxDepartment() {
        return auditorTaxDepartment;
    }

    public void setAuditorTaxDepartment(String auditorTaxDepartment) {
        this.auditorTaxDepartment = auditorTaxDepartment;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public String getExecutorTaxDepartment() {
        return executorTaxDepartment;
    }

    public void setExecutorTaxDepartment(String executorTaxDepartment) {
        this.executorTaxDepartment = executorTaxDepartment;
    }

    public String getInspectorFullName() {
        return inspectorFullName;
    }

    public void setInspectorFullName(String inspectorFullName) {
        this.inspectorFullName = inspectorFullName;
    }

    public String getInspectorPost() {
        return inspectorPost;
    }

    public void setInspectorPost(String inspectorPost) {
        this.inspectorPost = inspectorPost;
    }

    public String getCompletionTermProlongReason() {
        return completionTermProlongReason;
    }

    public void setCompletionTermProlongReason(String completionTermProlongReason) {
        this.completionTermProlongReason = completionTermProlongReason;
    }

    public Date getActualStopDate() {
        return actualStopDate;
    }

    public void setActualStopDate(Date actualStopDate) {
        this.actualStopDate = actualStopDate;
    }

    public Date getSystemStopDate() {
        return systemStopDate;
    }

    public void setSystemStopDate(Date systemStopDate) {
        this.systemStopDate = systemStopDate;
    }

    public String getDebitBalanceAccountName() {
        return debitBalanceAccountName;
    }

    public void setDebitBalanceAccountName(String debitBalanceAccountName) {
        this.debitBalanceAccountName = debitBalanceAccountName;
    }

    public String getDebitBalanceAccountTaxDepartment() {
        return debitBalanceAccountTaxDepartment;
    }

    public void setDebitBalanceAccountTaxDepartment(String debitBalanceAccountTaxDepartment) {
        this.debitBalanceAccountTaxDepartment = debitBalanceAccountTaxDepartment;
    }

    /**
     * Returns the boxed field, so the result may be null.
     */
    public Boolean isSimplified() {
        return simplified;
    }

    public void setSimplified(Boolean simplified) {
        this.simplified = simplified;
    }

    public boolean isVatExcess() {
        return vatExcess;
    }

    public void setVatExcess(boolean vatExcess) {
        this.vatExcess = vatExcess;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNumberStatement() {
        return numberStatement;
    }

    public void setNumberStatement(String numberStatement) {
        this.numberStatement = numberStatement;
    }

    public Date getDateStatement() {
        return dateStatement;
    }

    public void setDateStatement(Date dateStatement) {
        this.dateStatement = dateStatement;
    }
}
