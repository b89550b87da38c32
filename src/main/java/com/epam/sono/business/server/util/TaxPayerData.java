package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.util.Date;

/**
 * Document taxpayer data.
 *
 */

public class TaxPayerData {

    /** The rnn. */
    private String rnn;

    /** The type. */
    private TaxPayerTypeEnum type;

    /** The iin. */
    private String iin;

    /** The tp name. */
    private String tpName;

    /** The tp surname. */
    private String tpSurname;

    /** The tp middle name. */
    private String tpMiddleName;

    /** The tp jur name. */
    private String tpJurName;

    /** The cert series. */
    private Integer certSeries;

    /** The cert number. */
    private Integer certNumber;

    /** The vcert delivery date. */
    private Date vcertDeliveryDate;

    /** The is non resident. */
    private Boolean isNonResident;

    /** Tax department's code for the tax payer */
    private String taxDepCode;

    /**
     * Gets the tax dep code.
     *
     * @return the tax dep code
     */
    public String getTaxDepCode() {
        // Null until set. VatFnoData always sets a non-blank code here.
        return taxDepCode;
    }

    /**
     * Sets the tax dep code.
     *
     * @param taxDepCode the new tax dep code
     */
    public void setTaxDepCode(final String taxDepCode) {
        this.taxDepCode = taxDepCode;
    }

    /**
     * Gets the rnn.
     *
     * @return the rnn
     */
    public String getRnn() {
        return rnn;
    }

    /**
     * Gets the iin.
     *
     * @return iin
     */
    public String getIin() {
        return iin;
    }

    /**
     * Gets the tp name.
     *
     * @return the tpName
     */
    public String getTpName() {
        return tpName;
    }

    /**
     * Gets the tp surname.
     *
     * @return the tpSurname
     */
    public String getTpSurname() {
        return tpSurname;
    }

    /**
     * Gets the tp middle name.
     *
     * @return the tpMiddleName
     */
    public String getTpMiddleName() {
        return tpMiddleName;
    }

    /**
     * Gets the tp jur name.
     *
     * @return the tpJurName
     */
    public String getTpJurName() {
        // When built by VatFnoData, this holds three parts joined with no separator. It is empty
        // when all three parts are missing.
        return tpJurName;
    }

    /**
     * Gets the cert series.
     *
     * @return the certSeries
     */
    public Integer getCertSeries() {
        // Boxed Integer, null when never set.
        return certSeries;
    }

    /**
     * Gets the cert number.
     *
     * @return the certNumber
     */
    public Integer getCertNumber() {
        // Boxed Integer, null when never set.
        return certNumber;
    }

    /**
     * Gets the VCert delivery date.
     *
     * @return the vcertDeliveryDate
     */
    public Date getVcertDeliveryDate() {
        // Returns the stored Date instance itself, so changing it from outside changes this
        // object.
        return vcertDeliveryDate;
    }

    /**
     * Sets the rnn.
     *
     * @param rnn the rnn to set
     */
    public void setRnn(final String rnn) {
        this.rnn = rnn;
    }

    /**
     * Sets the iin.
     *
     * @param iin the iin to set
     */
    public void setIin(final String iin) {
        this.iin = iin;
    }

    /**
     * Sets the tp name.
     *
     * @param tpName the tpName to set
     */
    public void setTpName(final String tpName) {
        this.tpName = tpName;
    }

    /**
     * Sets the tp surname.
     *
     * @param tpSurname the tpSurname to set
     */
    public void setTpSurname(final String tpSurname) {
        this.tpSurname = tpSurname;
    }

    /**
     * Sets the tp middle name.
     *
     * @param tpMiddleName the tpMiddleName to set
     */
    public void setTpMiddleName(final String tpMiddleName) {
        this.tpMiddleName = tpMiddleName;
    }

    /**
     * Sets the tp jur name.
     *
     * @param tpJurName the tpJurName to set
     */
    public void setTpJurName(final String tpJurName) {
        this.tpJurName = tpJurName;
    }

    /**
     * Sets the cert series.
     *
     * @param certSeries the certSeries to set
     */
    public void setCertSeries(final Integer certSeries) {
        this.certSeries = certSeries;
    }

    /**
     * Sets the cert number.
     *
     * @param certNumber the certNumber to set
     */
    public void setCertNumber(final Integer certNumber) {
        this.certNumber = certNumber;
    }

    /**
     * Sets the VCert delivery date.
     *
     * @param vcertDeliveryDate the vcertDeliveryDate to set
     */
    public void setVcertDeliveryDate(final Date vcertDeliveryDate) {
        // Keeps the given Date instance itself. Later changes by the caller show up here.
        this.vcertDeliveryDate = vcertDeliveryDate;
    }

    /**
     * Checks if is non resident.
     *
     * @return true, if non resident
     */
    public Boolean isNonResident() {
        // Returns a boxed Boolean that is null until set. Unboxing it in a condition would then
        // throw a NullPointerException.
        return isNonResident;
    }

    /**
     * Sets the non resident.
     *
     * @param isNonResident the isNonResident to set
     */
    public void setNonResident(final Boolean isNonResident) {
        // Accepts null, which leaves the non-resident status unknown rather than false.
        this.isNonResident = isNonResident;
    }
}
