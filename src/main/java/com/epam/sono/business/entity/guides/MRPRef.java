/*
 * Holds one MRP rate together with the date from which it applies, stored as a row of table MRP
 * and marshalled to XML through its fields. Each row carries two change stamps: changeDate, a
 * Date, and sonoChangeDate, a Long. findLater compares sonoChangeDate to return the rows changed
 * at or after a given stamp. findForDate turns a calendar date into the rate in force on that
 * date. equals and hashCode compare the data fields but not the id, so they match rows by content.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import java.util.Date;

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
 * Класс МРП
 */
@XmlType(
        name = "mrpRefType",
        namespace = "http://ns.example/kaz-pnk/sono/business/guides"
)
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(
        name = MRPRef.ENTITY_NAME
)
@Entity
@Table(name = "MRP")
@NamedQueries({
        // findForDate returns only rate values. The subquery finds the latest MRP_DATE not after
        // :date, and the outer query returns the rates on that date. With rows dated 1 January
        // (rate 100) and 1 July (rate 120), a date of 15 March gives 100, and a date before 1
        // January gives no rows. Two rows on the same latest date give two rates.
        @NamedQuery(name = "MRPRef.findAll",
                query = "SELECT e FROM MRPRef e"),
        @NamedQuery(name = "MRPRef.findLater",
                query = "SELECT e FROM MRPRef e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "MRPRef.findForDate",
                query = "SELECT e.rate FROM MRPRef e WHERE e.date = " +
                        "(SELECT max(m.date) from MRPRef m WHERE m.date <= :date)")
})
public class MRPRef extends Guide {
    public static final String ENTITY_NAME = "mrpRef";

    public static final String PROPERTY_ID = "id";

    public static final String PROPERTY_DATE = "date";

    public static final String PROPERTY_RATE = "rate";

    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    public static final String PROPERTY_CHANGE_DATE = "changeDate";

    public static final String ID_INIS = "idINIS";

    /**
     * Идентификатор
     */
    @XmlAttribute(
            name = "entity-id",
            required = true
    )
    private Long id;

    /**
     * Дата начала работы
     */
    @XmlAttribute(name = PROPERTY_DATE, required = true)
    private Date date;

    /**
     * Ставка
     */
    @XmlAttribute(name = PROPERTY_RATE, required = true)
    private Integer rate;

    /**
     * Флаг неактивности
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    /**
     * Дата последнего изменения
     */
    @XmlAttribute(name = "change-date", required = true)
    private Date changeDate;

    /**
     * Идентификатор в ИНИС
     */
    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;

    /**
     * Дата изменения
     */
    private Long sonoChangeDate;

    private static final long serialVersionUID = 6984233088694431058L;

    /**
     * Дата изменения
     */
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        // XmlAccessType.FIELD binds every field, so sonoChangeDate goes to XML even without a JAXB
        // annotation, as an element named after the field rather than an attribute like the
        // others.
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }


    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    @Column(name = "CHANGE_DATE", nullable = false)
    public Date getChangeDate() {
        return changeDate;
    }

    // findForDate selects rows by this MRP_DATE value.
    @Column(name = "MRP_DATE", nullable = false)
    public Date getDate() {
        return date;
    }


    @Column(name = "RATE_MRP", nullable = false)
    public Integer getRate() {
        return rate;
    }

    // With initialValue 1 and allocationSize 1, each insert takes the next SEQ$MRP value directly.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MRP_SEQ", sequenceName = "SEQ$MRP", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MRP_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // ID_INIS is the only nullable column here, matching its XML attribute, which is the only one
    // not marked required.
    @Column(name = "ID_INIS",
            nullable = true
    )
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }

    // Two MRPRef objects are equal when date, rate, changeDate, inactiveFlag, idINIS and
    // sonoChangeDate all match null-safely. The id is not compared, so an unsaved copy equals a
    // stored row with the same values, and instanceof lets subclass instances compare equal too.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MRPRef))
            return false;

        MRPRef mrpRef = (MRPRef) obj;

        return ((date == null && mrpRef.getDate() == null)
                || (date != null && date.equals(mrpRef.getDate())))
                && ((rate == null && mrpRef.getRate() == null)
                || (rate != null && rate.equals(mrpRef.getRate())))
                && ((changeDate == null && mrpRef.getChangeDate() == null)
                || (changeDate != null && changeDate.equals(mrpRef.getChangeDate())))
                && ((inactiveFlag == null && mrpRef.getInactiveFlag() == null)
                || (inactiveFlag != null && inactiveFlag.equals(mrpRef.getInactiveFlag())))
                && ((idINIS == null && mrpRef.getIdINIS() == null)
                || (idINIS != null && idINIS.equals(mrpRef.getIdINIS())))
                && ((sonoChangeDate == null && mrpRef.getSonoChangeDate() == null)
                || (sonoChangeDate != null && sonoChangeDate.equals(mrpRef.getSonoChangeDate())));

    }

    @Override
    public int hashCode() {
        // hashCode adds up the hashes of the same six fields that equals compares, counting null
        // as 0, so equal objects get equal sums. For example, rate 100 with every other field null
        // gives 100.
        int result = date != null ? date.hashCode() : 0;
        result += rate != null ? rate.hashCode() : 0;
        result += changeDate != null ? changeDate.hashCode() : 0;
        result += inactiveFlag != null ? inactiveFlag.hashCode() : 0;
        result += idINIS != null ? idINIS.hashCode() : 0;
        result += sonoChangeDate != null ? sonoChangeDate.hashCode() : 0;
        return result;
    }
}
