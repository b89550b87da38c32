/*
 * Maps a dated entry with an integer day type to the DAY_OFF table through JPA and to a daySprav
 * XML element through JAXB, as a subclass of Guide. JAXB binds the fields, while JPA, mapped on
 * the getters, goes through the getter and setter pairs. Named queries select rows changed at or
 * after a sonoChangeDate, rows of one type within a date range, rows from a start date onward, and
 * rows in a date range whose inactiveFlag equals 0. Equality and hashing cover the data fields
 * except id.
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

@XmlType(name = "daySpravType" ,
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "daySprav")
@Entity
@Table(name = "DAY_OFF")
@NamedQueries({
    // Both bounds in findDaysSpecTypes and findDatesInPeriod are inclusive, so startDate and
    // endDate set to the same Date return entries with exactly that date value. Only
    // findDatesInPeriod filters on inactiveFlag; findDaysSpecTypes and findAfterDates also return
    // inactive rows, and findAfterDates has no upper bound.
    @NamedQuery(name = "DaySprav.findAll", query = "SELECT e FROM "
            + "DaySprav e"),
    @NamedQuery(name = "DaySprav.findLater", query = "SELECT e FROM "
            + "DaySprav e WHERE e.sonoChangeDate"
            + " >= :sonoChangeDate"),
    @NamedQuery(name = "DaySprav.findDaysSpecTypes", query = "SELECT DISTINCT e FROM "
            + "DaySprav e WHERE e.date >= :startDate" 
            + " AND e.date <= :endDate"
            + " AND e.dateType =:type"),
    @NamedQuery(name = "DaySprav.findAfterDates", query = "SELECT e FROM "
            + "DaySprav e WHERE e.date >= :startDate"),
    @NamedQuery(name = "DaySprav.findDatesInPeriod", query = "SELECT e FROM "
            + "DaySprav e WHERE e.date >= :lowDate"
            + " AND e.date <= :highDate " 
            + " AND e.inactiveFlag = 0") })            
public class DaySprav extends Guide {

	/**
	 * значение константы создано автоматчески
	 */
	private static final long serialVersionUID = 3007482626220405377L;

	/** назначение однодной записи справочника */
    public static final String ENTITY_NAME = "daySprav";

    /** поле "Внутренний идентификатор" */
    public static final String PROPERTY_ID = "id";
    
    /** поле "дата" */    
    public static final String PROPERTY_DATE = "date";
    
    /** поле "Тип дня" */    
    public static final String PROPERTY_DATE_TYPE = "dateType";
    
    /** Поле "флаг активности" */    
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    
    /** id-from INIS */
    public static final String ID_INIS = "idINIS";
    
    /** Внутренний идентификатор */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    
    /** дата */
	@XmlAttribute(name = "date", required = true)
	private Date date;
	
    /** Тип дня */
	@XmlAttribute(name = "date-type", required = true)
	private Integer dateType;
	
	/** флаг активности */
    @XmlAttribute (name = "inactive", required = true)
    private Boolean inactiveFlag;
    
    /** Id from INIS */
    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;
			
    // Numeric change marker compared by findLater and mapped as non-nullable. Although it carries
    // no annotation, JAXB still binds it as an element, because FIELD access covers unannotated
    // fields.
    private Long sonoChangeDate;
    
    public DaySprav() {
		super();
	}

	@Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
	
	public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // The @Id on getId puts JPA on property access, and allocationSize 1 takes one SEQ$DAY_OFF
    // value per insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DAY_OFF_SEQ", sequenceName = "SEQ$DAY_OFF", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DAY_OFF_SEQ")
    public Long getId() {
        return id;
    }
    
    @Column(name = "DAT", nullable = false)
    public Date getDate() {
        return date;
    }
    
    @Column(name = "TYPE_DATE", nullable = false)
    public Integer getDateType() {
        return dateType;
    }
    
    public void setId(Long id) {
        this.id = id;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    @Column (name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {   
    	return inactiveFlag;
    }
    
    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
    	this.inactiveFlag = inactiveFlag;
    }
	
    @Column(name = "ID_INIS", nullable = true)
	public Long getIdINIS() {
		return idINIS;
	}
	
	public void setIdINIS(Long idINIS) {
		this.idINIS = idINIS;
	}
	
	// Compares date, dateType, idINIS, inactiveFlag and sonoChangeDate with null-safe equality and
	// ignores id. Two entries with ids 3 and 4 are therefore equal when all those fields match.
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof DaySprav)) {
			return false;
		}
		DaySprav other = (DaySprav) obj;
		return 
                ((this.date == null && other.getDate() == null) || (this.date != null && this.date.equals(other.getDate())))
                && ((this.dateType == null && other.getDateType() == null) || (this.dateType != null && this.dateType.equals(other.getDateType())))
                && ((this.idINIS == null && other.getIdINIS() == null) || (this.idINIS != null && this.idINIS.equals(other.getIdINIS())))
                && ((this.inactiveFlag == null && other.getInactiveFlag() == null) || (this.inactiveFlag != null && this.inactiveFlag.equals(other.getInactiveFlag())))
                && ((this.sonoChangeDate == null && other.getSonoChangeDate() == null) || (this.sonoChangeDate != null && this.sonoChangeDate.equals(other.getSonoChangeDate())));      
	}
	
	// Adds the hash codes of the fields equals compares, counting null as 0, so equal entries hash
	// alike. Because setters change these fields, modify an entry only while it is outside
	// hash-based collections.
	@Override
	public int hashCode() {
		 int hash = 0;
		 hash += (this.date != null ? this.date.hashCode() : 0);
		 hash += (this.dateType != null ? this.dateType.hashCode() : 0);
		 hash += (this.idINIS != null ? this.idINIS.hashCode() : 0);
		 hash += (this.inactiveFlag != null ? this.inactiveFlag.hashCode() : 0);
		 hash += (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0);     
		 return hash;
	}
}
