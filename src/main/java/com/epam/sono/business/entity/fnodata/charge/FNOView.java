/*
 * Carries a view's id, main form code, version and start date as a plain holder that JAXB maps to
 * an "fnoView" element, with each value written as an optional attribute. It implements
 * Identifiable, so the id can be read and set through that interface. It has no JPA mapping, so
 * instances are not persisted on their own.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the private fields directly rather than going through
 * the accessors. All four attributes are optional, so any of them can be null after unmarshalling.
 */
@XmlType(name = "fnoViewType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoView")
public class FNOView implements Identifiable {
	
	private static final long serialVersionUID = 681886178806594307L;
	
	@XmlAttribute(name = "entity-id", required = false)
	private Long id;
	
	@XmlAttribute(name = "main-form-code", required = false)
	private String mainFormCode;
	
	@XmlAttribute(name = "version", required = false)
	private Integer version;
	
	@XmlAttribute(name = "start-date", required = false)
	private Date startDate;
	
	public FNOView() {
		
	}

	/**
	 * Stores the four values as given, with no checks. The no-argument constructor above leaves
	 * every field null for JAXB to fill.
	 */
	public FNOView(Long id, String mainFormCode, Integer version, Date startDate) {
		this.id = id;
		this.mainFormCode = mainFormCode;
		this.version = version;
		this.startDate = startDate;
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.entity.Identifiable#getId()
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	/* (non-Javadoc)
	 * @see com.epam.sono.business.entity.Identifiable#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
		
	}

	/**
	 * @return the mainFormCode
	 */
	public String getMainFormCode() {
		return mainFormCode;
	}

	/**
	 * @param mainFormCode the mainFormCode to set
	 */
	public void setMainFormCode(String mainFormCode) {
		this.mainFormCode = mainFormCode;
	}

	/**
	 * @return the version
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	
}
