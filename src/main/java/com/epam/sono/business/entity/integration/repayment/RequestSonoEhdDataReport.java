/*
 * JPA entity for one data report row in REQ_SONO_DATA_REPORT, each row tied to a required
 * register. An instance is built from XML in two steps: the static JiBX factory creates it empty,
 * then the unmarshal method fills every field from child elements read in a fixed order, turning
 * text into dates, decimals and a long. After that the entity is persisted through the mapped
 * getters. The payer BIN is read from XML but never stored. The IinBinHolder methods return null
 * or do nothing, so this class has no IIN/BIN data and no nested holders.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import com.epam.sono.business.util.DateFormat;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Input report entity.
 */
@Entity
@Table(name = "REQ_SONO_DATA_REPORT")
@SuppressWarnings({"JpaDataSourceORMInspection", "deprecation"})
public class RequestSonoEhdDataReport
        extends AbstractEhdReport
        implements Serializable, IinBinHolder {

    private static final long serialVersionUID = -1725767712393550726L;

    // Primary key, left null until the provider assigns it from the sequence configured on getId.
    private Long id;
    // Owning register. Its mapping is on getRegister, where the join column is not nullable, so a
    // report must have a register before it is flushed.
    private RequestEhdRegister register;

    // Not a database field
    private String binPayer;

    // All mapping annotations sit on the getters, including @Id, so the provider reads and writes
    // these fields through the getter and setter pairs. A new persistent field needs an annotated
    // getter in the same way.
    private String taxPayerRnn;
    private String taxPayerName;
    private String taxPayerCode;
    private String rnnHead;
    private String rowNumber;
    private String errorCode;
    private String fnoCode;
    private String regNum;
    private Date lastCheck;
    private String taxPeriodName;
    private String fashionType;
    private Date submitDate;
    private String currency;
    // Money values are kept as BigDecimal, so the scale given in the XML text is preserved rather
    // than rounded through a double.
    private BigDecimal fnoAmmount;
    private BigDecimal fnoCharge;
    private BigDecimal fnoDegradation;
    // Unlike the other amounts this one is a whole number, because unmarshalling parses it with
    // Long.valueOf.
    private Long fnoAmmountKzt;
    private Date chargeCurrentDayPass;
    private String chargePaymentType;
    private Date chargeEffectiveDate;
    private BigDecimal chargeCharge;
    private BigDecimal chargeDegradation;
    private BigDecimal chargeAmmount;


    // SOAP-style fault data copied from the input. Like every other column here it is nullable, so
    // a report without a fault simply leaves these null.
    private String faultCode;
    private String faultString;
    private String detail;

    // Eager fetch loads the register together with each report. Cascade PERSIST means persisting a
    // report also persists a register that is not yet saved.
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public RequestEhdRegister getRegister() {
        return register;
    }

    public void setRegister(RequestEhdRegister register) {
        this.register = register;
    }

    @Column(name = "TAX_PAYER_RNN", nullable = true)
    public String getTaxPayerRnn() {
        return taxPayerRnn;
    }

    public void setTaxPayerRnn(String taxPayerRnn) {
        this.taxPayerRnn = taxPayerRnn;
    }

    // Transient, so the payer BIN has no column. It exists only on the instance that was
    // unmarshalled, and a report reloaded from the database returns null here.
    @Transient
    public String getBinPayer() {
        return binPayer;
    }

    public void setBinPayer(String binPayer) {
        this.binPayer = binPayer;
    }

    @Column(name = "TAX_PAYER_NAME", nullable = true)
    public String getTaxPayerName() {
        return taxPayerName;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    @Column(name = "TAX_PAYER_CODE", nullable = true)
    public String getTaxPayerCode() {
        return taxPayerCode;
    }

    public void setTaxPayerCode(String taxPayerCode) {
        this.taxPayerCode = taxPayerCode;
    }

    @Column(name = "RNN_HEAD", nullable = true)
    public String getRnnHead() {
        return rnnHead;
    }

    public void setRnnHead(String rnnHead) {
        this.rnnHead = rnnHead;
    }

    @Column(name = "ROW_NUMBER", nullable = true)
    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    @Column(name = "ERROR_CODE", nullable = true)
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Column(name = "FNO_CODE", nullable = true)
    public String getFnoCode() {
        return fnoCode;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    // The column name REG_NUMBER differs from the property name, so queries that use the column
    // must use REG_NUMBER.
    @Column(name = "REG_NUMBER", nullable = true)
    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    @Column(name = "LAST_CHECK", nullable = true)
    public Date getLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(Date lastCheck) {
        this.lastCheck = lastCheck;
    }

    @Column(name = "TAX_PERIOD_NAME", nullable = true)
    public String getTaxPeriodName() {
        return taxPeriodName;
    }

    public void setTaxPeriodName(String taxPeriodName) {
        this.taxPeriodName = taxPeriodName;
    }

    @Column(name = "FASHION_TYPE", nullable = true)
    public String getFashionType() {
        return fashionType;
    }

    public void setFashionType(String fashionType) {
        this.fashionType = fashionType;
    }

    @Column(name = "SUBMIT_DATE", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Column(name = "CURRENCY", nullable = true)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Column(name = "FNO_AMMOUNT", nullable = true)
    public BigDecimal getFnoAmmount() {
        return fnoAmmount;
    }

    public void setFnoAmmount(BigDecimal fnoAmmount) {
        this.fnoAmmount = fnoAmmount;
    }

    @Column(name = "FNO_CHARGE", nullable = true)
    public BigDecimal getFnoCharge() {
        return fnoCharge;
    }

    public void setFnoCharge(BigDecimal fnoCharge) {
        this.fnoCharge = fnoCharge;
    }

    @Column(name = "FNO_DEGRADATION", nullable = true)
    public BigDecimal getFnoDegradation() {
        return fnoDegradation;
    }

    public void setFnoDegradation(BigDecimal fnoDegradation) {
        this.fnoDegradation = fnoDegradation;
    }

    // Maps to column FNO_AMMOUNT_KZ, which is spelled differently from the property.
    @Column(name = "FNO_AMMOUNT_KZ", nullable = true)
    public Long getFnoAmmountKzt() {
        return fnoAmmountKzt;
    }

    public void setFnoAmmountKzt(Long fnoAmmountKzt) {
        this.fnoAmmountKzt = fnoAmmountKzt;
    }

    @Column(name = "CHARGE_CURRENT_DAY_PASS", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getChargeCurrentDayPass() {
        return chargeCurrentDayPass;
    }

    public void setChargeCurrentDayPass(Date chargeCurrentDayPass) {
        this.chargeCurrentDayPass = chargeCurrentDayPass;
    }

    @Column(name = "CHARGE_PAYMENT_TYPE", nullable = true)
    public String getChargePaymentType() {
        return chargePaymentType;
    }

    public void setChargePaymentType(String chargePaymentType) {
        this.chargePaymentType = chargePaymentType;
    }

    @Column(name = "CHARGE_EFFECTIVE_DATE", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getChargeEffectiveDate() {
        return chargeEffectiveDate;
    }

    public void setChargeEffectiveDate(Date chargeEffectiveDate) {
        this.chargeEffectiveDate = chargeEffectiveDate;
    }

    @Column(name = "CHARGE_CHARGE", nullable = true)
    public BigDecimal getChargeCharge() {
        return chargeCharge;
    }

    public void setChargeCharge(BigDecimal chargeCharge) {
        this.chargeCharge = chargeCharge;
    }

    @Column(name = "CHARGE_DEGRADATION", nullable = true)
    public BigDecimal getChargeDegradation() {
        return chargeDegradation;
    }

    public void setChargeDegradation(BigDecimal chargeDegradation) {
        this.chargeDegradation = chargeDegradation;
    }

    @Column(name = "CHARGE_AMMOUNT", nullable = true)
    public BigDecimal getChargeAmmount() {
        return chargeAmmount;
    }

    public void setChargeAmmount(BigDecimal chargeAmmount) {
        this.chargeAmmount = chargeAmmount;
    }

    @Column(name = "FAULT_CODE", nullable = true)
    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    @Column(name = "FAULT_STRING", nullable = true)
    public String getFaultString() {
        return faultString;
    }

    public void setFaultString(String faultString) {
        this.faultString = faultString;
    }

    @Column(name = "FAULT_DETAIL", nullable = true)
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    // With allocationSize 1, the provider fetches one value from SEQ$REQ_SONO_DATA_REPORT per
    // inserted report and caches no block of ids.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_SONO_DATA_REPORT", sequenceName = "SEQ$REQ_SONO_DATA_REPORT", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_SONO_DATA_REPORT")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Always null, never an empty list, so callers of the IinBinHolder contract must check for
    // null before iterating.
    @Override
    @Transient
    public List<IinBinData> getIinBinData() {
        return null;
    }

    // Deliberately ignores the supplied list. Nothing is stored, and getIinBinData still returns
    // null afterwards.
    @Override
    public void updateIinBinData(List<IinBinData> iinBinData) {
        // do nothing
    }

    // Null rather than an empty collection, so a traversal over holders must treat null as having
    // no children.
    @Override
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        return null;
    }

    // Factory called by the JiBX unmarshalling context. The context argument is not used, and each
    // call returns a new, empty report.
    public static RequestSonoEhdDataReport JiBX_ehd_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new RequestSonoEhdDataReport();
    }

    /**
     * Reads the optional elements of one Data element in their fixed order.
     */
    public final RequestSonoEhdDataReport JiBX_ehd_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Registers this object as the current object of the context while its children are read.
        // It must be matched by the popObject call before returning, and an exception from any
        // parse below leaves the method before that pop.
        ctx.pushObject(this);
        // Scratch variable for the raw text of typed elements, reused for each one before
        // conversion.
        String text;
        // With a null namespace and a null default, each call returns the text of the element only
        // if the next element has this name, and null otherwise. Every element is therefore
        // optional, but the elements must arrive in exactly this order.
        binPayer = ctx.parseElementText(null, "bin_payer", null);
        taxPayerRnn = ctx.parseElementText(null, "tax_payer_rnn", null);
        taxPayerName = ctx.parseElementText(null, "tax_payer_name", null);
        taxPayerCode = ctx.parseElementText(null, "tax_payer_code", null);
        rnnHead = ctx.parseElementText(null, "rnn_head", null);
        rowNumber = ctx.parseElementText(null, "row_number", null);
        errorCode = ctx.parseElementText(null, "error_code", null);
        fnoCode = ctx.parseElementText(null, "fno_code", null);
        regNum = ctx.parseElementText(null, "reg_num", null);
        // Dates are converted only when the element is present. A missing element leaves the field
        // null, and non-empty text goes through the project DateFormat parser.
        text = ctx.parseElementText(null, "last_check", null);
        lastCheck = text == null ? null : DateFormat.parse(text);
        taxPeriodName = ctx.parseElementText(null, "tax_period_name", null);
        fashionType = ctx.parseElementText(null, "fashion_type", null);
        text = ctx.parseElementText(null, "submit_date", null);
        submitDate = text == null ? null : DateFormat.parse(text);
        currency = ctx.parseElementText(null, "currency", null);
        text = ctx.parseElementText(null, "fno_ammount", null);
        // new BigDecimal keeps the written scale, for example "10.50" becomes 10.50 with scale 2.
        // Text that is not a number throws NumberFormatException.
        fnoAmmount = text == null ? null : new BigDecimal(text);
        text = ctx.parseElementText(null, "fno_charge", null);
        fnoCharge = text == null ? null : new BigDecimal(text);
        text = ctx.parseElementText(null, "fno_degradation", null);
        fnoDegradation = text == null ? null : new BigDecimal(text);
        text = ctx.parseElementText(null, "fno_ammount_kzt", null);
        // Long.valueOf accepts only integer text. For example "1500" becomes 1500L, while
        // "1500.00" throws NumberFormatException and aborts the whole unmarshal.
        fnoAmmountKzt = text == null ? null : Long.valueOf(text);
        text = ctx.parseElementText(null, "charge_current_day_pass", null);
        chargeCurrentDayPass = text == null ? null : DateFormat.parse(text);
        chargePaymentType = ctx.parseElementText(null, "charge_payment_type", null);
        text = ctx.parseElementText(null, "charge_effective_date", null);
        chargeEffectiveDate = text == null ? null : DateFormat.parse(text);
        text = ctx.parseElementText(null, "charge_charge", null);
        chargeCharge = text == null ? null : new BigDecimal(text);
        text = ctx.parseElementText(null, "charge_degradation", null);
        chargeDegradation = text == null ? null : new BigDecimal(text);
        text = ctx.parseElementText(null, "charge_ammount", null);
        chargeAmmount = text == null ? null : new BigDecimal(text);
        // The last three elements are taken as plain strings with no conversion, so any text is
        // accepted.
        faultCode = ctx.parseElementText(null, "fault_code", null);
        faultString = ctx.parseElementText(null, "fault_string", null);
        detail = ctx.parseElementText(null, "detail", null);
        // Restores the context object stack to the state it had before this element.
        ctx.popObject();
        // Returns the same instance that was filled in, which lets the caller use the factory
        // result and the unmarshal result interchangeably.
        return this;
    }
}
