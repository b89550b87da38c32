/*
 * Carries one tax period as a serializable value: a TabDocPeriod, a year, and start and end dates,
 * each bound to an XML attribute through JAXB field access. Equality and hashing are built from
 * all four fields and tolerate nulls, so instances can serve as map keys or set members.
 */
package com.epam.sono.business.entity.tax.period.dto;

import com.epam.sono.business.entity.reference.TabDocPeriod;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * DTO class for a tax period.
 *
 */
@XmlType(name = "taxPeriodDto", namespace = "http://schemas.example/sono/business/entity"
        + "/tax/period/dto")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPeriodDto")
public class TaxPeriodDto implements Serializable {

    private static final long serialVersionUID = -2989612345658773301L;

    @XmlAttribute(name = "tabDocPeriod")
    private TabDocPeriod tabDocPeriod;

    @XmlAttribute(name = "year")
    private Integer year;

    @XmlAttribute(name = "periodStartDate")
    private Date periodStartDate;

    @XmlAttribute(name = "periodEndDate")
    private Date periodEndDate;

    /**
     * JAXB needs this no-argument constructor to build instances while unmarshalling; it leaves
     * all four fields null.
     */
    public TaxPeriodDto() {
        super();
    }

    /**
     * Stores the given references as they are, so later changes to the caller's Date objects also
     * appear in this instance.
     */
    public TaxPeriodDto(TabDocPeriod tabDocPeriod, Integer year, Date periodStartDate, Date periodEndDate) {
        this.tabDocPeriod = tabDocPeriod;
        this.year = year;
        this.periodStartDate = periodStartDate;
        this.periodEndDate = periodEndDate;
    }

    public TabDocPeriod getTabDocPeriod() {
        return tabDocPeriod;
    }

    public void setTabDocPeriod(TabDocPeriod tabDocPeriod) {
        this.tabDocPeriod = tabDocPeriod;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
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

    @Override
    public String toString() {
        // Null fields are appended as the text "null" rather than causing an error.
        StringBuffer sb = new StringBuffer();
        sb.append("[tabDocPeriod: ").append(this.tabDocPeriod);
        sb.append(", year: ").append(this.year);
        sb.append(", periodStartDate: ").append(this.periodStartDate);
        sb.append(", periodEndDate: ").append(this.periodEndDate).append("]");

        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // also pass this check.
        if (obj instanceof TaxPeriodDto) {
            TaxPeriodDto other = (TaxPeriodDto) obj;
            // A field matches when both sides hold the same reference, which includes both being
            // null, or when this side is non-null and equals the other; this side holding a null
            // against a non-null value therefore returns false.
            return ((this.tabDocPeriod == other.tabDocPeriod) || (null != this.tabDocPeriod && this.tabDocPeriod
                    .equals(other.tabDocPeriod)))
                    && ((this.year == other.year) || (null != this.year && this.year.equals(other.year)))
                    && ((this.periodStartDate == other.periodStartDate) || (null != this.periodStartDate && this.periodStartDate
                    .equals(other.periodStartDate)))
                    && ((this.periodEndDate == other.periodEndDate) || (null != this.periodEndDate && this.periodEndDate
                    .equals(other.periodEndDate)));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always get equal hashes; null
        // contributes 0, so an all-null instance hashes to 1·7·7·7·7 = 2401.
        final int prime = 7;
        int result = 1;
        result = prime * result
                + ((this.tabDocPeriod == null) ? 0 : this.tabDocPeriod.hashCode());
        result = prime * result + ((this.year == null) ? 0 : this.year.hashCode());
        result = prime * result
                + ((this.periodStartDate == null) ? 0 : this.periodStartDate.hashCode());
        result = prime * result
                + ((this.periodEndDate == null) ? 0 : this.periodEndDate.hashCode());
        return result;
    }
}
