/*
 * Holds one processing row's identifiers, taxpayer names, dates, descriptions and field data as a
 * serializable bean for passing between layers. It has no persistence mapping and no validation,
 * so each field stays null until a caller sets it. toString renders the contents as a multi-line
 * block, mainly useful in logs.
 */
package com.epam.sono.business.entity.registration.vat.fno300;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class ProcessingFno300Dto implements Serializable {
    /**
     * Serialization finds this field whatever its access modifier, so package-private access is
     * enough.
     */
    static final long serialVersionUID = 1L;

    private Long id;
    private String rnn;
    private String iinBin;
    /**
     * As a Set, repeated names collapse into one entry, and the setter keeps the caller's own set,
     * so later changes to that set show through here.
     */
    private Set<String> taxPayerNames;
    private String registerNumber;
    private String period;
    private Date submitDate;
    private Date acceptDate;
    private String typeDesc;
    private String statusDesc;
    private String fieldData;
    private Long repaymentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    public Set<String> getTaxPayerNames() {
        return taxPayerNames;
    }

    public void setTaxPayerNames(Set<String> taxPayerNames) {
        this.taxPayerNames = taxPayerNames;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    public Date getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Date acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getFieldData() {
        return fieldData;
    }

    public void setFieldData(String fieldData) {
        this.fieldData = fieldData;
    }

    public Long getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
    }

    @Override
    public String toString() {
        // Starts with a line break and Object's class-name@hash form, then prints one name=value
        // line per field except iinBin and repaymentId. Null fields print as the text null, and
        // taxPayerNames prints through the set's own toString, for example "[A, B]".
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{")
                .append("\nid=").append(id)
                .append("\nrnn=").append(rnn)
                .append("\ntaxPayerNames=").append(taxPayerNames)
                .append("\nregisterNumber=").append(registerNumber)
                .append("\nperiod=").append(period)
                .append("\nsubmitDate=").append(submitDate)
                .append("\nacceptDate=").append(acceptDate)
                .append("\ntypeDesc=").append(typeDesc)
                .append("\nstatusDesc=").append(statusDesc)
                .append("\nfieldData=").append(fieldData)
                .append("\n}");
        return sb.toString();
    }
}
