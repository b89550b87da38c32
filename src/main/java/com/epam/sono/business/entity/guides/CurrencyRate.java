/*
 * Entity for currency exchange rates, stored in table CURRENCY_EXC and bound to XML with root
 * element currencyRate. Each record holds a currency code, a start date, a float rate, a nominal
 * count, an inactive flag, an optional identifier from ИНИС and a non-null change stamp. JAXB
 * reads the fields directly, and JPA maps through the annotated getters. Two named queries list
 * all rates or the rates changed at or after a stamp. equals and hashCode cover every field except
 * id, so two copies of the same rate with different database ids are equal.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справочник валютных курсов
 *
 */
@XmlType(name = "currencyRateType", namespace = "http://schemas.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = CurrencyRate.ENTITY_NAME)
@Entity
@Table(name = "CURRENCY_EXC")
@NamedQueries({
        // CurrencyRate.findLater is inclusive: a rate whose sonoChangeDate equals the parameter is
        // returned.
        @NamedQuery(name = "CurrencyRate.findAll", query = "SELECT e FROM CurrencyRate e"),
        @NamedQuery(name = "CurrencyRate.findLater", query = "SELECT e FROM CurrencyRate e WHERE e.sonoChangeDate >= :sonoChangeDate") })
public class CurrencyRate extends Guide {
    // Used as the XML root element name in @XmlRootElement.
    public static final String ENTITY_NAME = "currencyRate";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CURRENCY_CODE = "currencyCode";
    public static final String PROPERTY_START_EXC_RATE = "startExcRate";
    public static final String PROPERTY_EXC_RATE = "excRate";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    // Equals the property name derived from getIdINIS, the one optional attribute (id-inis) in the
    // XML form.
    public static final String ID_INIS = "idINIS";

    /**
     * Идентификатор в БД
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Код валюты
     */
    @XmlAttribute(name = "curr-code", required = true)
    private String currencyCode;

    /**
     * Дата начала действия
     */
    @XmlAttribute(name = "start-exc-rate", required = true)
    private java.util.Date startExcRate;

    /**
     * Курс валюты
     */
    @XmlAttribute(name = "exc-rate", required = true)
    private Float excRate;

    /**
     * Номинал
     */
    @XmlAttribute(name = "ed-count", required = true)
    private Integer edCount;

    /**
     * Признак архивности
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    /**
     * Идентификатор курса в ИНИС
     */
    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;

    /**
     * Дата последней модификации
     */
    private Long sonoChangeDate;

    // Sets the serialization version of this class.
    private static final long serialVersionUID = 8550859622378589895L;

    /**
     * Дата последней модификации
     *
     * @return
     */
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        // The column is non-nullable, so this must be set before the entity is persisted. The
        // findLater query compares against this value.
        return sonoChangeDate;
    }

    /**
     * Дата последней модификации
     *
     * @param sonoChangeDate
     */
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * Номинал
     *
     * @return
     */
    @Column(name = "CURRENCY_NUM", nullable = false)
    public Integer getEdCount() {
        // Stored in CURRENCY_NUM.
        return edCount;
    }

    /**
     * Номинал
     *
     * @param edCount
     */
    public void setEdCount(Integer edCount) {
        this.edCount = edCount;
    }

    /**
     * Идентификатор в БД
     *
     * @return the id
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CURRENCY_EXC_SEQ", sequenceName = "SEQ$CURRENCY_EXC", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CURRENCY_EXC_SEQ")
    public Long getId() {
        // Filled from SEQ$CURRENCY_EXC, one value per insert.
        return id;
    }

    /**
     * Код валюты
     *
     * @return the currencyCode
     */
    @Column(name = "CURRENCY_CODE", nullable = false)
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Дата начала действия
     *
     * @return the startExcRate
     */
    @Column(name = "START_EXC_RATE", nullable = false)
    public java.util.Date getStartExcRate() {
        return startExcRate;
    }

    /**
     * Курс валюты
     *
     * @return the excRate
     */
    @Column(name = "EXC_RATE", nullable = false)
    public Float getExcRate() {
        // Float.equals compares bit patterns, so in equals below 0.0f and -0.0f differ, while NaN
        // equals NaN.
        return excRate;
    }

    /**
     * Признак архивности
     *
     * @return the inactiveFlag
     */
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    /**
     * Идентификатор в БД
     *
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Код валюты
     *
     * @param currencyCode
     *            the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Дата начала действия
     *
     * @param startExcRate
     *            the startExcRate to set
     */
    public void setStartExcRate(java.util.Date startExcRate) {
        this.startExcRate = startExcRate;
    }

    /**
     * Курс валюты
     *
     * @param excRate
     *            the excRate to set
     */
    public void setExcRate(Float excRate) {
        this.excRate = excRate;
    }

    /**
     * Признак архивности
     *
     * @param inactiveFlag
     *            the inactiveFlag to set
     */
    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * Идентификатор курса в ИНИС
     *
     * @return
     */
    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        // The only nullable column of this entity, so null is a valid value here.
        return idINIS;
    }

    /**
     * Идентификатор курса в ИНИС
     *
     * @param idINIS
     */
    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }

    // Null-safe comparison of seven fields: currency code, start date, rate, nominal, ИНИС id,
    // inactive flag and change stamp. The database id is left out. Date.equals compares
    // millisecond values, so two dates on the same day but with different times are unequal.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CurrencyRate)) {
            return false;
        }

        CurrencyRate other = (CurrencyRate) obj;

        return ((currencyCode == null && other.getCurrencyCode() == null) || (currencyCode != null && currencyCode.equals(other.getCurrencyCode())))
                && ((startExcRate == null && other.getStartExcRate() == null) || (startExcRate != null && startExcRate
                        .equals(other.getStartExcRate())))
                && ((excRate == null && other.getExcRate() == null) || (excRate != null && excRate.equals(other.getExcRate())))
                && ((edCount == null && other.getEdCount() == null) || (edCount != null && edCount.equals(other.getEdCount())))
                && ((idINIS == null && other.getIdINIS() == null) || (idINIS != null && idINIS.equals(other.getIdINIS())))
                && ((inactiveFlag == null && other.getInactiveFlag() == null) || (inactiveFlag != null && inactiveFlag.equals(other.getInactiveFlag())))
                && ((sonoChangeDate == null && other.getSonoChangeDate() == null) || (sonoChangeDate != null && sonoChangeDate.equals(other
                        .getSonoChangeDate())));
    }

    // Adds the hashes of the same seven fields, using 0 for null, which keeps it consistent with
    // equals. For example, if every field except edCount = 1 is null, the hash is 1.
    @Override
    public int hashCode() {
        return (currencyCode != null ? currencyCode.hashCode() : 0) + (startExcRate != null ? startExcRate.hashCode() : 0)
                + (excRate != null ? excRate.hashCode() : 0) + (edCount != null ? edCount.hashCode() : 0)
                + (idINIS != null ? idINIS.hashCode() : 0) + (inactiveFlag != null ? inactiveFlag.hashCode() : 0)
                + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
