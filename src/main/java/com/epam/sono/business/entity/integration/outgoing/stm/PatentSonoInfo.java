/*
 * Holds one outgoing patent-information message as a database row in REQ_INIS_OUT_PATENT, with the
 * payer, patent period, tax authority, declared amounts and payment-document columns it carries.
 * Each row points back to a source Stm row through sourcePatentId, and its status column lets
 * named queries pick rows still waiting to be processed. Appendix rows hang off it through
 * appendixSet and are loaded together with it. Besides the mapped properties, the class gives the
 * message GUID for outgoing history, lets a MessageEntityVisitor dispatch on it, and writes itself
 * through JiBX as header attributes plus a short element body built from a few properties.
 */
package com.epam.sono.business.entity.integration.outgoing.stm;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.DateFormat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_INIS_OUT_PATENT")
@NamedQueries({
        // The first query finds the row for one message id. The second finds every row in a given
        // status. The third joins to Stm on sourcePatentId = Stm.id and keeps rows for one payer
        // IIN/BIN and period year; its :status parameter filters the Stm row's status, not this
        // row's, so for example status X, iin Y, year 2020 returns only patents whose source Stm
        // is in X.
        @NamedQuery(name = PatentSonoInfo.FIND_PATENT_INFO_BY_MES_ID, query = "FROM PatentSonoInfo psi WHERE messageId = :messageId"),
        @NamedQuery(name = PatentSonoInfo.FIND_PATENTS_TO_PROCESS, query = "FROM PatentSonoInfo psi WHERE status = :status"),
        @NamedQuery(name = PatentSonoInfo.FIND_PATENTS_IN_YEAR, query = "SELECT  psi FROM PatentSonoInfo psi, Stm s " +
                " WHERE psi.sourcePatentId=s.id   AND psi.payerBinIin = :iin AND psi.periodYear = :year  AND s.status = :status ")
})

public class PatentSonoInfo implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable, IMarshallable {

    // These values are the query names registered in @NamedQueries above, so callers must pass
    // these constants and any rename has to keep both sides equal.
    public static final String FIND_PATENT_INFO_BY_MES_ID = "findPatInfoByMesId";
    public static final String FIND_PATENTS_TO_PROCESS = "findPatentsToProcess";
    public static final String FIND_PATENTS_IN_YEAR = "findPatentsInYear";

    public static final int VERSION_4 = 4;
    public static final int VERSION_5 = 5;

