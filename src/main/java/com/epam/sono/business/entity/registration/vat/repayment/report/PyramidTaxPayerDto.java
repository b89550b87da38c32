/*
 * Bundles a TaxPayer with its certificate number, series and date, an integer payer status and a
 * pyramid violation value in one serializable bean. It has no persistence or XML annotations, so
 * its state is carried only through its getters and setters.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.tax.payer.TaxPayer;

import java.io.Serializable;
import java.util.Date;

public class PyramidTaxPayerDto implements Serializable{

    private TaxPayer taxPayer;
    private String certificateNumber;
    private String certificateSeries;
    private Date certificateDate;
    /**
     * The Integer wrappers here stay null until set, unlike a primitive.
     */
    private Integer payerStatus;
    /**
     * The field name starts with a capital letter, but the bean property derived from its
     * accessors is pyramidViolationValue.
     */
    private Integer PyramidViolationValue;

    private static final long serialVersionUID = -6588292497915455783L;

    public String getCertificateNumber(){
        return certificateNumber;
    }

    public void setCertificateNumber (final String certificateNumber){
        this.certificateNumber = certificateNumber;
    }

    public String getCertificateSeries(){
        return certificateSeries;
    }

    public void setCertificateSeries (final String certificateSeries){
        this.certificateSeries = certificateSeries;
    }

    public Date getCertificateDate(){
        return certificateDate;
    }

    public void setCertificateDate(final Date certificateDate){
        this.certificateDate = certificateDate;
    }

    public TaxPayer getTaxPayer(){
        return taxPayer;
    }

    public void setTaxPayer (final TaxPayer taxPayer){
        this.taxPayer=taxPayer;
    }

    public Integer getPayerStatus(){
        return payerStatus;
    }

    public void setPayerStatus(final Integer payerStatus){
        this.payerStatus = payerStatus;
    }


    public Integer getPyramidViolationValue(){
        return PyramidViolationValue;
    }

    public void setPyramidViolationValue(final Integer pyramidViolationValue){
        this.PyramidViolationValue = pyramidViolationValue;
    }
}
