/*
 * Adds the reporting-period, flag, register-number and document-body columns to the base
 * document-list mapping. Each overriding getter returns a stored field and carries the column
 * annotation, replacing the null-returning placeholders of DocListCommon. As a result, the
 * inherited is-checks now see the stored flags. The document body is kept as a database LOB but
 * left out of XML. toString prints these fields and then appends the base class output.
 */
package com.epam.sono.migration.entity.docs;

import com.epam.sono.migration.entity.users.UserCommon;

import java.sql.Blob;

import javax.persistence.Column;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom document part entity
 *
 * @param <T> custom user
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docListExtendedType", namespace = "http://schemas.vendor.example/sono/migration/entity/doclist")
@MappedSuperclass
public abstract class DocListExtended<T extends UserCommon> extends DocListCommon<T> {
    private static final long serialVersionUID = -5487821500689511247L;

    /**
     * Values are held as text; the getter column lengths limit the year to 4 characters and the
     * month and quarter to 2.
     */
    @XmlElement(name = "reportYear", nillable = true)
    private String reportYear;
    @XmlElement(name = "month", nillable = true)
    private String month;
    @XmlElement(name = "quarter", nillable = true)
    private String quarter;
    /**
     * Each flag column holds one character; only FLAG_ON, "1", makes the inherited is-check return
     * true.
     */
    @XmlElement(name = "primaryFlag", nillable = true)
    private String primaryFlag;
    @XmlElement(name = "regularFlag", nillable = true)
    private String regularFlag;
    @XmlElement(name = "additionalFlag", nillable = true)
    private String additionalFlag;
    @XmlElement(name = "liquidationFlag", nillable = true)
    private String liquidationFlag;
    @XmlElement(name = "registerNumber", nillable = true)
    private String registerNumber;
    /**
     * Handle to the XMLFILE large-object column; XmlTransient keeps it out of the marshalled XML,
     * unlike the flags and registerNumber.
     */
    @XmlTransient
    private Blob documentData;

    @Override
    @Column(name = "PYEAR", length = 4)
    public String getReportYear() {
        return reportYear;
    }

    @Override
    public void setReportYear(final String reportYear) {
        this.reportYear = reportYear;
    }

    @Override
    @Column(name = "PMONTH", length = 2)
    public String getMonth() {
        return month;
    }

    @Override
    public void setMonth(final String month) {
        this.month = month;
    }

    @Override
    @Column(name = "PKV", length = 2)
    public String getQuarter() {
        return quarter;
    }

    @Override
    public void setQuarter(final String quarter) {
        this.quarter = quarter;
    }

    @Override
    @Column(name = "VIDPERV", length = 1)
    public String getPrimaryFlag() {
        return primaryFlag;
    }

    @Override
    public void setPrimaryFlag(final String primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    @Override
    @Column(name = "VIDOCH", length = 1)
    public String getRegularFlag() {
        return regularFlag;
    }

    @Override
    public void setRegularFlag(final String regularFlag) {
        this.regularFlag = regularFlag;
    }

    @Override
    @Column(name = "VIDDOP", length = 1)
    public String getAdditionalFlag() {
        return additionalFlag;
    }

    @Override
    public void setAdditionalFlag(final String additionalFlag) {
        this.additionalFlag = additionalFlag;
    }

    @Override
    @Column(name = "VIDLIKV", length = 1)
    public String getLiquidationFlag() {
        return liquidationFlag;
    }

    @Override
    public void setLiquidationFlag(final String liquidationFlag) {
        this.liquidationFlag = liquidationFlag;
    }

    @Override
    @Column(name = "MGD_ID", length = 18)
    public String getRegisterNumber() {
        return registerNumber;
    }

    @Override
    public void setRegisterNumber(final String registerNumber) {
        this.registerNumber = registerNumber;
    }

    /**
     * Lob makes the persistence layer treat XMLFILE as large-object storage, exchanged through a
     * java.sql.Blob rather than as a plain column value.
     */
    @Lob
    @Column(name = "XMLFILE")
    public Blob getDocumentData() {
        return documentData;
    }

    public void setDocumentData(final Blob documentData) {
        this.documentData = documentData;
    }

    /**
     * The base output follows documentData with no separator, giving text such as
     * "documentData=nullDocListCommon{id=...}".
     */
    @Override
    public String toString() {
        return "DocListExtended{" +
                "reportYear='" + reportYear + '\'' +
                ", month='" + month + '\'' +
                ", quarter='" + quarter + '\'' +
                ", primaryFlag='" + primaryFlag + '\'' +
                ", regularFlag='" + regularFlag + '\'' +
                ", additionalFlag='" + additionalFlag + '\'' +
                ", liquidationFlag='" + liquidationFlag + '\'' +
                ", registerNumber='" + registerNumber + '\'' +
                ", documentData=" + documentData +
                super.toString() +
                '}';
    }
}