    private static final long serialVersionUID = 1270933687124262937L;
    // Stays null until the sequence generator assigns it on persist.
    private Long id;
    // Id of the source Stm row; FIND_PATENTS_IN_YEAR joins on it, so a value with no matching Stm
    // row drops out of that query.
    private Long sourcePatentId;
    // The message id is the only value stored in the GUID set and is written as the Id_message
    // attribute, so it must be set before marshalling or history work.
    private String messageId;
    // Processing state that FIND_PATENTS_TO_PROCESS filters on; the column is declared NOT NULL,
    // so a status must be set before insert.
    private StorableStatusEnum status;
    private Date createDate;
    private String payerName;
    private String payerRnn;
    private String payerBinIin;
    private String founderRnn;
    private String founderBinIin;
    private Date patentFrom;
    private Date patentTill;
    private String noticeNumberStr;
    private Date noticeDate;
    private Long periodYear;
    private String taxCode;
    private String taxCodeByPlace;
    private Date submitDate;
    private String calcNumber;
    private Date stampDate;
    private String docKind;
    private Date acceptanceDate;
    private Integer atSelf;
    private String trustDocNumber;
    private Date trustDocDate;
    // Monetary amounts are nullable BigDecimal values; a null amount means the value is absent,
    // and several testIs methods below check exactly that.
    private BigDecimal incomeValue;
    private BigDecimal incomeExceptTrade;
    private BigDecimal taxesSum;
    private BigDecimal incomeTotalSum;
    private BigDecimal incomeNonCash;
    private BigDecimal incomeCash;
    private BigDecimal indIncomeTaxSumCash;
    private BigDecimal indIncomeTaxDecrease;
    private BigDecimal indIncomeTaxFinalSum;
    private BigDecimal indIncomeTaxSum;
    private BigDecimal socialTaxSum;
    private BigDecimal socialAssigmentSum;
    private BigDecimal declaredIncome;
    private BigDecimal pensionChargeSum;
    private BigDecimal medicalInsuranceSum;
    private String kbk101202DocNum;
    private Date kbk101202Date;
    private BigDecimal kbk101202Sum;
    private String kbk103101DocNum;
    private Date kbk103101Date;
    private BigDecimal kbk103101Sum;
    private String kbk902101DocNum;
    private Date kbk902101Date;
    private BigDecimal kbk902101Sum;
    private String kbk901101DocNum;
    private Date kbk901101Date;
    private BigDecimal kbk901101Sum;
    private String kbk901101EmployerDocNum;
    private Date kbk901101EmployerDate;
    private BigDecimal kbk901101EmployerSum;
    private String kbk904101DocNum;
    private Date kbk904101Date;
    private BigDecimal kbk904101Sum;
    // Starts as an empty set, not null, so appendices can be added to a new instance before it is
    // saved.
    private Set<PatentAppendixSonoInfo> appendixSet = new HashSet<>();
    private String tpCategory;
    private String doesAccounting;
    private String binMsu;
    // Only the setter writes this field; getEisDocumentVersion returns a constant, so the value
    // set here is neither returned nor stored.
    private Integer eisDocumentVersion;
    private Integer docVersion;
    private String fnoRegisterNumber;
    // A Boolean over a nullable column, so it has three states: true, false and null when unset.
    private Boolean chargeNeeded;

    // JPA needs a no-argument constructor to create instances when loading rows.
    public PatentSonoInfo() {
    }

    // allocationSize = 1 makes the generator take one value from SEQ$REQ_INIS_OUT_PATENT for each
    // insert, with no block of ids kept in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_PATENT_ID_GEN", sequenceName = "SEQ$REQ_INIS_OUT_PATENT", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_PATENT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Required on insert; this is the value the year query matches against Stm.id.
    @Column(name = "SOURCE_PATENT_ID", nullable = false)
    public Long getSourcePatentId() {
        return sourcePatentId;
    }

    public void setSourcePatentId(Long sourcePatentId) {
        this.sourcePatentId = sourcePatentId;
    }

