/*
 * Maps a TAB_PERIOD row with an id, a description and start and end values stored as text. It
 * extends Guide. For XML, JAXB reads the fields directly: the id becomes the required entity-id
 * attribute, and the other three fields become elements.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.guides.Guide;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A second mapping of TAB_PERIOD without the period group; writes through either class change the
 * same rows.
 */
@XmlType(name = "tabDocPeriodSimpleType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabDocPeriodSimple")
@Entity
@Table(name = "TAB_PERIOD")
public class TabDocPeriodSimple extends Guide {
	private static final long serialVersionUID = 1L;

	/**
	 * required only marks the attribute as required in the schema; JAXB does not reject a null id
	 * when marshalling.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	/**
	 * Because nillable is false, a null description is left out of the XML, while the start and
	 * end elements below are written with xsi:nil when they are null.
	 */
	@XmlElement(name = "periodDesc", nillable = false)
	private String periodDesc;
	@XmlElement(name = "startDate", nillable = true)
	private String startDate;
	@XmlElement(name = "endDate", nillable = true)
	private String endDate;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The column is non-null and limited to 32 characters, so a longer or null description fails
	 * when the row is written.
	 */
	@Column(name = "PERIOD_DESC", nullable = false, length = 32)
	public String getPeriodDesc() {
		return periodDesc;
	}

	public void setPeriodDesc(String periodDesc) {
		this.periodDesc = periodDesc;
	}

	/**
	 * The start and end are strings of at most 5 characters, not Date values, so they are stored
	 * and sent as the same text without any conversion.
	 */
	@Column(name = "START_DATE", length = 5)
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	@Column(name = "END_DATE", length = 5)
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
