package com.epam.sono.business.entity.integration;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Abstract Compensation for D||P Info, include information about:
 *  - quarter
 *  - year
 * </pre>
 */
@XmlType(name="absCompensateVatDipInfoType", namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="absCompensateVatDipInfo")
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbsCompensateVatDipInfo extends AbsCompensateVatInfo {

    /**
     * Changing this value breaks Java deserialization of instances serialized with the current
     * one.
     */
    private static final long serialVersionUID = 7956344365616935155L;
    
    /**
     * JAXB binds this field directly (FIELD access), so XML unmarshalling sets quarter without
     * going through the range check in setQuarter.
     */
    @XmlAttribute(name="quarter", required=true)
    protected Integer quarter;

    @XmlAttribute(name="year", required=true)
    protected Integer year;
        
    @XmlElement(name="declType", nillable=false)
    protected String declType;

    @Column(name="QUARTER", nullable=false)
    public Integer getQuarter() {
        return quarter;
    }

    public void setQuarter(Integer quarter) {
        // Only 1 to 4 is accepted; a null argument fails on unboxing with NullPointerException,
        // not IllegalArgumentException.
        if(quarter > 0 && quarter < 5) {
            this.quarter = quarter;
        } else {
            throw new IllegalArgumentException("Quarter should be 1 or 2 or 3 or 4");
        }
    }

    @Column(name="YEAR", nullable=false)
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        // Unlike quarter, year is stored without any range check.
        this.year = year;
    }

    /**
     * @return the declType
     */
    @Column(name="DECL_TYPE", nullable=false, length=255)
    public String getDeclType() {
        return declType;
    }

    /**
     * Sets the declType field to the argument value
     * declType - value to be set
     * @param declType value which needs to be set or null for optional field
     */
    public void setDeclType(String declType) {
        this.declType = declType;
    }
}