    // The column holds at most 36 characters and may not be null; the same value is the lookup key
    // of FIND_PATENT_INFO_BY_MES_ID.
    @Column(name = "MESSAGE_ID", nullable = false, length = 36)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * @return the status
     */
    @Column(name = "STATUS", nullable = false, length = 64)
    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string")})
    public StorableStatusEnum getStatus() {
        // The custom enum_type maps the enum as its text with mappingType string, in a column of
        // up to 64 characters, so renaming an enum constant changes the stored value.
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    // TemporalType.DATE keeps only the calendar date, so any time of day on the Date is lost when
    // the row is saved and reloaded.
    @Temporal(TemporalType.DATE)
    @Column(name = "CREATE_DATE", nullable = false)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Column(name = "PAYER_NAME", nullable = false, length = 512)
    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    @Column(name = "PAYER_RNN", nullable = true, length = 12)
    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    // Up to 12 characters and nullable; it is the iin element in the marshalled body and the :iin
    // parameter of FIND_PATENTS_IN_YEAR.
    @Column(name = "PAYER_IIN_BIN", nullable = true,  length = 12)
    public String getPayerBinIin() {
        return payerBinIin;
    }

    public void setPayerBinIin(String payerBinIin) {
        this.payerBinIin = payerBinIin;
    }

    @Column(name = "FOUNDER_RNN", nullable = true,  length = 12)
    public String getFounderRnn() {
        return founderRnn;
    }

    public void setFounderRnn(String founderRnn) {
        this.founderRnn = founderRnn;
    }

    @Column(name = "FOUNDER_IIN_BIN", nullable = true,  length = 12)
    public String getFounderBinIin() {
        return founderBinIin;
    }

    public void setFounderBinIin(String founderBinIin) {
        this.founderBinIin = founderBinIin;
    }

    // Patent start and end dates are both required and stored without time; the marshaller writes
    // them through DateFormat.simpleFormat as patentStartDate and patentFinish.
    @Temporal(TemporalType.DATE)
    @Column(name = "PATENT_FROM_DATE", nullable = false)
    public Date getPatentFrom() {
        return patentFrom;
    }

    public void setPatentFrom(Date patentFrom) {
        this.patentFrom = patentFrom;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "PATENT_TILL_DATE", nullable = false)
    public Date getPatentTill() {
        return patentTill;
    }

    public void setPatentTill(Date patentTill) {
        this.patentTill = patentTill;
    }

    @Column(name = "NOTICE_NUMBER", nullable = true)
    public String getNoticeNumberStr() {
        return noticeNumberStr;
    }

    public void setNoticeNumberStr(String noticeNumberStr) {
        this.noticeNumberStr = noticeNumberStr;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "NOTICE_DATE", nullable = true)
    public Date getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    // The year matched by the :year parameter of FIND_PATENTS_IN_YEAR; it is required.
    @Column(name = "PERIOD_YEAR", nullable = false)
    public Long getPeriodYear() {
        return periodYear;
    }

    public void setPeriodYear(Long periodYear) {
        this.periodYear = periodYear;
    }

    // Required code of up to 4 characters; it is marshalled as the ugdCode element.
    @Column(name = "TAX_CODE", nullable = false, length = 4)
    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    @Column(name = "TAX_CODE_PLACE", nullable = true, length = 4)
    public String getTaxCodeByPlace() {
        return taxCodeByPlace;
    }

    public void setTaxCodeByPlace(String taxCodeByPlace) {
        this.taxCodeByPlace = taxCodeByPlace;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "SUBMIT_DATE", nullable = false)
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Column(name = "CALC_NUMBER", nullable = true)
    public String getCalcNumber() {
        return calcNumber;
    }

    public void setCalcNumber(String calcNumber) {
        this.calcNumber = calcNumber;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "STAMP_DATE", nullable = true)
    public Date getStampDate() {
        return stampDate;
    }

    public void setStampDate(Date stampDate) {
        this.stampDate = stampDate;
    }

    @Column(name = "DOC_KIND", nullable = false, length = 16)
    public String getDocKind() {
        return docKind;
    }

    public void setDocKind(String docKind) {
        this.docKind = docKind;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ACCEPT_DATE", nullable = false)
    public Date getAcceptanceDate() {
        return acceptanceDate;
    }

    public void setAcceptanceDate(Date acceptanceDate) {
        this.acceptanceDate = acceptanceDate;
    }

    // A non-null atSelf by itself makes testIsActivityTypePresent return true.
    @Column(name = "AT_SELF", nullable = true)
    public Integer getAtSelf() {
        return atSelf;
    }

    public void setAtSelf(Integer atSelf) {
        this.atSelf = atSelf;
    }

    // Presence is decided only by null, so an empty string still counts as a trust document for
    // testIsTrustDocPresent and testIsActivityTypePresent.
    @Column(name = "TRUST_DOC_NUM", nullable = true)
    public String getTrustDocNumber() {
        return trustDocNumber;
    }

    public void setTrustDocNumber(String trustDocNumber) {
        this.trustDocNumber = trustDocNumber;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "TRUST_DOC_DATE", nullable = true)
    public Date getTrustDocDate() {
        return trustDocDate;
    }

    public void setTrustDocDate(Date trustDocDate) {
        this.trustDocDate = trustDocDate;
    }

    @Column(name = "INCOME_VALUE", nullable = true)
    public BigDecimal getIncomeValue() {
        return incomeValue;
    }

    public void setIncomeValue(BigDecimal incomeValue) {
        this.incomeValue = incomeValue;
    }

    @Column(name = "INCOME_EXCEPT_TRADE", nullable = true)
    public BigDecimal getIncomeExceptTrade() {
        return incomeExceptTrade;
    }

    public void setIncomeExceptTrade(BigDecimal incomeExceptTrade) {
        this.incomeExceptTrade = incomeExceptTrade;
    }

    @Column(name = "TAXES_SUM", nullable = true)
    public BigDecimal getTaxesSum() {
        return taxesSum;
    }

    public void setTaxesSum(BigDecimal taxesSum) {
        this.taxesSum = taxesSum;
    }

    @Column(name = "INCOME_TOTAL_SUM", nullable = true)
    public BigDecimal getIncomeTotalSum() {
        return incomeTotalSum;
    }

    public void setIncomeTotalSum(BigDecimal incomeTotalSum) {
        this.incomeTotalSum = incomeTotalSum;
    }

    @Column(name = "INCOME_NON_CASH", nullable = true)
    public BigDecimal getIncomeNonCash() {
        return incomeNonCash;
    }

    public void setIncomeNonCash(BigDecimal incomeNonCash) {
        this.incomeNonCash = incomeNonCash;
    }

    @Column(name = "INCOME_CASH", nullable = true)
    public BigDecimal getIncomeCash() {
        return incomeCash;
    }

    public void setIncomeCash(BigDecimal incomeCash) {
        this.incomeCash = incomeCash;
    }

    @Column(name = "INCOME_TAX_SUM_CASH", nullable = true)
    public BigDecimal getIndIncomeTaxSumCash() {
        return indIncomeTaxSumCash;
    }

    public void setIndIncomeTaxSumCash(BigDecimal indIncomeTaxSumCash) {
        this.indIncomeTaxSumCash = indIncomeTaxSumCash;
    }

    // Maps the IND_TAX_SUM column; testIsIndIncomePresent checks this amount, not
    // indIncomeTaxSumCash.
    @Column(name = "IND_TAX_SUM", nullable = true)
    public BigDecimal getIndIncomeTaxSum() {
        return indIncomeTaxSum;
    }

    public void setIndIncomeTaxSum(BigDecimal indIncomeTaxSum) {
        this.indIncomeTaxSum = indIncomeTaxSum;
    }


    @Column(name = "IND_INCOME_TAX_SUM_DECREASE", nullable = true)
    public BigDecimal getIndIncomeTaxDecrease() {
        return indIncomeTaxDecrease;
    }

    public void setIndIncomeTaxDecrease(BigDecimal indIncomeTaxDecrease) {
        this.indIncomeTaxDecrease = indIncomeTaxDecrease;
    }

    @Column(name = "IND_INCOME_TAX_FINAL_SUM", nullable = true)
    public BigDecimal getIndIncomeTaxFinalSum() {
        return indIncomeTaxFinalSum;
    }

    public void setIndIncomeTaxFinalSum(BigDecimal indIncomeTaxFinalSum) {
        this.indIncomeTaxFinalSum = indIncomeTaxFinalSum;
    }

    @Column(name = "SOCIAL_TAX_SUM", nullable = true)
    public BigDecimal getSocialTaxSum() {
        return socialTaxSum;
    }

    public void setSocialTaxSum(BigDecimal socialTaxSum) {
        this.socialTaxSum = socialTaxSum;
    }

    @Column(name = "SOCIAL_ASSIGNMENT_SUM", nullable = true)
    public BigDecimal getSocialAssigmentSum() {
        return socialAssigmentSum;
    }

    public void setSocialAssigmentSum(BigDecimal socialAssigmentSum) {
        this.socialAssigmentSum = socialAssigmentSum;
    }

    @Column(name = "DECLARED_INCOME", nullable = true)
    public BigDecimal getDeclaredIncome() {
        return declaredIncome;
    }

    public void setDeclaredIncome(BigDecimal declaredIncome) {
        this.declaredIncome = declaredIncome;
    }

    @Column(name = "PENSION_CHARGE_SUM", nullable = true)
    public BigDecimal getPensionChargeSum() {
        return pensionChargeSum;
    }

    public void setPensionChargeSum(BigDecimal pensionChargeSum) {
        this.pensionChargeSum = pensionChargeSum;
    }

    @Column(name = "MEDICAL_INSURANCE_SUM", nullable = true)
    public BigDecimal getMedicalInsuranceSum() {
        return medicalInsuranceSum;
    }

    public void setMedicalInsuranceSum(BigDecimal medicalInsuranceSum) {
        this.medicalInsuranceSum = medicalInsuranceSum;
    }

    @Column(name = "KBK_101202_NUM", nullable = true)
    public String getKbk101202DocNum() {
        return kbk101202DocNum;
    }

    public void setKbk101202DocNum(String kbk101202DocNum) {
        this.kbk101202DocNum = kbk101202DocNum;
    }

    @Column(name = "KBK_101202_DATE", nullable = true)
    public Date getKbk101202Date() {
        return kbk101202Date;
    }

    public void setKbk101202Date(Date kbk101202Date) {
        this.kbk101202Date = kbk101202Date;
    }

    @Column(name = "KBK_101202_SUM", nullable = true)
    public BigDecimal getKbk101202Sum() {
        return kbk101202Sum;
    }

    public void setKbk101202Sum(BigDecimal kbk101202Sum) {
        this.kbk101202Sum = kbk101202Sum;
    }

    @Column(name = "KBK_103101_NUM", nullable = true)
    public String getKbk103101DocNum() {
        return kbk103101DocNum;
    }

    public void setKbk103101DocNum(String kbk103101DocNum) {
        this.kbk103101DocNum = kbk103101DocNum;
    }

    @Column(name = "KBK_103101_DATE", nullable = true)
    public Date getKbk103101Date() {
        return kbk103101Date;
    }

    public void setKbk103101Date(Date kbk103101Date) {
        this.kbk103101Date = kbk103101Date;
    }

    @Column(name = "KBK_103101_SUM", nullable = true)
    public BigDecimal getKbk103101Sum() {
        return kbk103101Sum;
    }

    public void setKbk103101Sum(BigDecimal kbk103101Sum) {
        this.kbk103101Sum = kbk103101Sum;
    }

    @Column(name = "KBK_902101_NUM", nullable = true)
    public String getKbk902101DocNum() {
        return kbk902101DocNum;
    }

    public void setKbk902101DocNum(String kbk902101DocNum) {
        this.kbk902101DocNum = kbk902101DocNum;
    }

    @Column(name = "KBK_902101_DATE", nullable = true)
    public Date getKbk902101Date() {
        return kbk902101Date;
    }

    public void setKbk902101Date(Date kbk902101Date) {
        this.kbk902101Date = kbk902101Date;
    }

    @Column(name = "KBK_902101_SUM", nullable = true)
    public BigDecimal getKbk902101Sum() {
        return kbk902101Sum;
    }

    public void setKbk902101Sum(BigDecimal kbk902101Sum) {
        this.kbk902101Sum = kbk902101Sum;
    }

    @Column(name = "KBK_901101_NUM", nullable = true)
    public String getKbk901101DocNum() {
        return kbk901101DocNum;
    }

    public void setKbk901101DocNum(String kbk901101DocNum) {
        this.kbk901101DocNum = kbk901101DocNum;
    }

    @Column(name = "KBK_901101_DATE", nullable = true)
    public Date getKbk901101Date() {
        return kbk901101Date;
    }

    public void setKbk901101Date(Date kbk901101Date) {
        this.kbk901101Date = kbk901101Date;
    }

    @Column(name = "KBK_901101_SUM", nullable = true)
    public BigDecimal getKbk901101Sum() {
        return kbk901101Sum;
    }

    public void setKbk901101Sum(BigDecimal kbk901101Sum) {
        this.kbk901101Sum = kbk901101Sum;
    }

    @Column(name = "KBK_905101_NUM", nullable = true)
    public String getKbk901101EmployerDocNum() {
        return kbk901101EmployerDocNum;
    }

    public void setKbk901101EmployerDocNum(String kbk901101EmployerDocNum) {
        this.kbk901101EmployerDocNum = kbk901101EmployerDocNum;
    }

    @Column(name = "KBK_905101_DATE", nullable = true)
    public Date getKbk901101EmployerDate() {
        return kbk901101EmployerDate;
    }

    public void setKbk901101EmployerDate(Date kbk901101EmployerDate) {
        this.kbk901101EmployerDate = kbk901101EmployerDate;
    }

    @Column(name = "KBK_905101_SUM", nullable = true)
    public BigDecimal getKbk901101EmployerSum() {
        return kbk901101EmployerSum;
    }

    public void setKbk901101EmployerSum(BigDecimal kbk901101EmployerSum) {
        this.kbk901101EmployerSum = kbk901101EmployerSum;
    }

    @Column(name = "KBK_904101_NUM", nullable = true)
    public String getKbk904101DocNum() {
        return kbk904101DocNum;
    }

    public void setKbk904101DocNum(String kbk904101DocNum) {
        this.kbk904101DocNum = kbk904101DocNum;
    }

    @Column(name = "KBK_904101_DATE", nullable = true)
    public Date getKbk904101Date() {
        return kbk904101Date;
    }

    public void setKbk904101Date(Date kbk904101Date) {
        this.kbk904101Date = kbk904101Date;
    }

    @Column(name = "KBK_904101_SUM", nullable = true)
    public BigDecimal getKbk904101Sum() {
        return kbk904101Sum;
    }

    public void setKbk904101Sum(BigDecimal kbk904101Sum) {
        this.kbk904101Sum = kbk904101Sum;
    }

    // mappedBy = "patent" puts the foreign key on the appendix side, so each appendix's patent
    // property must point at this entity for the link to be saved. Only persist cascades: saving a
    // new patent saves new appendices, but merge and remove do not reach them. EAGER loads the
    // appendices together with the patent.
    @OneToMany(mappedBy = "patent", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<PatentAppendixSonoInfo> getAppendixSet() {
        return appendixSet;
    }

    public void setAppendixSet(Set<PatentAppendixSonoInfo> appendixSet) {
        this.appendixSet = appendixSet;
    }

    @Column(name = "TP_CATEGORY", nullable = true)
    public String getTpCategory() {
        return tpCategory;
    }

    public void setTpCategory(String tpCategory) {
        this.tpCategory = tpCategory;
    }

    @Column(name = "DOES_ACCOUNTING", nullable = true)
    public String getDoesAccounting() {
        return doesAccounting;
    }

    public void setDoesAccounting(String doesAccounting) {
        this.doesAccounting = doesAccounting;
    }

    @Column(name = "BIN_MSU", nullable = true)
    public String getBinMsu() {
        return binMsu;
    }

    public void setBinMsu(String binMsu) {
        this.binMsu = binMsu;
    }

    // Optional; when it is null the registerNumber element is left out of the marshalled body.
    @Column(name = "FNO_REGISTER_NUMBER", nullable = true)
    public String getFnoRegisterNumber() {return fnoRegisterNumber;}

    public void setFnoRegisterNumber(String fnoRegisterNumber) {this.fnoRegisterNumber = fnoRegisterNumber;}

    /**
     * Метод для получения GUID'а сообщения
     */
    @Transient
    public Set<EISOutGuid> getGuidSet() {
        // Builds a fresh one-element set on each call from messageId and the flag true; it is
        // @Transient, so changes to the returned set are neither kept nor saved.
        Set<EISOutGuid> guidSet = new HashSet<>();
        guidSet.add(new EISOutGuid(messageId, true));
        return guidSet;
    }

    // Each presence test returns true only when its field is non-null, so a zero amount or an
    // empty string still counts as present.
    public boolean testIsTrustDocPresent() {
        return trustDocNumber != null;
    }

    public boolean testIsIndIncomePresent() {
        return indIncomeTaxSum != null;
    }

    public boolean testIsSocialTaxPresent() {
        return socialTaxSum != null;
    }

    public boolean testIsSocialAssignmentPresent() {
        return socialAssigmentSum != null;
    }

    public boolean testIsPensionChargePresent() {
        return pensionChargeSum != null;
    }

    public boolean testIsMedicalChargePresent() {
        return medicalInsuranceSum != null;
    }

    // True when atSelf is set or a trust document number exists; for example atSelf null with
    // trustDocNumber "A1" gives true, and both null gives false.
    public boolean testIsActivityTypePresent() {
        return (atSelf != null) || testIsTrustDocPresent();
    }

    // True if any one of total, non-cash or cash income is non-null; all three null gives false.
    public boolean testIsIndIncomeTradePresent() {
        return (incomeTotalSum != null) || (incomeNonCash != null) || (incomeCash != null);
    }

    // Checks the cash income tax amount, apart from testIsIndIncomePresent, which looks at
    // indIncomeTaxSum.
    public boolean testIsIndIncomeTaxSumCashPresent() {
        return indIncomeTaxSumCash != null;
    }

    // Constant document type, written as the type attribute; @Transient keeps it out of the table.
    @Transient
    public String getEisDocumentType() {
        return "Patent_info";
    }

    // Always returns 1, so with property access the EIS_DOCUMENT_VERSION column is stored as 1 and
    // the version attribute is written as "1"; the toString call in marshalling therefore never
    // meets null.
    @Column(name = "EIS_DOCUMENT_VERSION", nullable = true)
    public Integer getEisDocumentVersion() {
        return 1;
    }

    public void setEisDocumentVersion(Integer eisDocumentVersion) {
        this.eisDocumentVersion = eisDocumentVersion;
    }

    // Double dispatch: passing this as PatentSonoInfo picks the visitor's overload for that type,
    // and whatever the visitor returns or throws as E passes straight to the caller.
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    @Column(name = "DOC_VERSION", nullable = true)
    public Integer getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(Integer docVersion) {
        this.docVersion = docVersion;
    }



    // Nullable flag column; null is kept as is and is not turned into false.
    @Column(name = "CHARGE_NEEDED", nullable = true)
    public Boolean getChargeNeeded() {
        return chargeNeeded;
    }

    public void setChargeNeeded(Boolean chargeNeeded) {
        this.chargeNeeded = chargeNeeded;
    }

    // Pipe-delimited list of binding factory class names that the JiBX runtime reads to find the
    // factory for this class.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    // Writes the message header attributes in order: system as the fixed SONO, then Id_message,
    // type and version taken from the getters above.
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        // The object is pushed for the duration of the write so the context can track the object
        // being marshalled; the popObject below must match this push.
        ctx.pushObject(this);

        (ctx.attribute(0, "system", "SONO"))
                .attribute(0, "Id_message", messageId)
                .attribute(0, "type", getEisDocumentType())
                .attribute(0, "version", getEisDocumentVersion().toString());

        // Balances the pushObject above; leaving it out would leave this object on the context
        // stack after the write.
        ctx.popObject();
    }

    // Writes the element body. Each element call appends one child, so the output order is
    // submitDate, patentStartDate, patentFinish, ugdCode, iin, then the optional registerNumber.
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // The three dates go through DateFormat.simpleFormat before being written as text; the tax
        // code and payer IIN/BIN are written as they are.
        MarshallingContext context = ctx.element(0, "submitDate", DateFormat.simpleFormat(getSubmitDate()))
                .element(0, "patentStartDate", DateFormat.simpleFormat(getPatentFrom()))
                .element(0, "patentFinish", DateFormat.simpleFormat(getPatentTill()))
                .element(0, "ugdCode", getTaxCode())
                .element(0, "iin", getPayerBinIin());

        // registerNumber is written only when it is set; with a null fnoRegisterNumber the body
        // ends at iin.
        if(getFnoRegisterNumber() != null) {
            context.element(0, "registerNumber", getFnoRegisterNumber());
        }

        ctx.popObject();
    }

    // Looks up the marshaller registered for index 131 and this class name and hands the writing
    // to it; the index must equal the value returned by JiBX_getIndex.
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(131, "com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo").marshal(this, ctx);
    }

    // Returns the same index that marshal uses to find this class's marshaller, so the two values
    // have to change together.
    public int JiBX_getIndex() {
        return 131;
    }
}
