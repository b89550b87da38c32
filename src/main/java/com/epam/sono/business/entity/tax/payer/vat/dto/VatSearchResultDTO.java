/*
 * Holds one flat row of a VAT registration search result: the registration dates and reason, the
 * certificate's id, number, series, status and delivery date, and the payer's identifiers, type
 * and names. It has no logic, and every field starts null and is set and read only through its own
 * setter and getter. Any combination of missing values is therefore possible, so readers must
 * check each field for null.
 */
package com.epam.sono.business.entity.tax.payer.vat.dto;

import com.epam.sono.business.entity.common.list.CompressedRowsSize;

import java.io.Serializable;
import java.util.Date;

/**
 * The value 100 is meant for whatever reads CompressedRowsSize; nothing in this class refers to
 * it.
 */
@CompressedRowsSize(100)
public class VatSearchResultDTO implements Serializable {

    /**
     * The class is Serializable, so changing this value makes instances serialized under the
     * current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Wrapper types allow null, so a row with no certificate can leave certificateId and the other
     * certificate fields null.
     */
    private Long registrationId;
    /**
     * The Date getters and setters pass the stored reference itself, so a caller that mutates a
     * Date it passed in or got back also changes this row.
     */
    private Date registrationRegDate;
    private Date registrationUnregDate;
    private String registrationUnregReason;
    private Long certificateId;
    private String certificateNumber;
    private String certificateSeries;
    private String certificateStatus;
    private Date certificateDeliveryDate;
    private String payerRnn;
    /**
     * payerRnn and payerIinBin are two separate identifiers that are set independently, and either
     * may be null.
     */
    private String payerIinBin;
    private String payerType;
    /**
     * payerJurName is kept apart from the three personal name parts, and this class does not check
     * which of them are filled against payerType.
     */
    private String payerJurName;
    private String payerName;
    private String payerMidName;
    private String payerSurName;

    public Long getRegistrationId ( ) {
        return registrationId;
    }

    public void setRegistrationId ( Long registrationId ) {
        this.registrationId = registrationId;
    }

    public Date getRegistrationRegDate ( ) {
        return registrationRegDate;
    }

    public void setRegistrationRegDate ( Date registrationRegDate ) {
        this.registrationRegDate = registrationRegDate;
    }

    public Date getRegistrationUnregDate ( ) {
        return registrationUnregDate;
    }

    public void setRegistrationUnregDate ( Date registrationUnregDate ) {
        this.registrationUnregDate = registrationUnregDate;
    }

    public String getRegistrationUnregReason ( ) {
        return registrationUnregReason;
    }

    public void setRegistrationUnregReason ( String registrationUnregReason ) {
        this.registrationUnregReason = registrationUnregReason;
    }

    public Long getCertificateId ( ) {
        return certificateId;
    }

    public void setCertificateId ( Long certificateId ) {
        this.certificateId = certificateId;
    }

    public String getCertificateNumber ( ) {
        return certificateNumber;
    }

    public void setCertificateNumber ( String certificateNumber ) {
        this.certificateNumber = certificateNumber;
    }

    public String getCertificateSeries ( ) {
        return certificateSeries;
    }

    public void setCertificateSeries ( String certificateSeries ) {
        this.certificateSeries = certificateSeries;
    }

    public String getCertificateStatus ( ) {
        return certificateStatus;
    }

    public void setCertificateStatus ( String certificateStatus ) {
        this.certificateStatus = certificateStatus;
    }

    public Date getCertificateDeliveryDate ( ) {
        return certificateDeliveryDate;
    }

    public void setCertificateDeliveryDate ( Date certificateDeliveryDate ) {
        this.certificateDeliveryDate = certificateDeliveryDate;
    }

    public String getPayerRnn ( ) {
        return payerRnn;
    }

    public void setPayerRnn ( String payerRnn ) {
        this.payerRnn = payerRnn;
    }

    public String getPayerIinBin ( ) {
        return payerIinBin;
    }

    public void setPayerIinBin ( String payerIinBin ) {
        this.payerIinBin = payerIinBin;
    }

    public String getPayerType ( ) {
        return payerType;
    }

    public void setPayerType ( String payerType ) {
        this.payerType = payerType;
    }

    public String getPayerJurName ( ) {
        return payerJurName;
    }

    public void setPayerJurName ( String payerJurName ) {
        this.payerJurName = payerJurName;
    }

    public String getPayerName ( ) {
        return payerName;
    }

    public void setPayerName ( String payerName ) {
        this.payerName = payerName;
    }

    public String getPayerMidName ( ) {
        return payerMidName;
    }

    public void setPayerMidName ( String payerMidName ) {
        this.payerMidName = payerMidName;
    }

    public String getPayerSurName ( ) {
        return payerSurName;
    }

    public void setPayerSurName ( String payerSurName ) {
        this.payerSurName = payerSurName;
    }

}
